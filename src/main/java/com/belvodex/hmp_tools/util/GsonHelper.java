package com.belvodex.hmp_tools.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson parsing; null when the text is not of the type. */
public class GsonHelper {

	public static Object getResult(String json, Type type) {
		if (json == null) {
			return null;
		}
		try {
			return new Gson().fromJson(json, type);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}
}
