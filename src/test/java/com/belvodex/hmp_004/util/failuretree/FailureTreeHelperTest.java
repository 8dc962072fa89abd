/*
 * Drives FailureTreeHelper from the fault-item table to a new RepairOrderItem. After a login, a
 * fresh fault-item table and a started MasterActivity, the root items read through
 * RepairCommonService open a list dialog, and each tap opens the next level as a new dialog. A
 * leaf opens a popup form, and a confirmed form becomes a RepairOrderItem. The listener writes
 * each visited item id into a shared list, so the order of taps decides the path that is checked.
 * The second test passes null for items, service and listener, and still expects a dialog to show,
 * with no entries.
 */
package com.belvodex.hmp_004.util.failuretree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.MasterActivity;
import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.vo.task.RepairOrderItem;
import com.belvodex.hmp_base_to_003_004.entitry.BaseItem;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job S7: the failure-tree picker over the fault items that MasterActivity syncs, and the type lists. */
@RunWith(RobolectricTestRunner.class)
public class FailureTreeHelperTest {

	static {
		// Runs once when the class loads, ahead of every test in it.
		Host.backend();
	}

	@Test
	public void theTreeWalksFromTheSyncedTableToALeafAndGivesARepairItem() {
		// The table must be filled before the service below queries it for roots, so login and
		// table setup come before MasterActivity and the dialog.
		ScreenHelper.login();
		ScreenHelper.freshFaultItemTable();
		final MasterActivity master = ScreenHelper.start(MasterActivity.class, null);

		// As the technical-review screen does: the roots "2000" from the local table, a leaf opens the popup.
		RepairCommonService service = new RepairCommonService(master);
		// Holds the SItemId of each item the listener sees, inner nodes and the leaf alike; the
		// taps below give ["2001", "200102"].
		final List<String> path = new ArrayList<String>();
		// Receives each RepairOrderItem the add-failure form hands back; it stays empty while the
		// form refuses its input.
		final List<RepairOrderItem> added = new ArrayList<RepairOrderItem>();
		FailureTreeHelper.showFailureTreeDialog(master, service.getFaultItemListInLocal("2000"), service,
				new OnFailureTreeDialogItemClickListener.DoSomething() {
					@Override
					public void notLastToDo(FailItem failItem) {
						path.add(failItem.getSItemId());
					}

					@Override
					public void lastToDo(FailItem failItem) {
						// The leaf is recorded before its form opens, so the path ends with the
						// leaf id.
						path.add(failItem.getSItemId());
						// The cast turns added::add into an AddFailureInterface<RepairOrderItem>,
						// so each accepted form appends one item to the list.
						FailureTreeHelper.addFailureDialog(master, failItem,
								(FailureTreeHelper.AddFailureInterface<RepairOrderItem>) added::add);
					}
				});
		AlertDialog roots = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "发动机", "液压系统", "电气系统" }, shadowOf(roots).getItems());
		// A tap opens the next level as a new AlertDialog, so the latest dialog is read again
		// instead of reusing roots.
		shadowOf(roots).clickOnItem(0);
		AlertDialog engine = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "启动困难", "异响" }, shadowOf(engine).getItems());
		// Index 1 of this level is a leaf, so lastToDo runs and the form comes up as a
		// PopupWindow, not a dialog.
		shadowOf(engine).clickOnItem(1);

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View form = popup.getContentView();
		type(form, R.id.mc_editText, "火花塞");
		type(form, R.id.tjh_editText, "SP-01");
		type(form, R.id.plan_num_editText, "2");
		// An apply amount of 3 against a plan of 2 must be refused with a toast, leaving the popup
		// open and the list empty.
		type(form, R.id.apply_num_editText, "3");
		type(form, R.id.dw_editText, "个");
		form.findViewById(R.id.confirm_btn).performClick();
		assertEquals(master.getString(R.string.apply_can_not_greater_than_need), ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());
		assertTrue(added.isEmpty());

		// Apply 2 equals plan 2, which the form accepts: the popup closes and one item is added.
		type(form, R.id.apply_num_editText, "2");
		form.findViewById(R.id.confirm_btn).performClick();
		assertFalse(popup.isShowing());
		assertEquals(List.of("2001", "200102"), path);
		RepairOrderItem item = added.get(0);
		// The fault class is the leaf id, and the typed fields carry over as the same strings.
		assertEquals("200102", item.getFaultClass());
		assertEquals("火花塞", item.getMaterialName());
		assertEquals("SP-01", item.getMaterialNum());
		assertEquals("2", item.getApplyAmount());
		assertEquals("2", item.getPlanAmount());
		assertEquals("个", item.getUnit());

		// Read with the activity as context; only the entry at index 1 of the repair types and the
		// size of the settlement list are checked.
		List<BaseItem> repairTypes = FailureTreeHelper.getRepairTypeList(master);
		assertEquals("2", repairTypes.get(1).getId());
		assertEquals("三包维修", repairTypes.get(1).getName());
		assertEquals(2, FailureTreeHelper.getSettlementTypeList(master).size());
	}

	@Test
	public void anEmptyTableStillOpensTheDialogWithNoItems() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// With no items, service or listener, the helper must still show a dialog, with zero
		// entries.
		FailureTreeHelper.showFailureTreeDialog(screen, null, null, null);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
	}

	/**
	 * A wrong id makes findViewById return null and setText then throws a NullPointerException,
	 * failing the test at that field.
	 */
	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}
}
