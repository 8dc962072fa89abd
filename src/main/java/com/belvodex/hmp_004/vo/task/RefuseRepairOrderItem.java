/*
 * Extends RepairOrderItem with a per-line audit state and reason, both strings, kept apart from
 * the order-level AuditState and Reason in RepairOrder.
 */
package com.belvodex.hmp_004.vo.task;

public class RefuseRepairOrderItem extends RepairOrderItem {
	private String AuditState;
	private String Reason;

	public String getAuditState() {
		return AuditState;
	}

	public void setAuditState(String auditState) {
		AuditState = auditState;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

}
