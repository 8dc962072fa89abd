/*
 * Wraps a part request for one repair order: the order id, a state string and the list of
 * FailurePart lines being requested.
 */
package com.belvodex.hmp_004.vo.maintainer;

import com.belvodex.hmp_004.vo.machine.FailurePart;

import java.io.Serializable;
import java.util.List;

public class ApplyingFailurePart implements Serializable {
    /** 维修任务单ID */
    private String RepairOrderId;
    /** 状态 */
    private String State;
    /**
     * The field is named List like the java.util.List type; Java keeps type and variable names
     * apart, so List<FailurePart> in signatures still means the type while bare List in the
     * accessors means this field.
     */
    private List<FailurePart> List;

    public String getRepairOrderId() {
        return RepairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        RepairOrderId = repairOrderId;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public List<FailurePart> getList() {
        return List;
    }

    public void setList(List<FailurePart> list) {
        List = list;
    }
}
