/*
 * Serializable bean for a repair order being verified. It carries the vehicle's plate number,
 * model and description, hours used and purchase date. It also holds the order state and refusal
 * reason, the order Id and its VerifyRepairOrderItem entries. All values are kept as strings,
 * including hours and dates, so any parsing is left to callers.
 */
package com.belvodex.hmp_004.vo.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerifyRepairOrder implements Serializable {

	private String VehicleNumber;// 车牌号
	private String VehicleType;// 车型
	private String VehicleDescription;// 车型描述
	private String UsedHour;// 已使用小时
	private String BuyDate;// 购车日期
	/**
	 * Holds one of the accept, suspend or reject outcomes from the repair hall, as plain text.
	 */
	private String State;// 维修大厅接单/挂起/拒单

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}

	public String getVehicleDescription() {
		return VehicleDescription;
	}

	public void setVehicleDescription(String vehicleDescription) {
		VehicleDescription = vehicleDescription;
	}

	public String getBuyDate() {
		return BuyDate;
	}

	public void setBuyDate(String buyDate) {
		BuyDate = buyDate;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	/**
	 * Read and written through getReason and setReason declared above it.
	 */
	private String Reason;//拒接原因

	private String Id;// 工单Id

	private ArrayList<VerifyRepairOrderItem> ItemList;// 工单项集合

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	/**
	 * Returns the internal list itself, so callers that change it change this order.
	 */
	public ArrayList<VerifyRepairOrderItem> getItemList() {
		return ItemList;
	}

	/**
	 * Copies the given list into a new ArrayList, so the caller's list stays separate; a null
	 * argument throws NullPointerException from the ArrayList constructor.
	 */
	public void setItemList(List<VerifyRepairOrderItem> itemList) {
		ItemList = new ArrayList<VerifyRepairOrderItem>(itemList);
	}

	public String getUsedHour() {
		return UsedHour;
	}

	public void setUsedHour(String usedHour) {
		UsedHour = usedHour;
	}

	public String getVehicleNumber() {
		return VehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

}
