/*
 * Describes a named request: scalar input values, input tables given as rows keyed by column name,
 * and the names of the scalar output fields and output table columns wanted back. The no-arg
 * constructor leaves the maps and array null and starts SAPName as a String rather than null. The
 * five-argument constructor and the setters store each reference as given, without copying.
 */
package com.belvodex.hmp_004.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 发送SAP请求
 */

public class SAPInputEntity implements Serializable {
    private String SAPName = "";
    private Map<String, String> InField;
    /**
     * Maps each input table name to its rows, and each row maps a column name to its value.
     */
    private Map<String, List<Map<String, String>>> InTable;
    private String[] OutField;
    /**
     * Maps each output table name to the array of column names wanted from it.
     */
    private Map<String, String[]> OutTable;

    public SAPInputEntity() {
    }

    public SAPInputEntity(String SAPName, Map<String, String> inField, Map<String, List<Map<String, String>>> inTable, String[] outField, Map<String, String[]> outTable) {
        this.SAPName = SAPName;
        InField = inField;
        InTable = inTable;
        OutField = outField;
        OutTable = outTable;
    }

    public String getSAPName() {
        return SAPName;
    }

    public void setSAPName(String SAPName) {
        this.SAPName = SAPName;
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
