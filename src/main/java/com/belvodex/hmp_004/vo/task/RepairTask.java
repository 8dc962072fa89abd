/*
 * Serializable record of a repair task: id, number, state, customer, creation date, auditor id and
 * name, task type, reason and an attachment flag, all strings except the Customer. Each accessor
 * stores or returns its field with no null handling, so unset fields read null, unlike
 * RepairOrder, whose getters map some nulls to "".
 */
package com.belvodex.hmp_004.vo.task;

import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;

/**
 * 
 * @ClassName:RepairTask
 * @Description:维修任务VO
 */
public class RepairTask implements Serializable{

	private String RepairTaskId;
	private String RepairTaskNum;
	private String State;
	private Customer Customer;
	private String CreateDate;
	private String Auditor;
	private String TaskType;
	private String AuditorName;
	private String Reason;
	/**
	 * IsAttachment is a String here, while RepairOrder keeps an int of the same name, so values
	 * passed between the two need a conversion.
	 */
	private String IsAttachment;
	
	public String getIsAttachment() {
		return IsAttachment;
	}
	public void setIsAttachment(String isAttachment) {
		IsAttachment = isAttachment;
	}
	public String getReason() {
		return Reason;
	}
	/**
	 * The parameter has the field's name, so this.Reason is needed to assign the field.
	 */
	public void setReason(String Reason) {
		this.Reason = Reason;
	}
	public String getAuditorName() {
		return AuditorName;
	}
	public void setAuditorName(String auditorName) {
		AuditorName = auditorName;
	}
	public String getAuditor() {
		return Auditor;
	}
	public void setAuditor(String auditor) {
		Auditor = auditor;
	}
	public String getTaskType() {
		return TaskType;
	}
	public void setTaskType(String taskType) {
		TaskType = taskType;
	}
	public String getRepairTaskId() {
		return RepairTaskId;
	}
	public void setRepairTaskId(String repairTaskId) {
		RepairTaskId = repairTaskId;
	}
	public String getRepairTaskNum() {
		return RepairTaskNum;
	}
	public void setRepairTaskNum(String repairTaskNum) {
		RepairTaskNum = repairTaskNum;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public Customer getCustomer() {
		return Customer;
	}
	public void setCustomer(Customer customer) {
		Customer = customer;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
}
