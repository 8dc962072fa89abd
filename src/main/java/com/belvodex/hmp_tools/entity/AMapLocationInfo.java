/*
 * Holds the parts of the last known location as text. Only longitude and latitude have setters
 * here; the province, city, district and street fields can only be read.
 */
package com.belvodex.hmp_tools.entity;

/** The last known location; every part is a non-null String ("" when unknown). */
public class AMapLocationInfo {

	private String province = "";
	private String city = "";
	private String district = "";
	private String street = "";
	/**
	 * Coordinates are kept as text rather than parsed numbers, so a reader such as
	 * MapActivity.createLatLng must parse them.
	 */
	private String longitude = "";
	private String latitude = "";

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
