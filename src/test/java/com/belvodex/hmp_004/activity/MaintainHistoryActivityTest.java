/*
 * Opens a vehicle's maintenance history screen with an itemcode extra and checks what it shows.
 * The start helper checks, for every test, the query sent and the title; one test reads the two
 * rows of a vehicle with records and the back button, the other checks a vehicle with none.
 */
package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job C6: a vehicle's maintenance history, started with the itemcode extra that the review screens send. */
@RunWith(RobolectricTestRunner.class)
public class MaintainHistoryActivityTest {

	static {
		Host.backend();
	}

	/**
	 * Shared by both tests so each also proves the vehicleNum query value and the title built as
	 * the vehicle plus "-维修历史".
	 */
	private static MaintainHistoryActivity start(String vehicle) {
		ScreenHelper.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintainHistoryActivity.class);
		intent.putExtra("itemcode", vehicle);
		MaintainHistoryActivity activity = ScreenHelper.start(MaintainHistoryActivity.class, intent);
		// lastQuery gives the parameters of the latest request to that path.
		assertEquals(vehicle, ScreenHelper.lastQuery("/api/GetVehicleMaintenanceRecords").get("vehicleNum"));
		assertEquals(vehicle + "-维修历史", ScreenHelper.text(activity.getWindow().getDecorView(), R.id.navigationtextview));
		return activity;
	}

	@Test
	public void listsTheVehiclesRecords() {
		MaintainHistoryActivity activity = start("CPD30-1001");

		ListView list = (ListView) activity.findViewById(R.id.id_pzListView);
		assertEquals(2, list.getAdapter().getCount());
		// The row built for position 0 holds the first record's fields.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("更换液压油管", ScreenHelper.text(row, R.id.tv_description));
		assertEquals("RW201912001", ScreenHelper.text(row, R.id.tv_repairTaskNum));
		assertEquals("张工", ScreenHelper.text(row, R.id.tv_repairWorker));
		assertEquals("李经理", ScreenHelper.text(row, R.id.tv_repairManager));
		assertEquals("2019-12-09", ScreenHelper.text(row, R.id.tv_createDate));

		// The back control finishes the activity.
		activity.findViewById(R.id.invmaBack).performClick();
		assertEquals(true, activity.isFinishing());
	}

	@Test
	public void aVehicleWithNoHistoryListsNothing() {
		// XX-0 has no records in the backend data, so the list comes back empty.
		MaintainHistoryActivity activity = start("XX-0");

		assertEquals(0, ((ListView) activity.findViewById(R.id.id_pzListView)).getAdapter().getCount());
	}
}
