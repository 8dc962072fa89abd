package com.belvodex.hmp_tools.db;

/** Local database version. */
public class DataBaseConfig {

	/**
	 * Must be at least 1, because SQLiteOpenHelper rejects lower versions.
	 */
	public static int Version = 1;
}
