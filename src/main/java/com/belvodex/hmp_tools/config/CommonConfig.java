/*
 * Holds shared API paths, here the customer-by-vehicle lookup path.
 */
package com.belvodex.hmp_tools.config;

/** Shared API paths. */
public class CommonConfig {

	public static final String GET_CUSTOMER_BY_VEHICLE = "/api/Customer/GetCustomerByVehicle";
}
