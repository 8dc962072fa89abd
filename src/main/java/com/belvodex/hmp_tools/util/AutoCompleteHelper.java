package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/** Input history of one field in SharedPreferences under the field's key, offered as suggestions, newest first. */
public class AutoCompleteHelper {

	private static final String PREFS_NAME = "auto_complete_history";
	private static final String SEPARATOR = "\n";

	private AutoCompleteTextView textView;
	private Context context;
	private String prefKey;

	public AutoCompleteHelper(AutoCompleteTextView textView, Context context, String prefKey) {
		this.textView = textView;
		this.context = context;
		this.prefKey = prefKey;
		textView.setThreshold(1);
		updateAdapter(load());
	}

	/**
	 * Puts the value first in the history, drops an older copy of it, and keeps at most maxCount
	 * values.
	 */
	public void save(String value, int maxCount) {
		if (value == null || value.trim().length() == 0) {
			return;
		}
		value = value.trim();
		List<String> history = load();
		history.remove(value);
		history.add(0, value);
		while (history.size() > maxCount) {
			history.remove(history.size() - 1);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < history.size(); i++) {
			if (i > 0) {
				sb.append(SEPARATOR);
			}
			sb.append(history.get(i));
		}
		getPrefs().edit().putString(prefKey, sb.toString()).commit();
		updateAdapter(history);
	}

	private List<String> load() {
		List<String> history = new ArrayList<String>();
		String saved = getPrefs().getString(prefKey, "");
		for (String item : saved.split(SEPARATOR)) {
			if (item.length() > 0) {
				history.add(item);
			}
		}
		return history;
	}

	private void updateAdapter(List<String> history) {
		textView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_dropdown_item_1line, history));
	}

	private SharedPreferences getPrefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
