/*
 * Carries the data for creating a repair or maintenance request: the requirement id it answers,
 * the customer, failure attachments, task type and auditor, plus the repair id once it is known.
 * Every value is set one by one through setters and nothing is checked or derived, so an unset
 * String or list stays null.
 */
package com.belvodex.hmp_report_repairs.vo;

import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;
import java.util.List;

/***
 * 创建抢修/保养申请
 */
public class CreateRepairTask implements Serializable {

    /**
     * 需求Id
     * */
    private String ApplyCallId;
    /**
     * The reason follows no rules here; any text, or null, is kept as given.
     */
    private String Reason;

    /**
     * Unlike the other fields this is a primitive int, so it reads 0 until it is set and can never
     * be null.
     */
    private int state;
    /**
     *抢修Id
     * */
    private String RepairTaskId;
    /**
     * 客户
     */
    private Customer Customer;
    /**
     * 故障附件
     */
    private List<Attachment> FailureList;

    /**
     * 抢修类型
     */
    private String TaskType;


    /***
     * 审核人
     */
    private String Auditor;

    public String getApplyCallId() {
        return ApplyCallId;
    }

    public void setApplyCallId(String applyCallId) {
        ApplyCallId = applyCallId;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }



    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRepairTaskId() {
        return RepairTaskId;
    }

    public void setRepairTaskId(String repairTaskId) {
        RepairTaskId = repairTaskId;
    }

    public Customer getCustomer() {
        return Customer;
    }

    public void setCustomer(Customer customer) {
        Customer = customer;
    }


    public List<Attachment> getFailureList() {
        return FailureList;
    }

    public void setFailureList(List<Attachment> failureList) {
        FailureList = failureList;
    }

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String auditor) {
        Auditor = auditor;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String taskType) {
        TaskType = taskType;
    }
}
