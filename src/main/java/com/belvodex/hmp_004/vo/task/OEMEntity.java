/*
 * Serializable holder of one OEM name string, with an explicit serialVersionUID that pins the
 * version of its serialized form.
 */
package com.belvodex.hmp_004.vo.task;

import java.io.Serializable;

public class OEMEntity implements Serializable {

	private static final long serialVersionUID = -6953228309766729172L;
	private String OemName;

	public String getOemName() {
		return OemName;
	}

	public void setOemName(String oemName) {
		OemName = oemName;
	}

}
