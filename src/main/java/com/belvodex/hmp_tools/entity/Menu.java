/*
 * Holds one menu entry as five string fields with getters and setters.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/** A menu right of the login reply (also the base of the local menu entries). */
public class Menu implements Serializable {

	private String _menuid;
	private String _pmenuid;
	private String _menuname;
	private String _classname;
	/**
	 * The order number is a String, so comparing it as text puts "10" before "9" unless it is
	 * parsed first.
	 */
	private String _orderno;

	public Menu() {
	}

	public String get_menuid() {
		return _menuid;
	}

	public void set_menuid(String _menuid) {
		this._menuid = _menuid;
	}

	public String get_pmenuid() {
		return _pmenuid;
	}

	public void set_pmenuid(String _pmenuid) {
		this._pmenuid = _pmenuid;
	}

	public String get_menuname() {
		return _menuname;
	}

	public void set_menuname(String _menuname) {
		this._menuname = _menuname;
	}

	public String get_classname() {
		return _classname;
	}

	public void set_classname(String _classname) {
		this._classname = _classname;
	}

	public String get_orderno() {
		return _orderno;
	}

	public void set_orderno(String _orderno) {
		this._orderno = _orderno;
	}
}
