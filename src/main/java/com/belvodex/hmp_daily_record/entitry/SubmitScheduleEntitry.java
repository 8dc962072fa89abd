/*
 * Gathers the values that go with one schedule item: the schedule ID and the item ID, plan date
 * and time, customer, plan name, auditor, a list of VMSNo vehicles and two separate Attachment
 * lists. The vehicle list uses the same VMSNo element type as VehicleListEntiry.
 */
package com.belvodex.hmp_daily_record.entitry;

import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;
import java.util.List;

public class SubmitScheduleEntitry implements Serializable{
	private long ScheduleId;
	/**
	 * Both IDs are long and stay 0 until set, so here an unset ID looks the same as a real 0.
	 */
	private long ScheduleItemId;
	private String PlanDate;
	private Customer Customer;
	private String PlanName;
	/**
	 * Kept apart from PlanDate, and each is an unparsed string.
	 */
	private String PlanTime;
	private String Auditor;
	private List<VMSNo> VehicleList;
	/**
	 * AttachmentList and AttachmentExList are independent lists. Each getter returns the stored
	 * list, which is null if it was never set.
	 */
	private List<Attachment> AttachmentList;
	private List<Attachment> AttachmentExList;
	public long getScheduleId() {
		return ScheduleId;
	}
	public void setScheduleId(long scheduleId) {
		ScheduleId = scheduleId;
	}
	public long getScheduleItemId() {
		return ScheduleItemId;
	}
	public void setScheduleItemId(long scheduleItemId) {
		ScheduleItemId = scheduleItemId;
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
	public String getPlanTime() {
		return PlanTime;
	}
	public void setPlanTime(String planTime) {
		PlanTime = planTime;
	}
	public String getAuditor() {
		return Auditor;
	}
	public void setAuditor(String auditor) {
		Auditor = auditor;
	}
	
	public List<VMSNo> getVehicleList() {
		return VehicleList;
	}
	public void setVehicleList(List<VMSNo> vehicleList) {
		VehicleList = vehicleList;
	}
	public List<Attachment> getAttachmentList() {
		return AttachmentList;
	}
	public void setAttachmentList(List<Attachment> attachmentList) {
		AttachmentList = attachmentList;
	}
	public List<Attachment> getAttachmentExList() {
		return AttachmentExList;
	}
	public void setAttachmentExList(List<Attachment> attachmentExList) {
		AttachmentExList = attachmentExList;
	}
	
}
