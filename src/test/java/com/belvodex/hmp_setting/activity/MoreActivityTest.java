/*
 * Builds MoreActivity as its caller would: MenuItemUtils parses the menu and the about-us text
 * from res/raw/more, and both go into the intent. Each test then taps list rows and reads either
 * the next started intent or the latest dialog.
 */
package com.belvodex.hmp_setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.activity.MaintainSetUpActivity;
import com.belvodex.hmp_setting.R;
import com.belvodex.hmp_setting.util.MenuItemUtils;
import com.belvodex.hmp_setting.vo.MoreModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.Serializable;

/** Job B8: the "more" menu of res/raw/more opens its entries (B9 share, B10 auditor set-up) and tells about us. */
@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	private static MoreActivity start() {
		// The model is parsed on every start; the about-us test parses it again so the dialog is
		// compared with the same source.
		MoreModel model = MenuItemUtils.getMoreModel(RuntimeEnvironment.getApplication(), R.raw.more);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class);
		// The cast throws ClassCastException at runtime if the menu list is not Serializable.
		intent.putExtra("menu", (Serializable) model.getMenu());
		intent.putExtra("about_us", model.getAbout_us());
		// setup() runs the activity through create, start and resume, so the list has its adapter
		// before the tests read it.
		return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
	}

	private static Intent tap(MoreActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.more_list);
		// The row index is passed as both position and id; the returned intent is null when the
		// row opens no screen.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theEntriesOpenTheirScreens() {
		MoreActivity activity = start();
		ListView list = (ListView) activity.findViewById(R.id.more_list);
		// Three rows: two entries from the raw menu, then an about-us row labelled from a string
		// resource.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("分享应用", list.getAdapter().getItem(0));
		assertEquals(activity.getString(R.string.about_us), list.getAdapter().getItem(2));

		assertEquals(ShareAPPActivity.class.getName(), tap(activity, 0).getComponent().getClassName());
		assertEquals(MaintainSetUpActivity.class.getName(), tap(activity, 1).getComponent().getClassName());
	}

	@Test
	public void theLastRowShowsAboutUs() {
		MoreActivity activity = start();

		// The about-us row is judged by the dialog it shows, not by any intent.
		tap(activity, 2);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertEquals(MenuItemUtils.getMoreModel(activity, R.raw.more).getAbout_us(), message);
	}
}
