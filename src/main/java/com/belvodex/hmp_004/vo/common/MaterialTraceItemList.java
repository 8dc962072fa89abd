/*
 * Describes one material trace entry: an id, an old and a new trace number, and a flag marking the
 * entry as new; OnsiteRepairItem keeps a list of these.
 */
package com.belvodex.hmp_004.vo.common;

import java.io.Serializable;

public class MaterialTraceItemList implements Serializable{
    /**
     * A boxed Boolean, so the flag has three states; unboxing a null into a boolean condition
     * throws NullPointerException, so test for null first.
     */
    private Boolean isNewItemFlag;
    private String MaterialTraceId;
    private String OldTraceNum;
    private String NewTraceNum;

    public Boolean getIsNewItemFlag() {
        return isNewItemFlag;
    }

    public void setIsNewItemFlag(Boolean isNewItemFlag) {
        this.isNewItemFlag = isNewItemFlag;
    }

    public String getMaterialTraceId() {
        return MaterialTraceId;
    }

    public void setMaterialTraceId(String materialTraceId) {
        MaterialTraceId = materialTraceId;
    }

    public String getOldTraceNum() {
        return OldTraceNum;
    }

    public void setOldTraceNum(String oldTraceNum) {
        OldTraceNum = oldTraceNum;
    }

    public String getNewTraceNum() {
        return NewTraceNum;
    }

    public void setNewTraceNum(String newTraceNum) {
        NewTraceNum = newTraceNum;
    }
}
