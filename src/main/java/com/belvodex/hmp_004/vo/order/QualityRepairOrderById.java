/*
 * Extends RepairOrder with a repair task id and a list of QualityRepairOrderItemStub items, each
 * carrying its own attachments; both fields start null.
 */
package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.task.RepairOrder;

import java.util.List;

public class QualityRepairOrderById extends RepairOrder {
    private String RepairTaskId;
    private List<QualityRepairOrderItemStub> ItemList;


    public List<QualityRepairOrderItemStub> getItemList() {
        return ItemList;
    }

    public void setItemList(List<QualityRepairOrderItemStub> itemList) {
        ItemList = itemList;
    }

    public String getRepairTaskId() {
        return RepairTaskId;
    }

    public void setRepairTaskId(String repairTaskId) {
        RepairTaskId = repairTaskId;
    }
}
