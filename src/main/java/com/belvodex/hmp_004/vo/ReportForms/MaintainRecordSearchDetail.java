/*
 * Carries the detail of one work order returned by a search. Its header values (customer,
 * organization, order and task numbers, state and vehicle number) are Strings. It also holds two
 * nested lists: audit entries of type Audit and material lines of type GzjItem. Both lists are
 * stored and returned by reference and stay null until set, so code that iterates them must check
 * for null first.
 */
package com.belvodex.hmp_004.vo.ReportForms;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的工单信息
 */
public class MaintainRecordSearchDetail implements Serializable {
    private String CreateDate;// "2019-12-09T00:00:00Z",
    private String CustomerName;
    private String OrgName;
    private String RepairTaskNum;
    private String RepairOrderNum;
    private String State;//"审核通过",
    private String VehicleNumber;
    /**
     * Entries keep the order of the list that was assigned; this class neither sorts nor filters
     * them.
     */
    private List<Audit> AuditList;
    private List<GzjItem> ItemList;

    public List<Audit> getAuditList() {
        return AuditList;
    }

    public void setAuditList(List<Audit> auditList) {
        AuditList = auditList;
    }

    public List<GzjItem> getItemList() {
        return ItemList;
    }

    public void setItemList(List<GzjItem> itemList) {
        ItemList = itemList;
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
