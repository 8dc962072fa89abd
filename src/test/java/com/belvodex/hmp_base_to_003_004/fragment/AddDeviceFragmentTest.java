package com.belvodex.hmp_base_to_003_004.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.belvodex.hmp_004.activity.MasterActivity;
import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_base_to_003_004.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job S6: the add-part fragment, which nothing in the tree hosts; it is started here on a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceFragmentTest {

	static {
		Host.backend();
	}

	@Test
	public void addPartWalksTheTreeAndAddsTheRow() {
		ScreenHelper.login();
		ScreenHelper.freshFaultItemTable();
		ScreenHelper.start(MasterActivity.class, null);
		FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AddDeviceFragment fragment = new AddDeviceFragment();
		screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		screen.getSupportFragmentManager().executePendingTransactions();

		ViewGroup rows = (ViewGroup) fragment.getView().findViewById(R.id.addll1);
		addPart(fragment);
		// The item becomes a row of the fragment's own order.
		assertEquals(1, rows.getChildCount());

		// a deleted row leaves the order with its item, so the next part goes in where the rows end
		rows.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertEquals(0, rows.getChildCount());
		addPart(fragment);
		assertEquals(1, rows.getChildCount());
	}

	/** Walks the tree to 液压系统's first part and confirms the add-part form. */
	private static void addPart(AddDeviceFragment fragment) {
		fragment.getView().findViewById(R.id.add_claimPart).performClick();
		AlertDialog roots = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "发动机", "液压系统", "电气系统" }, shadowOf(roots).getItems());
		shadowOf(roots).clickOnItem(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View form = popup.getContentView();
		((EditText) form.findViewById(R.id.plan_num_editText)).setText("1");
		((EditText) form.findViewById(R.id.apply_num_editText)).setText("1");
		form.findViewById(R.id.confirm_btn).performClick();
		assertFalse(popup.isShowing());
	}
}
