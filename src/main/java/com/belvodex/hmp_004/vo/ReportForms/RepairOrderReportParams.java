/*
 * Collects search filters for the repair order report and turns them into a query-string fragment
 * through toString. Each filter is a String stored unchanged. statePosition is an int kept
 * alongside the filters but left out of the generated string. Every String filter appears in the
 * output whether it was set or not.
 */
package com.belvodex.hmp_004.vo.ReportForms;

import java.io.Serializable;

/**
 * 发送的请求参数
 */
public class RepairOrderReportParams implements Serializable {
    private String OrgId;
    private String RepairOrderNum;
    private String CustomerName;
    private String RepairTaskNum;
    private String RepairType;
    private String SettlementType;
    private String State;
    private String RepairState;
    private String CreateDateStart;
    private String CreateDateEnd;
    private String VehicleType;
    private String VehicleNumber;
    /**
     * Defaults to 0. It is reachable only through its getter and setter and never appears in
     * toString's output.
     */
    private int statePosition;


    public int getStatePosition() {
        return statePosition;
    }

    public void setStatePosition(int statePosition) {
        this.statePosition = statePosition;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public String getRepairOrderNum() {
        return RepairOrderNum;
    }

    public void setRepairOrderNum(String repairOrderNum) {
        RepairOrderNum = repairOrderNum;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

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

    public String getCreateDateStart() {
        return CreateDateStart;
    }

    public void setCreateDateStart(String createDateStart) {
        CreateDateStart = createDateStart;
    }

    public String getCreateDateEnd() {
        return CreateDateEnd;
    }

    public void setCreateDateEnd(String createDateEnd) {
        CreateDateEnd = createDateEnd;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    /**
     * Builds "&Name=value" pairs in a fixed order, starting with an ampersand so the result joins
     * onto text that already holds a parameter. String concatenation writes unset fields as the
     * text null. With only OrgId set to 12, the result begins
     * "&OrgId=12&RepairOrderNum=null&RepairTaskNum=null". Each value is appended as its plain
     * string, so any characters in it reach the output unchanged. CustomerName comes after
     * RepairTaskNum here, not in declaration order.
     */
    @Override
    public String toString() {
        return "&OrgId=" + OrgId +
                "&RepairOrderNum=" + RepairOrderNum +
                "&RepairTaskNum=" + RepairTaskNum +
                "&CustomerName=" + CustomerName +
                "&RepairType=" + RepairType +
                "&SettlementType=" + SettlementType +
                "&CreateDateStart=" + CreateDateStart +
                "&CreateDateEnd=" + CreateDateEnd +
                "&VehicleType=" + VehicleType +
                "&State=" + State +
                "&RepairState=" + RepairState +
                "&VehicleNumber=" + VehicleNumber;
    }

    public String getRepairTaskNum() {
        return RepairTaskNum;
    }

    public void setRepairTaskNum(String repairTaskNum) {
        RepairTaskNum = repairTaskNum;
    }

    public String getRepairState() {
        return RepairState;
    }

    /**
     * Writes RepairState despite the differently named parameter, and toString emits that value as
     * the RepairState pair.
     */
    public void setRepairState(String wState) {
        this.RepairState = wState;
    }
}
