/*
 * Presents a menu of six rows, each opening its own report or maintenance search screen.
 * initVariable looks up the rows and registers the activity as their click listener. onClick maps
 * the clicked row's id to a target activity class and starts it.
 */
package com.belvodex.hmp_004.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.reportform.ReportForm1SearchActivity;
import com.belvodex.hmp_004.reportform.ReportForm2SearchActivity;
import com.belvodex.hmp_004.reportform.ReportForm3SearchActivity;
import com.belvodex.hmp_004.reportform.ReportForm4SearchActivity;

public class ReportFormsActivity extends ASBaseActivity implements View.OnClickListener{
	
	/**
	 * Kept so the intents built in onClick can name this activity as their source context.
	 */
	private Context mContext;
	private RelativeLayout rl1;
	private RelativeLayout rl2;

	private RelativeLayout ll1;
	private RelativeLayout ll2;
	private RelativeLayout ll3;
	private RelativeLayout ll4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_forms);
		initVariable();
	}
	
	/**
	 * Must run after setContentView, since findViewById looks the rows up in that layout.
	 */
	private void initVariable(){
		mContext = ReportFormsActivity.this;
		ll1 = (RelativeLayout) findViewById(R.id.ll1);
		ll2 = (RelativeLayout) findViewById(R.id.ll2);
		ll3 = (RelativeLayout) findViewById(R.id.ll3);
		ll4 = (RelativeLayout) findViewById(R.id.ll4);
		rl1 = (RelativeLayout) findViewById(R.id.rl_maintain_record_search);
		rl2 = (RelativeLayout) findViewById(R.id.rl_maintain_task);
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
		ll4.setOnClickListener(this);
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// A new intent is built on each tap; the switch only sets its target class before
		// startActivity sends it.
		Intent intent = new Intent();
		switch(view.getId()){
			case R.id.ll1:
				intent.setClass(mContext, ReportForm1SearchActivity.class);
				break;
			case R.id.ll2:
				intent.setClass(mContext, ReportForm2SearchActivity.class);
				break;
			case R.id.ll3:
				intent.setClass(mContext, ReportForm3SearchActivity.class);
				break;
			case R.id.ll4:
				intent.setClass(mContext, ReportForm4SearchActivity.class);
				break;
			case R.id.rl_maintain_record_search:
				intent.setClass(mContext, MaintainRecordSearchActivity.class);
				break;
			case R.id.rl_maintain_task:
				intent.setClass(mContext, MaintainTaskStatisticsActivity.class);
				break;
		}		
		startActivity(intent);
	}

}
