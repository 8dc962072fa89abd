/*
 * Holds a response: scalar outputs as a name-to-value map, and output tables as a list of tables,
 * each a list of rows mapping column name to value. Tables here are picked by position in the
 * list, whereas SAPInputEntity's OutTable keys them by name.
 */
package com.belvodex.hmp_004.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/***
 * SAPOutput
 */

public class SAPOutputEntity implements Serializable {
    private Map<String,String> OutField;
    private List<List<Map<String, String>>> OutTable;

    public Map<String, String> getOutField() {
        return OutField;
    }

    public void setOutField(Map<String, String> outField) {
        OutField = outField;
    }

    public List<List<Map<String, String>>> getOutTable() {
        return OutTable;
    }

    public void setOutTable(List<List<Map<String, String>>> outTable) {
        OutTable = outTable;
    }
}
