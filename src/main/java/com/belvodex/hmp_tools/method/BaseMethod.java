package com.belvodex.hmp_tools.method;

import android.content.Context;

import com.belvodex.hmp_login.util.NetWorkCheck;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.google.gson.Gson;

/** Keeps the server line chosen by the line test. */
public class BaseMethod {

	private static final String PREFERENCES = "hmp_request_url";
	private static final String KEY = "NetWorkURL";

	public BaseMethod() {
	}

	/** Stores the chosen line; the application then reads it afresh. */
	public static void saveRequestURL(Context context, NetWorkURL url) {
		// commit writes synchronously, so the new line is on disk before the cached line is
		// cleared and read again.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(KEY, new Gson().toJson(url)).commit();
		// Drops the application's cached line so the next read uses this one.
		BaseApplication.getInstance().cleanNetWorkURL();
	}

	/** The stored line; before any is stored, the first line the line test tries (the intranet). */
	public static NetWorkURL getRequestURL(Context context) {
		String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY, null);
		if (json != null) {
			try {
				NetWorkURL url = new Gson().fromJson(json, NetWorkURL.class);
				// fromJson can return null, for instance for a JSON null, and that counts as
				// nothing stored.
				if (url != null) {
					return url;
				}
			} catch (RuntimeException e) {
				// Unreadable stored JSON is logged and treated as absent.
				e.printStackTrace();
			}
		}
		return NetWorkCheck.getIntranet();
	}
}
