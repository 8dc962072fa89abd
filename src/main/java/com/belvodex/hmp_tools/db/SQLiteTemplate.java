package com.belvodex.hmp_tools.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** Query helper over a DBManager's database; values go in as selection arguments. */
public class SQLiteTemplate {

	private final DBManager dbManager;

	/** Maps the cursor's current row. */
	public interface RowMapper<T> {
		/**
		 * index counts rows from 0 in read order. The mapper reads only the current row and must
		 * not move the cursor.
		 */
		T mapRow(Cursor cursor, int index);
	}

	private SQLiteTemplate(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/** isTransaction is not kept: each call runs one statement, which SQLite applies whole or not at all. */
	public static SQLiteTemplate getInstance(DBManager dbManager, boolean isTransaction) {
		// Builds a new template on every call. Templates share only the DBManager.
		return new SQLiteTemplate(dbManager);
	}

	public void execSQL(String sql) {
		execSQL(sql, new Object[0]);
	}

	public void execSQL(String sql, Object[] args) {
		// args are bound as parameters. SQLiteDatabase.execSQL is for statements that return no
		// rows.
		dbManager.openDatabase().execSQL(sql, args);
	}

	public <T> List<T> queryForList(RowMapper<T> rowMapper, String sql, String[] args) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = dbManager.openDatabase().rawQuery(sql, args);
		try {
			int index = 0;
			while (cursor.moveToNext()) {
				list.add(rowMapper.mapRow(cursor, index++));
			}
		} finally {
			// Closed even when the mapper throws.
			cursor.close();
		}
		return list;
	}

	/** The first row, or null when there is none. */
	public <T> T queryForObject(RowMapper<T> rowMapper, String sql, String[] args) {
		Cursor cursor = dbManager.openDatabase().rawQuery(sql, args);
		try {
			// Rows after the first are ignored.
			return cursor.moveToFirst() ? rowMapper.mapRow(cursor, 0) : null;
		} finally {
			cursor.close();
		}
	}
}
