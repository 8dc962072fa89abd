/*
 * Checks the three-guarantee supervisor's screen for order 311: opening asks getOemList once and
 * shows the earlier reason, save posts threeGuaranteesAuditCompanyTip with state "0", and reject
 * and confirm post ThreeGuaranteesAuditCompany with state "2" plus the reason or state "1". The
 * open helper clears recorded requests first, so each posted check sees only that screen's body. A
 * second test opens order 315, which loads two item rows, and checks that a row's supplier lookup
 * and old-part choice act on that row.
 */
package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.TechnicalScreens.API;
import static com.belvodex.hmp_004.activity.TechnicalScreens.giveReason;
import static com.belvodex.hmp_004.activity.TechnicalScreens.posted;
import static com.belvodex.hmp_004.activity.TechnicalScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import hmp.standin.BackendStandIn;

/** Job C8: the three-guarantee supervisor audits one order; save, reject and confirm post the flags and states that the screen sets. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalService2ActivityASTest {

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		// No clear here; each open clears right before the screen starts.
		ScreenHelper.login();
	}

	private static TechnicalService2ActivityAS open() {
		BackendStandIn.clear();
		return TechnicalScreens.open(TechnicalService2ActivityAS.class, "311", "1", "1");
	}

	@Test
	public void saveRejectAndConfirmPostTheirFlagsAndStates() {
		TechnicalService2ActivityAS screen = open();
		// Exactly one OEM list request is made while the screen opens.
		assertEquals(1, ScreenHelper.requests(API + "getOemList").size());
		assertEquals("配件型号不符", ScreenHelper.text(screen.getWindow().getDecorView(), R.id.tv_reason));

		// save: flag 5, state "0"; the OEM brand travels as FaultClass
		screen.findViewById(R.id.field_save).performClick();
		Host.settle();
		JsonObject saved = posted("threeGuaranteesAuditCompanyTip");
		assertEquals("0", saved.get("State").getAsString());
		assertEquals("311", saved.get("Id").getAsString());
		JsonObject item = saved.getAsJsonArray("ItemList").get(0).getAsJsonObject();
		assertEquals("其他", item.get("FaultClass").getAsString());
		assertEquals("2", item.get("SettlementType").getAsString());
		assertTrue(screen.isFinishing());

		// reject: flag 3, state "2" with the reason
		screen = open();
		screen.findViewById(R.id.field_rejectbtn).performClick();
		giveReason("责任不在配套厂");
		JsonObject rejected = posted("ThreeGuaranteesAuditCompany");
		assertEquals("2", rejected.get("State").getAsString());
		assertEquals("责任不在配套厂", rejected.get("Reason").getAsString());

		// confirm: flag 3, state "1"
		screen = open();
		screen.findViewById(R.id.field_confirmbtn).performClick();
		// Confirm acts on the dialog's neutral button, as on the review screen.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("1", posted("ThreeGuaranteesAuditCompany").get("State").getAsString());
		assertTrue(screen.isFinishing());
	}

	/** With two items, the first row's supplier field and its 是 for refusing the cost act on the first row, not the last. */
	@Test
	public void aRowsSupplierAndRefusalActOnItsOwnRow() {
		BackendStandIn.clear();
		// Order 315 comes back with two items, which gives the two rows checked next.
		TechnicalService2ActivityAS screen = TechnicalScreens.open(TechnicalService2ActivityAS.class, "315", "1", "1");
		LinearLayout rows = (LinearLayout) screen.findViewById(R.id.repair_detail_addll1);
		assertEquals(2, rows.getChildCount());
		View first = rows.getChildAt(0);

		first.findViewById(R.id.reMarks).performClick();
		Host.settle();
		// The supplier lookup carries the first row's SysTypeId "2002".
		assertEquals("2002", ScreenHelper.lastQuery(API + "GetSupplierList").get("SysTypeId"));

		first.findViewById(R.id.oldReturn).performClick();
		// Item 0 of the old-part dialog disables this row's peitaochangjia while the second row's
		// stays enabled, so the handler must act on the tapped row.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertFalse(first.findViewById(R.id.peitaochangjia).isEnabled());
		assertTrue(rows.getChildAt(1).findViewById(R.id.peitaochangjia).isEnabled());
	}
}
