/*
 * Keeps fault items in a local SQLite table, faultitem, and reads them back by their own id or by
 * parent id. A single instance is created lazily by getInstance. Its constructor opens the
 * DBManager for "user", stores it in the static dbManager used by every method, and creates the
 * table if missing. saveFaultItem replaces the table's contents with a new list and records the
 * first item's modify date in preferences.
 */
package com.belvodex.hmp_base_to_003_004.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_tools.db.DBManager;
import com.belvodex.hmp_tools.db.DataBaseConfig;
import com.belvodex.hmp_tools.db.SQLiteTemplate;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.PrefrenceUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 数据库SQL操作类
 */
public class DBSQLHelper {

	// 故障项
	public static final String FALUT_ITEM = "faultitem";

	/**
	 * Static and set in the constructor, so getInstance must run before any query method.
	 */
	private static DBManager dbManager = null;

	private static DBSQLHelper dbSqlHelper = null;

	/**
	 * Log tag for the timing message in saveFaultItem.
	 */
	private final String TAG = getClass().getSimpleName();


	/**
	 * 创建表结构SQL
	 */
	public static String Sql = "Create Table IF NOT EXISTS[" + FALUT_ITEM
			+ "] ("

			+ "SItemId varchar(50)," + "PSItemId varchar(50)," + "SText varchar(50),"
			+ "SValue varchar(50)," + "SOrder int" + ")";

	private DBSQLHelper(Context context) {
		dbManager = DBManager.getInstance(context, DataBaseConfig.Version,
				"user", "");
		SQLiteTemplate st = SQLiteTemplate.getInstance(dbManager, false);
		// 建表
		st.execSQL(Sql);
	}

	/**
	 * The first caller's context builds the instance; later contexts are ignored.
	 */
	public static DBSQLHelper getInstance(Context context) {
		if (dbSqlHelper == null) {
			dbSqlHelper = new DBSQLHelper(context);
		}
		return dbSqlHelper;
	}

	/**
	 * 保存故障项
	 */
	public long saveFaultItem(Context context, List<FailItem> list) {
		// A null list skips all work, but 1 is still returned.
		if (list != null) {
			SQLiteDatabase database = dbManager.openDatabase();
			long t1 = System.currentTimeMillis();
			try {
				if (list.size() > 0) {
					// Rows are deleted only when the new list is non-empty, so an empty list
					// leaves the table untouched.
					database.execSQL("Delete from " + FALUT_ITEM);
					database.beginTransaction();
					for (FailItem fi : list) {
						ContentValues contentValues = new ContentValues();
						contentValues.put("SItemId", fi.getSItemId());
						contentValues.put("PSItemId", fi.getPSItemId());
						contentValues.put("SText", fi.getSText());
						contentValues.put("SValue", fi.getSValue());
						contentValues.put("SOrder", fi.getSOrder());
						database.insert(FALUT_ITEM, null, contentValues);
					}
					// Marks the transaction successful so the endTransaction in finally commits
					// it. If an insert throws, the stack trace is printed and the transaction is
					// rolled back.
					database.setTransactionSuccessful();
					// The update time is taken from the first item only.
					PrefrenceUtil.putValues("app", "fault_item_update_time", list.get(0).getModifyDate());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Ends the transaction only in the case where beginTransaction ran.
				if (list.size() > 0) {
					database.endTransaction();
				}
			}
			long t2 = System.currentTimeMillis();
			Calendar c = Calendar.getInstance();
			// The elapsed milliseconds are split by Calendar fields; for example, 5,250 ms logs 5
			// seconds and 250 milliseconds.
			c.setTimeInMillis(t2 - t1);
			LogHelper.i(TAG, "保存故障件至数据库耗时: " + c.get(Calendar.MINUTE) + "分 "
					+ c.get(Calendar.SECOND) + "秒 "
					+ c.get(Calendar.MILLISECOND) + " 毫秒");
		}
		// Always 1, whatever happened above.
		return 1;
	}


	// 获取故障项的接口，根据上级id获取
	public List<FailItem> getFaultItemByPId(Context context, String id) {
		List<FailItem> list = null;
		// A blank parent id gives null rather than an empty list.
		if (!BaseStringUtil.isBlank(id)) {
			SQLiteTemplate st = SQLiteTemplate.getInstance(dbManager, false);
			list = st.queryForList(
					new SQLiteTemplate.RowMapper<FailItem>() {
						@Override
						public FailItem mapRow(Cursor cursor, int index) {
							FailItem fi = new FailItem();
							// Columns are looked up by name.
							fi.setSItemId(cursor.getString(cursor
									.getColumnIndex("SItemId")));
							fi.setPSItemId(cursor.getString(cursor
									.getColumnIndex("PSItemId")));
							fi.setSText(cursor.getString(cursor
									.getColumnIndex("SText")));
							fi.setSValue(cursor.getString(cursor
									.getColumnIndex("SValue")));
							fi.setSOrder(cursor.getInt(cursor
									.getColumnIndex("SOrder")));
							return fi;
						}
					},
					"select SItemId,PSItemId,SText,SValue,SOrder from "
							+ FALUT_ITEM + " where PSItemId=?"
							+ " order by SOrder", new String[]{id});
		}
		return list;
	}

	// 获取故障项的接口，根据ItemId获取
	public FailItem getFaileItemById(String id) {
		FailItem item = null;
		// A blank id returns null without opening a query.
		if (BaseStringUtil.isBlank(id)) {
			return item;
		}
		SQLiteTemplate st = SQLiteTemplate.getInstance(dbManager, false);
		String sql = "select SItemId,PSItemId,SText,SValue,SOrder from "
				+ FALUT_ITEM + " where SItemId=?";
		item = st.queryForObject(new SQLiteTemplate.RowMapper<FailItem>() {
			@Override
			public FailItem mapRow(Cursor cursor, int index) {
				FailItem temp = new FailItem();
				// Columns are read by position, so this order must match the select list.
				temp.setSItemId(cursor.getString(0));
				temp.setPSItemId(cursor.getString(1));
				temp.setSText(cursor.getString(2));
				temp.setSValue(cursor.getString(3));
				temp.setSOrder(cursor.getInt(4));
				return temp;
			}
		}, sql, new String[]{id});
		return item;
	}
}
