/*
 * Holds the header of a material requisition: its id and number, the repair task number and repair
 * order id it belongs to, and who requested it and when. Every field is a String that starts null;
 * GettingMaterialDetail extends it with detail lines.
 */
package com.belvodex.hmp_004.vo.order;

import java.io.Serializable;

public class MaterialOrder implements Serializable {
    /**
     * 领料单ID
     */
    private String MaterialOrderId;
    /**
     * 领料单号
     */
    private String MaterialOrderNum;
    /**
     * 维修任务号
     */
    private String RepairTaskNum;
    /**
     * 维修任务单ID
     */
    private String RepairOrderId;
    /**
     * 领料时间
     */
    private String RequisitionTime;
    /**
     * 申请人
     */
    private String RequisitionUser;
    /**
     * 申请日期
     */
    private String RequisitionDate;
    /**
     * 申请时间
     */
    private String CreateDate;

    /**
     * CreateDate and RequisitionDate are separate text values with no format fixed here, so
     * comparing them as strings only works if both use the same layout.
     */
    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getRequisitionDate() {
        return RequisitionDate;
    }

    public void setRequisitionDate(String requisitionDate) {
        RequisitionDate = requisitionDate;
    }

    public String getMaterialOrderId() {
        return MaterialOrderId;
    }

    public void setMaterialOrderId(String materialOrderId) {
        MaterialOrderId = materialOrderId;
    }

    public String getMaterialOrderNum() {
        return MaterialOrderNum;
    }

    public void setMaterialOrderNum(String materialOrderNum) {
        MaterialOrderNum = materialOrderNum;
    }

    /**
     * Links the requisition to its repair order by id only; no order object is held.
     */
    public String getRepairOrderId() {
        return RepairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        RepairOrderId = repairOrderId;
    }

    public String getRequisitionUser() {
        return RequisitionUser;
    }

    public void setRequisitionUser(String requisitionUser) {
        RequisitionUser = requisitionUser;
    }

    /**
     * RequisitionTime is independent of RequisitionDate; setting one never fills the other.
     */
    public String getRequisitionTime() {
        return RequisitionTime;
    }

    public void setRequisitionTime(String requisitionTime) {
        RequisitionTime = requisitionTime;
    }

    public String getRepairTaskNum() {
        return RepairTaskNum;
    }

    public void setRepairTaskNum(String repairTaskNum) {
        RepairTaskNum = repairTaskNum;
    }
}
