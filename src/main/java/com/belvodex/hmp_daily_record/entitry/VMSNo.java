package com.belvodex.hmp_daily_record.entitry;

import java.io.Serializable;

/**
 * A delivered vehicle from the SAP VMS list: model, description, serial number and product class.
 */
public class VMSNo implements Serializable {
	/**
	 * Serializable because lists of it sit inside the serializable ScheduleItemEntitry; Maktx and
	 * ProductClass are set but have no getter.
	 */
	private String VehicleType;
	private String Maktx;
	private String VehicleNumber;
	private String ProductClass;

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}

	public void setMaktx(String maktx) {
		Maktx = maktx;
	}

	public String getVehicleNumber() {
		return VehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	public void setProductClass(String productClass) {
		ProductClass = productClass;
	}
}
