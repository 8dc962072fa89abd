/*
 * Drives the daily work-log screens under Robolectric and checks both what each screen shows and
 * the JSON bodies and query parameters it sends to the backend recorded by BackendStandIn. Each
 * test logs in fresh, then opens a screen either from the home grid or directly, acts on its
 * views, dialogs and result requests, and reads back the recorded requests by path and send order.
 * Host.settle flushes background work after each action that reaches the server, so assertions see
 * the finished state. The reminder test shifts the default time zone to put the clock at a chosen
 * minute before it delivers a time-tick broadcast.
 */
package com.belvodex.hmp_daily_record;

import static com.belvodex.hmp_004.activity.ScreenHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_daily_record.activity.DialyRecordAddAndChangeActivity;
import com.belvodex.hmp_daily_record.activity.DialyRecordAuditListActivity;
import com.belvodex.hmp_daily_record.activity.DialyRecordListActivity;
import com.belvodex.hmp_daily_record.activity.DialyRecordSetingActivity;
import com.belvodex.hmp_daily_record.activity.SelectAuditActivity;
import com.belvodex.hmp_daily_record.service.DailyRecodNotificationService;
import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.activity.CallLogsActivity;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;
import com.belvodex.hmp_tools.view.LazyFragment.LazyPagerListFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tt.android.util.TTStringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import hmp.standin.BackendStandIn;

