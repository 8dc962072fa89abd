/*
 * Drives MasterActivity under Robolectric and checks the home tab host reached from the launcher,
 * its tabs and title bar, the fault-item sync into the local table, Back handling and the title's
 * right icon. Each test starts with an empty BackendStandIn request log and a DBSQLHelper
 * singleton reset to null. A test then either walks from the launcher intent through each activity
 * that gets started, or logs in through ScreenHelper and starts MasterActivity directly.
 * Assertions read the current tab from the LocalActivityManager, the recorded requests, the
 * database through DBSQLHelper, and preferences. The two sync-failure tests start MasterActivity
 * twice, because the second start depends on the table and update time that the first start left
 * behind.
 */
package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_base_to_003_004.activity.AllotOrderActivity;
import com.belvodex.hmp_base_to_003_004.config.MenuConfig;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_base_to_003_004.entitry.LocalMenu;
import com.belvodex.hmp_base_to_003_004.util.DBSQLHelper;
import com.belvodex.hmp_knowledge_base.activity.KnowledgeBaseActivity;
import com.belvodex.hmp_news.activity.NewsActivity;
import com.belvodex.hmp_setting.activity.MoreActivity;
import com.belvodex.hmp_setting.vo.MoreModel;
import com.belvodex.hmp_tools.entity.Menu;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.belvodex.hmp_tools.util.PrefrenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hmp.standin.BackendStandIn;

