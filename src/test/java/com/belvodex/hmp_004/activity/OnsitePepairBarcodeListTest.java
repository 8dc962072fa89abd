/*
 * Tests OnsitePepairBarcodeList, the screen of trace numbers for one order item. The screen is
 * opened from a row of the technical review screen, loads its list through GetMaterialTraceList
 * using the item id, fills a row from a scan result, and posts the list through SaveMaterialTrace.
 * The first test follows that whole path in one run and rebuilds row views from the adapter after
 * each change. The second test starts the screen directly with a reply that refuses the save. Both
 * tests save through one helper, which checks the title's right text before clicking it.
 */
package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.TechnicalScreens.API;
import static com.belvodex.hmp_004.activity.TechnicalScreens.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import hmp.standin.BackendStandIn;

/** Job C5: the trace numbers of an order item, opened from the review screen's row; a scan fills one, the title's 保存 saves them. */
@RunWith(RobolectricTestRunner.class)
public class OnsitePepairBarcodeListTest {

	static {
		// Runs once when the class loads, so Host's backend is in place before either test.
		Host.backend();
	}

	@Test
	public void listsTheTraceNumbersFillsOneFromAScanAndSavesThem() {
		ScreenHelper.login();
		// Review order 301 is opened through TechnicalScreens; its first detail row's barcode view
		// starts this screen for item 3011.
		TechnicalReview2ActivityAS review = TechnicalScreens.open(TechnicalReview2ActivityAS.class, "301", "1", "1");
		View row = ((LinearLayout) review.findViewById(R.id.repair_detail_addll1)).getChildAt(0);
		row.findViewById(R.id.barcode_tv).performClick();
		Intent intent = shadowOf(review).getNextStartedActivity();
		assertEquals("3011", intent.getStringExtra("repairOrderItemId"));

		OnsitePepairBarcodeList screen = ScreenHelper.start(intent);
		// The list request must carry the intent's repairOrderItemId as its id query.
		assertEquals("3011", ScreenHelper.lastQuery(API + "GetMaterialTraceList").get("id"));
		assertEquals(screen.getString(R.string.gzjtmlb), ScreenHelper.text(screen.getWindow().getDecorView(), R.id.titleName));
		ListView list = (ListView) screen.findViewById(R.id.barcode_lv);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("OLD-0001", ScreenHelper.text(list.getAdapter().getView(0, null, list), R.id.oldTraceNum));

		// Clicking row 1's new-number field asks for a scan, using BAR_CODE_RESULT as the request
		// code.
		list.getAdapter().getView(1, null, list).findViewById(R.id.newTraceNum).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(OnsitePepairBarcodeList.BAR_CODE_RESULT, scan.requestCode);
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// Robolectric delivers the result with barCode in its extras, and the screen writes that
		// value into row 1.
		shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barCode", "NEW-0002"));
		assertEquals("NEW-0002", ScreenHelper.text(list.getAdapter().getView(1, null, list), R.id.newTraceNum));
		// Row 1 has no old number, so only the scanned new number shows.
		assertEquals("", ScreenHelper.text(list.getAdapter().getView(1, null, list), R.id.oldTraceNum));

		// Clearing the log makes the save the only request recorded afterwards.
		BackendStandIn.clear();
		save(screen);
		JsonObject saved = posted("SaveMaterialTrace");
		assertEquals("3011", saved.get("RepairOrderItemId").getAsString());
		// ItemList keeps the row order, so the scanned number sits at index 1.
		assertEquals("NEW-0002", saved.getAsJsonArray("ItemList").get(1).getAsJsonObject().get("NewTraceNum").getAsString());
		assertTrue(screen.isFinishing());
	}

	/** A save the server refuses shows its message and keeps the screen open. */
	@Test
	public void aRefusedSaveShowsTheServersMessage() {
		ScreenHelper.login();
		// The finally block below puts this reply back even when an assertion fails, so other
		// tests are not refused.
		BackendStandIn.reply(API + "SaveMaterialTrace", "{\"Tag\":\"0\",\"Message\":\"追溯码已使用\",\"Result\":null}");
		try {
			// Started with only the item id; the list it loads is not checked here.
			OnsitePepairBarcodeList screen = ScreenHelper.start(new Intent(RuntimeEnvironment.getApplication(),
					OnsitePepairBarcodeList.class).putExtra("repairOrderItemId", "3011"));
			save(screen);
			assertEquals("追溯码已使用", ShadowToast.getTextOfLatestToast());
			assertFalse(screen.isFinishing());
		} finally {
			BackendStandIn.reply(API + "SaveMaterialTrace", null);
		}
	}

	/**
	 * Also asserts that the right title text is visible and reads 保存 before clicking it.
	 * Host.settle lets the save request and its reply handling finish before the caller checks the
	 * screen.
	 */
	private static void save(OnsitePepairBarcodeList screen) {
		TextView save = (TextView) screen.findViewById(R.id.base_title_right_text);
		assertEquals(View.VISIBLE, save.getVisibility());
		assertEquals("保存", save.getText().toString());
		save.performClick();
		Host.settle();
	}
}
