package com.belvodex.hmp_004.reportform.vo;

/**
 * Filter of the product-quality report: the shared report filter plus customer name and vehicle number.
 */
public class Report4Entitry extends BaseReportEntitry {

	private String customerName;//客户名称
	private String vehicleNumber;//车号

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	@Override
	public String toString() {
		// Values are appended as they are, with no encoding. A null field appears as the text
		// "null".
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("&customerName=");
		sb.append(customerName);
		sb.append("&vehicleNumber=");
		sb.append(vehicleNumber);
		return sb.toString();
	}
}
