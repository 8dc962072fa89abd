package com.belvodex.hmp_tools.entity;

import java.io.Serializable;
import java.util.List;

/** The logged-in user and the menus the server grants ({"_user":{...},"_menulist":[...]}). */
public class UserInfo implements Serializable {

	/**
	 * The field names are the JSON keys. Either may be null when the reply lacks it.
	 */
	private User _user;
	private List<Menu> _menulist;

	public User get_user() {
		return _user;
	}

	public void set_user(User _user) {
		this._user = _user;
	}

	public List<Menu> get_menulist() {
		return _menulist;
	}

	public void set_menulist(List<Menu> _menulist) {
		this._menulist = _menulist;
	}
}
