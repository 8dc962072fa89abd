/*
 * Robolectric tests drive the repair-record search form, its result list and the record detail
 * against BackendStandIn, which records each request and serves the replies. The form test picks
 * values in every field and reads the RepairOrderReportParams it puts into the list screen's
 * intent. The list tests build that intent themselves with listIntent and params, then read the
 * query the list sent and the rows it shows. Each test first clears BackendStandIn in setUp, and
 * Host.settle is called after every load before anything on screen is checked.
 */
package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.ScreenHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.vo.ReportForms.MaintainRecordSearchDetail;
import com.belvodex.hmp_004.vo.ReportForms.RepairOrderReportParams;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_tools.view.ListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import hmp.standin.BackendStandIn;

/** Jobs F6-F8: the repair-record search form, its result list and the record's detail. */
@RunWith(RobolectricTestRunner.class)
public class MaintainRecordSearchTest {

	/**
	 * The endpoint the result list queries; lastQuery(LIST) returns the parameters of its latest
	 * call as a name-to-value map.
	 */
	private static final String LIST = "/HMP_004/api/GetRepairOrderReportList";

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		BackendStandIn.clear();
	}

	@After
	public void tearDown() {
		// Replaces the empty-list reply that resultListByOrderNumberAndWithoutResult installs for
		// LIST with null, so that reply does not carry into the next test.
		BackendStandIn.reply(LIST, null);
	}

	private static Intent listIntent(RepairOrderReportParams params) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintainRecordSearchListActivity.class);
		// The same "params" key the search form uses for its extra (read back at the confirm
		// step), so the list is started as the form would start it.
		intent.putExtra("params", params);
		return intent;
	}

	/**
	 * RepairState is always "-1" here. For example, params("2", "1", 2, "") asks for org 2, State
	 * 1 shown at spinner position 2, and no order number; the list query then carries RepairState
	 * "-1".
	 */
	private static RepairOrderReportParams params(String orgId, String state, int statePosition, String orderNum) {
		RepairOrderReportParams params = new RepairOrderReportParams();
		params.setOrgId(orgId);
		params.setState(state);
		params.setStatePosition(statePosition);
		params.setRepairState("-1");
		params.setRepairOrderNum(orderNum);
		return params;
	}

	private static ListView resultList(MaintainRecordSearchListActivity activity) {
		// The list screen hosts a ListFragment in R.id.container, and its ListView is the R.id.lv
		// of that fragment's layout.
		ListFragment fragment = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		return (ListView) fragment.getView().findViewById(R.id.lv);
	}

	private static View row(ListView lv, int position) {
		// Passing a null convertView makes the adapter build a fresh row, so its texts can be read
		// without the list being laid out.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** F6: the form loads the organisation tree and hands every filter to the result list; reset clears them. */
	@Test
	public void searchFormSendsItsFiltersToTheResultList() {
		MaintainRecordSearchActivity activity = Robolectric.buildActivity(MaintainRecordSearchActivity.class).setup().get();
		Host.settle();
		// After settling, exactly one organisation-tree request has gone out.
		assertEquals(1, ScreenHelper.requests("/api/GetOrgList").size());

		EditText wdzz = (EditText) activity.findViewById(R.id.et_wdzz);
		// Entry 1 of the tree is "东区服务站"; its id goes out as OrgId "2".
		ScreenHelper.pickOrg(wdzz, 1);
		assertEquals("东区服务站", wdzz.getText().toString());
		// The chosen position and the code sent differ: position 2 shows "已归档" and sends State "1"
		// with StatePosition 2.
		ScreenHelper.choose((EditText) activity.findViewById(R.id.et_maintenance_state), 2);
		ScreenHelper.choose((EditText) activity.findViewById(R.id.et_weixiu_state), 3);
		// Position 0 sends RepairType "1", and position 1 on the next line sends SettlementType
		// "2".
		ScreenHelper.choose((EditText) activity.findViewById(R.id.et_wxlx), 0);
		ScreenHelper.choose((EditText) activity.findViewById(R.id.et_jslx), 1);
		((EditText) activity.findViewById(R.id.et_renwu)).setText("rw2019");
		((EditText) activity.findViewById(R.id.et_khmc)).setText("东方物流");
		((EditText) activity.findViewById(R.id.et_kssj)).setText("2019-12-01");
		((EditText) activity.findViewById(R.id.et_cx)).setText("CPD30");
		((EditText) activity.findViewById(R.id.et_ch)).setText("cpd30-1001");
		assertEquals("已归档", ((EditText) activity.findViewById(R.id.et_maintenance_state)).getText().toString());

		shadowOf(activity).clickMenuItem(R.id.action_confirm);
		// The confirm item starts the list screen; the shadow records the intent instead of
		// opening it.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MaintainRecordSearchListActivity.class.getName(), intent.getComponent().getClassName());
		RepairOrderReportParams params = (RepairOrderReportParams) intent.getSerializableExtra("params");
		assertEquals("2", params.getOrgId());
		assertEquals("1", params.getState());
		assertEquals(2, params.getStatePosition());
		assertEquals("3", params.getRepairState());
		assertEquals("1", params.getRepairType());
		assertEquals("2", params.getSettlementType());
		// "rw2019" was typed in lower case and goes out upper-cased; "cpd30-1001" likewise becomes
		// "CPD30-1001", while the customer name is sent as typed.
		assertEquals("RW2019", params.getRepairTaskNum());
		// The order-number and end-date fields were never filled, so they go out as "".
		assertEquals("", params.getRepairOrderNum());
		assertEquals("东方物流", params.getCustomerName());
		assertEquals("2019-12-01", params.getCreateDateStart());
		assertEquals("", params.getCreateDateEnd());
		assertEquals("CPD30", params.getVehicleType());
		assertEquals("CPD30-1001", params.getVehicleNumber());

		// After a reset nothing is chosen: the states go out as "" and the organisation as "".
		shadowOf(activity).clickMenuItem(R.id.action_reset);
		assertEquals("", wdzz.getText().toString());
		shadowOf(activity).clickMenuItem(R.id.action_confirm);
		params = (RepairOrderReportParams) shadowOf(activity).getNextStartedActivity().getSerializableExtra("params");
		assertEquals("", params.getOrgId());
		assertEquals("", params.getState());
		// The reset also puts StatePosition back to 0.
		assertEquals(0, params.getStatePosition());
		assertEquals("", params.getRepairState());
		assertEquals("", params.getRepairType());
		assertEquals("", params.getRepairTaskNum());
		assertEquals("", params.getCreateDateStart());
	}

	/** F6: with no choice made, archive and repair state go out as "-1" (all). */
	@Test
	public void searchFormWithoutChoicesAsksForAllStates() {
		MaintainRecordSearchActivity activity = Robolectric.buildActivity(MaintainRecordSearchActivity.class).setup().get();
		Host.settle();
		shadowOf(activity).clickMenuItem(R.id.action_confirm);
		RepairOrderReportParams params = (RepairOrderReportParams) shadowOf(activity).getNextStartedActivity()
				.getSerializableExtra("params");
		// An untouched form sends "-1" for both states but a null OrgId, unlike the reset form,
		// which sends "" for all three.
		assertEquals("-1", params.getState());
		assertEquals("-1", params.getRepairState());
		assertNull(params.getOrgId());
	}

	/** F7: the list sends the filters and shows the stand-in's rows; the state spinner reloads; a row opens the detail. */
	@Test
	public void resultListShowsTheRecordsAndOpensTheDetail() {
		RepairOrderReportParams params = params("2", "1", 2, "");
		params.setRepairTaskNum("RW2019");
		params.setCreateDateStart("");
		MaintainRecordSearchListActivity activity = Robolectric.buildActivity(MaintainRecordSearchListActivity.class,
				listIntent(params)).setup().get();
		Host.settle();

		Map<String, String> query = ScreenHelper.lastQuery(LIST);
		assertEquals("2", query.get("OrgId"));
		assertEquals("1", query.get("State"));
		// The "-1" comes from the params helper, not from the form.
		assertEquals("-1", query.get("RepairState"));
		assertEquals("RW2019", query.get("RepairTaskNum"));
		assertEquals("", query.get("CreateDateStart"));
		assertEquals("null", query.get("VehicleNumber"));

		ListView lv = resultList(activity);
		// With State "1", one record comes back.
		assertEquals(1, lv.getAdapter().getCount());
		View first = row(lv, 0);
		// Searched without an order number, so the row shows the task number.
		assertEquals("任务单号：", text(first, R.id.type_order));
		assertEquals("RW201912001", text(first, R.id.number));
		assertEquals("2019-12-09", text(first, R.id.date));
		assertEquals("东方物流", text(first, R.id.client));
		assertEquals("审核通过", text(first, R.id.wxdastate));

		// Choosing "全部" in the action-bar spinner asks again with State=-1 and lists both records of the org.
		Spinner spinner = ScreenHelper.actionBarSpinner(activity);
		// The action-bar spinner starts at the StatePosition carried in the params (2 here).
		assertEquals(2, spinner.getSelectedItemPosition());
		// The listener is called directly with position 0 ("全部"); this reloads the list with State
		// "-1", which returns two records.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
		Host.settle();
		assertEquals("-1", ScreenHelper.lastQuery(LIST).get("State"));
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("RW202001002", text(row(lv, 1), R.id.number));

		// The click reaches ListFragment's item listener with position 1, so the detail opens with
		// the second record's id, "1002".
		lv.performItemClick(null, 1, 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MaintainRecordSearchDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1002", intent.getStringExtra("id"));
	}

	/** F7: searched by order number the rows show order numbers; no result leaves the list empty. */
	@Test
	public void resultListByOrderNumberAndWithoutResult() {
		ActivityController<MaintainRecordSearchListActivity> turned = Robolectric.buildActivity(
				MaintainRecordSearchListActivity.class, listIntent(params("3", "-1", 0, "WX202001003"))).setup();
		// a turn of the phone builds the screen again, with its list
		turned.recreate();
		MaintainRecordSearchListActivity activity = turned.get();
		Host.settle();
		ListView lv = resultList(activity);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("维修单号：", text(row(lv, 0), R.id.type_order));
		// With an order number in the search, the row's label and number switch to the repair
		// order.
		assertEquals("WX202001003", text(row(lv, 0), R.id.number));

		// Tag "1" with an empty Result array: the list loads successfully but gets no rows.
		BackendStandIn.reply(LIST, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":[]}");
		activity = Robolectric.buildActivity(MaintainRecordSearchListActivity.class,
				listIntent(params("2", "0", 1, ""))).setup().get();
		Host.settle();
		ListFragment fragment = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		assertEquals(0, resultList(activity).getAdapter().getCount());
		// ListFragment sets the empty state when its loaded list holds no rows.
		assertTrue(fragment.isContentEmpty());
	}

	/** F8: the detail asks for its id, shows the header and fault parts; a part opens its attachments, the time line row the audits. */
	@Test
	public void detailShowsTheRecordAndOpensAttachmentsAndTimeLine() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), MaintainRecordSearchDetailActivity.class);
		start.putExtra("id", "1001");
		MaintainRecordSearchDetailActivity activity = Robolectric.buildActivity(MaintainRecordSearchDetailActivity.class,
				start).setup().get();
		Host.settle();

		View screen = activity.getWindow().getDecorView();
		// The "id" extra goes out unchanged as the detail query's Id parameter.
		assertEquals("1001", ScreenHelper.lastQuery("/HMP_004/api/GetRepairOrderReportDetailById").get("Id"));
		assertEquals("RW201912001", text(screen, R.id.tv_rwdh));
		assertEquals("WX201912001", text(screen, R.id.tv_wxdh));
		assertEquals("东区服务站", text(screen, R.id.tv_zzmc));
		assertEquals("CPD30-1001", text(screen, R.id.tv_ch));
		assertEquals("审核通过", text(screen, R.id.tv_wxdzt));

		LinearLayout items = (LinearLayout) activity.findViewById(R.id.ll_repair_detail_add);
		// The record has two fault parts, each added as a row of ll_repair_detail_add.
		assertEquals(2, items.getChildCount());
		View part = items.getChildAt(0);
		assertEquals("液压泵", text(part, R.id.tv_wdtjmc));
		assertEquals("是", text(part, R.id.oldReturn));
		assertEquals("否", text(items.getChildAt(1), R.id.oldReturn));
		// The part's details open and close with its header.
		View details = part.findViewById(R.id.ll2);
		// Each part's details start hidden, and every click on ll1 flips their visibility.
		assertEquals(View.GONE, details.getVisibility());
		part.findViewById(R.id.ll1).performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		part.findViewById(R.id.ll1).performClick();
		assertEquals(View.GONE, details.getVisibility());

		part.findViewById(R.id.widget_attachment).performClick();
		Intent media = shadowOf(activity).getNextStartedActivity();
		assertEquals(RepairMediaViewActivity.class.getName(), media.getComponent().getClassName());
		// The attachment screen gets the part's own fkId and a FailureList with a single entry.
		assertEquals("100101", media.getStringExtra("fkId"));
		assertEquals(1, ((List<?>) media.getSerializableExtra("FailureList")).size());

		activity.findViewById(R.id.ll_time_line).performClick();
		Intent timeLine = shadowOf(activity).getNextStartedActivity();
		assertEquals(MaintainTimeLineActivity.class.getName(), timeLine.getComponent().getClassName());
		// The time line screen gets the whole detail object, so it can list all three audits
		// without another request.
		MaintainRecordSearchDetail data = (MaintainRecordSearchDetail) timeLine.getSerializableExtra("data");
		assertEquals(3, data.getAuditList().size());
	}
}
