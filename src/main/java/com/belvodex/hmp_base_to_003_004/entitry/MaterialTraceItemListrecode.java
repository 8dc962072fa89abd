/*
 * Serializable pair of old and new number strings, one history step for a traced material.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;

public class MaterialTraceItemListrecode implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized objects readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 3487401286386505319L;
    private String OldNumHistory;
    private String NewNumHistory;

    public String getOldNumHistory() {
        return OldNumHistory;
    }

    public void setOldNumHistory(String oldNumHistory) {
        OldNumHistory = oldNumHistory;
    }

    public String getNewNumHistory() {
        return NewNumHistory;
    }

    public void setNewNumHistory(String newNumHistory) {
        NewNumHistory = newNumHistory;
    }

}
