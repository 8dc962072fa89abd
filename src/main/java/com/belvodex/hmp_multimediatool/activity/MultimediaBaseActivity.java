/*
 * Reads intent extras with fallbacks, giving activities an empty string for a missing string and a
 * long from either text or number.
 */
package com.belvodex.hmp_multimediatool.activity;

import com.belvodex.hmp_tools.activity.BaseActivity;

public class MultimediaBaseActivity extends BaseActivity {
	
	@Override
	public String getIntentStringValue(String name) {
		String value = getIntent().getStringExtra(name);
		value = value == null ? "" : value;
		return value;
	}
	
	public long getIntentLongValue(String name) {
		long value = 0;
		try {
			// Parsing null or non-numeric text throws, so the fallback reads a long extra that
			// defaults to 0.
			value = Long.parseLong(getIntent().getStringExtra(name));
		} catch (Exception e) {
			e.printStackTrace();
			value = getIntent().getLongExtra(name, 0);
		}
		return value;
	}
}
