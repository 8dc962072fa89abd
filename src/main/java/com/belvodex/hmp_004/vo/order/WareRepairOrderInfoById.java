/*
 * Narrows RepairOrder to carry a list of WareRepairOrderItem lines; the list is kept by reference
 * and stays null until setItemList is called.
 */
package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.task.RepairOrder;

import java.util.List;

public class WareRepairOrderInfoById extends RepairOrder {
	private List<WareRepairOrderItem> ItemList;

	public List<WareRepairOrderItem> getItemList() {
		return ItemList;
	}

	public void setItemList(List<WareRepairOrderItem> itemList) {
		this.ItemList = itemList;
	}
	
}
