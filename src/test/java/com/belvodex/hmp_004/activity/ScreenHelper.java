package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_base_to_003_004.activity.AllotOrderActivity;
import com.belvodex.hmp_base_to_003_004.util.DBSQLHelper;
import com.belvodex.hmp_login.service.impl.LoginService;
import com.belvodex.hmp_tools.entity.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import hmp.standin.BackendStandIn;

/** What the screen tests share: logging in at the stand-in, acting on a form, finding views, reading requests. */
public final class ScreenHelper {

	private ScreenHelper() {
	}

	/** Logs the stand-in's user in as the splash screen does on login Tag "1". */
	public static UserInfo login() {
		// The reply map must carry "UserInfo" and "Token"; a null reply fails at once with "no
		// login reply".
		Map<String, Object> reply = new LoginService(RuntimeEnvironment.getApplication()).login("zhangsan", "secret");
		assertNotNull("no login reply", reply);
		UserInfo user = (UserInfo) reply.get("UserInfo");
		// Token and user go onto the app singleton as the splash screen stores them; without this
		// the screens start logged out.
		AfterSaleAPP.getInstance_4().setToken((String) reply.get("Token"));
		AfterSaleAPP.getInstance_4().setUserinfo(user);
		return user;
	}

	/** The fault-item table helper is a process-wide singleton; each test has a new application, so a new one. */
	public static void freshFaultItemTable() {
		try {
			// Reaches the private static "dbSqlHelper" by name; renaming that field turns this
			// into an IllegalStateException.
			Field field = DBSQLHelper.class.getDeclaredField("dbSqlHelper");
			field.setAccessible(true);
			// Dropping the instance tied to an earlier test's application.
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the activity that the intent names and waits for its first work. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The class must be in the test build, or this fails with its name.
			return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(intent.getComponent().getClassName() + " is not in the build");
		}
	}

	/** Starts the activity (an ActivityGroup such as MasterActivity as the host allows it) and waits for its first work. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// ActivityGroup screens must be allowed before they are built.
		if (ActivityGroup.class.isAssignableFrom(type)) {
			Host.allowActivityGroup();
		}
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		Host.settle();
		return activity;
	}

	/** Opens the home screen and taps the maintenance grid's tile of the menu; returns the intent that the tap starts. */
	public static Intent tapHomeGrid(String menuId) {
		// A null intent starts MasterActivity as a plain launch.
		MasterActivity master = start(MasterActivity.class, null);
		// The group's current child is taken to be AllotOrderActivity; the cast fails if the home
		// group shows another first.
		AllotOrderActivity allot = (AllotOrderActivity) master.getLocalActivityManager().getCurrentActivity();
		GridView grid = (GridView) allot.findViewById(R.id.gridView);
		for (int i = 0; i < allot.getMenuAdapter().getCount(); i++) {
			if (menuId.equals(allot.getMenuAdapter().getItem(i).get_menuid())) {
				// Position doubles as the id; adapter index and grid position must agree.
				grid.performItemClick(null, i, i);
				// Read from the application rather than one activity, so a start made by the
				// group's child activity is seen too.
				Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				assertNotNull(menuId + " starts nothing", intent);
				assertEquals(menuId, intent.getStringExtra("menuId"));
				return intent;
			}
		}
		throw new AssertionError(menuId + " is not on the home grid");
	}

	/** The requests of one path (case-insensitive), in order. */
	public static List<BackendStandIn.Request> requests(String path) {
		List<BackendStandIn.Request> list = new ArrayList<BackendStandIn.Request>();
		for (BackendStandIn.Request r : BackendStandIn.requests()) {
			// Paths that differ only in case count as the same.
			if (r.path.equalsIgnoreCase(path)) {
				list.add(r);
			}
		}
		return list;
	}

	/** The query of the last request to the path, or null. */
	public static Map<String, String> lastQuery(String path) {
		List<BackendStandIn.Request> list = requests(path);
		// Null when nothing went to the path, so a caller's .get() then throws.
		return list.isEmpty() ? null : list.get(list.size() - 1).query;
	}

	public static void touch(View v) {
		// A single ACTION_DOWN at (0, 0); the choice fields react to touch, not click.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Drags a finger down the pull-to-refresh layout, past the distance that starts a refresh, and lets go. */
	public static void pull(View swipe) {
		// Each pair is an action and a y; x stays at 100. The finger goes from y 10 to y 300, a
		// pull of 290.
		int[][] drag = { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_UP, 300 } };
		for (int[] step : drag) {
			swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 100, step[1], 0));
		}
		Host.settle();
	}

	/** Touches a choice field and picks the item at the given position of its dialog. */
	public static void choose(EditText field, int position) {
		touch(field);
		// Picks from the latest dialog, so the touch must have opened one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
	}

	/** Opens the organisation popup of the field, expands the root and checks the node of the given row. */
	public static void pickOrg(EditText field, int row) {
		touch(field);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView tree = (ListView) popup.getContentView().findViewById(R.id.id_tree);
		// Row 0 is the root, and clicking it expands the tree so that the given row exists.
		tree.performItemClick(null, 0, 0);
		View rowView = tree.getAdapter().getView(row, null, tree);
		rowView.findViewById(R.id.rb).performClick();
		// Checking a node closes the popup.
		assertFalse(popup.isShowing());
	}

	public static String text(View parent, int id) {
		// Fails with a cast error if the id is not a TextView, and with a null pointer if the id
		// is not under parent.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The spinner of the action bar's list navigation. */
	public static Spinner actionBarSpinner(Activity activity) {
		return find(activity.getWindow().getDecorView(), Spinner.class);
	}

	/** The first view of the given type in the tree under view, or null. */
	public static <T extends View> T find(View view, Class<T> type) {
		// Depth first, parent before children; the view itself counts.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				T found = find(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
