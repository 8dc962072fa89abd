/*
 * Opens the app's SQLite database by file name at schema version 1, creating no tables on create
 * and changing nothing on upgrade. getConn returns a writable connection for the write type and a
 * readable one otherwise. resetDBFile closes, deletes and reopens the file to start from an empty
 * database.
 */
package com.belvodex.hmp_004.dbhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belvodex.hmp_004.R;

/**
 * The database that Android keeps in the app's databases folder (DBManager.SQLITE_HELPER); it starts
 * empty and DBManager.createTable adds the tables.
 */
public class SQLiteHelp extends SQLiteOpenHelper implements SQLiteManager {
	private Context context;
	private String dbName;

	public SQLiteHelp(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
		this.dbName = name;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public SQLiteDatabase getConn(int type) {
		// Any type other than R.id.db_conn_type_write gets the readable connection.
		return type == R.id.db_conn_type_write ? getWritableDatabase() : getReadableDatabase();
	}

	@Override
	public void deleteDB() {
		context.deleteDatabase(dbName);
	}

	@Override
	public void createDB(String name) {
		// Opening the writable database makes the helper's own file if it is missing; the name
		// argument plays no part.
		getWritableDatabase();
	}

	@Override
	public void resetDBFile() {
		// The helper is closed before the file is deleted so no open connection still holds it;
		// createDB then opens a new, empty file under the same name.
		close();
		deleteDB();
		createDB(dbName);
	}
}
