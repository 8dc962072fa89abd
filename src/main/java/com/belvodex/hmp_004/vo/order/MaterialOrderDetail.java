/*
 * Extends BaseOrderItem with the requisition-line figures: line id, applied, available,
 * out-of-storage and planned quantities, unit, attachment flag and price. All are Strings, so any
 * comparison between quantities needs parsing by the caller.
 */
package com.belvodex.hmp_004.vo.order;

public class MaterialOrderDetail extends  BaseOrderItem{

    private String MaterialOrderItemId;
    private String ApplyAmount;
    private String AvailableQuantity;
    private String OutStorageQuantity;
    private String PlanAmount;
    private String Unit;
    private String IsAttachment;
    private String Price;

    /**
     * IsAttachment is a String flag, not a boolean; its values are not fixed by this class, so
     * null and empty are possible.
     */
    public String getIsAttachment() {
        return IsAttachment;
    }

    public void setIsAttachment(String isAttachment) {
        IsAttachment = isAttachment;
    }

    public String getMaterialOrderItemId() {
        return MaterialOrderItemId;
    }

    public void setMaterialOrderItemId(String materialOrderItemId) {
        MaterialOrderItemId = materialOrderItemId;
    }

    public String getPlanAmount() {
        return PlanAmount;
    }

    public void setPlanAmount(String planAmount) {
        PlanAmount = planAmount;
    }

    public String getApplyAmount() {
        return ApplyAmount;
    }

    public String getOutStorageQuantity() {
        return OutStorageQuantity;
    }

    public void setOutStorageQuantity(String outStorageQuantity) {
        OutStorageQuantity = outStorageQuantity;
    }

    public void setApplyAmount(String applyAmount) {
        ApplyAmount = applyAmount;
    }

    /**
     * Available and out-of-storage quantities are stored independently; for example available "3"
     * with out-of-storage "5" is not rejected here.
     */
    public String getAvailableQuantity() {
        return AvailableQuantity;
    }

    public void setAvailableQuantity(String availableQuantity) {
        AvailableQuantity = availableQuantity;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
