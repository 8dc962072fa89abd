/*
 * Logs in, builds the older home activity, and checks that its grid holds 11 menus and that the
 * user name is shown. It then clicks the menus at positions 0, 1 and 3 and checks which list
 * activity each one starts.
 */
package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_report_repairs.activity.ReportRepairsListForHmp004Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job B11: the older home grid lists the user's menus under HMP_004_M01 and opens the list of each one it knows. */
@RunWith(RobolectricTestRunner.class)
public class AllotOrderActivityASTest {

	static {
		// Runs once when the class loads, before any test in it.
		Host.backend();
	}

	@Test
	public void theGridListsTheUsersMenusAndOpensTheirLists() {
		ScreenHelper.login();
		AllotOrderActivityAS activity = Robolectric.buildActivity(AllotOrderActivityAS.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		ListAdapter menus = grid.getAdapter();
		assertEquals(11, menus.getCount());
		assertEquals("张三", ((TextView) activity.findViewById(R.id.userName)).getText().toString());

		int[] opens = { 0, 1, 3 };
		Class<?>[] lists = { TechnicalReviewList2ActivityAS.class, OldReturnListActivityAS.class,
				ReportRepairsListForHmp004Activity.class };
		for (int i = 0; i < opens.length; i++) {
			// Builds the row view for the position first, as the grid would when drawing it,
			// before the click is sent.
			menus.getView(opens[i], null, grid);
			grid.performItemClick(null, opens[i], 0);
			// getNextStartedActivity consumes the recorded intent, so each pass sees only the
			// start caused by its own click.
			assertEquals(lists[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