/** Jobs H1 to H6 and H8 to H10: the daily work log, its audit, the auditor choice and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
public class DailyRecordTest {

	static {
		// Runs once when the class loads, before any setUp or test, so the backend is in place for
		// every test in the class.
		Host.backend();
	}

	@Before
	public void setUp() {
		// Clearing the recorded requests first makes the index given to body count from zero
		// within each test; logging in afterwards gives every screen a signed-in user.
		BackendStandIn.clear();
		ScreenHelper.login();
	}

	/** H1: my records by state and page, from the home grid; an unsubmitted one is deleted. */
	@Test
	public void myRecordsOpenFromTheHomeGridByStateAndPageAndOneIsDeleted() {
		// Opening from the home grid also asserts that the grid entry targets the list screen.
		DialyRecordListActivity activity = fromHomeGrid("HMP_004_M06", DialyRecordListActivity.class);
		LazyPagerListFragment list = list(activity);
		// The first load asks for state 0 and page 1.
		assertEquals("0", ScreenHelper.lastQuery("/api/GetScheduleList").get("state"));
		assertEquals("1", ScreenHelper.lastQuery("/api/GetScheduleList").get("Pager"));
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list.getmListView());
		assertEquals("苏州叉车租赁", ScreenHelper.text(row, R.id.tv_user));
		assertEquals("2024-05-06", ScreenHelper.text(row, R.id.tv_time));
		assertEquals("王强", ScreenHelper.text(row, R.id.tv_submitter));

		// the bottom of the list asks for the next page
		list.onScrollStateChanged(list.getmListView(), 0);
		// Settling lets page 2 arrive, and its one row is appended to the two already shown,
		// giving three.
		Host.settle();
		assertEquals("2", ScreenHelper.lastQuery("/api/GetScheduleList").get("Pager"));
		assertEquals(3, list.getAdapter().getCount());

		// A long press on the first row asks for confirmation; once confirmed, the delete carries
		// that row's id and the list reloads from page 1.
		list.getmListView().getOnItemLongClickListener().onItemLongClick(list.getmListView(), null, 0, 0);
		confirm();
		assertEquals(1001, body("/api/DeleteScheduleById", 0).get("Id").getAsLong());
		assertEquals("1", ScreenHelper.lastQuery("/api/GetScheduleList").get("Pager"));

		// Picking the second entry of the action-bar spinner switches the query to state 1, which
		// returns a single row.
		ScreenHelper.actionBarSpinner(activity).getOnItemSelectedListener().onItemSelected(null, null, 1, 1);
		Host.settle();
		assertEquals("1", ScreenHelper.lastQuery("/api/GetScheduleList").get("state"));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("南通港务", ScreenHelper.text(list.getAdapter().getView(0, null, list.getmListView()), R.id.tv_user));
	}

	/** H2 and H5's audit: a record to audit opens from the audit list; one item passes, the other is returned. */
	@Test
	public void theAuditListOpensARecordWhoseItemsArePassedAndReturned() {
		// The audit list queries state 4 and counts pages with PIndex rather than Pager.
		DialyRecordAuditListActivity activity = fromHomeGrid("HMP_004_M07", DialyRecordAuditListActivity.class);
		LazyPagerListFragment list = list(activity);
		assertEquals("4", ScreenHelper.lastQuery("/api/GetAuditScheduleListByPaging").get("state"));
		assertEquals("1", ScreenHelper.lastQuery("/api/GetAuditScheduleListByPaging").get("PIndex"));
		assertEquals("李四", ScreenHelper.text(list.getAdapter().getView(0, null, list.getmListView()), R.id.tv_submitter));

		// Tapping the row opens the record screen, which loads the record by its id.
		list.getmListView().performItemClick(null, 0, 0);
		DialyRecordAddAndChangeActivity record = start(DialyRecordAddAndChangeActivity.class,
				shadowOf(activity).getNextStartedActivity());
		assertEquals("2001", ScreenHelper.lastQuery("/api/GetScheduleById").get("id"));
		assertEquals("苏州叉车租赁", ScreenHelper.text(record.getWindow().getDecorView(), R.id.et_customer));
		// A record opened for audit has its customer field disabled and no save button.
		assertFalse(record.findViewById(R.id.et_customer).isEnabled());
		assertEquals("苏州工业园区星湖街1号", ScreenHelper.text(record.getWindow().getDecorView(), R.id.widget_map_cz));
		assertEquals("张三", ScreenHelper.text(record.getWindow().getDecorView(), R.id.tv_auditor));
		assertEquals(View.GONE, record.findViewById(R.id.btn_save).getVisibility());
		// The eleven-character vehicle number is shown padded with four trailing spaces to fifteen
		// characters.
		assertEquals("CPD30190001    ", ScreenHelper.text(item(record, 0), R.id.tv_jcch));

		// Passing posts AuditSchedule with the item's id in List and State 1, then removes that
		// item, leaving one of the two.
		Button pass = (Button) item(record, 0).findViewById(R.id.btn_submit);
		assertEquals("通过", pass.getText().toString());
		pass.performClick();
		confirm();
		JsonObject passed = body("/api/AuditSchedule", 0);
		assertEquals(30011, passed.getAsJsonArray("List").get(0).getAsLong());
		assertEquals(1, passed.get("State").getAsInt());
		assertEquals(1, ((ViewGroup) record.findViewById(R.id.ll_task)).getChildCount());

		// Returning asks for a reason in a dialog; the reason goes out as ReturnReasons with State
		// 2 in the second AuditSchedule request, and the last item leaves.
		item(record, 0).findViewById(R.id.btn_delect).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ScreenHelper.find(dialog.getWindow().getDecorView(), EditText.class).setText("缺少收款凭证");
		confirm();
		JsonObject returned = body("/api/AuditSchedule", 1);
		assertEquals(30012, returned.getAsJsonArray("List").get(0).getAsLong());
		assertEquals(2, returned.get("State").getAsInt());
		assertEquals("缺少收款凭证", returned.get("ReturnReasons").getAsString());
		assertEquals(0, ((ViewGroup) record.findViewById(R.id.ll_task)).getChildCount());
	}

	/**
	 * H3 to H5 and H7's return: a new record with a date, a customer, the contact from the call log, a delivery
	 * with a scanned vehicle and a chosen auditor is submitted; the item leaves and the header locks.
	 */
	@Test
	public void aNewRecordIsFilledAndItsItemSubmitted() {
		// The add menu item opens an empty record screen.
		DialyRecordListActivity activity = start(DialyRecordListActivity.class, null);
		shadowOf(activity).clickMenuItem(R.id.action_add);
		DialyRecordAddAndChangeActivity record = start(DialyRecordAddAndChangeActivity.class,
				shadowOf(activity).getNextStartedActivity());

		// The date field opens its picker on a touch-up rather than a click. The listener's month
		// is zero-based, so 4 becomes month 05 in the PlanDate sent later.
		up(record.findViewById(R.id.et_date));
		shadowOf((DatePickerDialog) ShadowDialog.getLatestDialog()).getOnDateSetListenerCallback().onDateSet(null, 2024, 4, 10);
		((EditText) record.findViewById(R.id.et_customer)).setText("苏州叉车租赁");
		// Seeds one call-log entry so the call-log screen has a row to pick.
		Host.callLog(new String[] { "王强", "13800000001" });
		record.findViewById(R.id.iv_contacts_add).performClick();
		// Peeking leaves the request queued, so answer can later pop it, check its target and
		// deliver the picked contact.
		CallLogsActivity calls = start(CallLogsActivity.class, shadowOf(record).peekNextStartedActivityForResult().intent);
		((ListView) calls.findViewById(com.belvodex.hmp_tools.R.id.call_logs_list)).performItemClick(null, 0, 0);
		answer(record, CallLogsActivity.class, shadowOf(calls).getResultIntent());
		assertEquals("王强", ScreenHelper.text(record.getWindow().getDecorView(), R.id.et_contacts));
		assertEquals("13800000001", ScreenHelper.text(record.getWindow().getDecorView(), R.id.et_contacts_tel));

		// The auditor field starts SelectAuditActivity; the answer supplies a display name, which
		// is shown, and a user name, which the submit sends as Auditor.
		record.findViewById(R.id.tv_auditor).performClick();
		answer(record, SelectAuditActivity.class, new Intent().putExtra(SelectAuditActivity.AUDITOR, "王经理")
				.putExtra(SelectAuditActivity.AUDITOR_USER_NAME, "wangjl"));
		assertEquals("王经理", ScreenHelper.text(record.getWindow().getDecorView(), R.id.tv_auditor));

		View task = item(record, 0);
		// Checking rb_2 sets the plan type that the submit sends as PlanName.
		task.findViewById(R.id.rb_2).performClick();
		((EditText) task.findViewById(R.id.et_jhsj)).setText("09:30");
		// The attachment widget asks RepairMediaAddActivity for a result; the answer uses result
		// code 200 rather than RESULT_OK, and the TYPE and TYPEEX extras of the request are
		// checked through the returned intent.
		task.findViewById(R.id.widget_attachment_gzlr).performClick();
		Attachment note = new Attachment();
		note.setDescription("已交车");
		Intent media = answerWith(record, RepairMediaAddActivity.class, 200, new Intent()
				.putExtra("FailureList", new ArrayList<Attachment>(Arrays.asList(note))).putExtra("IsAttachment", 1));
		assertEquals(8, media.getIntExtra(MultimediaConfig.TYPE, 0));
		assertEquals(1, media.getIntExtra(MultimediaConfig.TYPEEX, 0));
		assertEquals("查看附件", ScreenHelper.text(task, R.id.widget_attachment_gzlr));
		// The vehicle dialog's scan button asks CaptureActivity for a code; the lower-case scan is
		// shown upper-cased and padded once the dialog is confirmed.
		task.findViewById(R.id.tv_jcch).performClick();
		AlertDialog vehicles = ShadowAlertDialog.getLatestAlertDialog();
		vehicles.findViewById(R.id.iv_add_ch_scan2).performClick();
		answer(record, CaptureActivity.class, new Intent().putExtra("barCode", "cpd30190001"));
		vehicles.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("CPD30190001    ", ScreenHelper.text(task, R.id.tv_jcch));

		// Submitting needs a confirmation; the body then carries the header, the item, the vehicle
		// with its type and the attachment description.
		task.findViewById(R.id.btn_submit).performClick();
		confirm();
		JsonObject sent = body("/api/SubmitSchedule", 0);
		assertEquals("2024-05-10", sent.get("PlanDate").getAsString());
		assertEquals("苏州叉车租赁", sent.getAsJsonObject("Customer").get("CName").getAsString());
		assertEquals("13800000001", sent.getAsJsonObject("Customer").get("Mobile").getAsString());
		assertEquals("wangjl", sent.get("Auditor").getAsString());
		assertEquals("交车", sent.get("PlanName").getAsString());
		assertEquals("09:30", sent.get("PlanTime").getAsString());
		JsonObject vehicle = sent.getAsJsonArray("VehicleList").get(0).getAsJsonObject();
		assertEquals("CPD30190001", vehicle.get("VehicleNumber").getAsString());
		assertEquals("CPD30", vehicle.get("VehicleType").getAsString());
		assertEquals("已交车", sent.getAsJsonArray("AttachmentList").get(0).getAsJsonObject().get("Description").getAsString());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// After a successful submit the item leaves and the customer field locks, and today's date
		// with "=1" is stored under the submit-count key that tickAt also writes.
		assertEquals(0, ((ViewGroup) record.findViewById(R.id.ll_task)).getChildCount());
		assertFalse(record.findViewById(R.id.et_customer).isEnabled());
		assertEquals(TTStringUtil.getCurrentDate() + "=1", record.getSharedPreferences("DAILYRECODEPREFERENCES", 0)
				.getString("DAILYRECODESUBMITCOUNT", ""));
	}

	/** H3 and H5's errors: a vehicle the server does not confirm is not taken; an empty customer is refused. */
	@Test
	public void anUnknownVehicleIsNotTakenAndAnEmptyCustomerIsRefusedUntilFilled() {
		// Started with no intent, so the record is new and begins with one empty item.
		DialyRecordAddAndChangeActivity record = start(DialyRecordAddAndChangeActivity.class, null);
		View task = item(record, 0);
		task.findViewById(R.id.rb_2).performClick();
		task.findViewById(R.id.tv_jcch).performClick();
		AlertDialog vehicles = ShadowAlertDialog.getLatestAlertDialog();
		EditText number = (EditText) vehicles.findViewById(R.id.edt_number);
		number.setText("CPD35190003"); // delivered in SAP, not confirmed by CheckDeliveryedVehicle
		// Adding a number the server does not confirm gives a no-such-vehicle toast.
		vehicles.findViewById(R.id.iv_add_to_list).performClick();
		assertEquals("没有该车信息", ShadowToast.getTextOfLatestToast());
		// Seven characters fail the length check, which requires exactly eleven.
		number.setText("CPD3019");
		vehicles.findViewById(R.id.iv_add_to_list).performClick();
		assertEquals("车号必须等于11位", ShadowToast.getTextOfLatestToast());
		// Confirming with nothing added leaves the vehicle field empty.
		vehicles.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals("", ScreenHelper.text(task, R.id.tv_jcch));

		// Saving with an empty customer is refused and the screen stays open; this refused save
		// counts as the first recorded CreateSchedule request, so the accepted one is read at
		// index 1.
		record.findViewById(R.id.btn_save).performClick();
		Host.settle();
		assertEquals("客户名称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(record.isFinishing());

		((EditText) record.findViewById(R.id.et_customer)).setText("无锡物流");
		record.findViewById(R.id.btn_save).performClick();
		Host.settle();
		JsonObject saved = body("/api/CreateSchedule", 1);
		assertEquals("无锡物流", saved.getAsJsonObject("Customer").get("CName").getAsString());
		assertEquals("交车", saved.getAsJsonArray("ItemList").get(0).getAsJsonObject().get("PlanName").getAsString());
		// A successful save finishes the screen with RESULT_OK.
		assertTrue(record.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
	}

	/** H5: a task whose plan type is not chosen is saved without one. */
	@Test
	public void aTaskWithoutAPlanTypeIsSavedWithoutOne() {
		DialyRecordAddAndChangeActivity record = start(DialyRecordAddAndChangeActivity.class, null);
		((EditText) record.findViewById(R.id.et_customer)).setText("无锡物流");

		record.findViewById(R.id.btn_save).performClick();
		Host.settle();

		// With no plan type chosen, the item in ItemList has no PlanName key at all.
		assertFalse(body("/api/CreateSchedule", 0).getAsJsonArray("ItemList").get(0).getAsJsonObject().has("PlanName"));
		assertTrue(record.isFinishing());
	}

	/** H6: the auditor list is searched and a tap returns the user. */
	@Test
	public void choosingAnAuditorReturnsTheUser() {
		// The screen loads users for the app id on start; two are listed.
		SelectAuditActivity select = start(SelectAuditActivity.class, null);
		assertEquals("HMP_004", ScreenHelper.lastQuery("/api/user/GetUserList").get("appId"));
		ListView users = (ListView) select.findViewById(R.id.lv_audit);
		assertEquals(2, users.getAdapter().getCount());

		((EditText) select.findViewById(R.id.et_search)).setText("王");
		// A search sends the typed text as userName and narrows the list to one; each row's second
		// line shows the user's organisation.
		select.findViewById(R.id.btn_search).performClick();
		Host.settle();
		assertEquals("王", ScreenHelper.lastQuery("/api/user/GetUserList").get("userName"));
		assertEquals(1, users.getAdapter().getCount());
		assertEquals("苏州服务站", ((TextView) users.getAdapter().getView(0, null, users).findViewById(android.R.id.text2))
				.getText().toString());

		// Tapping a user finishes the screen with RESULT_OK and returns the display name, user
		// name and organisation as extras.
		users.performItemClick(null, 0, 0);
		assertTrue(select.isFinishing());
		Intent result = shadowOf(select).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		assertEquals("王经理", result.getStringExtra(SelectAuditActivity.AUDITOR));
		assertEquals("wangjl", result.getStringExtra(SelectAuditActivity.AUDITOR_USER_NAME));
		assertEquals("苏州服务站", result.getStringExtra(SelectAuditActivity.AUDITOR_ORG_NAME));
	}

	/**
	 * H8 to H10: the log list starts the reminder service; the tick at 10:30 posts the reminder on the app's channel while it is on and
	 * nothing was submitted today, not after a submit today, and not once the setting turned it off.
	 */
	@Test
	public void theTenThirtyTickRemindsOnlyWhileOnAndNothingWasSubmittedToday() {
		// Opening the log list starts the notification service; creating it from that same intent
		// lets the ticks below reach it.
		DialyRecordListActivity activity = start(DialyRecordListActivity.class, null);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DailyRecodNotificationService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DailyRecodNotificationService.class, service).create();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

		// One minute before 10:30 posts nothing; at 10:30 exactly one reminder appears, on a
		// channel whose name is checked.
		tickAt(10, 29, false);
		assertEquals(0, shadowOf(manager).size());
		tickAt(10, 30, false);
		assertEquals(1, shadowOf(manager).size());
		Notification reminder = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("您今天还未提交日志", shadowOf(reminder).getContentText());
		assertEquals("整车宝提交日志", manager.getNotificationChannel(reminder.getChannelId()).getName());

		// Cancelling resets the count so the next check starts from zero; a tick with today's
		// submit recorded posts nothing.
		manager.cancelAll();
		tickAt(16, 1, true);
		assertEquals(0, shadowOf(manager).size());

		// The settings screen's reminder box starts checked; clicking it turns the reminder off,
		// and the next 10:30 tick posts nothing.
		shadowOf(activity).clickMenuItem(R.id.action_seting);
		DialyRecordSetingActivity seting = start(DialyRecordSetingActivity.class, shadowOf(activity).getNextStartedActivity());
		CheckBox remind = (CheckBox) seting.findViewById(R.id.cb_remind);
		assertTrue(remind.isChecked());
		remind.performClick();
		tickAt(10, 30, false);
		assertEquals(0, shadowOf(manager).size());
	}

	/** Taps the menu on the home screen's maintenance grid and starts the screen it opens. */
	private static <T extends Activity> T fromHomeGrid(String menuId, Class<T> type) {
		// tapHomeGrid returns the intent the grid tap would start; its target class is checked
		// before the screen is built from it.
		Intent intent = ScreenHelper.tapHomeGrid(menuId);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	private static LazyPagerListFragment list(Activity activity) {
		// The list fragment sits in the activity's content frame, so it is found by
		// android.R.id.content.
		return (LazyPagerListFragment) ((FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
	}

	private static JsonObject body(String path, int index) {
		// Reads the index-th recorded request to path, in send order, and parses its body as a
		// JSON object.
		return JsonParser.parseString(ScreenHelper.requests(path).get(index).body).getAsJsonObject();
	}

	private static void confirm() {
		// Presses the positive button of the newest alert dialog, then settles so any request it
		// triggers finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
	}

	private static void up(View v) {
		// Sends a single ACTION_UP at the origin, with no ACTION_DOWN before it.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static View item(Activity record, int index) {
		// Items are the children of ll_task in display order, so removing one shifts the rest
		// down.
		return ((ViewGroup) record.findViewById(R.id.ll_task)).getChildAt(index);
	}

	/** Answers the screen's last request for a result with RESULT_OK and the given data. */
	private static Intent answer(Activity activity, Class<?> expected, Intent data) {
		return answerWith(activity, expected, Activity.RESULT_OK, data);
	}

	private static Intent answerWith(Activity activity, Class<?> expected, int resultCode, Intent data) {
		// Pops the oldest pending result request, so requests are answered in the order they were
		// made; the target check fails the test if it was started for another screen.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(expected.getName(), request.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(request.intent, resultCode, data);
		Host.settle();
		// Returning the request intent lets callers check the extras sent with it.
		return request.intent;
	}

	/**
	 * Delivers the minute's tick with the local clock (the default time zone) at hour:minute, after a submit that
	 * day or none.
	 */
	private static void tickAt(int hour, int minute, boolean submittedToday) {
		// The original zone is kept so finally can restore it.
		TimeZone zone = TimeZone.getDefault();
		long day = 24L * 3600000;
		// The offset moves local time to five seconds past hour:minute, and the double remainder
		// folds Java's possibly negative remainder into 0..day. Example: at 08:00:00 UTC now%day
		// is 28,800,000; for 10:30 the target plus 5,000 is 37,805,000, giving 9,005,000 (2h 30m
		// 5s), so local time reads 10:30:05.
		long offset = (((hour * 60L + minute) * 60000 + 5000 - System.currentTimeMillis() % day) % day + day) % day;
		// Offsets above half a day are taken one day back, keeping the raw offset within twelve
		// hours either way; for 16:01 at 02:00 UTC the fold gives 50,465,000, which becomes
		// -35,935,000.
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "tick"));
		try {
			// Clearing every key in this preferences file before writing lets each tick see only
			// the submit state chosen here; the date is read while the shifted zone is in force.
			SharedPreferences.Editor count = RuntimeEnvironment.getApplication()
					.getSharedPreferences("DAILYRECODEPREFERENCES", 0).edit().clear();
			if (submittedToday) {
				count.putString("DAILYRECODESUBMITCOUNT", TTStringUtil.getCurrentDate() + "=1");
			}
			count.commit();
			// The tick goes out as a system time-tick broadcast and is settled so any notification
			// is posted before the caller checks.
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			Host.settle();
		} finally {
			// Restoring in finally keeps the shifted zone out of other tests even when the tick
			// throws.
			TimeZone.setDefault(zone);
		}
	}
}
