/*
 * Extends the repair task header with the detail read by id: the attachment and item lists, the
 * vehicle, plan date, time fee, creator and a maintenance remind id. Lists and the vehicle are
 * stored and returned by reference, so changes made through a getter's result show up in this
 * object.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import com.belvodex.hmp_multimediatool.vo.Attachment;

import java.util.List;

public class RepairTaskInfoById extends RepairTask {

    private List<Attachment> AttachmentList;
    private String CreateUser;
    private List<RepairOrderItem> ItemList;
    private String PlanDate;
    private String TimeFee;
    /**
     * A primitive long, so it reads 0 until set, and 0 cannot be told apart from unset.
     */
    private long MaintainRemindId;

    public RepairVehicle getRepairVehicle() {
        return RepairVehicle;
    }

    public void setRepairVehicle(RepairVehicle repairVehicle) {
        RepairVehicle = repairVehicle;
    }

    public String getTimeFee() {
        return TimeFee;
    }

    public void setTimeFee(String timeFee) {
        TimeFee = timeFee;
    }

    private RepairVehicle RepairVehicle;

    /**
     * Reads the same field as getAttachmentList; the failure and attachment accessor pairs are
     * aliases, so a set through either replaces the list for both.
     */
    public List<Attachment> getFailureList() {
        return AttachmentList;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String createUser) {
        CreateUser = createUser;
    }

    public void setFailureList(List<Attachment> failureList) {
        this.AttachmentList = failureList;
    }

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public List<Attachment> getAttachmentList() {
        return AttachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        AttachmentList = attachmentList;
    }

    public List<RepairOrderItem> getItemList() {
        return ItemList;
    }

    public void setItemList(List<RepairOrderItem> itemList) {
        ItemList = itemList;
    }

    public long getMaintainRemindId() {
        return MaintainRemindId;
    }

    public void setMaintainRemindId(long maintainRemindId) {
        MaintainRemindId = maintainRemindId;
    }
}
