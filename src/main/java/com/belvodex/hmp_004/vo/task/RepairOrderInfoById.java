/*
 * Adds to RepairOrder a RepairOrderItem list and a RepairTaskId string.
 */
package com.belvodex.hmp_004.vo.task;

import java.util.List;

/**
 * 
 * @ClassName:RepairOrderInfoById
 * @Description:维修单详情vo
 */
public class RepairOrderInfoById extends RepairOrder{
	
	private List<RepairOrderItem> ItemList;
	private String RepairTaskId;
	/**
	 * This Reason field hides RepairOrder's, and the overriding getReason and setReason use it, so
	 * the inherited Reason stays at its initial "" while this one reads null until set.
	 */
	private String Reason;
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

	@Override
	public String getReason() {
		return Reason;
	}

	@Override
	public void setReason(String reason) {
		Reason = reason;
	}
	
	
	
}
