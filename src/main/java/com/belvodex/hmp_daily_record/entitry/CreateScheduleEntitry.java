/*
 * Holds one schedule with its state, ID, plan date, customer, auditor and a list of
 * ScheduleItemEntitry items. Every field is private and reached only through its getter and
 * setter.
 */
package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;
import java.util.List;

public class CreateScheduleEntitry implements Serializable {
	 private int State;
	 /**
	  * This long stays 0, and State, an int, stays 0 until their setters run.
	  */
	 private long ScheduleId;
	 private String PlanDate;
	 private Customer Customer;
	 private String Auditor;
	 /**
	  * Null until setItemList runs; getItemList returns that same list, so changes made through it
	  * show up here.
	  */
	 private List<ScheduleItemEntitry> ItemList;
	 
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
	}
	public long getScheduleId() {
		return ScheduleId;
	}
	public void setScheduleId(long scheduleId) {
		ScheduleId = scheduleId;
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
	public String getAuditor() {
		return Auditor;
	}
	public void setAuditor(String auditor) {
		Auditor = auditor;
	}
	public List<ScheduleItemEntitry> getItemList() {
		return ItemList;
	}
	public void setItemList(List<ScheduleItemEntitry> itemList) {
		ItemList = itemList;
	}
	 
}
