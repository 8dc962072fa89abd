/*
 * Tests the price-estimation and price-confirmation lists opened from the home grid, and the
 * estimate, already-estimated and confirmation screens that their rows open. Each test starts with
 * an empty request log and a logged-in user, and tearDown resets the two replies that tests may
 * change. The helpers start a screen with a RepairOrderId extra, find one ViewPager tab's
 * ListView, tap a row and report the class and id it starts, answer a button's dialog, fill the
 * reject reason, and parse the last posted body. The checks read the screens' views, the list
 * queries sent, and the JSON posted.
 */
package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.ScreenHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hmp.standin.BackendStandIn;

/** Jobs E1-E5: the price-estimation and price-confirmation lists and the screens their rows open. */
@RunWith(RobolectricTestRunner.class)
public class PriceEstimationTest {

	private static final String API = "/HMP_004/api/";
	/**
	 * Both lists use this one endpoint and differ only in their query, which listQueries reports.
	 */
	private static final String LIST = API + "GetQualitySupportRepairOrderList";

	static {
		// Runs once when the class loads, so Host's backend is in place before the first test.
		Host.backend();
	}

	@Before
	public void setUp() {
		BackendStandIn.clear();
		// Every screen here needs a logged-in user, so the login happens before each test.
		ScreenHelper.login();
	}

	@After
	public void tearDown() {
		// Both replies are reset after every test, whether or not the test changed them, so an
		// empty list or a refusal does not carry into the next test.
		BackendStandIn.reply(LIST, null);
		BackendStandIn.reply(API + "QualityAuditCompanyThreeGuaranteePrice", null);
	}

	/**
	 * Every detail screen takes the order id as the RepairOrderId extra.
	 */
	private static <T extends Activity> T open(Class<T> type, String repairOrderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		return start(type, intent.putExtra("RepairOrderId", repairOrderId));
	}

