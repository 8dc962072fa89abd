/*
 * Describes one requested part line: fault class, material name and number, requested amount and
 * unit, each a String that starts null; ApplyingFailurePart groups a list of these under one
 * repair order.
 */
package com.belvodex.hmp_004.vo.machine;

import java.io.Serializable;

public class FailurePart implements Serializable {
    /** 维修分类 */
    private String FaultClass;
    /** 物料名称 */
    private String MaterialName;
    /** 物料号 */
    private String MaterialNum;
    /** 需求数量 */
    private String ApplyAmount;
    /** 单位 */
    private String Unit;

    public String getFaultClass() {
        return FaultClass;
    }

    public void setFaultClass(String faultClass) {
        FaultClass = faultClass;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }

    public String getMaterialNum() {
        return MaterialNum;
    }

    public void setMaterialNum(String materialNum) {
        MaterialNum = materialNum;
    }

    /**
     * The requested amount is text and is not checked here, so zero, negative or non-numeric
     * values pass through unchanged.
     */
    public String getApplyAmount() {
        return ApplyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        ApplyAmount = applyAmount;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }
}
