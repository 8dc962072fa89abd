/*
 * Flat, Serializable record of a repair order's task and order ids and numbers, worker, state,
 * creation date and audit state, all held as strings. It extends nothing and nests no customer,
 * vehicle or attachment list, so it carries only these eight values. Each accessor stores or
 * returns its field unchanged, with no defaults.
 */
package com.belvodex.hmp_004.vo.order;

import java.io.Serializable;

public class WriteOffRepairOrder implements Serializable{
	private String RepairTaskId;
	private String RepairOrderId;
	private String RepairTaskNum;
	private String RepairWorker;
	private String RepairOrderNum;
	private String State;
	private String CreateDate;
	/**
	 * State and AuditState are separate fields; setting one leaves the other as it was.
	 */
	private String AuditState;
	
	public String getAuditState() {
		return AuditState;
	}
	public void setAuditState(String auditState) {
		AuditState = auditState;
	}
	public String getRepairTaskNum() {
		return RepairTaskNum;
	}
	public void setRepairTaskNum(String repairTaskNum) {
		RepairTaskNum = repairTaskNum;
	}
	public String getRepairWorker() {
		return RepairWorker;
	}
	public void setRepairWorker(String repairWorker) {
		RepairWorker = repairWorker;
	}
	public String getRepairTaskId() {
		return RepairTaskId;
	}
	public void setRepairTaskId(String repairTaskId) {
		RepairTaskId = repairTaskId;
	}
	public String getRepairOrderId() {
		return RepairOrderId;
	}
	public void setRepairOrderId(String repairOrderId) {
		RepairOrderId = repairOrderId;
	}
	public String getRepairOrderNum() {
		return RepairOrderNum;
	}
	public void setRepairOrderNum(String repairOrderNum) {
		RepairOrderNum = repairOrderNum;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	
	

}
