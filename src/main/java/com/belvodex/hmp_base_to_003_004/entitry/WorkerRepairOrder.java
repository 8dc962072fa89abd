/*
 * Adds a worker order row's applied, planned, issued and used quantities, unit, audit state,
 * reason and attachment list to the fields BaseOrderItem holds. Quantities are strings, so nothing
 * here parses, compares or totals them; any value, including null or non-numeric text, is stored
 * as given.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import com.belvodex.hmp_multimediatool.vo.Attachment;

import java.util.List;

public class WorkerRepairOrder extends BaseOrderItem {


    //申请数量	string
    private String ApplyAmount;

    //计划数量	string
    private String PlanAmount;

    //文档枚举项	string
    private String AuditState;
    //文本
    private String Unit;
    //审核原因	string
    private String Reason;

    //已使用数量
    private String UsedQuantity;



    public List<Attachment> getAttachmentList() {
        return AttachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        AttachmentList = attachmentList;
    }

    public String getOutStorageQuantity() {
        return OutStorageQuantity;
    }

    public void setOutStorageQuantity(String outStorageQuantity) {
        OutStorageQuantity = outStorageQuantity;
    }

    //出库数量	string
    private String OutStorageQuantity;

    /**
     * Null until set; the setter stores the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<Attachment> AttachmentList;

    public String getPlanAmount() {
        return PlanAmount;
    }

    public void setPlanAmount(String planAmount) {
        PlanAmount = planAmount;
    }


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

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    /**
     * Audit state is kept as free text with no check against a fixed set of values.
     */
    public String getAuditState() {
        return AuditState;
    }

    public void setAuditState(String auditState) {
        AuditState = auditState;
    }

    public String getUsedQuantity() {
        return UsedQuantity;
    }

    public void setUsedQuantity(String usedQuantity) {
        UsedQuantity = usedQuantity;
    }
}
