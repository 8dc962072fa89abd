package com.belvodex.hmp_004.vo.common;

import java.io.Serializable;

/** Unread count of one menu (GetMessageNotifyList reply row). */
public class MessageNotifyList implements Serializable {
	private String MenuId;
	/**
	 * Count is a String here and must be parsed before any arithmetic.
	 */
	private String Count;

	public String getMenuId() {
		return MenuId;
	}

	public String getCount() {
		return Count;
	}
}
