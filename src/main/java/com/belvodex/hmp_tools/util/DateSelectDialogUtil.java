package com.belvodex.hmp_tools.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Date (yyyy-MM-dd) and time (HH:mm) pickers that start at the field's value (or now) and write the pick into it. */
public class DateSelectDialogUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String TIME_FORMAT = "HH:mm";

	public static void showDateDialog(Context context, final EditText target) {
		Calendar calendar = startOf(target, DATE_FORMAT);
		new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				picked.clear();
				picked.set(year, monthOfYear, dayOfMonth);
				target.setText(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(picked.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	public static void showTimeDialog(Context context, final EditText target) {
		Calendar calendar = startOf(target, TIME_FORMAT);
		new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				Calendar picked = Calendar.getInstance();
				picked.clear();
				picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
				picked.set(Calendar.MINUTE, minute);
				target.setText(new SimpleDateFormat(TIME_FORMAT, Locale.US).format(picked.getTime()));
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}

	private static Calendar startOf(EditText target, String format) {
		Calendar calendar = Calendar.getInstance();
		String text = target.getText().toString().trim();
		if (text.length() > 0) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
				sdf.setLenient(false);
				calendar.setTime(sdf.parse(text));
			} catch (ParseException e) {
				// not a value of this format: start at now
			}
		}
		return calendar;
	}
}
