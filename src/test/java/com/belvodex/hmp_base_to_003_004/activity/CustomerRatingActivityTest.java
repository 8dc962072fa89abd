/*
 * Builds CustomerRatingActivity with Robolectric and checks the title bar it takes from
 * BaseActivity, the first and last rating texts, and that the left title button finishes the
 * screen.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_base_to_003_004.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer-rating screen in the BaseActivity title bar: title, no right button, its texts, back. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRatingActivityTest {

	static {
		Host.backend();
	}

	@Test
	public void opensWithTitleAndItsTextsAndBackCloses() {
		// No login or extras are set up, so the screen must open from its layout and resources
		// alone.
		CustomerRatingActivity activity = Robolectric.buildActivity(CustomerRatingActivity.class).setup().get();

		TextView title = (TextView) activity.findViewById(R.id.base_title_text);
		assertEquals("客户评价", title.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.base_title_right).getVisibility());
		TextView first = (TextView) activity.findViewById(R.id.customer_rating_textview1);
		TextView last = (TextView) activity.findViewById(R.id.customer_rating_textview8);
		assertEquals(View.VISIBLE, first.getVisibility());
		// Texts are compared with the string resources, so the check follows whatever strings the
		// app is built with.
		assertEquals(activity.getString(R.string.customer_rating_item1), first.getText().toString());
		assertEquals(activity.getString(R.string.customer_rating_item8), last.getText().toString());

		activity.findViewById(R.id.base_title_left).performClick();
		// isFinishing is true once finish has been called, which shows the back tap calls it.
		assertTrue(activity.isFinishing());
	}
}
