/*
 * Serializable bean for one order line: identifiers, classification strings, material number and
 * name, an integer attachment flag and a double price, each with a getter and setter. There is no
 * serialVersionUID, so Java computes one from the class shape, and adding or removing fields
 * breaks reading back old serialized objects. When filled by Gson's default mapping, JSON keys
 * must match these capitalized field names exactly.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;

public class BaseOrderItem implements Serializable{
	private String RepairOrderItemId;
	private String FaultClass;
	private String RepairType;
	private String SettlementType;
	private String MaterialNum;
	private String MaterialName;
	/**
	 * Held as an int flag rather than a boolean, so any nonzero value is possible.
	 */
	private int IsAttachment;
	/**
	 * A double, so decimal amounts can carry binary rounding error when summed.
	 */
	private double Price;
	
	public String getRepairOrderItemId() {
		return RepairOrderItemId;
	}
	public void setRepairOrderItemId(String repairOrderItemId) {
		RepairOrderItemId = repairOrderItemId;
	}
	public String getFaultClass() {
		return FaultClass;
	}
	public void setFaultClass(String faultClass) {
		FaultClass = faultClass;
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
	public String getMaterialNum() {
		return MaterialNum;
	}
	public void setMaterialNum(String materialNum) {
		MaterialNum = materialNum;
	}
	public String getMaterialName() {
		return MaterialName;
	}
	public void setMaterialName(String materialName) {
		MaterialName = materialName;
	}
	public int getIsAttachment() {
		return IsAttachment;
	}
	public void setIsAttachment(int isAttachment) {
		IsAttachment = isAttachment;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	
}
