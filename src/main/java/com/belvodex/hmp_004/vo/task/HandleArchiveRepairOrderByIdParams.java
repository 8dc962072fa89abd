/*
 * Carries a single RepairOrderId string as a parameter object; unlike most types here it does not
 * implement Serializable.
 */
package com.belvodex.hmp_004.vo.task;

public class HandleArchiveRepairOrderByIdParams {
	private String RepairOrderId;

	public String getRepairOrderId() {
		return RepairOrderId;
	}

	public void setRepairOrderId(String repairOrderId) {
		RepairOrderId = repairOrderId;
	}
	
}
