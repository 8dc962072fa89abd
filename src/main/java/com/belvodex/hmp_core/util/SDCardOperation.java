package com.belvodex.hmp_core.util;

import android.os.Environment;

import java.io.File;

/** SD-card path and file-existence helpers. */
public class SDCardOperation {

	public static boolean fileIsExists(String path) {
		try {
			// A null path gives false, and so does any exception thrown while checking.
			return path != null && new File(path).exists();
		} catch (Exception e) {
			return false;
		}
	}

	/** The external storage root, without a trailing separator. */
	public static String getSDPath() {
		File dir = Environment.getExternalStorageDirectory();
		// A null directory gives "", so ROOT_PATH becomes "/helimip/".
		return dir == null ? "" : dir.getPath();
	}
}
