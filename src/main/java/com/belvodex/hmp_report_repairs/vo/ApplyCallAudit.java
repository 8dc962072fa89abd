/*
 * Is filled only through setters and has no getters, so nothing here reads the values back; each
 * setter stores its argument in the like-named capitalized field. Being Serializable, it can be
 * passed whole.
 */
package com.belvodex.hmp_report_repairs.vo;

import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;

/**
 * 报修单审核: the body of AuditApplyCall and AuditApplyCallById. State "1" agree, "2" disagree, "3" close;
 * RepairManager is the chosen manager's user name.
 */
public class ApplyCallAudit implements Serializable {

	private String Id;
	/**
	 * Holds the audit decision as the text "1", "2" or "3", not as a number.
	 */
	private String State;
	private String Reason;
	/**
	 * Customer and RepairVehicle are whole objects nested in the body.
	 */
	private Customer Customer;
	private RepairVehicle RepairVehicle;
	private String ApplyType;
	private String ServiceDate;
	private String RepairManager;

	public void setId(String id) {
		Id = id;
	}

	public void setState(String state) {
		State = state;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public void setCustomer(Customer customer) {
		Customer = customer;
	}

	public void setRepairVehicle(RepairVehicle repairVehicle) {
		RepairVehicle = repairVehicle;
	}

	public void setApplyType(String applyType) {
		ApplyType = applyType;
	}

	public void setServiceDate(String serviceDate) {
		ServiceDate = serviceDate;
	}

	public void setRepairManager(String repairManager) {
		RepairManager = repairManager;
	}
}
