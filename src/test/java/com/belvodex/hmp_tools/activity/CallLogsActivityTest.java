/*
 * Checks CallLogsActivity as a picker that returns a result. A blank Activity starts it for a
 * result with request code 2, and that started intent is replayed into a built CallLogsActivity. A
 * row click must then finish it with RESULT_OK and a Customer under "data".
 */
package com.belvodex.hmp_tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.Customer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job H7: the call-log picker that the daily record's header opens (request SELECTCALLLOGS = 2). */
@RunWith(RobolectricTestRunner.class)
public class CallLogsActivityTest {

	/** The call log is listed; the chosen call comes back in "data" as DailyRecordAddTopFragment reads it. */
	@Test
	public void thePickedCallReturnsItsNameAndNumber() {
		// Each array is a name then a number, listed in this order; the first entry has no name,
		// and its row still shows the number in text2.
		Host.callLog(new String[] { null, "13900000002" }, new String[] { "李四", "13800000001" });
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// Starting from a real activity records the intent, so the picker is built with exactly
		// the extras a caller sends.
		caller.startActivityForResult(new Intent(caller, CallLogsActivity.class), 2);
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;

		CallLogsActivity activity = Robolectric.buildActivity(CallLogsActivity.class, started).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.call_logs_list);
		// populateItems lays out the rows, so getChildAt returns them.
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		assertEquals("13900000002", ((TextView) list.getChildAt(0).findViewById(android.R.id.text2)).getText().toString());
		assertEquals("李四", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

		// Clicks the second row, the entry that has both a name and a number.
		shadowOf(list).performItemClick(1);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Customer chosen = (Customer) shadowOf(activity).getResultIntent().getExtras().getSerializable("data");
		assertEquals("李四", chosen.getLinkMan());
		assertEquals("13800000001", chosen.getMobile());
	}
}
