/*
 * Serializable base record for a repair order, extended by the by-id, refuse, verify and warehouse
 * order types, which add item lists and task ids. It holds ids, numbers, state and audit fields,
 * customer, vehicle, attachments and fee text. Some fields start with defaults and some getters
 * turn null into an empty string, so what an unset field reads differs from field to field.
 */
package com.belvodex.hmp_004.vo.task;

import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_004.vo.machine.FaileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName:RepairOrder
 * @Description:维修单
 */
public class RepairOrder implements Serializable{
	private String RepairOrderId;
	private String RepairTaskNum;
	/**
	 * IsAttachment and IsAttachmentEx are ints, so both read 0 until set, unlike the String
	 * fields.
	 */
	public int getIsAttachment() {
		return IsAttachment;
	}
	public void setIsAttachment(int isAttachment) {
		IsAttachment = isAttachment;
	}
	private String RepairOrderNum;
	private String State;
	private Customer Customer;
	private String CreateDate;
	private String RepairWorker;
	private int IsAttachment;
	private int IsAttachmentEx;
	private List<FaileInfo> AttachmentList;
	private String AuditState;
	/**
	 * PriceEstimationback starts as "1" on every new instance, so it reads "1" rather than null
	 * unless its setter replaces it.
	 */
	private String PriceEstimationback="1";
	private String TimeFee;
	/**
	 * DotName, Reason and AuditDate start as empty strings, but their setters accept null and only
	 * getDotName turns null back into "".
	 */
	private String DotName="";
	private String VehicleNumber;
	private String Reason="";
	private String AuditDate="";
	
	public String getTimeFee() {
		return TimeFee;
	}
	public void setTimeFee(String timeFee) {
		TimeFee = timeFee;
	}
	public String getRepairTaskNum() {
		// Returns "" instead of null, so an order never given a task number yields "" even though
		// the field itself holds null.
		return RepairTaskNum==null?"":RepairTaskNum;
	}
	public void setRepairTaskNum(String repairTaskNum) {
		RepairTaskNum = repairTaskNum;
	}

	public List<FaileInfo> getAttachmentList() {
		return AttachmentList;
	}
	public void setAttachmentList(List<FaileInfo> attachmentList) {
		AttachmentList = attachmentList;
	}
	public String getAuditState() {
		return AuditState;
	}
	public void setAuditState(String auditState) {
		AuditState = auditState;
	}
	/**
	 * The RepairVehicle field is separate from the VehicleNumber string; setting one never updates
	 * the other.
	 */
	private RepairVehicle RepairVehicle;
	public RepairVehicle getRepairVehicle() {
		return RepairVehicle;
	}
	public void setRepairVehicle(RepairVehicle repairVehicle) {
		RepairVehicle = repairVehicle;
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
	public String getRepairWorker() {
		return RepairWorker;
	}
	public void setRepairWorker(String repairWorker) {
		RepairWorker = repairWorker;
	}
	public int getIsAttachmentEx() {
		return IsAttachmentEx;
	}
	public void setIsAttachmentEx(int isAttachmentEx) {
		IsAttachmentEx = isAttachmentEx;
	}
	public String getPriceEstimationback() {
		return PriceEstimationback;
	}
	public void setPriceEstimationback(String priceEstimationback) {
		PriceEstimationback = priceEstimationback;
	}
	public String getDotName() {
		return DotName==null?"":DotName;
	}
	public void setDotName(String dotName) {
		DotName = dotName;
	}
	public String getVehicleNumber() {
		// Like getDotName, maps a null VehicleNumber to "" and does not consult RepairVehicle's
		// own number.
		return VehicleNumber==null?"":VehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}
	public String getReason() {
		return Reason;
	}
	public void setReason(String reason) {
		Reason = reason;
	}
	public String getAuditDate() {
		return AuditDate;
	}
	public void setAuditDate(String auditDate) {
		AuditDate = auditDate;
	}
}
