/*
 * Binds one checkbox to the reminder switch kept in DialyRecordSharedPreferences. The box starts
 * from the stored value, and each change is written back at once, with no save step.
 */
package com.belvodex.hmp_daily_record.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.config.DialyRecordSharedPreferences;

/**
 * 日志提醒设置: turns the daily reminder (DialyRecordNotificationBroadcastReceiver) on and off through the
 * DIALYRECORDISOPEN preference, OPEN unless the user closed it.
 */
public class DialyRecordSetingActivity extends DailyRecordBaseActivity {

	/**
	 * This is the preference key, and its stored value is one of the strings OPEN or CLOSE rather
	 * than a boolean.
	 */
	public static final String DIALYRECORDISOPEN = "DIALYRECORDISOPEN";
	public static final String OPEN = "OPEN";
	public static final String CLOSE = "CLOSE";

	private CheckBox remindCB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialy_record_seting);
		// initVariable must run first, because initContentView uses remindCB, which stays null
		// until it is looked up.
		initVariable();
		initContentView();
	}

	@Override
	public void initVariable() {
		remindCB = (CheckBox) findViewById(R.id.cb_remind);
	}

	@Override
	public void initContentView() {
		final DialyRecordSharedPreferences preferences = DialyRecordSharedPreferences.getInstance(getApplicationContext());
		// A missing key reads as OPEN, so on a fresh install the box starts ticked, and any stored
		// value other than OPEN unticks it.
		remindCB.setChecked(OPEN.equals(preferences.getDialyRecordSharedPreferences(DIALYRECORDISOPEN, OPEN)));
		// The listener is attached after setChecked, so restoring the stored state does not write
		// the preference back.
		remindCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				preferences.setDialyRecordSharedPreferences(DIALYRECORDISOPEN, isChecked ? OPEN : CLOSE);
			}
		});
	}
}