	/**
	 * Each ViewPager child is one tab's page. The first ListView found depth-first under it is
	 * that tab's list.
	 */
	private static ListView tabList(Activity activity, int tab) {
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.viewpager);
		return ScreenHelper.find(pager.getChildAt(tab), ListView.class);
	}

	/** The state and StepNum of each list request, in order. */
	private static String listQueries() {
		// Yields text such as "0/17 1/17" for a pending-tab load with state 0 followed by a
		// done-tab load with state 1, both at StepNum 17.
		StringBuilder s = new StringBuilder();
		for (BackendStandIn.Request r : ScreenHelper.requests(LIST)) {
			s.append(r.query.get("state")).append('/').append(r.query.get("StepNum")).append(' ');
		}
		return s.toString().trim();
	}

	/** Taps a row, returns the screen and RepairOrderId that it starts. */
	private static String tapRow(Activity activity, ListView list, int position) {
		// The id passed equals the position, and no row view is passed.
		list.performItemClick(null, position, position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Joining the class name and the id into one string lets a single assertEquals check both.
		return intent.getComponent().getClassName() + " " + intent.getStringExtra("RepairOrderId");
	}

	private static String text(View view, int id) {
		return ScreenHelper.text(view, id);
	}

	private static String text(Activity activity, int id) {
		return ScreenHelper.text(activity.getWindow().getDecorView(), id);
	}

	private static View item(Activity activity, int index) {
		// Detail screens show the order's items as children of repair_detail_addll1, one view per
		// item in order.
		return ((ViewGroup) activity.findViewById(R.id.repair_detail_addll1)).getChildAt(index);
	}

	/** Taps a button of the screen and then the dialog's button. */
	private static void answer(Activity activity, int button, int dialogButton) {
		// The screen's button opens an AlertDialog; its button is clicked next, and Host.settle
		// lets the resulting request finish.
		activity.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(dialogButton).performClick();
		Host.settle();
	}

	private static void reject(Activity activity, String reason) {
		activity.findViewById(R.id.field_rejectbtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.et_search)).setText(reason);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
	}

	private static JsonObject lastPost(String endpoint) {
		List<BackendStandIn.Request> posts = ScreenHelper.requests(API + endpoint);
		// Parses the body of the most recent request to the endpoint. If nothing was sent, get(-1)
		// throws.
		return JsonParser.parseString(posts.get(posts.size() - 1).body).getAsJsonObject();
	}

	private static String field(JsonObject order, int item, String name) {
		// An item of -1 reads the order itself; any other index reads that element of ItemList.
		JsonObject o = item < 0 ? order : order.getAsJsonArray("ItemList").get(item).getAsJsonObject();
		// A missing field gives null, which lets tests check that a field was left out. Values are
		// read as strings, so numbers compare as text.
		return o.has(name) ? o.get(name).getAsString() : null;
	}

	@Test
	public void estimationListOpensFromTheHomeGridWithItsTwoTabs() {
		// Opens MasterActivity and clicks the M09 tile, and tapHomeGrid checks that the intent
		// carries menuId.
		Intent intent = ScreenHelper.tapHomeGrid("HMP_004_M09");
		assertEquals(PriceEstimationListActivityAS.class.getName(), intent.getComponent().getClassName());
		PriceEstimationListActivityAS list = start(PriceEstimationListActivityAS.class, intent);

		assertEquals(list.getString(R.string.gf_priceestimation), text(list, R.id.base_title_text));
		// The pending tab's label carries the count of loaded rows, two here.
		assertEquals("待估算(2)", text(list, R.id.noapproval));
		ListView pending = tabList(list, 0);
		assertEquals(2, pending.getAdapter().getCount());
		View row = pending.getAdapter().getView(0, null, pending);
		assertEquals("RT20261201017", text(row, R.id.companyName));
		assertEquals("华东物流有限公司", text(row, R.id.adress));
		assertEquals("2026-12-01", text(row, R.id.arriveDate));
		// Row 1 of the pending tab opens the estimate screen for order 1702.
		assertEquals(PriceEstimationActivityAS.class.getName() + " 1702", tapRow(list, pending, 1));

		// The done tab loads its own list when selected, so Host.settle runs before it is read.
		list.findViewById(R.id.approval).performClick();
		Host.settle();
		ListView done = tabList(list, 1);
		assertEquals("上海浦东服务网点", text(done.getAdapter().getView(0, null, done), R.id.tv_wangdianm));
		assertEquals(PriceEstimationAlreadyActivityAS.class.getName() + " 1711", tapRow(list, done, 0));
		// Exactly two list requests: state 0 then state 1, both at StepNum 17.
		assertEquals("0/17 1/17", listQueries());
	}

	@Test
	public void confirmationListOpensFromTheHomeGridItsDoneTabOpensTheEstimate() {
		// Same path through the M10 tile.
		Intent intent = ScreenHelper.tapHomeGrid("HMP_004_M10");
		assertEquals(PriceEstimationConfirmListActivity.class.getName(), intent.getComponent().getClassName());
		PriceEstimationConfirmListActivity list = start(PriceEstimationConfirmListActivity.class, intent);

		assertEquals(list.getString(R.string.confirm_priceestimation), text(list, R.id.base_title_text));
		assertEquals("待确认(1)", text(list, R.id.noapproval_confirm));
		assertEquals(PriceEstimationConfirmActivity.class.getName() + " 1721", tapRow(list, tabList(list, 0), 0));

		list.findViewById(R.id.approval_confirm).performClick();
		Host.settle();
		assertEquals(PriceEstimationAlreadyActivityAS.class.getName() + " 1731", tapRow(list, tabList(list, 1), 0));
		// The confirmation list sends StepNum 18 for both of its states.
		assertEquals("0/18 1/18", listQueries());
	}

	@Test
	public void anEmptyListShowsTheEmptyViewAndNoCount() {
		// With an empty Result array, the label falls back to the plain pe_tab_estimate text with
		// no count.
		BackendStandIn.reply(LIST, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":[]}");
		PriceEstimationListActivityAS list = start(PriceEstimationListActivityAS.class,
				new Intent(RuntimeEnvironment.getApplication(), PriceEstimationListActivityAS.class));

		assertEquals(list.getString(R.string.pe_tab_estimate), text(list, R.id.noapproval));
		View empty = ((ViewGroup) list.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.progress_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(0, tabList(list, 0).getAdapter().getCount());
	}

	@Test
	public void estimateSubmitsTheEnteredPricesAndRejectsWithAReason() {
		PriceEstimationActivityAS screen = open(PriceEstimationActivityAS.class, "1701");
		// The order loads through GetQualityRepairOrderById, with the id as its query.
		assertEquals("1701", ScreenHelper.lastQuery(API + "GetQualityRepairOrderById").get("id"));
		assertEquals("CPD30-170001", text(screen, R.id.vehicleNumber));
		View pump = item(screen, 0);
		View seal = item(screen, 1);
		assertEquals("液压油泵", text(pump, R.id.net_name));
		assertEquals("2", text(pump, R.id.priceestimation_count));
		assertEquals(View.VISIBLE, pump.findViewById(R.id.file_status).getVisibility());
		// settlement type 1 fixes count and price at 0
		assertEquals(View.GONE, seal.findViewById(R.id.priceestimation_count).getVisibility());
		assertEquals(View.VISIBLE, seal.findViewById(R.id.priceestimation_price_0).getVisibility());

		// a count above the applied amount stops the submit
		((EditText) pump.findViewById(R.id.priceestimation_count)).setText("3");
		((EditText) pump.findViewById(R.id.priceestimation_price)).setText("150.5");
		answer(screen, R.id.field_confirmbtn, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("估算数量范围        0--2", ShadowToast.getTextOfLatestToast());
		assertTrue(ScreenHelper.requests(API + "QualityAuditCompanyThreeGuaranteePrice").isEmpty());

		((EditText) pump.findViewById(R.id.priceestimation_count)).setText("2");
		answer(screen, R.id.field_confirmbtn, AlertDialog.BUTTON_NEUTRAL);
		JsonObject sent = lastPost("QualityAuditCompanyThreeGuaranteePrice");
		// State 1 marks a confirm, and Id is the order id.
		assertEquals("1", field(sent, -1, "State"));
		assertEquals("1701", field(sent, -1, "Id"));
		assertEquals("170101", field(sent, 0, "RepairOrderItemId"));
		assertEquals("2", field(sent, 0, "Settlement_quantity"));
		assertEquals("150.5", field(sent, 0, "Settlement_unit_price"));
		// The settlement-type-1 item is sent with a unit price of 0.
		assertEquals("0", field(sent, 1, "Settlement_unit_price"));
		assertTrue(screen.isFinishing());
		assertEquals(screen.getString(R.string.successful_operation), ShadowToast.getTextOfLatestToast());

		// the price entered for a part comes back the next time, and a reject sends the reason
		PriceEstimationActivityAS again = open(PriceEstimationActivityAS.class, "1701");
		assertEquals("150.5", text(item(again, 0), R.id.priceestimation_price));
		// The screen is opened again for order 1701, and the price entered earlier is still shown.
		reject(again, "价格偏高");
		sent = lastPost("QualityAuditCompanyThreeGuaranteePrice");
		// State 2 marks a reject and carries the reason; no item carries a settlement quantity.
		assertEquals("2", field(sent, -1, "State"));
		assertEquals("价格偏高", field(sent, -1, "Reason"));
		assertNull(field(sent, 0, "Settlement_quantity"));
		assertTrue(again.isFinishing());
	}

	@Test
	public void anEstimateTheServerRefusesKeepsTheFormAndItsPrices() {
		// A Tag 0 reply refuses the submit, and its message becomes the toast.
		BackendStandIn.reply(API + "QualityAuditCompanyThreeGuaranteePrice", "{\"Tag\":\"0\",\"Message\":\"工单已被处理\",\"Result\":null}");
		PriceEstimationActivityAS screen = open(PriceEstimationActivityAS.class, "1701");
		((EditText) item(screen, 0).findViewById(R.id.priceestimation_price)).setText("150.5");

		answer(screen, R.id.field_confirmbtn, AlertDialog.BUTTON_NEUTRAL);

		assertEquals("工单已被处理", ShadowToast.getTextOfLatestToast());
		// The entered price stays in the form and the screen stays open.
		assertEquals("150.5", text(item(screen, 0), R.id.priceestimation_price));
		assertFalse(screen.isFinishing());
	}

	@Test
	public void anEstimatedOrderShowsAndIsSubmittedAgainToThePriceEndpoint() {
		PriceEstimationAlreadyActivityAS screen = open(PriceEstimationAlreadyActivityAS.class, "1711");
		// This screen hides reject_confirm, so only the confirm path is tested.
		assertEquals(View.GONE, screen.findViewById(R.id.reject_confirm).getVisibility());
		assertEquals("CPD30-170011", text(screen, R.id.vehicleNumber));
		assertEquals("1", text(item(screen, 0), R.id.priceestimation_count));
		assertEquals("860", text(item(screen, 0), R.id.priceestimation_price));

		answer(screen, R.id.field_confirmbtn, AlertDialog.BUTTON_NEUTRAL);
		// It posts to the same price endpoint as a fresh estimate and includes the item's
		// MaterialNumOfComp.
		JsonObject sent = lastPost("QualityAuditCompanyThreeGuaranteePrice");
		assertEquals("1", field(sent, -1, "State"));
		assertEquals("1711", field(sent, -1, "Id"));
		assertEquals("171101", field(sent, 0, "RepairOrderItemId"));
		assertEquals("C-2003", field(sent, 0, "MaterialNumOfComp"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void confirmationConfirmsAndARejectWithAnEmptyReasonIsSentAsItIs() {
		PriceEstimationConfirmActivity screen = open(PriceEstimationConfirmActivity.class, "1721");
		assertEquals("320", text(item(screen, 0), R.id.priceestimation_price));

		answer(screen, R.id.field_confirmbtn, AlertDialog.BUTTON_NEUTRAL);
		// The confirmation screen posts to the separate Confirm endpoint.
		JsonObject sent = lastPost("QualityAuditCompanyThreeGuaranteePriceConfirm");
		assertEquals("1", field(sent, -1, "State"));
		assertEquals("1721", field(sent, -1, "Id"));
		assertEquals("2", field(sent, 0, "Settlement_quantity"));
		assertEquals("320", field(sent, 0, "Settlement_unit_price"));
		assertTrue(screen.isFinishing());

		PriceEstimationConfirmActivity again = open(PriceEstimationConfirmActivity.class, "1721");
		// An empty reason is not refused: the reject is posted with Reason as an empty string, and
		// the screen finishes.
		reject(again, "");
		sent = lastPost("QualityAuditCompanyThreeGuaranteePriceConfirm");
		assertEquals("2", field(sent, -1, "State"));
		assertEquals("", field(sent, -1, "Reason"));
		assertTrue(again.isFinishing());
	}
}
