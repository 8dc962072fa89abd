package com.belvodex.hmp_tools.util;

/** URL helpers. */
public class UrlHelper {

	/** The last path segment of a URL ("" for null). */
	public static String getUrlFileName(String url) {
		if (url == null) {
			return "";
		}
		String path = url;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
