/*
 * Holds the common report filter (org id, x-axis id, date range and the x-axis list position), and
 * is Serializable so it can travel as an Intent extra. toString() renders the parameter string
 * that the report service sends.
 */
package com.belvodex.hmp_004.reportform.vo;

import java.io.Serializable;

public class BaseReportEntitry implements Serializable{

	private String orgId;//组织ID
	private String xAxis;//X轴
	private String fromTime;//开始时间
	private String endTime;//结束时间
	/**
	 * Index of the chosen x-axis entry, used to restore the selection on screen; it is not written
	 * by toString().
	 */
	private int xAxisPosition;
	
	
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getxAxis() {
		return xAxis;
	}
	public void setxAxis(String xAxis) {
		this.xAxis = xAxis;
	}
	public String getFromTime() {
		return fromTime;
	}
	public void setFromTime(String fromTime) {
		this.fromTime = fromTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getxAxisPosition() {
		return xAxisPosition;
	}
	public void setxAxisPosition(int xAxisPosition) {
		this.xAxisPosition = xAxisPosition;
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("orgId=");
		sb.append(orgId);
		sb.append("&");
		
		sb.append("xAxis=");
		sb.append(xAxis);
		sb.append("&");
		
		sb.append("fromTime=");
		sb.append(fromTime);
		sb.append("&");
		
		sb.append("endTime=");
		sb.append(endTime);
		
		return sb.toString();
	}
	
	
}
