package com.belvodex.hmp_004.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import hmp.standin.ImStandIn;

/**
 * The start: runs the program in its host. Starts the backend and IM stand-ins (hmp.server, hmp.im.port),
 * launches the manifest's launcher activity with the manifest's Application under Robolectric, lets the app run,
 * follows each activity (and service) that it starts, and prints each screen's class and visible texts.
 * Excluded from the normal test run; run it with -Dtest=HmpStart, or its main method.
 */
@RunWith(RobolectricTestRunner.class)
public class HmpStart {

	/**
	 * Started at class load and stopped once all tests of the class are done.
	 */
	private static final ImStandIn im;

	static {
		Host.backend();
		im = ImStandIn.start();
		// Set in the static block so the property exists before the test builds the first
		// activity.
		System.setProperty("hmp.im.port", String.valueOf(im.port()));
	}

	/** Time that may pass (on the app's clock) on one screen before the start stops waiting for the next. */
	private static final long SCREEN_MILLIS = 20000;
	/**
	 * With 500 ms steps a screen is polled at most 41 times: waited 0, 500, and so on up to 20000
	 * inclusive.
	 */
	private static final long STEP_MILLIS = 500;

	/**
	 * Kept so start's finally block can destroy each service; its size also gives the next start
	 * id.
	 */
	private final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();
	/**
	 * Dialogs already printed; a dialog stays the latest across many steps but is printed once.
	 */
	private final List<AlertDialog> shownDialogs = new ArrayList<AlertDialog>();

	public static void main(String[] args) {
		// Exit code 0 only when the run succeeded, 1 otherwise.
		System.exit(JUnitCore.runClasses(HmpStart.class).wasSuccessful() ? 0 : 1);
	}

	@AfterClass
	public static void stopIm() {
		im.stop();
	}

	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		say("backend stand-in " + System.getProperty("hmp.server") + ", IM stand-in port " + im.port());
		say("application " + app.getClass().getName());
		// Null when the package has no launcher activity, and the loop then does not run.
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		say("launcher " + describe(next));
		try {
			// At most 20 screens, so an app that keeps starting screens still ends the walk.
			for (int screens = 0; next != null && screens < 20; screens++) {
				Class<? extends Activity> type = activityClass(next.getComponent().getClassName());
				// A class that is not loadable or not an Activity ends the walk here.
				if (type == null) {
					say("   (" + next.getComponent().getClassName() + " is not in the build: the start ends here)");
					return;
				}
				if (ActivityGroup.class.isAssignableFrom(type)) {
					Host.allowActivityGroup();
				}
				// setup() takes the activity through create, start and resume and makes it
				// visible, so its texts can be read.
				Activity activity = Robolectric.buildActivity(type, next).setup().get();
				say("");
				say("screen " + type.getName());
				for (String text : texts(activity.getWindow().getDecorView())) {
					say("    " + text);
				}
				next = awaitNext(activity);
				if (next != null) {
					say("-> " + describe(next));
				}
			}
		} finally {
			for (ServiceController<? extends Service> service : services) {
				service.destroy();
			}
		}
	}

	/** Lets the app run (and time pass) until the screen starts another; null when it starts none. */
	private Intent awaitNext(Activity activity) {
		for (long waited = 0; waited <= SCREEN_MILLIS; waited += STEP_MILLIS) {
			Host.settle();
			runStartedServices();
			// Checked after settling and before advancing the clock, so a screen started by
			// pending work returns at once.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing() && !shownDialogs.contains(dialog)) {
				shownDialogs.add(dialog);
				say("  dialog:");
				for (String text : texts(dialog.getWindow().getDecorView())) {
					say("    " + text);
				}
			}
			// Moves the main looper's clock on so delayed posts fire; without it, work scheduled
			// for later would never run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
		}
		say("  (no further screen)");
		return null;
	}

	/** Runs each service the app started, as the system would, and says where the IM stand-in stands. */
	private void runStartedServices() {
		Intent intent;
		// Drains every service started so far on each step; a class missing from the build or not
		// a Service is reported and skipped.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<?> type = load(intent.getComponent().getClassName());
			if (type == null || !Service.class.isAssignableFrom(type)) {
				say("  service " + describe(intent) + ": not in the build");
				continue;
			}
			ServiceController<? extends Service> service = Robolectric
					.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, services.size() + 1);
			services.add(service);
			say("  service " + type.getName() + " started");
			// Waits up to 5000 ms for an IM session; when none appears the logins are printed
			// instead.
			if (Host.waitFor(() -> !im.sessions().isEmpty(), 5000)) {
				say("  IM stand-in sessions: " + im.sessions());
			} else {
				say("  IM stand-in logins: " + im.logins());
			}
		}
	}

	private static Class<? extends Activity> activityClass(String name) {
		Class<?> type = load(name);
		return type != null && Activity.class.isAssignableFrom(type) ? type.asSubclass(Activity.class) : null;
	}

	private static Class<?> load(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException | LinkageError e) {
			return null;
		}
	}

	private static String describe(Intent intent) {
		// Gives lines such as "intent pkg/.Screen CLEAR_TOP extras [a, b]", from the short
		// component name, the flag, the action and the extras' keys.
		StringBuilder sb = new StringBuilder("intent ").append(intent.getComponent().flattenToShortString());
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			sb.append(" CLEAR_TOP");
		}
		if (intent.getAction() != null) {
			sb.append(" action ").append(intent.getAction());
		}
		if (intent.getExtras() != null) {
			sb.append(" extras ").append(intent.getExtras().keySet());
		}
		return sb.toString();
	}

	/** The visible texts (and images, hints, buttons) of a view tree, in layout order. */
	private static List<String> texts(View root) {
		List<String> list = new ArrayList<String>();
		collect(root, list);
		return list;
	}

	private static void collect(View view, List<String> list) {
		// isShown is false when the view or any ancestor is hidden, and returning here skips the
		// whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			String text = tv.getText().toString().trim();
			if (view instanceof EditText) {
				// EditText is tested before Button and plain text, since all are TextViews; an
				// empty input prints its hint, "null" when there is none, and a button prints even
				// with empty text.
				list.add("[input " + (text.isEmpty() ? "hint: " + tv.getHint() : text) + "]");
			} else if (view instanceof Button) {
				list.add("[" + text + "]");
			} else if (!text.isEmpty()) {
				list.add(text);
			}
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// Images print their drawable's intrinsic size, which is -1 for drawables without one.
			list.add("[image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
					+ ((ImageView) view).getDrawable().getIntrinsicHeight() + "]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), list);
			}
		}
	}

	private static void say(String line) {
		System.out.println(line);
	}
}
