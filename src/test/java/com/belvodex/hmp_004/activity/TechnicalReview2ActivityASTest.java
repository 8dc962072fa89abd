package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.TechnicalScreens.API;
import static com.belvodex.hmp_004.activity.TechnicalScreens.giveReason;
import static com.belvodex.hmp_004.activity.TechnicalScreens.posted;
import static com.belvodex.hmp_004.activity.TechnicalScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import hmp.standin.BackendStandIn;

/** Job C2: the technical support reviews one order; save, reject and confirm post the flags and states that the screen sets. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalReview2ActivityASTest {

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		BackendStandIn.clear();
		ScreenHelper.login();
	}

	@After
	public void tearDown() {
		// The refusal reply installed by one test is reset with null so it does not carry into the
		// other tests.
		BackendStandIn.reply(API + "TechAuditCompanyThreeGuarantee", null);
	}

	private static TechnicalReview2ActivityAS open(String priceEstimationBack) {
		// Clearing on each open keeps posted to this screen's own post, since posted fails on any
		// count but one.
		BackendStandIn.clear();
		return TechnicalScreens.open(TechnicalReview2ActivityAS.class, "301", priceEstimationBack, "1");
	}

	private static JsonObject firstItem(JsonObject order) {
		return order.getAsJsonArray("ItemList").get(0).getAsJsonObject();
	}

	@Test
	public void saveRejectAndConfirmPostTheirFlagsAndStates() {
		TechnicalReview2ActivityAS screen = open("1");
		assertEquals("301", ScreenHelper.lastQuery(API + "GetTechRepairOrderById").get("id"));
		assertEquals("CPD30-190001", ScreenHelper.text(screen.getWindow().getDecorView(), R.id.vehicleNumber));
		// The loaded hours "1200.5" are what save sends back as UsedHour.
		assertEquals("1200.5", ScreenHelper.text(screen.getWindow().getDecorView(), R.id.et_usedHour));

		// save: flag 6, state "0"
		screen.findViewById(R.id.field_save_review).performClick();
		Host.settle();
		JsonObject saved = posted("TechAuditCompanyThreeGuaranteeTip");
		assertEquals("0", saved.get("State").getAsString());
		assertEquals("301", saved.get("Id").getAsString());
		assertEquals("1200.5", saved.get("UsedHour").getAsString());
		// The first item's fields come from the loaded order, not from anything the test types.
		assertEquals("3011", firstItem(saved).get("RepairOrderItemId").getAsString());
		assertEquals("密封圈", firstItem(saved).get("MaterialNameOfComp").getAsString());
		assertEquals("2", firstItem(saved).get("IsReturnOldMaterial").getAsString());
		assertEquals("2002", firstItem(saved).get("SysTypeId").getAsString());
		assertEquals(screen.getString(R.string.successful_operation), ShadowToast.getTextOfLatestToast());
		// A successful save both shows the successful_operation toast and finishes the screen.
		assertTrue(screen.isFinishing());

		// reject: flag 1, state "2" with the reason
		screen = open("1");
		// Reject opens a reason dialog; giveReason fills its et_search field, presses positive and
		// settles.
		screen.findViewById(R.id.field_rejectbtn).performClick();
		giveReason("配件型号不符");
		JsonObject rejected = posted("TechAuditCompanyThreeGuarantee");
		assertEquals("2", rejected.get("State").getAsString());
		assertEquals("配件型号不符", rejected.get("Reason").getAsString());
		assertTrue(screen.isFinishing());

		// confirm: the flag is PriceEstimationback, "1" audits
		screen = open("1");
		screen.findViewById(R.id.field_confirmbtn).performClick();
		// This screen's confirm acts on the dialog's neutral button, where the maintenance screen
		// uses the positive one.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("1", posted("TechAuditCompanyThreeGuarantee").get("State").getAsString());

		// an order sent back ("2") shows confirm only, and confirming goes back
		screen = open("2");
		// With PriceEstimationback "2" save and reject are hidden, leaving confirm, which posts to
		// the GoBack endpoint.
		assertEquals(View.GONE, screen.findViewById(R.id.field_save_review).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.field_rejectbtn).getVisibility());
		screen.findViewById(R.id.field_confirmbtn).performClick();
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("1", posted("TechAuditCompanyThreeGuaranteeGoBack").get("State").getAsString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aRejectTheServerRefusesShowsItsMessageAndKeepsTheScreen() {
		TechnicalReview2ActivityAS screen = open("1");
		// A Tag of "0" with a Message makes the screen toast that message and stay open.
		BackendStandIn.reply(API + "TechAuditCompanyThreeGuarantee", "{\"Tag\":\"0\",\"Message\":\"工单已被处理\",\"Result\":null}");

		screen.findViewById(R.id.field_rejectbtn).performClick();
		giveReason("配件型号不符");

		assertEquals("工单已被处理", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void twoDecimalsInTheHourMeterStopTheSendAndAnEmptyReasonIsSent() {
		TechnicalReview2ActivityAS screen = open("1");
		EditText hours = (EditText) screen.findViewById(R.id.et_usedHour);

		hours.setText("1200.55");
		// Both taps with "1200.55" stop at the one-decimal toast; no save reaches the Tip
		// endpoint.
		screen.findViewById(R.id.field_save_review).performClick();
		screen.findViewById(R.id.field_rejectbtn).performClick();
		Host.settle();
		assertEquals("小时计小数点后只能保留一位", ShadowToast.getTextOfLatestToast());
		assertTrue(ScreenHelper.requests(API + "TechAuditCompanyThreeGuaranteeTip").isEmpty());

		hours.setText("1200.5");
		screen.findViewById(R.id.field_rejectbtn).performClick();
		// An empty reason is not refused: it is sent as an empty Reason.
		giveReason("");
		JsonObject rejected = posted("TechAuditCompanyThreeGuarantee");
		assertEquals("2", rejected.get("State").getAsString());
		assertEquals("", rejected.get("Reason").getAsString());
	}
}
