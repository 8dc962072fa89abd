/*
 * Pairs a repair order id with a list of ApplyMaterialOrder lines; both start null and are stored
 * exactly as passed, and the class is not Serializable.
 */
package com.belvodex.hmp_004.vo.order;

import java.util.List;

public class CreateMaterialOrder {
    private String RepairOrderId;
    private List<ApplyMaterialOrder> ItemList;

    public List<ApplyMaterialOrder> getItemList() {
        return ItemList;
    }

    public void setItemList(List<ApplyMaterialOrder> itemList) {
        ItemList = itemList;
    }

    public String getRepairOrderId() {
        return RepairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        RepairOrderId = repairOrderId;
    }
}
