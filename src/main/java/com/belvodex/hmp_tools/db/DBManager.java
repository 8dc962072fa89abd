package com.belvodex.hmp_tools.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/** One SQLite database per name; the tables are made by its users (CREATE TABLE IF NOT EXISTS). */
public class DBManager {

	/**
	 * Keyed by name including the folder. Only getInstance touches it, and getInstance is
	 * synchronized.
	 */
	private static final Map<String, DBManager> managers = new HashMap<String, DBManager>();
	private final Context context;
	private final SQLiteOpenHelper helper;

	private DBManager(Context context, int version, String dbName) {
		this.context = context;
		helper = new SQLiteOpenHelper(context, dbName + ".db", null, version) {
			// onCreate and onUpgrade are empty. A higher version only updates the stored version
			// number, and the users of the tables must make any schema change.
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** One manager per database name and application; dbPath: a folder for the file, "" for the app's. */
	public static synchronized DBManager getInstance(Context context, int version, String dbName, String dbPath) {
		// Keeps the application context, so the cached manager holds no activity.
		Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
		String name = dbPath == null || dbPath.length() == 0 ? dbName : dbPath + "/" + dbName;
		DBManager manager = managers.get(name);
		// version is not compared. A later call with another version reuses the first manager.
		if (manager == null || manager.context != app) {
			manager = new DBManager(app, version, name);
			managers.put(name, manager);
		}
		return manager;
	}

	public SQLiteDatabase openDatabase() {
		// Creates and opens the database on the first call. Later calls return the same open
		// database.
		return helper.getWritableDatabase();
	}
}
