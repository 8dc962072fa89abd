/*
 * Holds one row of a work order list: the order id, order number and task number, plus creation
 * date, customer, organization, state and vehicle number, each a String passed through its
 * accessors unchanged. Unlike MaintainRecordSearchDetail, it carries RepairOrderId and has no
 * audit or material lists, so a row names the order without its nested data.
 */
package com.belvodex.hmp_004.vo.ReportForms;

import java.io.Serializable;

/**
 * 返回的工单列表
 */
public class RepiarOrderReportListItem implements Serializable {
    /**
     * The only field here that MaintainRecordSearchDetail lacks; every other field uses the same
     * name in both classes.
     */
    private String RepairOrderId;
    private String CreateDate;
    private String CustomerName;
    private String OrgName;
    private String RepairOrderNum;
    private String RepairTaskNum;
    private String State;
    private String VehicleNumber;

    public String getRepairOrderId() {
        return RepairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        RepairOrderId = repairOrderId;
    }

    public String getRepairOrderNum() {
        return RepairOrderNum;
    }

    public String getRepairTaskNum() {
        return RepairTaskNum;
    }

    public void setRepairTaskNum(String repairTaskNum) {
        RepairTaskNum = repairTaskNum;
    }

    public void setRepairOrderNum(String repairOrderNum) {
        RepairOrderNum = repairOrderNum;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
