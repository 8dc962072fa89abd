/*
 * Extends BaseOrderItem with planned and applied amounts, a unit, and a component material number
 * and name.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

public class RepairOrderItemDetail extends BaseOrderItem{
	/**
	 * Amounts are Strings, so "2" and "2.0" stay distinct and comparisons are textual unless
	 * parsed.
	 */
	private String PlanAmount;
	private String ApplyAmount;
	private String Unit;
	private String MaterialNumOfComp;
	private String MaterialNameOfComp;
	
	public String getMaterialNumOfComp() {
		return MaterialNumOfComp;
	}
	public void setMaterialNumOfComp(String materialNumOfComp) {
		MaterialNumOfComp = materialNumOfComp;
	}
	public String getMaterialNameOfComp() {
		return MaterialNameOfComp;
	}
	public void setMaterialNameOfComp(String materialNameOfComp) {
		MaterialNameOfComp = materialNameOfComp;
	}
	public String getPlanAmount() {
		return PlanAmount;
	}
	public void setPlanAmount(String planAmount) {
		PlanAmount = planAmount;
	}
	public String getApplyAmount() {
		return ApplyAmount;
	}
	public void setApplyAmount(String applyAmount) {
		ApplyAmount = applyAmount;
	}
	public String getUnit() {
		return Unit;
	}
	public void setUnit(String unit) {
		Unit = unit;
	}
	
}
