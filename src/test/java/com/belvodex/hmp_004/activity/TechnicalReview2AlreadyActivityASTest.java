/*
 * One Robolectric test opens TechnicalReview2AlreadyActivityAS for order 304 through
 * TechnicalScreens.open. It checks the read-only fields, then approves and reads the posted JSON.
 * It then opens the order again to reject it with a reason. Each opening clears BackendStandIn
 * first, so posted reads only that opening's request, and setUp logs in before the test.
 */
package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.TechnicalScreens.giveReason;
import static com.belvodex.hmp_004.activity.TechnicalScreens.posted;
import static com.belvodex.hmp_004.activity.TechnicalScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmp.standin.BackendStandIn;

/** Job C3: a reviewed or returned order is shown read-only and audited again. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalReview2AlreadyActivityASTest {

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		ScreenHelper.login();
	}

	private static TechnicalReview2AlreadyActivityAS open() {
		BackendStandIn.clear();
		// The "304" here is the order id the post later carries as Id.
		return TechnicalScreens.open(TechnicalReview2AlreadyActivityAS.class, "304", "1", "3");
	}

	@Test
	public void approvesAndRejectsAgain() {
		TechnicalReview2AlreadyActivityAS screen = open();
		// The reject_confirm view is hidden on this screen.
		assertEquals(View.GONE, screen.findViewById(R.id.reject_confirm).getVisibility());
		assertEquals("1200.5", ScreenHelper.text(screen.getWindow().getDecorView(), R.id.usedHour));
		assertEquals("是", ScreenHelper.text(screen.getWindow().getDecorView(), R.id.oldReturn));

		screen.findViewById(R.id.field_confirmbtn).performClick();
		// The neutral button confirms the approval dialog.
		press(DialogInterface.BUTTON_NEUTRAL);
		JsonObject approved = posted("TechAuditCompanyThreeGuarantee");
		assertEquals("1", approved.get("State").getAsString());
		assertEquals("304", approved.get("Id").getAsString());
		JsonObject item = approved.getAsJsonArray("ItemList").get(0).getAsJsonObject();
		// The item keeps its RepairOrderItemId, "3011", in the posted list.
		assertEquals("3011", item.get("RepairOrderItemId").getAsString());
		// the stored classification goes back with the item
		assertEquals("2002", item.get("SysTypeId").getAsString());
		assertEquals("200201", item.get("PartTypeId").getAsString());
		assertTrue(screen.isFinishing());

		// The first screen has finished, so a fresh one is opened to test the reject.
		screen = open();
		screen.findViewById(R.id.field_rejectbtn).performClick();
		giveReason("复核不通过");
		JsonObject rejected = posted("TechAuditCompanyThreeGuarantee");
		assertEquals("2", rejected.get("State").getAsString());
		assertEquals("复核不通过", rejected.get("Reason").getAsString());
		assertTrue(screen.isFinishing());
	}
}
