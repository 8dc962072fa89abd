package com.belvodex.hmp_daily_record.entitry;

/**
 * One item of a schedule as /api/GetScheduleById returns it: the item's fields, with its submit time, return
 * reason, the address it was submitted from and its two attachment flags.
 */
public class ScheduleItemEditEntitry extends ScheduleItemEntitry {
	/**
	 * These five fields have only getters, so the item form cannot set them; they come only with a
	 * fetched item.
	 */
	private String SubmitTime;
	private String ReturnReasons;
	private String Address;
	private int ISATTACHMENT;
	private int ISATTACHMENT_EX;

	public String getSubmitTime() {
		return SubmitTime;
	}

	public String getReturnReasons() {
		return ReturnReasons;
	}

	public String getAddress() {
		return Address;
	}

	public int getISATTACHMENT() {
		return ISATTACHMENT;
	}

	public int getISATTACHMENT_EX() {
		return ISATTACHMENT_EX;
	}
}
