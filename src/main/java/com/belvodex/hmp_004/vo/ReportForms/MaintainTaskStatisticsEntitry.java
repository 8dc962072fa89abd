package com.belvodex.hmp_004.vo.ReportForms;

import java.io.Serializable;

/**
 * 维修任务月统计: one month of GetRepairOrderReportMonthCount and its number of repair orders.
 */
public class MaintainTaskStatisticsEntitry implements Serializable {
	private String Month;// "2019-12"
	/**
	 * Count is an int, so a missing value reads as 0.
	 */
	private int Count;

	public String getMonth() {
		return Month;
	}

	public int getCount() {
		return Count;
	}
}
