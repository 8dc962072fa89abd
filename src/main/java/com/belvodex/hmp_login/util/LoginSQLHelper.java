/*
 * Keeps the saved login in a table of the "user" database. getInstance creates the table, and
 * saveLoginInfo inserts one row with the user's fields and the menu list as JSON. getUserInfoList
 * reads the first row back into a UserInfo, and deleteLoginInfo empties the table. Saving adds a
 * row and removes none, so the table holds a single row only when deleteLoginInfo runs before each
 * save.
 */
package com.belvodex.hmp_login.util;

import android.content.Context;
import android.database.Cursor;

import com.belvodex.hmp_tools.db.DBManager;
import com.belvodex.hmp_tools.db.DataBaseConfig;
import com.belvodex.hmp_tools.db.SQLiteTemplate;
import com.belvodex.hmp_tools.entity.Menu;
import com.belvodex.hmp_tools.entity.User;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The local record of the logged-in user (one row: the user and the menu list as JSON). */
public class LoginSQLHelper {

	public static final String LOGIN_INFO = "logininfo";

	/**
	 * The table has no key, so nothing stops duplicate rows.
	 */
	private static final String CREATE = "Create Table IF NOT EXISTS [" + LOGIN_INFO + "] ("
			+ "UserName varchar(50), UserNum varchar(50), RealName varchar(50), Token varchar(200),"
			+ " HeadImage varchar(200), MenuList text)";

	private static LoginSQLHelper instance;
	private final DBManager dbManager;

	private LoginSQLHelper(DBManager dbManager) {
		this.dbManager = dbManager;
		SQLiteTemplate.getInstance(dbManager, false).execSQL(CREATE);
	}

	public static synchronized LoginSQLHelper getInstance(Context context) {
		DBManager manager = DBManager.getInstance(context, DataBaseConfig.Version, "user", "");
		// A new helper replaces the held one whenever DBManager returns a different instance; its
		// constructor reruns CREATE, which IF NOT EXISTS makes a no-op for an existing table.
		if (instance == null || instance.dbManager != manager) {
			instance = new LoginSQLHelper(manager);
		}
		return instance;
	}

	/** The saved login, or null when there is none. */
	public UserInfo getUserInfoList() {
		return SQLiteTemplate.getInstance(dbManager, false).queryForObject(new SQLiteTemplate.RowMapper<UserInfo>() {
			@Override
			public UserInfo mapRow(Cursor cursor, int index) {
				User user = new User();
				user.setUserName(cursor.getString(0));
				user.setUserNum(cursor.getString(1));
				user.setRealName(cursor.getString(2));
				user.setToken(cursor.getString(3));
				user.setHeadImage(cursor.getString(4));
				UserInfo info = new UserInfo();
				info.set_user(user);
				// Column 5 is MenuList; a null list was stored as the JSON "null", which reads
				// back as a null menu list.
				List<Menu> menus = new Gson().fromJson(cursor.getString(5), new TypeToken<List<Menu>>() {
				}.getType());
				info.set_menulist(menus);
				return info;
			}
		}, "select UserName, UserNum, RealName, Token, HeadImage, MenuList from " + LOGIN_INFO + " limit 1", null);
	}

	public void deleteLoginInfo(Context context) {
		// Deletes every row, so getUserInfoList then returns null.
		SQLiteTemplate.getInstance(dbManager, false).execSQL("delete from " + LOGIN_INFO);
	}

	public void saveLoginInfo(Context context, UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}
		// A UserInfo without a user still saves a row, with null user columns beside its menu
		// list.
		User user = userInfo.get_user() == null ? new User() : userInfo.get_user();
		SQLiteTemplate.getInstance(dbManager, false).execSQL(
				"insert into " + LOGIN_INFO + " (UserName, UserNum, RealName, Token, HeadImage, MenuList)"
						+ " values (?, ?, ?, ?, ?, ?)",
				new Object[] { user.getUserName(), user.getUserNum(), user.getRealName(), user.getToken(),
						user.getHeadImage(), new Gson().toJson(userInfo.get_menulist()) });
	}
}
