/*
 * Extends BaseOrderItem with the data recorded for one item during on-site repair: trace entries,
 * applied and planned amounts, unit, photo attachments and the quantity already drawn.
 * RepairOnsiteOrder holds a list of these.
 */
package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.common.MaterialTraceItemList;
import com.belvodex.hmp_004.vo.machine.FaileInfo;

import java.util.List;

/**
 * TraceItemList uses the MaterialTraceItemList from com.belvodex.hmp_004.vo.common, unlike
 * MaterialTraceList which uses the base module's class of that name.
 */
public class OnsiteRepairItem extends BaseOrderItem{

    /**
     * 物料追溯列表
     */
    private List<MaterialTraceItemList> TraceItemList;

    /**
     * 申请数量
     */
    private String ApplyAmount;

    /**
     * 计划数量
     */
    private String PlanAmount;

    /**
     * 单位
     */
    private String Unit;
    /**
     * 照片
     */
    private List<FaileInfo> AttachmentList;
    /**
     * 已领数量
     */
    private String UsedQuantity;

    /**
     * UsedQuantity, ApplyAmount and PlanAmount are independent Strings; none is checked against
     * another, so used "4" above applied "2" is kept as given.
     */
    public String getUsedQuantity() {
        return UsedQuantity;
    }

    public void setUsedQuantity(String usedQuantity) {
        UsedQuantity = usedQuantity;
    }

    /**
     * Returns the stored list itself, or null when none was set; code that adds photos must create
     * and set a list first.
     */
    public List<FaileInfo> getAttachmentList() {
        return AttachmentList;
    }

    public void setAttachmentList(List<FaileInfo> attachmentList) {
        AttachmentList = attachmentList;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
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

    public void setApplyAmount(String applyAmount) {
        ApplyAmount = applyAmount;
    }

    /**
     * Because the elements are the common-package trace type, a list built for MaterialTraceList
     * cannot be passed here.
     */
    public List<MaterialTraceItemList> getTraceItemList() {
        return TraceItemList;
    }

    public void setTraceItemList(List<MaterialTraceItemList> traceItemList) {
        TraceItemList = traceItemList;
    }
}
