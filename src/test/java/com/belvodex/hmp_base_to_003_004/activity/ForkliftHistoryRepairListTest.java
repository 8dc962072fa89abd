/*
 * Starts ForkliftHistoryRepairList for one vehicle number and checks that the number is sent as
 * the VehicleNumber query of the historical-order request. It also checks that the returned orders
 * fill the list and that tapping a row opens MaintainRecordSearchDetailActivity with that order's
 * id.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_base_to_003_004.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job S5: a vehicle's repair history, started with the VehicleNumber extra that GotoForkliftHistoryRepairListUtil sends. */
@RunWith(RobolectricTestRunner.class)
public class ForkliftHistoryRepairListTest {

	static {
		Host.backend();
	}

	@Test
	public void listsTheVehiclesOrdersAndARowOpensTheForkDactyScreen() {
		ScreenHelper.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForkliftHistoryRepairList.class);
		intent.putExtra("VehicleNumber", "CPD30-1001");
		// The intent goes straight to Robolectric's builder, so the "VehicleNumber" extra is the
		// only input the screen gets.
		ForkliftHistoryRepairList activity = Robolectric.buildActivity(ForkliftHistoryRepairList.class, intent).setup().get();
		Host.settle();

		assertEquals("CPD30-1001", ScreenHelper.lastQuery("/HMP_004/api/GetRepairHistoricalOrderListByVNum").get("VehicleNumber"));
		ListView list = (ListView) activity.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// Row index 1 is the second order; its number, its date and the "id" extra "1002" sent on
		// a tap all belong to it.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("WX201911007", ScreenHelper.text(row, R.id.tv_repairordernum));
		assertEquals("2019-11-20", ScreenHelper.text(row, R.id.tv_createdate));

		// The tap passes position 1 and id 1, yet the started intent carries the order's own id,
		// not the list position.
		list.performItemClick(row, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.belvodex.hmp_004.activity.MaintainRecordSearchDetailActivity", detail.getComponent().getClassName());
		assertEquals("1002", detail.getStringExtra("id"));
	}
}
