/*
 * Extends RepairOrder with task id, reason, auditor, plan date, a picking flag kept as text, item
 * and trace lists, and a list of deleted item ids.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.util.ArrayList;
import java.util.List;

public class RepairOrderInfoById extends RepairOrder {
	private String RepairTaskId;
	private String Reason;
	private String Auditor;
	private List<MaterialTraceItemList> TraceItemList;
	private String PlanDate;
	/**
	 * Items carry their own attachments and trace lists, separate from the order's.
	 */
	private List<RepairOrderItem> ItemList;
	private String IsPicking;
	/**
	 * Starts as an empty list, so the getter returns non-null unless null is passed to the setter;
	 * the setter replaces the list rather than merging into it.
	 */
	private ArrayList<String> DelItemList = new ArrayList<String>();

	public List<RepairOrderItem> getItemList() {
		return ItemList;
	}

	public void setItemList(List<RepairOrderItem> ItemList) {
		this.ItemList = ItemList;
	}

	public String getRepairTaskId() {
		return RepairTaskId;
	}

	public void setRepairTaskId(String repairTaskId) {
		RepairTaskId = repairTaskId;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getAuditor() {
		return Auditor;
	}

	public void setAuditor(String auditor) {
		Auditor = auditor;
	}

	public List<MaterialTraceItemList> getTraceItemList() {
		return TraceItemList;
	}

	public void setTraceItemList(List<MaterialTraceItemList> traceItemList) {
		TraceItemList = traceItemList;
	}

	public String getPlanDate() {
		return PlanDate;
	}

	public void setPlanDate(String planDate) {
		PlanDate = planDate;
	}

	public String getIsPicking() {
		return IsPicking;
	}

	public void setIsPicking(String isPicking) {
		IsPicking = isPicking;
	}

	public ArrayList<String> getDelItemList() {
		return DelItemList;
	}

	public void setDelItemList(ArrayList<String> delItemList) {
		DelItemList = delItemList;
	}

}
