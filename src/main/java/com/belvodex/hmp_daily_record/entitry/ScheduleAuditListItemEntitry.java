/*
 * One row of the paged audit list held in PagerEntity.PageScheduleAuditListItemEntitry, with the
 * schedule ID, audit and schedule dates, creator, customer and plan name.
 */
package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;

public class ScheduleAuditListItemEntitry implements Serializable{
	private long ScheduleId;
	/**
	 * Both dates are plain strings, and no format is parsed or checked in this class.
	 */
	private String AuditDate;
	private String ScheduleDate;
	/**
	 * CreateUser and CreateUserName are separate fields, each set on its own, and nothing here
	 * keeps them in step.
	 */
	private String CreateUser;
	private String CreateUserName;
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
	public String getScheduleDate() {
		return ScheduleDate;
	}
	public void setScheduleDate(String scheduleDate) {
		ScheduleDate = scheduleDate;
	}
	public String getCreateUser() {
		return CreateUser;
	}
	public void setCreateUser(String createUser) {
		CreateUser = createUser;
	}
	
	public String getCreateUserName() {
		return CreateUserName;
	}
	public void setCreateUserName(String createUserName) {
		CreateUserName = createUserName;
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
