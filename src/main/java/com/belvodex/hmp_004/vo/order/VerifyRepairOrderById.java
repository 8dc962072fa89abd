/*
 * Adds to RepairOrder a list of VerifyRepairOrderItemStub lines and a RepairTaskId string; both
 * accessors store and return the values as given, so each reads null until set.
 */
package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.task.RepairOrder;

import java.util.List;

public class VerifyRepairOrderById extends RepairOrder{
	private List<VerifyRepairOrderItemStub> ItemList;
	private String RepairTaskId;

	public List<VerifyRepairOrderItemStub> getItemList() {
		return ItemList;
	}

	public void setItemList(List<VerifyRepairOrderItemStub> itemList) {
		ItemList = itemList;
	}

	public String getRepairTaskId() {
		return RepairTaskId;
	}

	public void setRepairTaskId(String repairTaskId) {
		RepairTaskId = repairTaskId;
	}
	
	
	
}
