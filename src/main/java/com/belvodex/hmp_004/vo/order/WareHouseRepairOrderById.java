/*
 * Adds a RepairTaskId string to WareRepairOrderInfoById, which already carries the warehouse item
 * list and the RepairOrder fields.
 */
package com.belvodex.hmp_004.vo.order;

public class WareHouseRepairOrderById extends WareRepairOrderInfoById {
	private String RepairTaskId;

	public String getRepairTaskId() {
		return RepairTaskId;
	}

	public void setRepairTaskId(String repairTaskId) {
		this.RepairTaskId = repairTaskId;
	}
	
}
