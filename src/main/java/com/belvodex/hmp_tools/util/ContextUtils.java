package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Manifest meta-data and version name. */
public class ContextUtils {

	private static Object getMeta(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			return meta == null ? null : meta.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The application's meta-data value as text; null when absent. */
	public static String getAppMetaValues(Context context, String key) {
		Object value = getMeta(context, key);
		return value == null ? null : String.valueOf(value);
	}

	/** The application's meta-data value as a number; 0 when absent or not a number. */
	public static int getAppMetaIntValues(Context context, String key) {
		Object value = getMeta(context, key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The versionName of the manifest. */
	public static String getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
