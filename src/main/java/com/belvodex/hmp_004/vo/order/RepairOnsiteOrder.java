/*
 * Carries one on-site repair submission for a repair order: its id, the list of OnsiteRepairItem
 * lines, hours used, a state string and a remark.
 */
package com.belvodex.hmp_004.vo.order;

import java.io.Serializable;
import java.util.List;

public class RepairOnsiteOrder implements Serializable {

    /**
     * 维修任务单ID
     */
    private String RepairOrderId;

    /**
     * Null until set; each element supplies its own BaseOrderItem fields plus on-site quantities
     * and attachments.
     */
    private List<OnsiteRepairItem> ItemList;
    /**
     * 维修用时
     */
    private String UsedHour;
    /**
     * 状态
     */
    private String State;
    /**
     * 现场维修信息
     */
    private String Remark;

    public String getRepairOrderId() {
        return RepairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        RepairOrderId = repairOrderId;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public List<OnsiteRepairItem> getItemList() {
        return ItemList;
    }

    public void setItemList(List<OnsiteRepairItem> itemList) {
        ItemList = itemList;
    }

    /**
     * UsedHour is text, so "1.5" and "1:30" are both accepted; parse it before doing arithmetic.
     */
    public String getUsedHour() {
        return UsedHour;
    }

    public void setUsedHour(String usedHour) {
        UsedHour = usedHour;
    }
}
