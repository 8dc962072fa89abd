/*
 * Holds one forklift's details as String fields with plain getters and setters. The purchase date
 * and working hours are kept as text and are never parsed or checked here. Callers that need a
 * date or a number must convert these values themselves and handle text that does not fit. Any
 * field that is not set stays null.
 */
package com.belvodex.hmp_report_repairs.vo;

import java.io.Serializable;

/**
 * 叉车信息
 */
public class   RepairVehicle implements Serializable {

    /**
     * 叉车ID
     * */
    private String RepairVehicleId;
    /**
     * 叉车编号
     * */
    private String VehicleNumber;
    /**
     * 叉车机型
     * */
    private String VehicleDescription;
    /**
     * 叉车类型
     * */
    private String VehicleType;
    /**
     * 购买日期
     * */
    private String BuyDate;
    /**
     * 叉车工作时长
     * */
    private String UsedHour;

    public String getRepairVehicleId() {
        return RepairVehicleId;
    }

    public void setRepairVehicleId(String repairVehicleId) {
        RepairVehicleId = repairVehicleId;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public String getVehicleDescription() {
        return VehicleDescription;
    }

    public void setVehicleDescription(String vehicleDescription) {
        VehicleDescription = vehicleDescription;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String buyDate) {
        BuyDate = buyDate;
    }

    /**
     * Working hours stay as text; a stored value of 1200.5 comes back exactly as that string.
     */
    public String getUsedHour() {
        return UsedHour;
    }

    public void setUsedHour(String usedHour) {
        UsedHour = usedHour;
    }
}
