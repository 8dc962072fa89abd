/*
 * Serializable bean with item and parent-item ids, text, value, an integer sort order and a
 * modification date, with a getter and setter for all fields except Remark.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;

public class FailItem implements Serializable {
	private String SItemId;
	private String PSItemId;
	private String SText;
	private String SValue;
	private String Remark;
	/**
	 * Plain int order value; sorting by it is left to callers.
	 */
	private int SOrder;
	/**
	 * Kept as a String, so its date format is whatever the source supplied and is never parsed
	 * here.
	 */
	private String ModifyDate;

	public String getSItemId() {
		return SItemId;
	}

	public void setSItemId(String sItemId) {
		SItemId = sItemId;
	}

	public String getPSItemId() {
		return PSItemId;
	}

	public void setPSItemId(String pSItemId) {
		PSItemId = pSItemId;
	}

	public String getSText() {
		return SText;
	}

	public void setSText(String sText) {
		SText = sText;
	}

	public String getSValue() {
		return SValue;
	}

	public void setSValue(String sValue) {
		SValue = sValue;
	}

	public int getSOrder() {
		return SOrder;
	}

	public void setSOrder(int sOrder) {
		SOrder = sOrder;
	}

	public String getModifyDate() {
		return ModifyDate;
	}

	public void setModifyDate(String modifyDate) {
		ModifyDate = modifyDate;
	}

}
