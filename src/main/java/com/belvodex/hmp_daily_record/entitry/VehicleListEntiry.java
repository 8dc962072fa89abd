/*
 * Wraps one list of VMSNo entries; the getter returns the stored list itself, which is null until
 * set.
 */
package com.belvodex.hmp_daily_record.entitry;

import java.io.Serializable;
import java.util.List;

public class VehicleListEntiry implements Serializable{
	private List<VMSNo> VehicleList;

	public List<VMSNo> getVehicleList() {
		return VehicleList;
	}

	public void setVehicleList(List<VMSNo> vehicleList) {
		VehicleList = vehicleList;
	}
	
}
