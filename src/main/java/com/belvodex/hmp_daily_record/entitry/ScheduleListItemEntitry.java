/*
 * One schedule row with ID, audit date, plan date, customer and plan name. Unlike
 * ScheduleAuditListItemEntitry, it has PlanDate in place of ScheduleDate and no creator fields.
 */
package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;

public class ScheduleListItemEntitry implements Serializable{
	/**
	 * Stays 0 until setScheduleId runs.
	 */
	private long ScheduleId;
	private String AuditDate;
	private String PlanDate;
	private Customer Customer;
	private String PlanName;
	public long getScheduleId() {
		return ScheduleId;
	}
	public void setScheduleId(long scheduleId) {
		ScheduleId = scheduleId;
	}
	public String getAuditDate() {
		return AuditDate;
	}
	public void setAuditDate(String auditDate) {
		AuditDate = auditDate;
	}
	public String getPlanDate() {
		return PlanDate;
	}
	public void setPlanDate(String planDate) {
		PlanDate = planDate;
	}
	public Customer getCustomer() {
		return Customer;
	}
	public void setCustomer(Customer customer) {
		Customer = customer;
	}
	public String getPlanName() {
		return PlanName;
	}
	public void setPlanName(String planName) {
		PlanName = planName;
	}

	
}
