package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.content.SharedPreferences;

/** String values in the application's SharedPreferences. */
public class PrefrenceUtil {

	private static SharedPreferences preferences(String prefName) {
		return BaseApplication.getInstance().getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	/** The stored value, "" when none. */
	public static String getValues(String prefName, String key) {
		return preferences(prefName).getString(key, "");
	}

	public static void putValues(String prefName, String key, String value) {
		preferences(prefName).edit().putString(key, value).commit();
	}
}
