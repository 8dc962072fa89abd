/*
 * Screen for customer rating that uses the titled layout from BaseActivity, sets its title and
 * hides the right title button. It then binds eight text views from the layout. onClick has only a
 * default case, so no view id triggers any action.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_tools.activity.BaseActivity;

public class CustomerRatingActivity extends BaseActivity {
	private TextView customer_rating_textview1;
	private TextView customer_rating_textview2;
	private TextView customer_rating_textview3;
	private TextView customer_rating_textview4;
	private TextView customer_rating_textview5;
	private TextView customer_rating_textview6;
	private TextView customer_rating_textview7;
	private TextView customer_rating_textview8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initGui, since findViewById there searches the layout set here.
		setTitleContentView(R.layout.customer_rating_activity);
		setTitleText(R.string.ustomer_rating);
		hideRightButton();
		initGui();
	}

	/**
	 * Each id must exist in customer_rating_activity, or findViewById returns null for that field.
	 */
	protected void initGui() {
		customer_rating_textview1 = (TextView) findViewById(R.id.customer_rating_textview1);
		customer_rating_textview2 = (TextView) findViewById(R.id.customer_rating_textview2);
		customer_rating_textview3 = (TextView) findViewById(R.id.customer_rating_textview3);
		customer_rating_textview4 = (TextView) findViewById(R.id.customer_rating_textview4);
		customer_rating_textview5 = (TextView) findViewById(R.id.customer_rating_textview5);
		customer_rating_textview6 = (TextView) findViewById(R.id.customer_rating_textview6);
		customer_rating_textview7 = (TextView) findViewById(R.id.customer_rating_textview7);
		customer_rating_textview8 = (TextView) findViewById(R.id.customer_rating_textview8);
	}

	/**
	 * Every id reaches the default case and breaks without effect.
	 */
	public void onClick(View v) {
	   switch (v.getId()) {
		default:
			break;
		}
	}
}
