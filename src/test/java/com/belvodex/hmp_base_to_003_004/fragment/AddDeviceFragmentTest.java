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
	public void addPartWalksTheTreeButNoOrderTakesTheRow() {
		ScreenHelper.login();
		// A fresh fault item table, so the root dialog lists exactly the three items checked
		// below.
		ScreenHelper.freshFaultItemTable();
		ScreenHelper.start(MasterActivity.class, null);
		FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AddDeviceFragment fragment = new AddDeviceFragment();
		screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the add now, so fragment.getView() is not null on the next line.
		screen.getSupportFragmentManager().executePendingTransactions();

		fragment.getView().findViewById(R.id.add_claimPart).performClick();
		AlertDialog roots = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "发动机", "液压系统", "电气系统" }, shadowOf(roots).getItems());
		// Item 1, "液压系统", opens its children. Item 0 of those then opens the count form.
		shadowOf(roots).clickOnItem(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The form is a PopupWindow, found through the application's shadow and not through the
		// dialog list.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View form = popup.getContentView();
		((EditText) form.findViewById(R.id.plan_num_editText)).setText("1");
		((EditText) form.findViewById(R.id.apply_num_editText)).setText("1");
		form.findViewById(R.id.confirm_btn).performClick();

		// The item is made, but nothing in the tree gives the fragment an order, so no row is added.
		assertFalse(popup.isShowing());
		// addll1 is the rows list; it stays empty.
		assertEquals(0, ((ViewGroup) fragment.getView().findViewById(R.id.addll1)).getChildCount());
	}
}
