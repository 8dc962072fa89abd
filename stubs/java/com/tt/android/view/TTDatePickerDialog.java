/*
 * Stand-in for com.tt.android.view.TTDatePickerDialog of the in-house "TT" utility library, not the
 * original library: a small working replacement; as the listener of a DatePickerDialog it writes the
 * picked date into its TextView as yyyy-MM-dd, the format TTStringUtil reads back.
 */
package com.tt.android.view;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.tt.android.util.TTStringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TTDatePickerDialog implements DatePickerDialog.OnDateSetListener {

	private final TextView target;

	public TTDatePickerDialog(TextView target) {
		this.target = target;
	}

	/** monthOfYear is 0-based. */
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, monthOfYear, dayOfMonth);
		target.setText(new SimpleDateFormat(TTStringUtil.DATE_FORMAT, Locale.US).format(calendar.getTime()));
	}
}
