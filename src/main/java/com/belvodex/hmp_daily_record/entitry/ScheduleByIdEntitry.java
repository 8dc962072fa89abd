/*
 * Holds a single schedule with its creator, auditor, address, an integer Disable and its items.
 * The items are ScheduleItemEditEntitry, a different type from the ScheduleItemEntitry list in
 * CreateScheduleEntitry.
 */
package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;
import java.util.List;

public class ScheduleByIdEntitry implements Serializable{
	private long ScheduleId;
	private String ScheduleDate;
	private Customer Customer;
	/**
	 * Auditor and AuditorName are kept apart, like CreateUser and CreateUserName, and nothing here
	 * keeps each pair in step.
	 */
	private String Auditor;
	private String AuditorName;
	/**
	 * Null until setItemList runs; the getter hands back the stored list itself.
	 */
	private List<ScheduleItemEditEntitry> ItemList;
	private String CreateUser;
	private String CreateUserName;
	private String Address;
	/**
	 * Plain int, 0 unless set, with no range checked.
	 */
	private int Disable;
	public long getScheduleId() {
		return ScheduleId;
	}
	public void setScheduleId(long scheduleId) {
		ScheduleId = scheduleId;
	}
	public String getScheduleDate() {
		return ScheduleDate;
	}
	public void setScheduleDate(String scheduleDate) {
		ScheduleDate = scheduleDate;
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
	public String getAuditorName() {
		return AuditorName;
	}
	public void setAuditorName(String auditorName) {
		AuditorName = auditorName;
	}
	public List<ScheduleItemEditEntitry> getItemList() {
		return ItemList;
	}
	public void setItemList(List<ScheduleItemEditEntitry> itemList) {
		ItemList = itemList;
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
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public int getDisable() {
		return Disable;
	}
	public void setDisable(int disable) {
		Disable = disable;
	}
	
}
