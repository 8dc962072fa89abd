package com.belvodex.hmp_tools.util;

import android.content.Context;

import com.belvodex.hmp_tools.service.BaseHttpService;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

/** JSON checks and raw JSON resources. */
public class JsonHelper {

	/** True for a well-formed JSON object or array (not for empty text, HTML or a bare word). */
	public static boolean isGoodJson(String json) {
		if (json == null) {
			return false;
		}
		String text = json.trim();
		if (!text.startsWith("{") && !text.startsWith("[")) {
			return false;
		}
		try {
			JsonElement element = JsonParser.parseString(text);
			return element.isJsonObject() || element.isJsonArray();
		} catch (Exception e) {
			return false;
		}
	}

	/** The text of a raw resource (UTF-8). */
	public static String getJsonStr4Raw(Context context, int rawResId) {
		try {
			return BaseHttpService.readText(context.getResources().openRawResource(rawResId));
		} catch (IOException e) {
			return null;
		}
	}
}
