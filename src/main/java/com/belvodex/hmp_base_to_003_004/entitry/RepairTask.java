/*
 * Holds one repair task's header as mutable, Serializable state: the ids, number, state, type,
 * dates, people, phone numbers, reason and attachment flag are plain strings, and the customer is
 * a Customer object. Every field starts null and has its own getter and setter, which read or
 * overwrite it directly with no checks, parsing or copying. RepairTaskInfoById extends it with the
 * vehicle, item and attachment details.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;

public class RepairTask implements Serializable {
    private String RepairTaskId;
    private String RepairTaskNum;
    private String State;
    private String TaskType;
    /**
     * Serializing a task only succeeds if a non-null Customer held here is itself serializable,
     * because this field is not transient.
     */
    private Customer Customer;
    /**
     * Dates are kept as text, so their format and any ordering are up to whoever sets and reads
     * them.
     */
    private String CreateDate;
    private String CreateUserName;
    private String AuditorName;
    /**
     * Auditor and AuditorName are set separately and nothing here keeps them consistent; the same
     * holds for each name and its phone field.
     */
    private String Auditor;
    private String Reason;
    private String RepairWorker;

    public String getRepairWorker() {
        return RepairWorker;
    }

    public void setRepairWorker(String repairWorker) {
        RepairWorker = repairWorker;
    }

    /**
     * Stored as a string flag rather than a boolean, so any value, including null, is accepted.
     */
    private String IsAttachment;

    public String getIsAttachment() {
        return IsAttachment;
    }

    public void setIsAttachment(String isAttachment) {
        IsAttachment = isAttachment;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getAuditorName() {
        return AuditorName;
    }

    public void setAuditorName(String auditorName) {
        AuditorName = auditorName;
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


    private String DotName;
    private String AuditorTel;
    private String CreateUserTel;

    public String getRepairTaskId() {
        return RepairTaskId;
    }

    public void setRepairTaskId(String repairTaskId) {
        RepairTaskId = repairTaskId;
    }

    public String getRepairTaskNum() {
        return RepairTaskNum;
    }

    public void setRepairTaskNum(String repairTaskNum) {
        RepairTaskNum = repairTaskNum;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public Customer getCustomer() {
        return Customer;
    }

    public void setCustomer(Customer customer) {
        Customer = customer;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }

    public String getDotName() {
        return DotName;
    }

    public void setDotName(String dotName) {
        DotName = dotName;
    }

    public String getAuditorTel() {
        return AuditorTel;
    }

    public void setAuditorTel(String auditorTel) {
        AuditorTel = auditorTel;
    }

    public String getCreateUserTel() {
        return CreateUserTel;
    }

    public void setCreateUserTel(String createUserTel) {
        CreateUserTel = createUserTel;
    }
}
