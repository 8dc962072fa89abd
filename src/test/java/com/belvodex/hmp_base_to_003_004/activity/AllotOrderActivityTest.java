/*
 * Starts AllotOrderActivity with a serialized LocalMenu list in the "menu" extra and checks what
 * the screen builds from it. This covers grid cells for the menus the logged-in user holds, badge
 * counts from the notify reply, and the launch of each menu's screen. It also covers an uninstall
 * prompt while an older package is installed and the upload of a new head picture. Each test logs
 * in against a cleared BackendStandIn, and tearDown resets the notify reply so one test's refusal
 * does not carry into the next. Grid cells are built by calling the adapter's getView directly,
 * with the grid as parent.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.entitry.LocalMenu;
import com.belvodex.hmp_base_to_003_004.util.Hmp003004Application;
import com.belvodex.hmp_tools.view.BadgeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import hmp.standin.BackendStandIn;

/**
 * Jobs B4 to B7: the maintenance menu grid (the user's rights met with the local menu), its unread badges, the prompt
 * to remove the old app and the head picture.
 */
@RunWith(RobolectricTestRunner.class)
public class AllotOrderActivityTest {

	/**
	 * The screen posts to this path when it starts; tests both read its requests and override its
	 * reply.
	 */
	private static final String NOTIFY = "/HMP_003/api/GetMessageNotifyList";

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		BackendStandIn.clear();
		ScreenHelper.login();
	}

	@After
	public void tearDown() {
		// Runs after each test with a null reply for the notify path, undoing the refusal that one
		// test sets.
		BackendStandIn.reply(NOTIFY, null);
	}

	/**
	 * Builds one LocalMenu entry; typeCount is the tab count, and the notify request sends one key
	 * per tab, so 4 gives keys "0" to "3".
	 */
	private static LocalMenu local(String menuId, String toClass, int typeCount) {
		LocalMenu menu = new LocalMenu();
		menu.set_menuid(menuId);
		menu.setImageId("ico_yhsz");
		menu.setToClass(toClass);
		menu.set_typecount(typeCount);
		return menu;
	}

	/** A menu as MasterActivity passes it: M02 (relative class), M04 and M05 (full names), and an id the user lacks. */
	private static AllotOrderActivity start() {
		List<LocalMenu> menu = new ArrayList<LocalMenu>();
		menu.add(local("HMP_004_M02", ".activity.TechnicalReviewList2ActivityAS", 4));
		menu.add(local("HMP_004_M04", "com.belvodex.hmp_report_repairs.activity.ReportRepairsAuditListForHmp004Activity", 4));
		menu.add(local("HMP_004_M05", "com.belvodex.hmp_report_repairs.activity.ReportRepairsListForHmp004Activity", 4));
		// M99 is in the local menu but not in the user's rights, so the grid shows three cells,
		// not four.
		menu.add(local("HMP_004_M99", ".activity.Nothing", 1));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllotOrderActivity.class);
		// ArrayList is Serializable, and the cast picks the Serializable overload of putExtra so
		// the whole list travels as one extra.
		intent.putExtra("menu", (Serializable) menu);
		return ScreenHelper.start(AllotOrderActivity.class, intent);
	}

	private static View cell(AllotOrderActivity activity, int position) {
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		// Passing null as convertView asks the adapter for a new view instead of a recycled one.
		return activity.getMenuAdapter().getView(position, null, grid);
	}

	/** The badge that MenuListAdapter put beside the cell's ll_item. */
	private static BadgeView badge(View cell) {
		// The badge is a sibling of ll_item inside a FrameLayout, so the search walks the parent's
		// children and fails the test if none is a BadgeView.
		ViewGroup container = (ViewGroup) cell.findViewById(R.id.ll_item).getParent();
		assertTrue(container instanceof FrameLayout);
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i) instanceof BadgeView) {
				return (BadgeView) container.getChildAt(i);
			}
		}
		throw new AssertionError("no badge");
	}

	@Test
	public void theGridShowsTheUsersMenusThatTheLocalMenuNamesWithTheStandInsCounts() {
		AllotOrderActivity activity = start();

		// Three of the four local menus appear, in the order the local menu lists them.
		assertEquals(3, activity.getMenuAdapter().getCount());
		assertEquals("技术审核", activity.getMenuAdapter().getItem(0).get_menuname());
		assertEquals("报修审核", activity.getMenuAdapter().getItem(1).get_menuname());
		assertEquals("报修", activity.getMenuAdapter().getItem(2).get_menuname());

		View m02 = cell(activity, 0);
		assertEquals("技术审核", ((TextView) m02.findViewById(R.id.itemName)).getText().toString());
		// A count above zero shows the badge with its number, as at position 0 with "3"; a zero
		// total hides it.
		assertEquals(View.VISIBLE, badge(m02).getVisibility());
		assertEquals("3", badge(m02).getText().toString());
		assertEquals(View.GONE, badge(cell(activity, 1)).getVisibility()); // Total "0"
		assertEquals("5", badge(cell(activity, 2)).getText().toString());
	}

	@Test
	public void theNotifyRequestCarriesOneKeyPerTabOfEachShownMenu() {
		start();

		List<BackendStandIn.Request> posts = ScreenHelper.requests(NOTIFY);
		// One notify POST per start, listing the three shown menus and leaving M99 out.
		assertEquals(1, posts.size());
		assertEquals("POST", posts.get(0).method);
		JsonArray menus = JsonParser.parseString(posts.get(0).body).getAsJsonObject().getAsJsonArray("MenuList");
		assertEquals(3, menus.size());
		JsonObject m02 = menus.get(0).getAsJsonObject();
		assertEquals("HMP_004_M02", m02.get("MenuId").getAsString());
		JsonArray keys = m02.getAsJsonArray("List");
		// M02 was built with typeCount 4, so its List holds keys "0" to "3" in order.
		assertEquals(4, keys.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(String.valueOf(i), keys.get(i).getAsJsonObject().get("Key").getAsString());
		}
		// the reply's per-tab counts are kept for the list screens of each menu
		assertEquals(4, AllotOrderActivity.messageNotifityList.size());
		// The static list is read through the class, without the activity instance; it has 4
		// entries though only 3 menus were posted, so its size follows the reply, not the request.
		assertEquals("2", AllotOrderActivity.messageNotifityList.get(0).getList().get(0).getValue());
	}

	@Test
	public void aRefusedNotifyRequestShowsTheServersMessageAndNoBadge() {
		// A reply with Tag "0" and a Message makes the screen toast that message and leave the
		// first cell's badge hidden.
		BackendStandIn.reply(NOTIFY, "{\"Tag\":\"0\",\"Message\":\"通知服务不可用\",\"Result\":null}");

		AllotOrderActivity activity = start();

		assertEquals("通知服务不可用", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, badge(cell(activity, 0)).getVisibility());
	}

	@Test
	public void aTapOpensTheMenusScreenWithItsMenuId() {
		AllotOrderActivity activity = start();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);

		// a relative class name is taken in the app's package
		grid.performItemClick(cell(activity, 0), 0, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(activity.getPackageName() + ".activity.TechnicalReviewList2ActivityAS",
				intent.getComponent().getClassName());
		assertEquals("HMP_004_M02", intent.getStringExtra("menuId"));

		// M04 to M07 name their class in full
		grid.performItemClick(cell(activity, 2), 2, 0);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.belvodex.hmp_report_repairs.activity.ReportRepairsListForHmp004Activity",
				intent.getComponent().getClassName());
		assertEquals("HMP_004_M05", intent.getStringExtra("menuId"));
	}

	@Test
	public void theOldAppIsOfferedForRemovalWhileItIsInstalled() {
		AllotOrderActivity plain = start();
		// With no older package installed, starting shows no dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		plain.finish();

		PackageInfo old = new PackageInfo();
		old.packageName = "com.belvodex.hlmip.repair";
		old.applicationInfo = new ApplicationInfo();
		old.applicationInfo.packageName = old.packageName;
		// Registers the older package with Robolectric's package manager so the next start finds
		// it installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
		AllotOrderActivity activity = start();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Confirming the prompt must start ACTION_DELETE with a "package:" URI naming the older
		// package.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		Intent remove = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, remove.getAction());
		assertEquals("package:com.belvodex.hlmip.repair", remove.getDataString());
	}

	@Test
	public void aNewHeadPictureIsUploadedAndShown() {
		AllotOrderActivity activity = start();

		// Tapping the head picture opens a chooser, and item 0 starts the camera for a result.
		activity.findViewById(R.id.headPortraitImg).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Intent photo = new Intent();
		// The result carries a bitmap under "data", the extra in which ACTION_IMAGE_CAPTURE
		// returns its thumbnail.
		photo.putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, photo);
		// Waits, with 5000 as its limit, until an upload request is recorded, then settles the
		// remaining work.
		Host.waitFor(() -> !ScreenHelper.requests("/api/UploadHeadImage").isEmpty(), 5000);
		Host.settle();

		List<BackendStandIn.Request> uploads = ScreenHelper.requests("/api/UploadHeadImage");
		assertEquals(1, uploads.size());
		assertTrue(uploads.get(0).body.contains("head.jpg"));
		// The text after the "-> " marker is the stored file name, since indexOf points at the
		// marker and 3 skips its three characters; the user's head image must be the hmp.server
		// address ending in that name.
		String kept = uploads.get(0).body.substring(uploads.get(0).body.indexOf("-> ") + 3).trim();
		String head = Hmp003004Application.getInstance_3().getUserinfo().get_user().getHeadImage();
		assertTrue(head, head.startsWith(System.getProperty("hmp.server")) && head.endsWith(kept));
		assertNotNull(((ImageView) activity.findViewById(R.id.headPortraitImg)).getDrawable());
	}
}
