/*
 * Stand-in for com.tt.android.database.TTDataBaseManager of the in-house "TT" utility library, not the
 * original library: a small working replacement over SQLite. Records are plain objects whose
 * non-static fields are the columns; a table is created on demand (no key, no constraints), and every
 * database error comes out as TTDatabaseException.
 */
package com.tt.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tt.android.exception.TTDatabaseException;
import com.tt.android.util.TTDBUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTDataBaseManager {

	/** One helper per database file, so that all managers of a database share its connection. */
	private static final Map<String, SQLiteOpenHelper> HELPERS = new HashMap<String, SQLiteOpenHelper>();

	private final SQLiteOpenHelper helper;

	public TTDataBaseManager(Context context, String dbName, int version) {
		String key = context.getDatabasePath(dbName).getAbsolutePath();
		synchronized (HELPERS) {
			SQLiteOpenHelper h = HELPERS.get(key);
			if (h == null) {
				h = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, version) {
					@Override
					public void onCreate(SQLiteDatabase db) {
						// tables are created on demand
					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					}
				};
				HELPERS.put(key, h);
			}
			helper = h;
		}
	}

	public void beginTranction() throws TTDatabaseException {
		try {
			db().beginTransaction();
		} catch (RuntimeException e) {
			throw new TTDatabaseException("beginTranction failed", e);
		}
	}

	public void setTranctionSuccess() throws TTDatabaseException {
		try {
			db().setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw new TTDatabaseException("setTranctionSuccess failed", e);
		}
	}

	public void endTranction() throws TTDatabaseException {
		try {
			db().endTransaction();
		} catch (RuntimeException e) {
			throw new TTDatabaseException("endTranction failed", e);
		}
	}

	/** Inserts one row, creating the table from the values' columns if it is missing. */
	public long insertData(String table, ContentValues values) throws TTDatabaseException {
		SQLiteDatabase db = db();
		try {
			List<String> columns = new ArrayList<String>();
			for (Map.Entry<String, Object> entry : values.valueSet()) {
				columns.add(quote(entry.getKey()) + sqlType(entry.getValue() == null ? null : entry.getValue().getClass()));
			}
			createTable(db, table, columns);
			return db.insertOrThrow(table, null, values);
		} catch (RuntimeException e) {
			throw new TTDatabaseException("insertData failed: " + table, e);
		}
	}

	public int deleteData(String table, String whereClause, String[] whereArgs) throws TTDatabaseException {
		SQLiteDatabase db = db();
		try {
			return db.delete(table, whereClause, whereArgs);
		} catch (RuntimeException e) {
			throw new TTDatabaseException("deleteData failed: " + table, e);
		}
	}

	public int updataData(String table, ContentValues values, String whereClause, String[] whereArgs)
			throws TTDatabaseException {
		SQLiteDatabase db = db();
		try {
			return db.update(table, values, whereClause, whereArgs);
		} catch (RuntimeException e) {
			throw new TTDatabaseException("updataData failed: " + table, e);
		}
	}

	/**
	 * Runs the query and maps each row to a new instance of clazz (no-argument constructor), setting
	 * the fields named like the columns. The table of clazz is created first if it is missing.
	 */
	public List<Object> queryData2Object(String sql, String[] selectionArgs, Class<?> clazz) throws TTDatabaseException {
		SQLiteDatabase db = db();
		Cursor cursor = null;
		try {
			List<String> columns = new ArrayList<String>();
			for (Field field : fields(clazz)) {
				columns.add(quote(field.getName()) + sqlType(field.getType()));
			}
			createTable(db, TTDBUtil.getTableName(clazz), columns);
			cursor = db.rawQuery(sql, selectionArgs);
			Constructor<?> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			List<Object> list = new ArrayList<Object>();
			while (cursor.moveToNext()) {
				Object item = constructor.newInstance();
				for (Field field : fields(clazz)) {
					int index = cursor.getColumnIndex(field.getName());
					if (index >= 0 && !cursor.isNull(index)) {
						field.set(item, read(cursor, index, field.getType()));
					}
				}
				list.add(item);
			}
			return list;
		} catch (Exception e) {
			throw new TTDatabaseException("queryData2Object failed: " + sql, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** The object's non-static fields as column values. */
	public static ContentValues objectToContentValues(Object object) throws TTDatabaseException {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(object.getClass())) {
				Object value = field.get(object);
				String name = field.getName();
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Integer) {
					values.put(name, (Integer) value);
				} else if (value instanceof Long) {
					values.put(name, (Long) value);
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value);
				} else if (value instanceof Float) {
					values.put(name, (Float) value);
				} else if (value instanceof Double) {
					values.put(name, (Double) value);
				} else {
					values.put(name, value.toString());
				}
			}
		} catch (Exception e) {
			throw new TTDatabaseException("objectToContentValues failed", e);
		}
		return values;
	}

	private SQLiteDatabase db() throws TTDatabaseException {
		try {
			return helper.getWritableDatabase();
		} catch (RuntimeException e) {
			throw new TTDatabaseException("cannot open database", e);
		}
	}

	private static void createTable(SQLiteDatabase db, String table, List<String> columns) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
		for (int i = 0; i < columns.size(); i++) {
			sql.append(i == 0 ? "" : ", ").append(columns.get(i));
		}
		db.execSQL(sql.append(")").toString());
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
					field.setAccessible(true);
					list.add(field);
				}
			}
		}
		return list;
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static String sqlType(Class<?> type) {
		if (type == null) {
			return "";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return " INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return " REAL";
		}
		return " TEXT";
	}

	private static Object read(Cursor cursor, int index, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(index);
		}
		if (type == long.class || type == Long.class) {
			return cursor.getLong(index);
		}
		if (type == boolean.class || type == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		if (type == float.class || type == Float.class) {
			return cursor.getFloat(index);
		}
		if (type == double.class || type == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getString(index);
	}
}
