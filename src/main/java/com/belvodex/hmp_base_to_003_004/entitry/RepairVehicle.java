/*
 * Holds one vehicle's id, number, description, type, purchase date and used hours as Serializable
 * strings, each null until set. Two fields have a second accessor pair under another name, so
 * callers using either name read and write the same value.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;

public class RepairVehicle implements Serializable {
    private String RepairVehicleId;
    private String VehicleNumber;
    private String VehicleDescription;
    private String VehicleType;
    /**
     * Purchase date and used hours are text, so no date or number checks happen here.
     */
    private String BuyDate;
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

    /**
     * Alias of getVehicleNumber and setVehicleNumber: both pairs share VehicleNumber.
     */
    public String getVehicleNum() {
        return VehicleNumber;
    }

    public void setVehicleNum(String vehicleNum) {
        VehicleNumber = vehicleNum;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    /**
     * Alias of the VehicleDescription accessors under the name getVehcileDescription; a set
     * through either pair is seen by both.
     */
    public String getVehcileDescription() {
        return VehicleDescription;
    }

    public void setVehcileDescription(String vehcileDescription) {
        VehicleDescription = vehcileDescription;
    }

    public String getBuyDate() {
        return BuyDate;
    }

    public void setBuyDate(String buyDate) {
        BuyDate = buyDate;
    }

    public String getUsedHour() {
        return UsedHour;
    }

    public void setUsedHour(String usedHour) {
        UsedHour = usedHour;
    }
}
