/*
 * Bundles one repair order id with its list of per-item quantity checks.
 */
package com.belvodex.hmp_004.vo.order;

import java.io.Serializable;
import java.util.List;

/**
 * 校验反馈维修任务单
 */
public class CheckRepairOrderEntitry implements Serializable {

    /**
     * 反馈维修任务单ID
     */
    private String RepairOrderId;

    /**
     * Each element carries its own RepairOrderItemId; the list is null until set, so callers must
     * guard before iterating.
     */
    private List<CheckRepairOrderItemEntitry> ItemList;

    public String getRepairOrderId() {
        return RepairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        RepairOrderId = repairOrderId;
    }

    public List<CheckRepairOrderItemEntitry> getItemList() {
        return ItemList;
    }

    public void setItemList(List<CheckRepairOrderItemEntitry> itemList) {
        ItemList = itemList;
    }
}
