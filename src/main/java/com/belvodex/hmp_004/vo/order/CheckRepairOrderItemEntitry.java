/*
 * Holds the quantity figures checked for one repair order item: returned, already drawn, and
 * actually fitted, each tied to the item by its id.
 */
package com.belvodex.hmp_004.vo.order;

import java.io.Serializable;

public class CheckRepairOrderItemEntitry implements Serializable {
    /**
     * 维修单项ID
     */
    private String RepairOrderItemId;

    /**
     * 退料数量
     */
    private String ReturnQuantity;
    /**
     * 已领料数量
     */
    private String UsedQuantity;
    /**
     * 实际装车数量
     */
    private String CheckQuantity;

    public String getRepairOrderItemId() {
        return RepairOrderItemId;
    }

    public void setRepairOrderItemId(String repairOrderItemId) {
        RepairOrderItemId = repairOrderItemId;
    }

    public String getReturnQuantity() {
        return ReturnQuantity;
    }

    public void setReturnQuantity(String returnQuantity) {
        ReturnQuantity = returnQuantity;
    }

    public String getUsedQuantity() {
        return UsedQuantity;
    }

    public void setUsedQuantity(String usedQuantity) {
        UsedQuantity = usedQuantity;
    }

    /**
     * All three quantities are Strings and no relation among them is enforced here; a caller
     * comparing them, for example used "5" against returned "2", must parse both first.
     */
    public String getCheckQuantity() {
        return CheckQuantity;
    }

    public void setCheckQuantity(String checkQuantity) {
        CheckQuantity = checkQuantity;
    }
}
