/*
 * Serializable record of one traced material, with its id, old and new trace numbers, a list of
 * history records, and a flag marking new items. There is no serialVersionUID, so field changes
 * alter the computed one.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;
import java.util.List;

public class MaterialTraceItemList implements Serializable{

    private String MaterialTraceId;
    private String OldTraceNum;
    private String NewTraceNum;
    /**
     * Each element holds an old/new number pair from an earlier change.
     */
    private List<MaterialTraceItemListrecode> RecordList;
    /**
     * A Boolean wrapper that is null until set; unboxing it to boolean in a condition throws
     * NullPointerException.
     */
    private Boolean isNewItemFlag;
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
    public List<MaterialTraceItemListrecode> getRecordList() {
        return RecordList;
    }
    public void setRecordList(List<MaterialTraceItemListrecode> recordList) {
        RecordList = recordList;
    }
}
