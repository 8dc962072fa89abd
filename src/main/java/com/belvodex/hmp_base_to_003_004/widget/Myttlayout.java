/*
 * A LinearLayout that inflates the myttlayout resource into itself and shows the two constructor
 * strings in its two text views.
 */
package com.belvodex.hmp_base_to_003_004.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.R;

public class Myttlayout extends LinearLayout {

	private String firstText;
	private String secondText;

	public Myttlayout(Context context, String firstText, String secondText) {
		super(context);
		this.firstText = firstText;
		this.secondText = secondText;
		// The fields are set first and initGUI runs last, because initGUI looks up TextView01 and
		// TextView02 among the children inflated here.
		LayoutInflater.from(getContext()).inflate(R.layout.myttlayout, this);
		initGUI();
	}

	private void initGUI() {
		TextView one = (TextView) findViewById(R.id.TextView01);
		TextView Tewo = (TextView) findViewById(R.id.TextView02);

		one.setText(this.firstText);
		Tewo.setText(this.secondText);

	}

}
