/*
 * A serializable pair of strings, a vehicle number and a Werks value, each with a plain getter and
 * setter.
 */
package com.belvodex.hmp_004.util;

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
