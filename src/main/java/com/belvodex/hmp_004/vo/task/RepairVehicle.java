/*
 * Serializable record of a repair order's vehicle: id, number, description, buy date, type and
 * used hours, all as strings with no defaults.
 */
package com.belvodex.hmp_004.vo.task;

import java.io.Serializable;

/**
 * 
 * @ClassName:RepairVehicle
 * @Description:待保修车辆，包含usedHour
 */
public class RepairVehicle implements Serializable {
	private String RepairVehicleId;
	private String VehicleNumber;
	private String VehicleDescription;
	private String BuyDate;
	private String VehicleType;
	/**
	 * UsedHour is text, so any numeric use must parse it and handle null.
	 */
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
	 * getVehicleNum and setVehicleNum are a second name for VehicleNumber, so a value set through
	 * either pair is returned by both getters.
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
	 * Likewise, getVehcileDescription and setVehcileDescription act on VehicleDescription, the
	 * same field that getVehicleDescription reads.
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
