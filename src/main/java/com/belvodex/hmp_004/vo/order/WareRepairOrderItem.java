/*
 * Extends RepairOrderItem with warehouse audit details (attachment flag, audit state, reason,
 * audit date and several quantities), all as strings. The accessors only store and return values,
 * so no quantity is parsed or checked against another.
 */
package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.task.RepairOrderItem;

public class WareRepairOrderItem extends RepairOrderItem {
	/**
	 * IsAttachment is a String here, while RepairOrder keeps an int of the same name, so copying
	 * between the two needs an explicit conversion.
	 */
	private String IsAttachment;
	private String AuditState;
	/**
	 * The agreed, returned, out-of-storage, used and checked quantities are independent text
	 * fields; comparing or adding any of them means parsing first, and an unset one reads null.
	 */
	private String AgreeStorageQuantity;
	private String Reason;
	private String AuditDate;
	private String ReturnQuantity;
	private String OutStorageQuantity;
	private String UsedQuantity;
	private String CheckQuantity;

	public String getIsAttachment() {
		return IsAttachment;
	}

	public void setIsAttachment(String isAttachment) {
		IsAttachment = isAttachment;
	}

	public String getAuditState() {
		return AuditState;
	}

	public void setAuditState(String auditState) {
		AuditState = auditState;
	}

	public String getAgreeStorageQuantity() {
		return AgreeStorageQuantity;
	}

	public void setAgreeStorageQuantity(String agreeStorageQuantity) {
		AgreeStorageQuantity = agreeStorageQuantity;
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

	public String getReturnQuantity() {
		return ReturnQuantity;
	}

	public void setReturnQuantity(String returnQuantity) {
		ReturnQuantity = returnQuantity;
	}

	public String getOutStorageQuantity() {
		return OutStorageQuantity;
	}

	public void setOutStorageQuantity(String outStorageQuantity) {
		OutStorageQuantity = outStorageQuantity;
	}

	public String getUsedQuantity() {
		return UsedQuantity;
	}

	public void setUsedQuantity(String usedQuantity) {
		UsedQuantity = usedQuantity;
	}

	public String getCheckQuantity() {
		return CheckQuantity;
	}

	public void setCheckQuantity(String checkQuantity) {
		CheckQuantity = checkQuantity;
	}

}
