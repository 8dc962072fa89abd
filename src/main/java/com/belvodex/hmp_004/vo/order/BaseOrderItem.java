/*
 * Holds the fields shared by repair order item lines: item id, fault class, repair and settlement
 * type codes, and material number and name. MaterialOrderDetail and OnsiteRepairItem extend it, so
 * a change here reaches both.
 */
package com.belvodex.hmp_004.vo.order;

import java.io.Serializable;

public class BaseOrderItem implements Serializable {
    /**
     * 维修项ID
     */
    private String RepairOrderItemId;
    /**
     * 一级、二级、三级
     */
    private String FaultClass;
    /**
     * 维修类型 0-免费维修 1-有偿维修
     */
    private String RepairType;
    /**
     * 结算类型 0-连人工带零件结算
     */
    private String SettlementType;
    /**
     * 物料号
     */
    private String MaterialNum;
    /**
     * 物料名称
     */
    private String MaterialName;

    /**
     * CheckRepairOrderItemEntitry and MaterialTraceList carry a field of this same
     * RepairOrderItemId name.
     */
    public String getRepairOrderItemId() {
        return RepairOrderItemId;
    }

    public void setRepairOrderItemId(String repairOrderItemId) {
        RepairOrderItemId = repairOrderItemId;
    }

    public String getFaultClass() {
        return FaultClass;
    }

    public void setFaultClass(String faultClass) {
        FaultClass = faultClass;
    }

    /**
     * The repair type code is a String, so test it with equals("0") or equals("1"); null means no
     * type was set.
     */
    public String getRepairType() {
        return RepairType;
    }

    public void setRepairType(String repairType) {
        RepairType = repairType;
    }

    public String getSettlementType() {
        return SettlementType;
    }

    public void setSettlementType(String settlementType) {
        SettlementType = settlementType;
    }

    public String getMaterialNum() {
        return MaterialNum;
    }

    public void setMaterialNum(String materialNum) {
        MaterialNum = materialNum;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }
}
