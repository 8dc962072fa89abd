/*
 * Holds one customer or contact as string fields with getters and setters. CallLogsActivity fills
 * only LinkMan and Mobile, so the other fields stay null on the Customer it returns.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/** A customer/contact. */
public class Customer implements Serializable {

	private String CName;
	private String LinkMan;
	private String Mobile;
	private String Address;
	/**
	 * Coordinates are stored as text, the same form AMapLocationInfo uses.
	 */
	private String Longitude;
	private String Latitude;

	public Customer() {
	}

	public String getCName() {
		return CName;
	}

	public void setCName(String cName) {
		CName = cName;
	}

	public String getLinkMan() {
		return LinkMan;
	}

	public void setLinkMan(String linkMan) {
		LinkMan = linkMan;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
}
