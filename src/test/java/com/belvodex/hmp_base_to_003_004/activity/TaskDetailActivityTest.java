/*
 * Opens TaskDetailActivity for a task id with a fixed RepairOrderId and checks what it shows from
 * GetRepairTaskById. The tests cover the customer and contact texts, the call buttons that start
 * ACTION_CALL with tel: URIs, and the media button that passes the task id as fkId. For an id the
 * backend does not know, the fields stay empty and a call button only shows a toast.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job S1: the repair-task info screen, started as the detail screens start it (RepairTaskId, RepairOrderId). */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

	static {
		Host.backend();
	}

	/**
	 * Logs in before the screen starts, since the screen sends its task query on start.
	 */
	private static TaskDetailActivity start(String taskId) {
		ScreenHelper.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
		intent.putExtra("RepairTaskId", taskId);
		intent.putExtra("RepairOrderId", "1001");
		return ScreenHelper.start(TaskDetailActivity.class, intent);
	}

	/**
	 * Clicks a call button and returns the dialled URI; the test fails unless the started intent's
	 * action is ACTION_CALL.
	 */
	private static String dialled(TaskDetailActivity activity, int id) {
		activity.findViewById(id).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getData().toString();
	}

	@Test
	public void showsTheTaskAndItsButtonsDialItsNumbers() {
		TaskDetailActivity activity = start("7");

		// The task id goes out as the "id" query parameter of GetRepairTaskById.
		assertEquals("7", ScreenHelper.lastQuery("/HMP_004/api/GetRepairTaskById").get("id"));
		assertEquals("华东物流有限公司", ScreenHelper.text(activity.getWindow().getDecorView(), R.id.custname_textview));
		assertEquals("李四", ScreenHelper.text(activity.getWindow().getDecorView(), R.id.linkman_textview));
		assertEquals("上海浦东服务网点", ScreenHelper.text(activity.getWindow().getDecorView(), R.id.dot_name));
		assertEquals("张三", ScreenHelper.text(activity.getWindow().getDecorView(), R.id.Applicant_textview));
		assertEquals("王主管", ScreenHelper.text(activity.getWindow().getDecorView(), R.id.detail_type_textView));
		// The two phone icons and the mobile-number text each dial their own number.
		assertEquals("tel:13900000002", dialled(activity, R.id.im_auditortel));
		assertEquals("tel:13900000001", dialled(activity, R.id.im_createusertel));
		assertEquals("tel:13800000007", dialled(activity, R.id.mobilenum_textview));

		activity.findViewById(R.id.add_newtask_gzms).performClick();
		Intent media = shadowOf(activity).getNextStartedActivity();
		assertEquals(RepairMediaViewActivity.class.getName(), media.getComponent().getClassName());
		// The media screen gets the task id "7" as fkId, not the order id "1001".
		assertEquals("7", media.getStringExtra("fkId"));
	}

	/** An unknown task leaves the fields empty; the call buttons then have no number and say so. */
	@Test
	public void anUnknownTaskLeavesNoNumberToCall() {
		// The unknown id "99" leaves every shown field with empty text.
		TaskDetailActivity activity = start("99");

		assertEquals("", ScreenHelper.text(activity.getWindow().getDecorView(), R.id.custname_textview));
		activity.findViewById(R.id.im_auditortel).performClick();
		// No number means no started activity; the button shows a toast instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("暂无号码", ShadowToast.getTextOfLatestToast());
	}
}
