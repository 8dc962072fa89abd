/*
 * Packages a named request as plain maps and arrays: single input values keyed by name, input
 * tables as lists of row maps keyed by name, an array of output field names, and a string array
 * per output table name. The constructor and setters store the given references without copying.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SAPInputEntity implements Serializable {
	/**
	 * Starts as an empty string with the no-argument constructor; the other constructor and the
	 * setter may put null here.
	 */
	private String SAPName = "";
	private Map<String, String> InField;
	private Map<String, List<Map<String, String>>> InTable;
	private String[] OutField;
	private Map<String, String[]> OutTable;

	public SAPInputEntity() {
		super();
	}

	public SAPInputEntity(String sAPName, Map<String, String> inField,
			Map<String, List<Map<String, String>>> inTable, String[] outField,
			Map<String, String[]> outTable) {
		super();
		SAPName = sAPName;
		InField = inField;
		InTable = inTable;
		OutField = outField;
		OutTable = outTable;
	}

	public String getSAPName() {
		return SAPName;
	}

	public void setSAPName(String sAPName) {
		SAPName = sAPName;
	}

	public Map<String, String> getInField() {
		return InField;
	}

	public void setInField(Map<String, String> inField) {
		InField = inField;
	}

	public String[] getOutField() {
		return OutField;
	}

	public void setOutField(String[] outField) {
		OutField = outField;
	}

	public Map<String, List<Map<String, String>>> getInTable() {
		return InTable;
	}

	public void setInTable(Map<String, List<Map<String, String>>> inTable) {
		InTable = inTable;
	}

	public Map<String, String[]> getOutTable() {
		return OutTable;
	}

	public void setOutTable(Map<String, String[]> outTable) {
		OutTable = outTable;
	}
}