/** Jobs B1, B2, B3 and the entry of B8: the home tab host, its fault-item sync, its tabs, Back and the "more" icon. */
@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

	/**
	 * Path of the fault-item sync. ScreenHelper.requests matches recorded requests against it
	 * case-insensitively, and tests use it as the key when they set or reset a reply.
	 */
	private static final String FAULT_ITEMS = "/HMP_004/api/GetFaultItemList";

	static {
		// Runs once when the class loads, so Host's backend is in place before the first test of
		// this class.
		Host.backend();
	}

	@Before
	public void setUp() {
		// Empties the request log, so each test counts only its own requests.
		BackendStandIn.clear();
		// Each test runs with a new application, so the DBSQLHelper singleton is dropped here and
		// rebuilt for that application on its next use.
		ScreenHelper.freshFaultItemTable();
	}

	@After
	public void tearDown() {
		// Passing null undoes any reply a test set for the fault-item path, so later tests get the
		// default reply again.
		BackendStandIn.reply(FAULT_ITEMS, null);
	}

	/**
	 * Starts the launcher activity and follows each activity it starts, as the start does, until MasterActivity
	 * comes up; returns it once its first work is done.
	 */
	private static MasterActivity walkToMaster() {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// At most six screens are followed; a longer chain ends at the AssertionError below.
		for (int screens = 0; screens < 6; screens++) {
			// Fails when the previous screen started nothing within its wait.
			assertNotNull("the start stopped before MasterActivity", next);
			Activity activity = ScreenHelper.start(next);
			if (activity instanceof MasterActivity) {
				return (MasterActivity) activity;
			}
			// Clears next so the wait below starts looking for a new intent from this screen.
			next = null;
			// Each screen gets up to 60 rounds. A round that finds no new intent advances the main
			// looper by 500 ms, so a start delayed by up to about 30 s of looper time is still
			// caught.
			for (int step = 0; step < 60 && next == null; step++) {
				// Lets the screen's pending work finish before checking whether it started the
				// next activity.
				Host.settle();
				next = shadowOf(activity).getNextStartedActivity();
				if (next == null) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				}
			}
		}
		throw new AssertionError("MasterActivity was not reached");
	}

	/**
	 * Skips the launcher: logs in the way the splash screen does, then starts MasterActivity
	 * directly, and ScreenHelper.start allows the ActivityGroup first.
	 */
	private static MasterActivity loggedInMaster() {
		ScreenHelper.login();
		return ScreenHelper.start(new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class));
	}

	/**
	 * Reads the shared title bar's text, which each tab sets to its own string.
	 */
	private static String title(MasterActivity master) {
		return ((TextView) master.findViewById(R.id.titleName)).getText().toString();
	}

	@Test
	public void startReachesMasterWithMaintenanceTabAndTheUsersMenu() {
		// Walks from the launcher, so the checks below see the state that a real start after login
		// leaves: tab id Module3, right icon shown, Back hidden.
		MasterActivity master = walkToMaster();

		assertEquals("Module3", master.getLocalActivityManager().getCurrentId());
		Activity tab = master.getLocalActivityManager().getCurrentActivity();
		assertTrue(tab instanceof AllotOrderActivity);
		assertEquals(master.getString(R.string.customer_service_title), title(master));
		assertEquals(View.VISIBLE, master.findViewById(R.id.rigthImg).getVisibility());
		assertEquals(View.GONE, master.findViewById(R.id.backImg).getVisibility());

		// the grid holds the user's menus that res/raw/local_menu also names, in the user's order
		UserInfo user = AfterSaleAPP.getInstance_4().getUserinfo();
		// The expected grid is the user's menus filtered by the ids listed in raw local_menu, in
		// the user's order. For example, user menus A, B, C with local ids {C, A} give A, C.
		List<String> localIds = new ArrayList<String>();
		for (LocalMenu local : MenuConfig.getLocalMenu(master, R.raw.local_menu)) {
			localIds.add(local.get_menuid());
		}
		List<String> expected = new ArrayList<String>();
		for (Menu menu : user.get_menulist()) {
			if (localIds.contains(menu.get_menuid())) {
				expected.add(menu.get_menuname());
			}
		}
		// The maintenance tab's adapter holds the grid's items, and each of them is read by
		// position.
		AllotOrderActivity allot = (AllotOrderActivity) tab;
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < allot.getMenuAdapter().getCount(); i++) {
			shown.add(allot.getMenuAdapter().getItem(i).get_menuname());
		}
		assertEquals(expected, shown);
		assertEquals("张三", ((TextView) tab.findViewById(R.id.userName)).getText().toString());
	}

	@Test
	public void eachTabOpensItsScreen() {
		// Tabs are switched by clicking the bottom-bar layouts. After each click the current child
		// activity and the title are checked. The right icon is hidden on news and knowledge and
		// shown again on maintenance.
		MasterActivity master = loggedInMaster();

		master.findViewById(R.id.newsll).performClick();
		assertTrue(master.getLocalActivityManager().getCurrentActivity() instanceof NewsActivity);
		assertEquals(master.getString(R.string.news_title), title(master));
		assertEquals(View.GONE, master.findViewById(R.id.rigthImg).getVisibility());

		master.findViewById(R.id.knowledge_ll).performClick();
		assertTrue(master.getLocalActivityManager().getCurrentActivity() instanceof KnowledgeBaseActivity);
		assertEquals(master.getString(R.string.knowledge_title), title(master));
		assertEquals(View.GONE, master.findViewById(R.id.rigthImg).getVisibility());

		master.findViewById(R.id.customerll).performClick();
		assertTrue(master.getLocalActivityManager().getCurrentActivity() instanceof ReportFormsActivity);
		assertEquals(master.getString(R.string.report_forms_title), title(master));

		master.findViewById(R.id.maintainll).performClick();
		assertTrue(master.getLocalActivityManager().getCurrentActivity() instanceof AllotOrderActivity);
		assertEquals(master.getString(R.string.customer_service_title), title(master));
		assertEquals(View.VISIBLE, master.findViewById(R.id.rigthImg).getVisibility());

		// the container shows the chosen tab only, and a tab comes back as the same child
		assertEquals(1, ((ViewGroup) master.findViewById(R.id.containerBody)).getChildCount());
		master.findViewById(R.id.newsll).performClick();
		Activity news = master.getLocalActivityManager().getCurrentActivity();
		master.findViewById(R.id.maintainll).performClick();
		master.findViewById(R.id.newsll).performClick();
		// assertSame shows that a second visit to news reuses the same activity instead of
		// starting a new one.
		assertSame(news, master.getLocalActivityManager().getCurrentActivity());

		// "mine" is dimmed and has no listener
		assertFalse(master.findViewById(R.id.minell).hasOnClickListeners());
	}

	@Test
	public void faultItemsLandInTheLocalTable() {
		MasterActivity master = loggedInMaster();

		// The login start sends exactly one GET, and with no update time stored yet its
		// LastUpdateTime is the empty string.
		List<BackendStandIn.Request> sync = ScreenHelper.requests(FAULT_ITEMS);
		assertEquals(1, sync.size());
		assertEquals("GET", sync.get(0).method);
		assertEquals("", sync.get(0).query.get("LastUpdateTime"));

		// Items from the default reply are read back by parent id: three roots under 2000 in reply
		// order, two children under 2001, and one item looked up by its own id.
		DBSQLHelper db = DBSQLHelper.getInstance(master);
		List<FailItem> roots = db.getFaultItemByPId(master, "2000");
		assertEquals(3, roots.size());
		assertEquals("发动机", roots.get(0).getSText());
		assertEquals("电气系统", roots.get(2).getSText());
		assertEquals(2, db.getFaultItemByPId(master, "2001").size());
		assertEquals("油缸漏油", db.getFaileItemById("200201").getSText());
		// the next sync asks only for what changed after the first item's ModifyDate
		assertEquals("2024-05-01 08:00:00", PrefrenceUtil.getValues("app", "fault_item_update_time"));
	}

	@Test
	public void anEmptyFaultItemReplyKeepsTheTableAndTheNextSyncAsksFromTheLastOne() {
		MasterActivity first = loggedInMaster();
		// Finishing the first master and then clearing the log leaves the second start's request
		// as the only one recorded.
		first.finish();
		BackendStandIn.clear();
		// Tag 1 with an empty Result array is a successful sync that brings no items.
		BackendStandIn.reply(FAULT_ITEMS, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":[]}");

		MasterActivity second = ScreenHelper.start(new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class));

		// The second request carries the update time the first sync saved, and the three roots are
		// still in the table.
		assertEquals("2024-05-01 08:00:00", ScreenHelper.requests(FAULT_ITEMS).get(0).query.get("LastUpdateTime"));
		assertEquals(3, DBSQLHelper.getInstance(second).getFaultItemByPId(second, "2000").size());
	}

	@Test
	public void aFailedFaultItemSyncKeepsTheTimeTheNextSyncAsksFrom() {
		// The first start saves an update time; the refused sync below must leave it as it is.
		loggedInMaster().finish();
		// Tag 0 with a message and a null Result is the refused reply.
		BackendStandIn.reply(FAULT_ITEMS, "{\"Tag\":\"0\",\"Message\":\"服务器错误\",\"Result\":null}");

		ScreenHelper.start(new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class));

		assertEquals("2024-05-01 08:00:00", PrefrenceUtil.getValues("app", "fault_item_update_time"));
	}

	@Test
	public void fromTheStartNothingIsPrintedAndTwoBackPressesWithinTwoSecondsExitOneDoesNot() throws InterruptedException {
		// System.err is captured for the whole walk, so any printed exception text fails the final
		// assertion. The finally block restores it even when an assertion fails first.
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			MasterActivity master = walkToMaster();
			// Only ACTION_DOWN events are dispatched, and each dispatch counts as one press.
			KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

			// The first press is consumed: it only shows the back_again toast and does not finish
			// the activity.
			assertTrue(master.dispatchKeyEvent(back));
			assertFalse(master.isFinishing());
			assertEquals(master.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());

			// a second press after more than two seconds only warns again
			Thread.sleep(2100);
			// The 2.1 s sleep is real time, not looper time. It pushes this press past the
			// two-second window, so it counts as a new first press and shows a second toast.
			master.dispatchKeyEvent(back);
			assertFalse(master.isFinishing());
			assertEquals(2, ShadowToast.shownToastCount());

			// This third press follows the second inside the window, so the activity finishes.
			master.dispatchKeyEvent(back);
			assertTrue(master.isFinishing());
		} finally {
			System.setErr(err);
		}
		// Runs after System.err is restored, and the captured text becomes the failure message.
		assertFalse(printed.toString(), printed.toString().contains("Exception"));
	}

	@Test
	public void theTitleIconOpensTheMoreMenuFromRawMore() {
		MasterActivity master = loggedInMaster();

		// Clicked on the maintenance tab, the one tab where the icon is visible.
		master.findViewById(R.id.rigthImg).performClick();

		Intent intent = shadowOf(master).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(MoreActivity.class.getName(), intent.getComponent().getClassName());
		// Tested bit by bit because the intent may carry other flags as well.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		@SuppressWarnings("unchecked")
		List<MoreModel.MenuItem> menu = (List<MoreModel.MenuItem>) intent.getSerializableExtra("menu");
		// Two entries in this order: the share screen first, then the maintenance setup screen.
		assertEquals(2, menu.size());
		assertEquals("com.belvodex.hmp_setting.activity.ShareAPPActivity", menu.get(0).getClassName());
		assertEquals("com.belvodex.hmp_004.activity.MaintainSetUpActivity", menu.get(1).getClassName());
		// about_us is only checked to be non-empty; its wording is not checked.
		assertTrue(intent.getStringExtra("about_us").length() > 0);
	}
}
