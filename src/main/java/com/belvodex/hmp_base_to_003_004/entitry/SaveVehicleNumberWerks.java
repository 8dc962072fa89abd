/*
 * Serializable pair of a vehicle number and a Werks string, each null until set and read or
 * replaced only through its getter and setter.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;

public class SaveVehicleNumberWerks implements Serializable {
    private String VehicleNumber;
    private String Werks;

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }

    public String getWerks() {
        return Werks;
    }

    public void setWerks(String werks) {
        Werks = werks;
    }
}
