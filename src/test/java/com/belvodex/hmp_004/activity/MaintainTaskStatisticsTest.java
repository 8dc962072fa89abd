/*
 * Covers the task-statistics form and its monthly report. The first test fills the form, confirms,
 * and reads the params handed to the report activity, then resets and confirms again. The other
 * two open the report directly through the report helper with chosen params and check the query
 * sent, the rows listed, and the no-data and error cases, using replaced replies that tearDown
 * resets.
 */
package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.vo.ReportForms.RepairOrderReportParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import hmp.standin.BackendStandIn;

/** Jobs F10-F11: the task-statistics form and its monthly report. */
@RunWith(RobolectricTestRunner.class)
public class MaintainTaskStatisticsTest {

	/**
	 * Month-count request path; tests replace its reply and tearDown resets it.
	 */
	private static final String MONTH_COUNT = "/HMP_004/api/GetRepairOrderReportMonthCount";

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		// Clearing first makes lastQuery and the replies belong to this test only.
		BackendStandIn.clear();
	}

	@After
	public void tearDown() {
		// A null reply after each test resets what reportWithoutCountsShowsNoData replaces.
		BackendStandIn.reply(MONTH_COUNT, null);
	}

	/**
	 * Starts the report with the params as its "params" extra and settles so the month request has
	 * run before the caller reads the screen.
	 */
	private static MaintainTaskStatisticsReportActivity report(RepairOrderReportParams params) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintainTaskStatisticsReportActivity.class);
		intent.putExtra("params", params);
		MaintainTaskStatisticsReportActivity activity = Robolectric.buildActivity(MaintainTaskStatisticsReportActivity.class,
				intent).setup().get();
		Host.settle();
		return activity;
	}

	/** F10: the form hands organisation, types, dates and vehicle type to the report; reset empties them. */
	@Test
	public void statisticsFormSendsItsParamsToTheReport() {
		MaintainTaskStatisticsActivity activity = Robolectric.buildActivity(MaintainTaskStatisticsActivity.class).setup().get();
		Host.settle();
		EditText wdzz = (EditText) activity.findViewById(R.id.et_wdzz);
		// Picking the org at index 2 gives 西区服务站, whose id "3" is later expected in params.
		ScreenHelper.pickOrg(wdzz, 2);
		assertEquals("西区服务站", wdzz.getText().toString());
		// Index 2 of the repair types is 保养 with code "3"; index 0 of the settlement types has
		// code "1".
		ScreenHelper.choose((EditText) activity.findViewById(R.id.et_wxlx), 2);
		ScreenHelper.choose((EditText) activity.findViewById(R.id.et_jslx), 0);
		assertEquals("保养", ((EditText) activity.findViewById(R.id.et_wxlx)).getText().toString());
		((EditText) activity.findViewById(R.id.et_kssj)).setText("2019-10-01");
		((EditText) activity.findViewById(R.id.et_jssj)).setText("2020-01-31");
		((EditText) activity.findViewById(R.id.et_cx)).setText("CPCD50");

		shadowOf(activity).clickMenuItem(R.id.action_confirm);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MaintainTaskStatisticsReportActivity.class.getName(), intent.getComponent().getClassName());
		RepairOrderReportParams params = (RepairOrderReportParams) intent.getSerializableExtra("params");
		// The params carry ids and codes, not the names shown in the fields.
		assertEquals("3", params.getOrgId());
		assertEquals("3", params.getRepairType());
		assertEquals("1", params.getSettlementType());
		assertEquals("2019-10-01", params.getCreateDateStart());
		assertEquals("2020-01-31", params.getCreateDateEnd());
		assertEquals("CPCD50", params.getVehicleType());
		// The form never sets a state, so it stays null rather than becoming empty.
		assertNull(params.getState());

		// Reset empties every field, so a second confirm sends empty strings, not nulls.
		shadowOf(activity).clickMenuItem(R.id.action_reset);
		shadowOf(activity).clickMenuItem(R.id.action_confirm);
		params = (RepairOrderReportParams) shadowOf(activity).getNextStartedActivity().getSerializableExtra("params");
		assertEquals("", params.getOrgId());
		assertEquals("", params.getRepairType());
		assertEquals("", params.getSettlementType());
		assertEquals("", params.getCreateDateStart());
		assertEquals("", params.getVehicleType());
	}

	/** F11: the report asks with its params and lists each month with its count. */
	@Test
	public void reportShowsTheMonthlyCountsOfItsParams() {
		RepairOrderReportParams params = new RepairOrderReportParams();
		params.setOrgId("2");
		params.setCreateDateStart("2019-10-01");
		// An empty end date is still sent as an empty query value rather than dropped.
		params.setCreateDateEnd("");
		MaintainTaskStatisticsReportActivity activity = report(params);

		// Query keys match the params' field names.
		Map<String, String> query = ScreenHelper.lastQuery(MONTH_COUNT);
		assertEquals("2", query.get("OrgId"));
		assertEquals("2019-10-01", query.get("CreateDateStart"));
		assertEquals("", query.get("CreateDateEnd"));
		ListView lv = (ListView) activity.findViewById(R.id.lv);
		// Four months come back: 2019-10 first with a count of 3, and a count of 6 in the fourth
		// row.
		assertEquals(4, lv.getAdapter().getCount());
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("2019-10", text(first, android.R.id.text1));
		assertEquals("3", text(first, android.R.id.text2));
		assertEquals("6", text(lv.getAdapter().getView(3, null, lv), android.R.id.text2));
		// With rows present, the no-data text stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());
	}

	/** F11: no month shows the no-data text; a reply that is not JSON shows the data-error toast and no rows. */
	@Test
	public void reportWithoutCountsShowsNoData() {
		// An empty Result array shows the no-data text and hides the list.
		BackendStandIn.reply(MONTH_COUNT, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":[]}");
		MaintainTaskStatisticsReportActivity activity = report(new RepairOrderReportParams());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lv).getVisibility());

		// A reply that is not JSON gives the data-error toast.
		BackendStandIn.reply(MONTH_COUNT, "not json");
		activity = report(new RepairOrderReportParams());
		assertEquals(activity.getString(com.belvodex.hmp_tools.R.string.get_data_error), ShadowToast.getTextOfLatestToast());
		// On a parse failure no adapter is ever set on the list.
		assertNull(((ListView) activity.findViewById(R.id.lv)).getAdapter());
	}
}
