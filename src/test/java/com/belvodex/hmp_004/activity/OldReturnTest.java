/*
 * Robolectric tests walk the old-part return jobs from the home grid through the list screens to
 * each order screen. They check the queries each list sends and the JSON each decision posts.
 * fromHomeGrid logs in and taps a menu; openRow clicks a row and starts whatever that click
 * launched. clickOk presses the confirm dialog's button and settles, after which lastPost reads
 * the newest body posted to an endpoint. setUp clears BackendStandIn and rebuilds the fault-item
 * table before every test, so counts of requests start from zero.
 */
package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.view.MySearchDialog;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import hmp.standin.BackendStandIn;

/** Jobs D1 to D6: the old-part return list, the quality staff's decision, the receipt list and its confirmation. */
@RunWith(RobolectricTestRunner.class)
public class OldReturnTest {

	private static final String API = "/HMP_004/api/";

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		BackendStandIn.clear();
		// ScreenHelper.freshFaultItemTable is called before every test, so no rows written by an
		// earlier test are seen by the next one.
		ScreenHelper.freshFaultItemTable();
	}

	/** Logs in, opens the home screen and taps the menu of the grid; returns the screen it starts. */
	private static <T extends Activity> T fromHomeGrid(String menuId, Class<T> expected) {
		ScreenHelper.login();
		return started(ScreenHelper.tapHomeGrid(menuId), expected);
	}

	private static <T extends Activity> T openRow(ListView list, int position, Class<T> expected) {
		list.performItemClick(null, position, position);
		// The application-wide record of started activities is read, so the intent is found
		// whichever screen or fragment started it.
		return started(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), expected);
	}

	/** Starts the activity that the intent names, which must be of the expected class, and waits for its loading. */
	private static <T extends Activity> T started(Intent intent, Class<T> expected) {
		// Fails with a message instead of a null pointer when the click started nothing.
		assertNotNull("nothing was started", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return ScreenHelper.start(expected, intent);
	}

	private static void clickOk() {
		// The neutral button is the confirm dialog's OK; the settle lets the resulting request and
		// its reply finish before the test checks them.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Host.settle();
	}

	private static JsonObject lastPost(String endpoint) {
		List<BackendStandIn.Request> posts = ScreenHelper.requests(API + endpoint);
		assertFalse("nothing posted to " + endpoint, posts.isEmpty());
		// Only the newest post counts, so a test that posts to the same endpoint twice checks the
		// second body.
		return JsonParser.parseString(posts.get(posts.size() - 1).body).getAsJsonObject();
	}

	private static String text(Activity activity, int id) {
		return ScreenHelper.text(activity.getWindow().getDecorView(), id);
	}

	private static JsonObject firstItem(JsonObject order) {
		return order.getAsJsonArray("ItemList").get(0).getAsJsonObject();
	}

	private static ListView listOf(android.support.v4.app.Fragment fragment) {
		return ScreenHelper.find(fragment.getView(), ListView.class);
	}

	private static String orderId(ListView list, int position) {
		// The adapter's items are RepairOrder objects; the id compared is the order's
		// RepairOrderId.
		return ((RepairOrder) list.getAdapter().getItem(position)).getRepairOrderId();
	}

	private static OldReturnListActivityAS oldReturnList() {
		// Menu "HMP_004_M03" opens the return list, whose title must be gf_oldreturn.
		OldReturnListActivityAS list = fromHomeGrid("HMP_004_M03", OldReturnListActivityAS.class);
		assertEquals(list.getString(R.string.gf_oldreturn), text(list, R.id.base_title_text));
		return list;
	}

	/** D1: the three tabs come from the stand-in, scrolling to the end loads page 2, the search narrows by vehicle. */
	@Test
	public void listShowsThreeTabsPagesAndSearchesByVehicle() {
		OldReturnListActivityAS list = oldReturnList();

		// pending: page 1 and the returned orders of steps 17 and 18, marked "2"
		Map<String, String> query = ScreenHelper.lastQuery(API + "GetQualitySupportRepairOrderPIndexList");
		// The pending tab asks for state "0" at StepNum "12", starting from page 1.
		assertEquals("0", query.get("state"));
		assertEquals("12", query.get("StepNum"));
		assertEquals("1", query.get("PIndex"));
		ListView pending = list.fragment1.getmListView();
		assertEquals(3, list.fragment1.getmData().size());
		assertEquals("9101", orderId(pending, 2));
		assertEquals("2", ((RepairOrder) list.fragment1.getmData().get(2)).getPriceEstimationback());
		// One request per step, 17 and 18, fetches the returned orders that are appended after the
		// pending ones.
		assertEquals(2, ScreenHelper.requests(API + "GetQualityReturnOldMaterialList").size());

		// the list comes to rest at its end: page 2
		pending.setSelection(3);
		// Waits up to 2000 ms until row 3 is the last visible one, because the next page is only
		// requested at the end of the list.
		assertTrue(Host.waitFor(() -> pending.getLastVisiblePosition() == 3, 2000));
		// The idle scroll state is sent directly to the fragment's listener, which is where paging
		// is triggered.
		list.fragment1.onScrollStateChanged(pending, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.settle();
		assertEquals("2", ScreenHelper.lastQuery(API + "GetQualitySupportRepairOrderPIndexList").get("PIndex"));
		// Page 2 adds one order to the three already shown, and the new order "9003" sits at index
		// 3 after them.
		assertEquals(4, list.fragment1.getmData().size());
		assertEquals("9003", orderId(pending, 3));

		list.findViewById(R.id.approval).performClick();
		Host.settle();
		// The handled tab uses another endpoint with state "1"; the rejected tab uses state "2".
		assertEquals("1", ScreenHelper.lastQuery(API + "GetQualitySupportRepairOrderList").get("state"));
		assertEquals(2, listOf(list.oldReturnListAlreadyFragment).getAdapter().getCount());

		list.findViewById(R.id.approvalreject).performClick();
		Host.settle();
		assertEquals("2", ScreenHelper.lastQuery(API + "GetQualitySupportRepairOrderList").get("state"));
		assertEquals("9301", orderId(listOf(list.oldReturnRejectListFragment), 0));

		// the search icon of the pending tab: the vehicle number, upper-cased, narrows the list
		list.findViewById(R.id.noapproval).performClick();
		list.findViewById(R.id.base_title_right).performClick();
		MySearchDialog search = (MySearchDialog) ShadowDialog.getLatestDialog();
		// The vehicle-list button of the search dialog is hidden on this screen.
		assertEquals(View.GONE, search.findViewById(R.id.bt_chehaolist).getVisibility());
		search.getEd_chehao().setText("ab12");
		search.findViewById(R.id.submit).performClick();
		Host.settle();
		assertEquals("AB12", ScreenHelper.lastQuery(API + "GetQualitySupportRepairOrderPIndexList").get("VehicleNumber"));
		// A search replaces the list instead of adding to it: only order "9002" remains.
		assertEquals(1, list.fragment1.getmData().size());
		assertEquals("9002", orderId(pending, 0));

		// a customer with a space and an ampersand reaches the server as typed
		list.findViewById(R.id.base_title_right).performClick();
		search = (MySearchDialog) ShadowDialog.getLatestDialog();
		search.getEd_kehu().setText("a&b 叉车");
		search.findViewById(R.id.submit).performClick();
		Host.settle();
		// The customer name is upper-cased like the vehicle number; the space, the ampersand and
		// the Chinese text come through unchanged in the parsed query.
		assertEquals("A&B 叉车", ScreenHelper.lastQuery(API + "GetQualitySupportRepairOrderPIndexList").get("CName"));
	}

	/** D1 across a turn of the phone: the pending tab's list is built again, with its orders. */
	@Test
	public void aTurnedListIsBuiltAgain() {
		ScreenHelper.login();
		ActivityController<OldReturnListActivityAS> list = Robolectric.buildActivity(OldReturnListActivityAS.class,
				ScreenHelper.tapHomeGrid("HMP_004_M03")).setup();
		// After recreate, the pending tab's fragment loads again and holds the same three orders
		// as before.
		list.recreate();
		Host.settle();
		assertEquals(3, list.get().fragment1.getmData().size());
	}

	/** D2: a pending order hides the part already marked returned, then confirms, rejects with a reason and transfers out. */
	@Test
	public void decisionConfirmsRejectsAndTransfersOut() {
		OldReturnListActivityAS list = oldReturnList();
		ListView pending = list.fragment1.getmListView();

		OldReturnActivityAS order = openRow(pending, 0, OldReturnActivityAS.class);
		assertEquals("CPD30-190001", text(order, R.id.vehicleNumber));
		LinearLayout rows = (LinearLayout) order.findViewById(R.id.repair_detail_addll1);
		// The order has two parts, but only the one not yet marked returned gets a row.
		assertEquals(1, rows.getChildCount());
		assertEquals("油缸密封圈", ScreenHelper.text(rows, R.id.net_name));
		assertEquals("油缸漏油", ScreenHelper.text(rows, R.id.fault_type));

		// confirming before the part is judged only asks for the choice
		order.findViewById(R.id.field_confirmbtn).performClick();
		clickOk();
		// Pressing confirm without a choice shows select_is_ok and posts nothing.
		assertEquals(order.getString(R.string.select_is_ok), ShadowToast.getTextOfLatestToast());
		assertTrue(ScreenHelper.requests(API + "QualityAuditCompanyThreeGuarantee").isEmpty());

		rows.findViewById(R.id.ll1).performClick();
		// The choice dialog's item 0 is pass, which the row then shows.
		rows.findViewById(R.id.isOK).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(order.getString(R.string.pass), ScreenHelper.text(rows, R.id.isOK));
		order.findViewById(R.id.field_confirmbtn).performClick();
		clickOk();
		JsonObject confirm = lastPost("QualityAuditCompanyThreeGuarantee");
		// A confirm posts State "1" for order 9001, and its one item carries
		// OldMaterialReturnConfirm "1" for the chosen pass.
		assertEquals("1", confirm.get("State").getAsString());
		assertEquals("9001", confirm.get("Id").getAsString());
		assertEquals("90011", firstItem(confirm).get("RepairOrderItemId").getAsString());
		assertEquals("1", firstItem(confirm).get("OldMaterialReturnConfirm").getAsString());
		assertEquals(order.getString(R.string.successful_operation), ShadowToast.getTextOfLatestToast());
		assertTrue(order.isFinishing());

		OldReturnActivityAS reject = openRow(pending, 0, OldReturnActivityAS.class);
		reject.findViewById(R.id.field_rejectbtn).performClick();
		AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) reason.findViewById(R.id.et_search)).setText("旧件完好");
		reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		JsonObject rejected = lastPost("QualityAuditCompanyThreeGuarantee");
		assertEquals("2", rejected.get("State").getAsString());
		assertEquals("旧件完好", rejected.get("Reason").getAsString());
		// A reject sends the typed reason but no return flag on its items.
		assertFalse(firstItem(rejected).has("OldMaterialReturnConfirm"));
		assertTrue(reject.isFinishing());

		OldReturnActivityAS transfer = openRow(pending, 0, OldReturnActivityAS.class);
		transfer.findViewById(R.id.btn_cancel_task).performClick();
		clickOk();
		JsonObject out = lastPost("HandleTransferRepairWorkerById");
		assertEquals("9001", out.get("RepairOrderId").getAsString());
		assertEquals("zhangsan", out.get("Auditor").getAsString());
		// A transfer posts to its own endpoint with State 4, the order id and the auditor.
		assertEquals(4, out.get("State").getAsInt());
		assertEquals("转出成功", ShadowToast.getTextOfLatestToast());
		// The screen is still open right after the toast and closes only once the main looper has
		// advanced 600 ms, so it finishes on a delay rather than at once.
		assertFalse(transfer.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(transfer.isFinishing());
	}

	/** D2: a returned order (marked "2") has no Reject, and its confirmation goes back. */
	@Test
	public void returnedOrderHidesRejectAndConfirmsThroughGoBack() {
		OldReturnListActivityAS list = oldReturnList();

		// Row 2 is order "9101", the returned order marked "2".
		OldReturnActivityAS order = openRow(list.fragment1.getmListView(), 2, OldReturnActivityAS.class);
		assertEquals(View.INVISIBLE, order.findViewById(R.id.field_rejectbtn).getVisibility());
		// the part was judged before: its choice is shown and sent again
		assertEquals(order.getString(R.string.pass), text(order, R.id.isOK));
		order.findViewById(R.id.field_confirmbtn).performClick();
		clickOk();

		JsonObject back = lastPost("QualityAuditCompanyThreeGuaranteeGoBack");
		assertEquals("1", back.get("State").getAsString());
		assertEquals("9101", back.get("Id").getAsString());
		// A returned order's confirmation goes only to the GoBack endpoint, never to the plain
		// one.
		assertTrue(ScreenHelper.requests(API + "QualityAuditCompanyThreeGuarantee").isEmpty());
	}

	/** D3: a handled order shows its choice without Reject and approves again. */
	@Test
	public void handledOrderApprovesAgain() {
		OldReturnListActivityAS list = oldReturnList();
		list.findViewById(R.id.approval).performClick();
		Host.settle();

		OldReturnAlreadyActivityAS order = openRow(listOf(list.oldReturnListAlreadyFragment), 0,
				OldReturnAlreadyActivityAS.class);
		// isShown is false when the button or any of its parents is not visible.
		assertFalse(order.findViewById(R.id.field_rejectbtn).isShown());
		assertEquals(order.getString(R.string.pass), text(order, R.id.oldReturn));
		order.findViewById(R.id.field_confirmbtn).performClick();
		clickOk();

		// A re-approval uses the same endpoint and State as a pending confirm, here for order 9201
		// and its item 92011.
		JsonObject again = lastPost("QualityAuditCompanyThreeGuarantee");
		assertEquals("1", again.get("State").getAsString());
		assertEquals("9201", again.get("Id").getAsString());
		assertEquals("92011", firstItem(again).get("RepairOrderItemId").getAsString());
		assertTrue(order.isFinishing());
	}

	/** D5 and D6: the receipt list opens the order, whose receipt confirmation posts flag 3's request. */
	@Test
	public void receiptListOpensTheOrderAndConfirmsReceipt() {
		// Menu "HMP_004_M11" opens the receipt list, with its own title and three orders.
		OldReturnConfirmActivityAS receipts = fromHomeGrid("HMP_004_M11", OldReturnConfirmActivityAS.class);
		assertEquals(receipts.getString(R.string.gf_oldconfirm), text(receipts, R.id.base_title_text));
		assertEquals(3, receipts.fragment1.getmData().size());

		OldReturnActivityShqr order = openRow(receipts.fragment1.getmListView(), 1, OldReturnActivityShqr.class);
		// The receipt screen shows a receipt-date label and field that the decision screen does
		// not have.
		assertEquals("收货日期", text(order, R.id.tv_shrq));
		assertEquals("2024-04-22", text(order, R.id.ed_FetchDate));
		order.findViewById(R.id.field_confirmbtn).performClick();
		clickOk();

		// A receipt confirmation posts to the old-part confirm endpoint, with State "1", order
		// 9002, the order's BuyDate, and flag "1" on its item.
		JsonObject receipt = lastPost("QualityAuditCompanyOldPartConfirm");
		assertEquals("1", receipt.get("State").getAsString());
		assertEquals("9002", receipt.get("Id").getAsString());
		assertEquals("2018-03-01", receipt.get("BuyDate").getAsString());
		assertEquals("1", firstItem(receipt).get("OldMaterialReturnConfirm").getAsString());
		assertEquals(order.getString(R.string.successful_operation), ShadowToast.getTextOfLatestToast());
		assertTrue(order.isFinishing());
	}

	/** D6: Reject with no reason typed is sent as it is, with an empty reason, and the screen closes on success. */
	@Test
	public void rejectWithAnEmptyReasonIsSentAsItIs() {
		OldReturnConfirmActivityAS receipts = fromHomeGrid("HMP_004_M11", OldReturnConfirmActivityAS.class);

		OldReturnActivityShqr order = openRow(receipts.fragment1.getmListView(), 1, OldReturnActivityShqr.class);
		order.findViewById(R.id.field_rejectbtn).performClick();
		// The reason dialog is confirmed without typing anything.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();

		JsonObject rejected = lastPost("QualityAuditCompanyThreeGuarantee");
		assertEquals("2", rejected.get("State").getAsString());
		// The reject is still posted, with State "2" and Reason as an empty string.
		assertEquals("", rejected.get("Reason").getAsString());
		assertEquals(order.getString(R.string.successful_operation), ShadowToast.getTextOfLatestToast());
		assertTrue(order.isFinishing());
	}
}
