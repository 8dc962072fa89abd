package com.belvodex.hmp_multimediatool.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;

/** Long task for the upload/download pool, as hmp_004.util.LongTimeAsyncTask; construct it on the UI thread. */
abstract public class LongTimeAsyncTask {

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			onPostExecute(msg.obj);
		};
	};

	//在后台线程中执行
	public abstract Object doInBackground();

	//更新UI界面
	public abstract void onPostExecute(Object resultObj);

	//更新UI前动作，初始化UI
	protected void onPreExecute() {

	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Object object = doInBackground();
			handler.sendMessage(handler.obtainMessage(0, object));
		}
	};

	public void executeOnExecutor(ExecutorService executor) {
		onPreExecute();
		executor.execute(runnable);
	}
}
