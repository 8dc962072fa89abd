package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.TechnicalScreens.API;
import static com.belvodex.hmp_004.activity.TechnicalScreens.posted;
import static com.belvodex.hmp_004.activity.TechnicalScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import hmp.standin.BackendStandIn;

/** Job C4: modifying the repair order from the review screen's "修改". */
@RunWith(RobolectricTestRunner.class)
public class TaskFieldMaintenanceActivityTest {

	static {
		// Runs once when the class loads, before setUp and before any activity is built.
		Host.backend();
	}

	@Before
	public void setUp() {
		// Order matters: login, then the fault table is rebuilt and read through the service, and
		// only then are recorded requests cleared.
		ScreenHelper.login();
		// the fault tree comes from the local table that the home screen's sync fills
		ScreenHelper.freshFaultItemTable();
		// Runs the service's fault-item load once with the application context, after the table
		// has been refilled.
		new RepairCommonService(RuntimeEnvironment.getApplication()).getFaultItemListInService();
		BackendStandIn.clear();
	}

	/**
	 * The found view is cast to EditText: a view of another type throws ClassCastException, and an
	 * id missing from parent gives null and so a NullPointerException at setText.
	 */
	private static void fill(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
	}

	@Test
	public void loadsScansAddsAClaimPartAndSubmitsTheTypedHours() {
		// Order id "301", PriceEstimationback "1" and list type "1" are the extras a saved-tab row
		// sends.
		TechnicalReview2ActivityAS review = TechnicalScreens.open(TechnicalReview2ActivityAS.class, "301", "1", "1");
		// Tapping the title's right text must start the next screen for a result with request code
		// FINISH_MCHANGE; that result is what makes the review screen reload at the end.
		review.findViewById(R.id.base_title_right_text).performClick();
		ShadowActivity.IntentForResult modify = shadowOf(review).getNextStartedActivityForResult();
		assertEquals(TechnicalReview2ActivityAS.FINISH_MCHANGE, modify.requestCode);
		// The captured intent is started as the real activity, so the maintenance screen gets the
		// same extras the review screen put in it.
		TaskFieldMaintenanceActivity screen = ScreenHelper.start(modify.intent);

		assertEquals("301", ScreenHelper.lastQuery(API + "GetRepairOrderByIdWithCompany").get("id"));
		assertEquals("CPD30-190001", ScreenHelper.text(screen.getWindow().getDecorView(), R.id.vehiclecode_edit));
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.addll1);
		// One row before anything is added; the claim part added below makes it two, and the new
		// one is at index 1.
		assertEquals(1, rows.getChildCount());

		// a scanned vehicle number is looked up in SAP (upper case) and its plant saved
		BackendStandIn.clear();
		// The scan button must start CaptureActivity for a result; the test then answers in place
		// of the scanner.
		screen.findViewById(R.id.two_dimension_code).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		// RESULT_OK carries the lower-case code in the "barCode" extra; Host.settle lets the
		// lookup and the plant save finish before the fields are read.
		shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("barCode", "cpd30-190001"));
		Host.settle();
		assertEquals("CPD30-A2", ScreenHelper.text(screen.getWindow().getDecorView(), R.id.vehiclematnr_text));
		// posted fails unless exactly one SaveRepairVehicleWerks post happened since the clear, so
		// a repeated save would also fail here.
		assertEquals("1010", posted("SaveRepairVehicleWerks").get("Werks").getAsString());
		// SAP gives no hours: the field is emptied for the user to type them
		assertEquals("", ScreenHelper.text(screen.getWindow().getDecorView(), R.id.usedtime_edit));

		// a claim part from the failure tree: class, then the part's data, then repair and settlement type
		screen.findViewById(R.id.add_claimPart).performClick();
		// Item 1 of the first dialog picks the part's class; the submitted part later carries
		// FaultClass "2002", which depends on the table filled in setUp.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The part form is a PopupWindow, not a dialog, so it is taken from the application
		// shadow's latest popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View form = popup.getContentView();
		fill(form, R.id.mc_editText, "多路阀");
		fill(form, R.id.apply_num_editText, "1");
		fill(form, R.id.plan_num_editText, "1");
		fill(form, R.id.dw_editText, "件");
		form.findViewById(R.id.confirm_btn).performClick();
		assertEquals(2, rows.getChildCount());
		View added = rows.getChildAt(1);
		added.findViewById(R.id.repairType_textView).performClick();
		// Repair-type item 1 makes the settlement row visible; in the posted order it appears as
		// RepairType "2", and settlement item 0 as SettlementType "1".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(View.VISIBLE, added.findViewById(R.id.settlementType_linearLayout).getVisibility());
		added.findViewById(R.id.settlementType_editText).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

		// the typed hours are checked after a lookup too: one decimal at most
		fill(screen.getWindow().getDecorView(), R.id.usedtime_edit, "1250.55");
		// Submit first asks in a dialog; the hour check runs only after its positive button, so
		// "1250.55" gets the toast there.
		screen.findViewById(R.id.field_confirmbtn).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("小时计小数点后只能保留一位", ShadowToast.getTextOfLatestToast());
		// Zero audit requests shows the toast stopped the submit rather than following it.
		assertEquals(0, ScreenHelper.requests(API + "AuditRepairOrderByIdWithCompany").size());
		// "1250.5" passes the one-decimal rule, so the same confirm sequence now posts exactly one
		// audit.
		fill(screen.getWindow().getDecorView(), R.id.usedtime_edit, "1250.5");
		screen.findViewById(R.id.field_confirmbtn).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		JsonObject order = posted("AuditRepairOrderByIdWithCompany");
		assertEquals("301", order.get("Id").getAsString());
		assertEquals("1", order.get("State").getAsString());
		assertEquals("100", order.get("TimeFee").getAsString());
		assertEquals("CPD30-190001", order.getAsJsonObject("RepairVehicle").get("VehicleNumber").getAsString());
		assertEquals("CPD30-A2", order.getAsJsonObject("RepairVehicle").get("VehicleType").getAsString());
		assertEquals("1250.5", order.getAsJsonObject("RepairVehicle").get("UsedHour").getAsString());
		JsonArray items = order.getAsJsonArray("ItemList");
		// The existing row plus the claim part, in row order, so the new part is the second
		// element.
		assertEquals(2, items.size());
		JsonObject part = items.get(1).getAsJsonObject();
		assertEquals("2002", part.get("FaultClass").getAsString());
		assertEquals("多路阀", part.get("MaterialName").getAsString());
		assertEquals("2", part.get("RepairType").getAsString());
		assertEquals("1", part.get("SettlementType").getAsString());
		// A successful audit post finishes the maintenance screen.
		assertTrue(screen.isFinishing());

		// back on the review screen the order is loaded again
		shadowOf(review).receiveResult(modify.intent, Activity.RESULT_CANCELED, null);
		Host.settle();
		assertEquals(1, ScreenHelper.requests(API + "GetTechRepairOrderById").size());
		// and its fault tree still offers the local table's systems
		View reloaded = ((LinearLayout) review.findViewById(R.id.repair_detail_addll1)).getChildAt(0);
		reloaded.findViewById(R.id.selectFailureTree).performClick();
		// A different count would mean the reloaded row no longer reads the fault table prepared
		// in setUp.
		assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
	}
}
