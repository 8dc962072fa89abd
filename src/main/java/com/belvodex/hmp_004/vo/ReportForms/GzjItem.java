/*
 * Describes one material line of a repair order: ids linking it to its order, material numbers and
 * names, repair and settlement classification, quantities and an optional list of attachments.
 * Quantities and amounts are Strings, so no arithmetic or range check happens here. The int
 * attachment flag and the attachment list are set independently, and nothing ties one to the
 * other, so a caller must keep them consistent. Instances make up the ItemList of
 * MaintainRecordSearchDetail.
 */
package com.belvodex.hmp_004.vo.ReportForms;

import com.belvodex.hmp_004.vo.machine.FaileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 工作件列表
 */
public class GzjItem implements Serializable {
    private String RepairOrderId;
    private String RepairOrderItemId;
    private String MaterialNum;//MaterialNum
    private String MaterialName;//MaterialName
    private String RepairTypeEx;//"维修类型":RepairTypeEx
    private String SettlementTypeEx;//"结算类型":SettlementTypeEx
    /**
     * Like the three quantity fields after it, held as text, so comparing or summing them needs
     * parsing by the caller, with null handled.
     */
    private String ApplyAmount;
    private String OutStorageQuantity;
    private String UsedQuantity;
    private String ReturnQuantity;
    private String FaultClass;
    private String Unit;
    private String MaterialNumOfComp;
    private String MaterialNameOfComp;

    private String IsReturnOldMaterial;
    /**
     * Declared as int rather than String, so it reads 0 when never set, while every other field
     * here reads null.
     */
    private int IsAttachment;
    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so changes made through either are seen by this object.
     */
    private List<FaileInfo> AttachmentList;

    public String getIsReturnOldMaterial() {
        return IsReturnOldMaterial;
    }

    public void setIsReturnOldMaterial(String isReturnOldMaterial) {
        IsReturnOldMaterial = isReturnOldMaterial;
    }

    public String getFaultClass() {
        return FaultClass;
    }

    public void setFaultClass(String faultClass) {
        FaultClass = faultClass;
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

    /**
     * Reads the same RepairTypeEx field as getRepairTypeEx. The two accessor pairs are aliases, so
     * a value set through setRepairType is returned by getRepairTypeEx and the other way round.
     */
    public String getRepairType() {
        return RepairTypeEx;
    }

    public void setRepairType(String repairType) {
        RepairTypeEx = repairType;
    }

    /**
     * The same aliasing applies here: getSettlementType/setSettlementType and
     * getSettlementTypeEx/setSettlementTypeEx share the single SettlementTypeEx field.
     */
    public String getSettlementType() {
        return SettlementTypeEx;
    }

    public void setSettlementType(String settlementType) {
        SettlementTypeEx = settlementType;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getRepairOrderId() {
        return RepairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        RepairOrderId = repairOrderId;
    }

    public String getRepairOrderItemId() {
        return RepairOrderItemId;
    }

    public void setRepairOrderItemId(String repairOrderItemId) {
        RepairOrderItemId = repairOrderItemId;
    }

    public String getRepairTypeEx() {
        return RepairTypeEx;
    }

    public void setRepairTypeEx(String repairTypeEx) {
        RepairTypeEx = repairTypeEx;
    }

    public String getSettlementTypeEx() {
        return SettlementTypeEx;
    }

    public void setSettlementTypeEx(String settlementTypeEx) {
        SettlementTypeEx = settlementTypeEx;
    }

    public String getApplyAmount() {
        return ApplyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        ApplyAmount = applyAmount;
    }

    public String getOutStorageQuantity() {
        return OutStorageQuantity;
    }

    public void setOutStorageQuantity(String outStorageQuantity) {
        OutStorageQuantity = outStorageQuantity;
    }

    public String getUsedQuantity() {
        return UsedQuantity;
    }

    public void setUsedQuantity(String usedQuantity) {
        UsedQuantity = usedQuantity;
    }

    public String getReturnQuantity() {
        return ReturnQuantity;
    }

    public void setReturnQuantity(String returnQuantity) {
        ReturnQuantity = returnQuantity;
    }

    public int getIsAttachment() {
        return IsAttachment;
    }

    public void setIsAttachment(int isAttachment) {
        IsAttachment = isAttachment;
    }

    public List<FaileInfo> getAttachmentList() {
        return AttachmentList;
    }

    public void setAttachmentList(List<FaileInfo> attachmentList) {
        AttachmentList = attachmentList;
    }

    public String getMaterialNumOfComp() {
        return MaterialNumOfComp;
    }

    public void setMaterialNumOfComp(String materialNumOfComp) {
        MaterialNumOfComp = materialNumOfComp;
    }

    public String getMaterialNameOfComp() {
        return MaterialNameOfComp;
    }

    public void setMaterialNameOfComp(String materialNameOfComp) {
        MaterialNameOfComp = materialNameOfComp;
    }
}
