/*
 * Drives the repair-request screens under Robolectric. Each test either logs in and taps a
 * home-grid entry, or starts an activity directly. It then walks the list, form, audit and
 * dispatch screens by touching views, and checks what they show and the queries and JSON bodies
 * they send. The helpers all follow one order: perform an action, call Host.settle(), then read
 * the next started intent, the latest dialog or the requests BackendStandIn recorded. setUp clears
 * those recorded requests before every test, so lastBody can demand exactly one POST per path.
 */
package com.belvodex.hmp_report_repairs.activity;

import static com.belvodex.hmp_004.activity.ScreenHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.util.KeyValueRadioButton;
import com.belvodex.hmp_report_repairs.util.SelectUserRadio;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import hmp.standin.BackendStandIn;

/** Jobs G1 to G9: my repair requests, the auditor's list, the HMP_003 dispatch screens and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportRepairsTest {

	/**
	 * Shared by the my-requests and HMP_003 lists; its "State" query parameter shows which set was
	 * asked for: "0" when my requests open, "2" after their second label is touched, "4" for the
	 * HMP_003 list.
	 */
	private static final String LIST = "/HMP_004/api/GetApplyCallList";

	static {
		// Runs once when the class loads, before any setUp and before any activity here is built.
		Host.backend();
	}

	@Before
	public void setUp() {
		// Starts every test with no recorded requests, so lastBody's count of one and lastQuery
		// see only what this test caused.
		BackendStandIn.clear();
	}

	/** Logs in, opens the home screen and touches the maintenance grid's entry of the menu; the intent it starts. */
	private static Intent fromGrid(String menuId) {
		// Login must come before the grid tap; callers pass the returned intent to start
		// themselves.
		ScreenHelper.login();
		return ScreenHelper.tapHomeGrid(menuId);
	}

	private static Intent next(Activity activity, Class<?> expected) {
		// Robolectric hands out started intents oldest first and consumes each one, so every call
		// reads the next one not yet checked; null means the touch started nothing.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		// Only the class name is compared, and an intent with no component throws
		// NullPointerException here rather than failing the assert.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The list of the pager's page, after the page is shown. */
	private static ListView page(Activity activity, int index) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// The page is selected and settled before its fragment is read, so its view exists and its
		// list has loaded.
		pager.setCurrentItem(index);
		Host.settle();
		Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
		return (ListView) fragment.getView().findViewById(R.id.data_listview);
	}

	private static Intent touchRow(Activity activity, ListView rows, int row, Class<?> expected) {
		// A fresh row view is built for the click, with the row index passed as both position and
		// id.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		return next(activity, expected);
	}

	private static String text(Activity activity, int id) {
		// Searching from the decor view covers the whole window, so ids taken from other modules'
		// R classes, such as the hmp_tools title text, resolve too.
		return ScreenHelper.text(activity.getWindow().getDecorView(), id);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Checks the radio of the group whose label is the given name. */
	private static void pick(Activity activity, int groupId, String label) {
		// Searching getTouchables() reaches buttons nested anywhere inside the group; the first
		// KeyValueRadioButton whose shown text equals the label is clicked.
		SelectUserRadio group = (SelectUserRadio) activity.findViewById(groupId);
		for (View v : group.getTouchables()) {
			if (v instanceof KeyValueRadioButton && label.equals(((KeyValueRadioButton) v).getText().toString())) {
				v.performClick();
				return;
			}
		}
		// Failing here separates a choice that is not offered from a wrong field in a later posted
		// body.
		throw new AssertionError(label + " is not offered");
	}

	/** Touches the attachment control, checks the attachment screen opened for a result, and returns the list to the screen. */
	private static Intent attach(Activity activity, int id, long attachmentId) {
		// The control must start the attachment screen for a result; a plain start leaves
		// getNextStartedActivityForResult() null and the next line throws.
		activity.findViewById(id).performClick();
		Intent media = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(RepairMediaAddActivity.class.getName(), media.getComponent().getClassName());
		// The returned list holds one Attachment with only its id set; the tests look for that id
		// in the body that is posted later.
		Attachment attachment = new Attachment();
		attachment.setAttachmentId(attachmentId);
		List<Attachment> list = new ArrayList<Attachment>();
		list.add(attachment);
		// Delivers result code 200 with the list under "FailureList" and "IsAttachment" 1; the
		// new-request test sees them posted as AttachmentList and IsAttachment "1".
		shadowOf(activity).receiveResult(media, 200, new Intent().putExtra("FailureList", (Serializable) list).putExtra("IsAttachment", 1));
		// The screen's own intent is returned so that callers can check the extras it was opened
		// with, such as "type" or "fkId".
		return media;
	}

	private static JsonObject lastBody(String path) {
		List<BackendStandIn.Request> posts = ScreenHelper.requests(path);
		// Exactly one request per path is allowed, so a screen that posts twice, or a loop case
		// that forgets to clear, fails here.
		assertEquals(1, posts.size());
		assertEquals("POST", posts.get(0).method);
		// The body must be a JSON object; getAsJsonObject throws IllegalStateException for any
		// other shape.
		return JsonParser.parseString(posts.get(0).body).getAsJsonObject();
	}

	/** Confirms the audit dialog of the button, with the reason when one is given. */
	private static void audit(Activity activity, int buttonId, String reason) {
		activity.findViewById(buttonId).performClick();
		// Takes the most recently shown dialog, so the button click must already have shown it.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// With a null reason the dialog's field is left untouched, and the tests then expect
		// Reason to be posted as "".
		if (reason != null) {
			((EditText) shadowOf(dialog).getView()).setText(reason);
		}
		// On these dialogs the negative button confirms, as the states posted after it show.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
	}

	@Test
	public void myRequestsOpenWithFourTabsAReturnedOneForEditingAnotherReadOnly() {
		// HMP_004_M05 opens the list of the user's own requests, which first queries State "0".
		Activity list = start(fromGrid("HMP_004_M05"));

		assertTrue(list instanceof ReportRepairsListForHmp004Activity);
		assertEquals(4, ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertEquals("0", ScreenHelper.lastQuery(LIST).get("State"));
		assertEquals("处理中(1)", text(list, R.id.tv_clz));

		// the second tab holds the returned requests: one opens in the form, editable, with the managers to choose
		list.findViewById(R.id.tv_yth).performClick();
		Host.settle();
		// Touching the second label sends a fresh list query with State "2", which is read only
		// after settling.
		assertEquals("2", ScreenHelper.lastQuery(LIST).get("State"));
		// Row 0 of page 1 is request 1002, passed whole as the serialized ApplyCall under
		// "report_data".
		Intent edit = touchRow(list, page(list, 1), 0, ReportRepairsAddActivity.class);
		assertEquals("1002", ((ApplyCall) edit.getSerializableExtra("report_data")).getApplyCallId());
		// A report_data extra puts the form in edit mode: it shows the edit title and fetches the
		// request again by its id.
		Activity form = start(edit);
		assertEquals("修改报修单", text(form, com.belvodex.hmp_tools.R.id.base_title_text));
		assertEquals("1002", ScreenHelper.lastQuery("/HMP_004/api/GetApplyCallById").get("Id"));
		assertEquals("苏州港务公司", text(form, R.id.edittext_cust_name));
		assertTrue(form.findViewById(R.id.edittext_cust_name).isEnabled());
		assertEquals(2, ((SelectUserRadio) form.findViewById(R.id.choose_workers)).getChildCount());

		// a request being handled opens read-only, with its state and its record
		Activity show = start(touchRow(list, page(list, 0), 0, ReportRepairsShowActivity.class));
		// The show screen disables its fields, hides the attachment add button, and lists the
		// status and one handling record.
		assertEquals("华东物流有限公司", text(show, R.id.edittext_cust_name));
		assertFalse(show.findViewById(R.id.edittext_cust_name).isEnabled());
		assertEquals(View.GONE, show.findViewById(R.id.btn_fault_desc_add).getVisibility());
		assertEquals("处理中", text(show, R.id.edittext_status));
		assertEquals(1, ((ViewGroup) show.findViewById(R.id.handle_process_record)).getChildCount());
	}

	@Test
	public void aNewRequestIsPostedWithItsFieldsAndTheChosenManager() {
		Activity list = start(fromGrid("HMP_004_M05"));
		// The title bar's right button opens the form without report_data, which puts it in create
		// mode.
		list.findViewById(com.belvodex.hmp_tools.R.id.base_title_right).performClick();
		Intent intent = next(list, ReportRepairsAddActivity.class);
		assertFalse(intent.hasExtra("report_data"));
		Activity form = start(intent);
		assertEquals("新增报修单", text(form, com.belvodex.hmp_tools.R.id.base_title_text));

		type(form, R.id.edittext_cust_name, "无锡仓储");
		type(form, R.id.edittext_link_man, "吴十");
		type(form, R.id.edittext_tel_number, "13800000009");
		type(form, R.id.edittext_vehicle_number, "CPD25-200009");
		type(form, R.id.edittext_subscribe_time, "2024-05-08");
		// Labels are picked as shown, but the body carries keys: this repair type posts ApplyType
		// "1", and the chosen manager posts a key that differs from its label.
		pick(form, R.id.radiogroup_repair_type, "保养");
		pick(form, R.id.choose_workers, "赵六");
		// In this form the attachment screen is opened with type 4.
		assertEquals(4, attach(form, R.id.btn_fault_desc_add, 41).getIntExtra("type", 0));
		form.findViewById(R.id.btn_submit).performClick();
		Host.settle();

		// Customer and vehicle fields are nested objects, while the apply type, date and auditor
		// sit at the top level of the body.
		JsonObject body = lastBody("/HMP_004/api/CreateApplyCall");
		assertEquals("无锡仓储", body.getAsJsonObject("Customer").get("CName").getAsString());
		assertEquals("13800000009", body.getAsJsonObject("Customer").get("Mobile").getAsString());
		assertEquals("CPD25-200009", body.getAsJsonObject("RepairVehicle").get("VehicleNumber").getAsString());
		assertEquals("1", body.get("ApplyType").getAsString());
		assertEquals("2024-05-08", body.get("ServiceDate").getAsString());
		assertEquals("zhaoliu", body.get("AuditorName").getAsString());
		assertEquals(41, body.getAsJsonArray("AttachmentList").get(0).getAsJsonObject().get("AttachmentId").getAsInt());
		assertEquals("1", body.get("IsAttachment").getAsString());
		// A successful post shows a toast and finishes the form.
		assertEquals("报修单已提交", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}

	@Test
	public void theAuditorOpensARequestAndAgreeDisagreeAndClosePostTheirStates() {
		// HMP_004_M04 opens the auditor's list, which queries its own path rather than LIST.
		Intent intent = fromGrid("HMP_004_M04");
		Activity list = start(intent);
		assertTrue(list instanceof ReportRepairsAuditListForHmp004Activity);
		assertEquals("0", ScreenHelper.lastQuery("/HMP_004/api/GetAuditApplyCallList").get("State"));
		// a request already returned opens without the audit buttons
		Intent returned = touchRow(list, page(list, 2), 0, ReportRepairsAuditActivity.class);
		assertFalse(returned.getBooleanExtra("EditStatus", true));
		assertEquals(View.GONE, start(returned).findViewById(R.id.linearlayout_edit).getVisibility());
		// A pending row carries no EditStatus at all; the screen's default then shows the buttons.
		Intent pending = touchRow(list, page(list, 0), 0, ReportRepairsAuditActivity.class);
		assertFalse(pending.hasExtra("EditStatus"));

		// Each case holds the expected state, the typed reason or null, the manager label, and the
		// key that label posts; for example the second case disagrees with a reason and expects
		// State "2" with that reason echoed.
		String[][] cases = { { "1", null, "陈九", "chenjiu" }, { "2", "车号有误", "王五", "wangwu" }, { "3", null, "赵六", "zhaoliu" } };
		// Buttons line up by index with the cases: agree, disagree, close.
		int[] buttons = { R.id.btn_report_agree, R.id.btn_report_disagree, R.id.btn_report_close };
		for (int i = 0; i < cases.length; i++) {
			// Each case clears the recorded requests and starts a new audit screen from the same
			// pending intent, because the previous screen finished after it posted.
			BackendStandIn.clear();
			Activity audit = start(pending);
			assertEquals(View.VISIBLE, audit.findViewById(R.id.linearlayout_edit).getVisibility());
			assertEquals(3, ((SelectUserRadio) audit.findViewById(R.id.radiogroup_repair_manager)).getChildCount());
			pick(audit, R.id.radiogroup_repair_manager, cases[i][2]);
			audit(audit, buttons[i], cases[i][1]);

			JsonObject body = lastBody("/HMP_004/api/AuditApplyCall");
			assertEquals("1001", body.get("Id").getAsString());
			assertEquals(cases[i][0], body.get("State").getAsString());
			// A null reason must arrive as an empty string; a missing field would make getAsString
			// throw.
			assertEquals(cases[i][1] == null ? "" : cases[i][1], body.get("Reason").getAsString());
			assertEquals(cases[i][3], body.get("RepairManager").getAsString());
			// The customer the audit screen loaded is sent back inside the audit body.
			assertEquals("华东物流有限公司", body.getAsJsonObject("Customer").get("CName").getAsString());
			assertTrue(audit.isFinishing());
		}
	}

	@Test
	public void theHmp003DispatchSendsATaskToTheChosenWorker() {
		// HMP_004_M12 opens the HMP_003 list, which asks LIST for State "4".
		Intent intent = fromGrid("HMP_004_M12");
		Activity list = start(intent);
		assertTrue(list instanceof ReportRepairsListForHmp003Activity);
		assertEquals("4", ScreenHelper.lastQuery(LIST).get("State"));
		Intent row = touchRow(list, page(list, 0), 0, ReportRepairsAuditHmp003Activity.class);
		// HideStatus is false, so this screen shows its action bar.
		assertFalse(row.getBooleanExtra("HideStatus", true));

		// closing a request posts its state by id
		audit(start(row), R.id.btn_report_close, null);
		// Closing here posts to AuditApplyCallById, a different path from the auditor screen's
		// AuditApplyCall, with State "3".
		JsonObject closed = lastBody("/HMP_004/api/AuditApplyCallById");
		assertEquals("1001", closed.get("Id").getAsString());
		assertEquals("3", closed.get("State").getAsString());

		// A second screen is started from the same row intent to follow the accept path.
		Activity accept = start(row);
		assertEquals(View.VISIBLE, accept.findViewById(R.id.linearlayout_action_bar).getVisibility());
		accept.findViewById(R.id.btn_report_agree).performClick();
		// Agree starts the task screen, prefilled from the request's customer and contact.
		Intent dispatch = next(accept, IssueRepairsTaskActivity.class);
		Activity task = start(dispatch);
		assertEquals("华东物流有限公司", text(task, R.id.add_newtask_khmc));
		assertEquals("李四", text(task, R.id.add_newtask_lxr));
		type(task, com.belvodex.hmp_map.R.id.et_address, "上海市浦东新区张江路88号");
		pick(task, R.id.radioGroup_repairs_worker, "周八");
		Intent media = attach(task, R.id.imageview_add_fault, 42);
		// The attachment screen is opened with the request id as fkId, type 1 and an
		// AttachmentList of one entry.
		assertEquals("1001", media.getStringExtra("fkId"));
		assertEquals(1, media.getIntExtra("type", 0));
		assertEquals(1, ((List<?>) media.getSerializableExtra("AttachmentList")).size());
		task.findViewById(R.id.btn_repair_agree).performClick();
		Host.settle();

		JsonObject body = lastBody("/HMP_004/api/CreateRepairTask");
		assertEquals("zhouba", body.get("Auditor").getAsString());
		assertEquals("1", body.get("TaskType").getAsString());
		assertEquals("1001", body.get("ApplyCallId").getAsString());
		assertEquals("上海市浦东新区张江路88号", body.getAsJsonObject("Customer").get("Address").getAsString());
		// the fault attachments, as the attachment screen returned them, go with the task
		assertEquals(42, body.getAsJsonArray("FailureList").get(0).getAsJsonObject().get("AttachmentId").getAsInt());
		// The task screen finishes with RESULT_OK; feeding that result back to the accept screen
		// makes it finish too.
		assertEquals(Activity.RESULT_OK, shadowOf(task).getResultCode());
		assertTrue(task.isFinishing());
		shadowOf(accept).receiveResult(dispatch, Activity.RESULT_OK, new Intent());
		assertTrue(accept.isFinishing());
	}

	@Test
	public void aRequestWithoutManagerIsRefusedAndADisagreeWithoutReasonIsSentEmpty() {
		// Started directly, without login or report_data, and with only the customer name typed.
		Activity form = start(new Intent(RuntimeEnvironment.getApplication(), ReportRepairsAddActivity.class));
		type(form, R.id.edittext_cust_name, "无锡仓储");
		form.findViewById(R.id.btn_submit).performClick();
		Host.settle();
		// With no manager picked, submitting stops at a toast: nothing is posted and the form
		// stays open.
		assertEquals("请选择维修经理", ShadowToast.getTextOfLatestToast());
		assertTrue(ScreenHelper.requests("/HMP_004/api/CreateApplyCall").isEmpty());
		assertFalse(form.isFinishing());

		// An ApplyCall holding only an id is enough for the audit screen to post.
		ApplyCall call = new ApplyCall();
		call.setApplyCallId("1001");
		Activity audit = start(new Intent(RuntimeEnvironment.getApplication(), ReportRepairsAuditActivity.class)
				.putExtra("report_data", call));
		audit.findViewById(R.id.btn_report_disagree).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's field offers only a hint, and it is confirmed with no text typed.
		assertEquals("请填写退回原因", ((EditText) shadowOf(dialog).getView()).getHint().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Host.settle();
		JsonObject body = lastBody("/HMP_004/api/AuditApplyCall");
		assertEquals("2", body.get("State").getAsString());
		assertEquals("", body.get("Reason").getAsString());
	}

	@Test
	public void everyPullOnMyRequestsAsksTheListAgain() {
		Activity list = start(fromGrid("HMP_004_M05"));
		// The list's parent is the pull-to-refresh container that ScreenHelper.pull acts on.
		View swipe = (View) page(list, 0).getParent();
		// Counting from what opening already asked keeps the check independent of how many queries
		// opening sends.
		int asked = ScreenHelper.requests(LIST).size();
		ScreenHelper.pull(swipe);
		ScreenHelper.pull(swipe);
		// Each pull must add exactly one list query, so two pulls add two.
		assertEquals(asked + 2, ScreenHelper.requests(LIST).size());
	}

	@Test
	public void theSearchScreenShowsTheRequestForm() {
		// Started directly without login; the search screen shows the request form with its fields
		// enabled.
		Activity search = start(new Intent(RuntimeEnvironment.getApplication(), ReportRepairsSearchActivity.class));
		assertNotNull(search.findViewById(R.id.edittext_search_content));
		assertTrue(search.findViewById(R.id.edittext_cust_name).isEnabled());
	}
}
