/*
 * Holds one maintenance history record for a vehicle as a plain serializable bean. Every value,
 * including the completion date, the purchase date and the hours of use, is a String that passes
 * through its getter and setter unchanged, with no parsing, checking or default. Unset fields read
 * back as null. Setters may be called in any order, and a later call simply replaces the earlier
 * value.
 */
package com.belvodex.hmp_004.vo;

import java.io.Serializable;

/**
 * The fixed serialVersionUID keeps the serialized form tied to this class's fields. Removing or
 * renaming a field changes what a deserialized instance contains, even though no error is raised.
 */
public class MaintainHistoryEntity implements Serializable {
    /**
     * 整车信息(RepairOrderInfo)
     */

    private static final long serialVersionUID = 3002859045323095533L;

    private String Werks;//功能地点

    private String VehicleNumber;//车牌号
    private String VehicleType;//整车型号
    private String VehicleDesc;//整车描述
    private String MaterialName;//整车名称
    private String Description;//工作描述

    private String CreateDate;//完工时间
    private String BuyDate;//购机日期
    /**
     * Kept as text, so any caller doing arithmetic on it must parse it first and handle null or
     * non-numeric content.
     */
    private String UsedHour;//使用小时

    /**
     * Stored as free text rather than a boolean, so whatever marker the source supplies is kept
     * exactly as given.
     */
    private String Claims;//是否有索赔
    private String RepairManager;//FSC 主管
    private String RepairWorker;//FSE 工程师

    private String SysType;//系统
    private String PartType;//部件
    private String DvRepairInfoId;//详情ID
    private String RepairTaskNum;//维修工单号
    /**
     * Plain String with its own getter and setter, treated like the other fields.
     */
    private String Cname;

    public String getDvRepairInfoId() {
        return DvRepairInfoId;
    }

    public void setDvRepairInfoId(String dvRepairInfoId) {
        DvRepairInfoId = dvRepairInfoId;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getVehicleDesc() {
        return VehicleDesc;
    }

    public void setVehicleDesc(String vehicleDesc) {
        VehicleDesc = vehicleDesc;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getMaterialName() {

        return MaterialName;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getSysType() {
        return SysType;
    }

    public void setSysType(String sysType) {
        SysType = sysType;
    }

    public String getPartType() {
        return PartType;
    }

    public void setPartType(String partType) {
        PartType = partType;
    }

    public String getClaims() {
        return Claims;
    }

    public void setClaims(String claims) {
        Claims = claims;
    }

    public String getRepairTaskNum() {
        return RepairTaskNum;
    }

    public void setRepairTaskNum(String repairTaskNum) {
        RepairTaskNum = repairTaskNum;
    }

    public String getCname() {
        return Cname;
    }

    public void setCname(String cname) {
        Cname = cname;
    }

    public String getRepairWorker() {
        return RepairWorker;
    }

    public void setRepairWorker(String repairWorker) {
        RepairWorker = repairWorker;
    }

    public String getRepairManager() {
        return RepairManager;
    }

    public void setRepairManager(String repairManager) {
        RepairManager = repairManager;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String buyDate) {
        BuyDate = buyDate;
    }

    public String getWerks() {
        return Werks;
    }

    public void setWerks(String werks) {
        Werks = werks;
    }

    public String getUsedHour() {
        return UsedHour;
    }

    public void setUsedHour(String usedHour) {
        UsedHour = usedHour;
    }

}
