/*
 * Serializable data for creating a repair task: id, reason, customer, FaileInfo failure list,
 * auditor, task type and an int state. Fields and accessors are interleaved, but every accessor
 * reads or writes its own field directly.
 */
package com.belvodex.hmp_004.vo.task;

import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_004.vo.machine.FaileInfo;

import java.io.Serializable;
import java.util.List;

public class CreateRepairTask implements Serializable{
	private String RepairTaskId;
	private String Reason;
	public String getReason() {
		return Reason;
	}
	public void setReason(String reason) {
		Reason = reason;
	}
	/**
	 * state is the only primitive field, so it reads 0 until setState is called, while the String
	 * and reference fields read null.
	 */
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	private Customer Customer;
	private List<FaileInfo> FailureList;
	private String Auditor;
	private String TaskType;
	private int state;
	public String getRepairTaskId() {
		return RepairTaskId;
	}
	public void setRepairTaskId(String repairTaskId) {
		RepairTaskId = repairTaskId;
	}
	public Customer getCustomer() {
		return Customer;
	}
	public void setCustomer(Customer customer) {
		Customer = customer;
	}
	public List<FaileInfo> getFailureList() {
		return FailureList;
	}
	public void setFailureList(List<FaileInfo> failureList) {
		FailureList = failureList;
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

}
