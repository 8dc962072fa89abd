package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_base_to_003_004.activity.AllotOrderActivity;
import com.belvodex.hmp_base_to_003_004.util.DBSQLHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

import hmp.standin.BackendStandIn;

/** What the technical-review and technical-service tests share: the walk from the home grid, the screens' dialogs, the posted bodies. */
final class TechnicalScreens {

	static final String API = "/HMP_004/api/";

	private TechnicalScreens() {
	}

	/** Logs in, opens the home screen (its fault-item sync fills the local table) and taps the grid cell of the menu; returns the intent it sends. */
	static Intent tapHomeGrid(String menuName) {
		freshFaultItemTable();
		ScreenHelper.login();
		Host.allowActivityGroup();
		MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
		Host.settle();
		AllotOrderActivity allot = (AllotOrderActivity) master.getLocalActivityManager().getCurrentActivity();
		GridView grid = (GridView) allot.findViewById(R.id.gridView);
		for (int i = 0; i < allot.getMenuAdapter().getCount(); i++) {
			if (menuName.equals(allot.getMenuAdapter().getItem(i).get_menuname())) {
				grid.performItemClick(allot.getMenuAdapter().getView(i, null, grid), i, 0);
			}
		}
		Intent intent = shadowOf(allot).getNextStartedActivity();
		assertNotNull(menuName + " is not on the home grid", intent);
		return intent;
	}

	/** The fault-item table helper is a process-wide singleton; each test has a new application, so a new one. */
	static void freshFaultItemTable() {
		try {
			Field field = DBSQLHelper.class.getDeclaredField("dbSqlHelper");
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the screen with the intent's class and extras and waits for its first work. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			Host.settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A detail screen opened as a list row opens it. */
	static <T extends Activity> T open(Class<T> type, String repairOrderId, String priceEstimationBack, String listType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("RepairOrderId", repairOrderId);
		intent.putExtra("PriceEstimationback", priceEstimationBack);
		intent.putExtra("Type", listType);
		return start(intent);
	}

	/** Taps the row of the list and returns the intent it sends. */
	static Intent tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void assertOpens(Intent intent, Class<?> type, String repairOrderId, String priceEstimationBack, String listType) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		assertEquals(repairOrderId, intent.getStringExtra("RepairOrderId"));
		assertEquals(priceEstimationBack, intent.getStringExtra("PriceEstimationback"));
		assertEquals(listType, intent.getStringExtra("Type"));
	}

	/** Presses the given button of the dialog on top and waits for the work it starts. */
	static void press(int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(which).performClick();
		Host.settle();
	}

	/** Fills the reason dialog on top and confirms it. */
	static void giveReason(String reason) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView().findViewById(R.id.et_search)).setText(reason);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** The JSON body of the only POST to the endpoint since the last clear. */
	static JsonObject posted(String endpoint) {
		List<BackendStandIn.Request> list = ScreenHelper.requests(API + endpoint);
		assertEquals(endpoint + " posts", 1, list.size());
		return JsonParser.parseString(list.get(0).body).getAsJsonObject();
	}
}
