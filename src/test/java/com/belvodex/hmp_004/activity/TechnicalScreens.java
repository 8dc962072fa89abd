package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import hmp.standin.BackendStandIn;

/** What the technical-review and technical-service tests share: the screens' dialogs, the posted bodies. */
final class TechnicalScreens {

	/**
	 * Prefix of every endpoint these tests look up; endpoint names are appended with no leading
	 * slash.
	 */
	static final String API = "/HMP_004/api/";

	private TechnicalScreens() {
	}

	/** A detail screen opened as a list row opens it. */
	static <T extends Activity> T open(Class<T> type, String repairOrderId, String priceEstimationBack, String listType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("RepairOrderId", repairOrderId);
		// The key is spelled "PriceEstimationback", lower-case b, the same key assertOpens reads
		// from a row's intent.
		intent.putExtra("PriceEstimationback", priceEstimationBack);
		intent.putExtra("Type", listType);
		return ScreenHelper.start(intent);
	}

	/** Taps the row of the list and returns the intent it sends. */
	static Intent tapRow(ListView list, int position) {
		// Passes a freshly built row view and id 0; the list's item-click listener receives them.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		// Robolectric removes the intent it returns, so each tap's intent can be read only once;
		// null when the tap started nothing.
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
		// The positive button sends the reason; press then settles the work it starts.
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** The JSON body of the only POST to the endpoint since the last clear. */
	static JsonObject posted(String endpoint) {
		List<BackendStandIn.Request> list = ScreenHelper.requests(API + endpoint);
		// A second POST to the endpoint fails here, and the message names the endpoint.
		assertEquals(endpoint + " posts", 1, list.size());
		return JsonParser.parseString(list.get(0).body).getAsJsonObject();
	}
}
