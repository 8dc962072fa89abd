/*
 * Holds one repair-order line's component material number and name, planned and applied amounts,
 * unit and settlement figures, all as strings, on top of whatever BaseOrderItem carries. Every
 * getter returns its field as stored and every setter overwrites it, with no parsing, checks or
 * defaults, so each field reads null until set.
 */
package com.belvodex.hmp_004.vo.order;

public class RepairOrderItemDetail extends BaseOrderItem{
	private String MaterialNumOfComp;
	private String MaterialNameOfComp;
	private String PlanAmount;
	private String ApplyAmount;
	private String Unit;
	/**
	 * Settlement quantity and unit price each exist twice, as an underscore-named pair and a
	 * camel-case pair; writing one never updates the other, so a caller must read the same
	 * spelling it wrote.
	 */
	private String Settlement_quantity;
	private String Settlement_unit_price;
	private String SettlementQuantity;
	private String SettlementUnitPrice;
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

	public String getSettlement_quantity() {
		return Settlement_quantity;
	}
	public void setSettlement_quantity(String settlement_quantity) {
		Settlement_quantity = settlement_quantity;
	}
	
	public String getSettlement_unit_price() {
		return Settlement_unit_price;
	}
	public void setSettlement_unit_price(String settlement_unit_price) {
		Settlement_unit_price = settlement_unit_price;
	}
	public String getSettlementQuantity() {
		return SettlementQuantity;
	}
	public void setSettlementQuantity(String settlementQuantity) {
		SettlementQuantity = settlementQuantity;
	}
	public String getSettlementUnitPrice() {
		return SettlementUnitPrice;
	}
	public void setSettlementUnitPrice(String settlementUnitPrice) {
		SettlementUnitPrice = settlementUnitPrice;
	}
	
	 
}
