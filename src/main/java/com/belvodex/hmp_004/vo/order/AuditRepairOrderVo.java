/*
 * Carries a repair order for audit on top of MaintainOutEntity: a time fee, the current repair
 * items, the vehicle, and the ids of removed items. Items and vehicle are null until set, while
 * the removed-id list starts empty.
 */
package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.MaintainOutEntity;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrderItem;
import com.belvodex.hmp_base_to_003_004.entitry.RepairVehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修任务单实体配件list
 */
public class AuditRepairOrderVo extends MaintainOutEntity {
    /**
     * 工作时间费
     */
    private String TimeFee;
    /**
     * 维修项
     */
    private List<RepairOrderItem> ItemList;

    /**
     * The fully qualified type in this field's getter and setter names the same imported
     * RepairVehicle class.
     */
    private RepairVehicle RepairVehicle;

    /**
     * 被删除的维修项
     */
    private ArrayList<String> DelItemList = new ArrayList<>();

    public String getTimeFee() {
        return TimeFee;
    }

    public void setTimeFee(String timeFee) {
        TimeFee = timeFee;
    }

    public List<RepairOrderItem> getItemList() {
        return ItemList;
    }

    public void setItemList(List<RepairOrderItem> ItemList) {
        this.ItemList = ItemList;
    }

    public com.belvodex.hmp_base_to_003_004.entitry.RepairVehicle getRepairVehicle() {
        return RepairVehicle;
    }

    public void setRepairVehicle(com.belvodex.hmp_base_to_003_004.entitry.RepairVehicle repairVehicle) {
        RepairVehicle = repairVehicle;
    }

    /**
     * Returns the stored list itself, so adding ids through the result changes this object; it is
     * non-null unless setDelItemList was given null.
     */
    public ArrayList<String> getDelItemList() {
        return DelItemList;
    }

    public void setDelItemList(ArrayList<String> delItemList) {
        DelItemList = delItemList;
    }
}
