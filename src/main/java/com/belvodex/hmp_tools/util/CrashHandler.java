package com.belvodex.hmp_tools.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/** Logs uncaught exceptions before the previous handler takes them; keeps the open activities and exits the app. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static CrashHandler instance;

	/** Activities to finish on exit. */
	public static List<Activity> activityList = new LinkedList<Activity>();

	private Thread.UncaughtExceptionHandler previous;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			previous = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		} else {
			exit();
		}
	}

	/** Finishes every kept activity and ends the process. */
	public void exit() {
		for (Activity activity : new LinkedList<Activity>(activityList)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
		Process.killProcess(Process.myPid());
	}
}
