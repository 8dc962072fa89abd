/*
 * Serializable holder of a single supplier name string, with a fixed serialVersionUID so
 * serialized forms stay compatible across builds that keep that value.
 */
package com.belvodex.hmp_004.vo.task;

import java.io.Serializable;

public class CustomEntity implements Serializable {

	private static final long serialVersionUID = 5220088958162915868L;
	
	private String SupplierName;

	public String getSupplierName() {
		return SupplierName;
	}

	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}

}
