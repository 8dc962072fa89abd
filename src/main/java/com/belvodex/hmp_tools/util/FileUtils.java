package com.belvodex.hmp_tools.util;

/** File name helpers. */
public class FileUtils {

	/** The name after the last "/" or "\" of a path or URL ("" for null). */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		int cut = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return path.substring(cut + 1);
	}
}
