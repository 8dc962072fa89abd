/*
 * Adds to RepairOrder an item list of WorkerRepairOrder objects from the hmp_base_to_003_004
 * entity package, rather than RepairOrderItem lines, plus a RepairTaskId string; both are stored
 * as given and read null until set.
 */
package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_base_to_003_004.entitry.WorkerRepairOrder;

import java.util.List;

public class WorkerRpairOrderById extends RepairOrder{
	private List<WorkerRepairOrder> ItemList;
	private String RepairTaskId;
	public List<WorkerRepairOrder> getItemList() {
		return ItemList;
	}
	public void setItemList(List<WorkerRepairOrder> itemList) {
		ItemList = itemList;
	}
	public String getRepairTaskId() {
		return RepairTaskId;
	}
	public void setRepairTaskId(String repairTaskId) {
		RepairTaskId = repairTaskId;
	}
	

}
