/*
 * Adds to RepairOrder a list of RefuseRepairOrderItem lines and a RepairTaskId; the setter's
 * parameter ItemList has the field's own name, so this.ItemList is what assigns the field.
 */
package com.belvodex.hmp_004.vo.task;

import java.util.List;

public class RefuseRepairOrderById extends RepairOrder {
	private List<RefuseRepairOrderItem> ItemList;
	private String RepairTaskId;

	public List<RefuseRepairOrderItem> getItemList() {
		return ItemList;
	}

	public void setItemList(List<RefuseRepairOrderItem> ItemList) {
		this.ItemList = ItemList;
	}

	public String getRepairTaskId() {
		return RepairTaskId;
	}

	public void setRepairTaskId(String repairTaskId) {
		this.RepairTaskId = repairTaskId;
	}

}
