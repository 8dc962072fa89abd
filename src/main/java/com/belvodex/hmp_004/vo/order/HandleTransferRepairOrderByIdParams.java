/*
 * Carries the parameters for one request on a repair order: order id, auditor id and an int state.
 * Three constructors let callers set none, the first two, or all three of them.
 */
package com.belvodex.hmp_004.vo.order;

import java.io.Serializable;

/** 验证结转维修任务单 请求参数 */
public class HandleTransferRepairOrderByIdParams implements Serializable {
    /** 维修任务单ID */
    private String RepairOrderId;
    /** 当前对象ID */
    private String Auditor;
    /** 状态 30-验证结转 20-配件申领*/
    private int State;

    public HandleTransferRepairOrderByIdParams() {
    }

    /**
     * State stays at the int default 0 here, which is neither of the codes listed for it, so set
     * it before sending when a state is needed.
     */
    public HandleTransferRepairOrderByIdParams(String repairOrderId, String auditor) {
        RepairOrderId = repairOrderId;
        Auditor = auditor;
    }

    public HandleTransferRepairOrderByIdParams(String repairOrderId, String auditor, int state) {
        RepairOrderId = repairOrderId;
        Auditor = auditor;
        State = state;
    }

    public String getRepairOrderId() {
        return RepairOrderId;
    }

    public void setRepairOrderId(String repairOrderId) {
        RepairOrderId = repairOrderId;
    }

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String auditor) {
        Auditor = auditor;
    }

    @Override
    public String toString() {
        // State is left out of this text, so two requests differing only by state print the same.
        return "HandleTransferRepairOrderByIdParams{" +
                "RepairOrderId='" + RepairOrderId + '\'' +
                ", Auditor='" + Auditor + '\'' +
                '}';
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }
}
