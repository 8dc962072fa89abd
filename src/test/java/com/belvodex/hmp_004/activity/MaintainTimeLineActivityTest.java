/*
 * Opens the repair-order time line with a MaintainRecordSearchDetail in the "data" extra and
 * checks its list. Two audits are built in order and the second row's time, auditor, content and
 * marker are read; the same intent is then sent again with an empty audit list, which must show
 * the no-data text and leave the list without an adapter.
 */
package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.vo.ReportForms.Audit;
import com.belvodex.hmp_004.vo.ReportForms.MaintainRecordSearchDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job F9: the audit time line of a repair order. */
@RunWith(RobolectricTestRunner.class)
public class MaintainTimeLineActivityTest {

	static {
		Host.backend();
	}

	/** F9: the time line lists the audits in order; with none it shows the no-data text. */
	@Test
	public void timeLineListsTheAudits() {
		MaintainRecordSearchDetail data = new MaintainRecordSearchDetail();
		List<Audit> audits = new ArrayList<Audit>();
		// Each entry is time, auditor and content, in the order the rows should appear.
		for (String[] a : new String[][] { { "2019-12-09T10:53:23", "张工", "提交维修单" },
				{ "2019-12-09T17:30:00", "王主管", "审核通过" } }) {
			Audit audit = new Audit();
			audit.setCreateDate(a[0]);
			audit.setAuditor(a[1]);
			audit.setAuditContent(a[2]);
			audits.add(audit);
		}
		data.setAuditList(audits);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintainTimeLineActivity.class);
		intent.putExtra("data", data);
		MaintainTimeLineActivity activity = Robolectric.buildActivity(MaintainTimeLineActivity.class, intent).setup().get();
		ListView lv = (ListView) activity.findViewById(R.id.lv);
		assertEquals(2, lv.getAdapter().getCount());
		View second = lv.getAdapter().getView(1, null, lv);
		// The time is shown exactly as given, without reformatting.
		assertEquals("2019-12-09T17:30:00", text(second, R.id.textview_time_lable));
		assertEquals("王主管", text(second, R.id.textview_step_lable));
		assertEquals("审核通过", text(second, R.id.textview_step_content));
		// The second row's time-line marker is visible.
		assertEquals(View.VISIBLE, second.findViewById(R.id.imageview_time_line).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());

		data.setAuditList(new ArrayList<Audit>());
		// putExtra replaces the earlier value, so the second activity receives the empty list.
		intent.putExtra("data", data);
		activity = Robolectric.buildActivity(MaintainTimeLineActivity.class, intent).setup().get();
		// With no audits the list gets no adapter at all, rather than an empty one.
		assertNull(((ListView) activity.findViewById(R.id.lv)).getAdapter());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
	}
}
