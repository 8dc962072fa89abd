/*
 * Checks that each row of the report-forms menu starts its own screen.
 */
package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.reportform.ReportForm1SearchActivity;
import com.belvodex.hmp_004.reportform.ReportForm2SearchActivity;
import com.belvodex.hmp_004.reportform.ReportForm3SearchActivity;
import com.belvodex.hmp_004.reportform.ReportForm4SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job F1: the report-forms menu. */
@RunWith(RobolectricTestRunner.class)
public class ReportFormsActivityTest {

	static {
		// Runs once when the class loads, so Host's backend is in place.
		Host.backend();
	}

	/** Each of the six rows opens its own screen. */
	@Test
	public void eachRowOpensItsScreen() {
		// Built directly with Robolectric, with no login, because only click targets are checked.
		ReportFormsActivity activity = Robolectric.buildActivity(ReportFormsActivity.class).setup().get();
		// rows and targets are parallel arrays: the row at index i must start the class at index
		// i, so a new row needs an entry in both arrays at the same position.
		int[] rows = { R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.rl_maintain_record_search, R.id.rl_maintain_task };
		Class<?>[] targets = { ReportForm1SearchActivity.class, ReportForm2SearchActivity.class,
				ReportForm3SearchActivity.class, ReportForm4SearchActivity.class, MaintainRecordSearchActivity.class,
				MaintainTaskStatisticsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads only the
			// intent of its own click.
			assertEquals(targets[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
