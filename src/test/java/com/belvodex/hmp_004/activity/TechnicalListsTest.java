/*
 * Checks the two work lists reached from the home grid by menu id, each a three-tab pager whose
 * tabs ask GetTechSupportRepairOrderList with a different selection. The tab helper clicks a tab
 * header, settles, and finds that tab's fragment through the pager's switcher tag; lastSelection
 * reads state, StepNum and stateEx from the latest list request. The tests then check the rows
 * and, through tapRow and assertOpens, which detail screen each row starts and with which extras.
 * The last test checks that a pull on the refresh layout asks the list once more.
 */
package com.belvodex.hmp_004.activity;

import static com.belvodex.hmp_004.activity.TechnicalScreens.API;
import static com.belvodex.hmp_004.activity.TechnicalScreens.assertOpens;
import static com.belvodex.hmp_004.activity.TechnicalScreens.tapRow;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import hmp.standin.BackendStandIn;

/** Jobs C1 and C7: the technical-review and technical-service work lists, from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalListsTest {

	/**
	 * Every tab of both lists queries this one endpoint, so tabs are told apart only by the
	 * parameters of the last request.
	 */
	private static final String LIST = API + "GetTechSupportRepairOrderList";

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		// Requests are cleared before login here, so login traffic stays recorded; the checks
		// below read only list endpoints.
		BackendStandIn.clear();
		ScreenHelper.freshFaultItemTable();
		ScreenHelper.login();
	}

	/** The list of the tab; a tab is loaded when it is first shown. */
	private static ListView tab(FragmentActivity activity, int header, int position) {
		activity.findViewById(header).performClick();
		Host.settle();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
		// position must be the tab's page index; a wrong one finds no fragment and fails with a
		// NullPointerException.
		Fragment page = activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
		return (ListView) page.getView().findViewById(R.id.approval_listview);
	}

	/** state, StepNum and stateEx of the last list request. */
	private static String lastSelection() {
		// The same last query read three times and joined, e.g. state 0, StepNum 11, stateEx 1
		// gives "0,11,1"; a missing key shows as "null".
		return ScreenHelper.lastQuery(LIST).get("state") + "," + ScreenHelper.lastQuery(LIST).get("StepNum") + ","
				+ ScreenHelper.lastQuery(LIST).get("stateEx");
	}

	@Test
	public void theReviewListShowsItsThreeTabsAndARowOpensItsScreen() {
		// tapHomeGrid gives the intent the home grid sends for that menu id, and the list keeps
		// the id.
		TechnicalReviewList2ActivityAS list = ScreenHelper.start(ScreenHelper.tapHomeGrid("HMP_004_M02"));
		assertEquals("HMP_004_M02", list.getMenuId());

		// saved: the tech-support list, then the orders the three-guarantee audit sent back at steps 17 and 18
		ListView saved = tab(list, R.id.tv_hava_save, 0);
		assertEquals("0,11,1", lastSelection());
		List<String> steps = new ArrayList<String>();
		// Each request adds "state,StepNum" in the order made; the saved tab must ask twice, step
		// 17 then step 18.
		for (BackendStandIn.Request r : ScreenHelper.requests(API + "GetTechAuditCompanyThreeGuaranteeList")) {
			steps.add(r.query.get("state") + "," + r.query.get("StepNum"));
		}
		assertEquals("[2,17, 2,18]", steps.toString());
		assertEquals(2, saved.getAdapter().getCount());
		View returned = saved.getAdapter().getView(1, null, saved);
		assertEquals("RT20191208002", ScreenHelper.text(returned, R.id.companyName));
		assertEquals("无锡机械厂", ScreenHelper.text(returned, R.id.adress));
		assertEquals("2019-12-08", ScreenHelper.text(returned, R.id.arriveDate));
		// The sent-back row shows rejectbyprice, and it is the row that opens with
		// PriceEstimationback "2".
		assertEquals(View.VISIBLE, returned.findViewById(R.id.rejectbyprice).getVisibility());
		// tapRow reads the next activity started on the application shadow, so each tap must start
		// exactly one for the next tap to see its own.
		assertOpens(tapRow(saved, 0), TechnicalReview2ActivityAS.class, "301", "1", "1");
		assertOpens(tapRow(saved, 1), TechnicalReview2ActivityAS.class, "302", "2", "1");

		// returned: an order with a reason counts as sent back
		ListView cancel = tab(list, R.id.approval_cancel, 1);
		assertEquals("2,11,0", lastSelection());
		assertEquals(1, cancel.getAdapter().getCount());
		assertOpens(tapRow(cancel, 0), TechnicalReview2AlreadyActivityAS.class, "303", "2", "2");

		ListView already = tab(list, R.id.approval, 2);
		assertEquals("1,11,0", lastSelection());
		assertEquals("CPCD50-170311", ScreenHelper.text(already.getAdapter().getView(0, null, already), R.id.vehicleNumber));
		assertOpens(tapRow(already, 0), TechnicalReview2AlreadyActivityAS.class, "304", "1", "3");
	}

	@Test
	public void theServiceListShowsItsThreeTabsAndARowOpensItsScreen() {
		TechnicalServiceList2ActivityAS list = ScreenHelper.start(ScreenHelper.tapHomeGrid("HMP_004_M08"));
		assertEquals("HMP_004_M08", list.getMenuId());

		ListView pending = tab(list, R.id.noapproval, 0);
		assertEquals("0,9,0", lastSelection());
		assertEquals(1, pending.getAdapter().getCount());
		assertEquals("RT20191211011", ScreenHelper.text(pending.getAdapter().getView(0, null, pending), R.id.companyName));
		assertOpens(tapRow(pending, 0), TechnicalService2ActivityAS.class, "311", "1", "1");

		ListView cancel = tab(list, R.id.approval_cancel, 1);
		assertEquals("2,9,0", lastSelection());
		assertOpens(tapRow(cancel, 0), TechnicalReview2AlreadyActivityAS.class, "312", "2", "2");

		ListView already = tab(list, R.id.approval, 2);
		assertEquals("1,9,0", lastSelection());
		assertOpens(tapRow(already, 0), TechnicalReview2AlreadyActivityAS.class, "313", "1", "3");
	}

	/** A pull down on a tab's list, at its top, asks the list again. */
	@Test
	public void aPullOnAListAsksItAgain() {
		TechnicalReviewList2ActivityAS list = ScreenHelper.start(ScreenHelper.tapHomeGrid("HMP_004_M02"));
		// The refresh layout is the list view's direct parent, which is what ScreenHelper.pull
		// acts on.
		View swipe = (View) tab(list, R.id.tv_hava_save, 0).getParent();
		// Counted before the pull so the check holds however many requests the tab's first load
		// made.
		int asked = ScreenHelper.requests(LIST).size();
		ScreenHelper.pull(swipe);
		assertEquals(asked + 1, ScreenHelper.requests(LIST).size());
		assertEquals("0,11,1", lastSelection());
	}
}
