/*
 * Serializable header of a repair order: ids and numbers, state strings, customer and vehicle
 * objects, a double price, a time fee as text, an integer attachment flag and an attachment list.
 * RepairOrderInfoById extends it with details. There is no serialVersionUID, so field changes
 * alter the computed one. Several fields share their type's name, which Java allows because type
 * names and variable names live in separate namespaces.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;
import java.util.List;

public class RepairOrder implements Serializable {
	private String RepairOrderId;
	private String RepairOrderNum;
	private String State;
	private Customer Customer;
	private RepairVehicle RepairVehicle;
	private String CreateDate;
	/**
	 * Price is a double, while TimeFee is a String, so adding them needs parsing first.
	 */
	private double Price;
	private String RepairWorker;
	private String AuditState;

	/**
	 * Stays null until set, so callers must check before iterating.
	 */
	private List<Attachment> AttachmentList;
	private String CName;
	private String RepairTaskNum;
	private String TimeFee;
	/**
	 * Int flag like BaseOrderItem's, not a boolean.
	 */
	private int IsAttachment;

	public String getCName() {
		return CName;
	}

	public void setCName(String cName) {
		CName = cName;
	}

	public String getTimeFee() {
		return TimeFee;
	}

	public void setTimeFee(String timeFee) {
		TimeFee = timeFee;
	}

	public String getRepairTaskNum() {
		return RepairTaskNum;
	}

	public void setRepairTaskNum(String repairTaskNum) {
		RepairTaskNum = repairTaskNum;
	}

	public int getIsAttachment() {
		return IsAttachment;
	}

	public void setIsAttachment(int isAttachment) {
		IsAttachment = isAttachment;
	}

	public List<Attachment> getAttachmentList() {
		return AttachmentList;
	}

	public void setAttachmentList(List<Attachment> attachmentList) {
		this.AttachmentList = attachmentList;
	}

	public String getAuditState() {
		return AuditState;
	}

	public void setAuditState(String auditState) {
		AuditState = auditState;
	}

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

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}
}
