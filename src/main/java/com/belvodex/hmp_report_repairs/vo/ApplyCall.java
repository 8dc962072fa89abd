/*
 * Holds one requirement record as plain fields with a getter and setter each, so it can be filled
 * in, passed around or serialized as one unit. Every field except the customer, the vehicle and
 * the attachment list is a String, including dates, state and the attachment flag, so nothing here
 * parses or checks a value. It nests a Customer and a RepairVehicle, keeps a list of Attachment
 * objects, and is extended by ApplyCallById with audit entries. No field has a default, so any
 * value that is not set stays null.
 */
package com.belvodex.hmp_report_repairs.vo;

import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.entity.Customer;

import java.io.Serializable;
import java.util.List;

/**
 * 需求对象
 */
public class ApplyCall implements Serializable {

    /**
     * 需求编号
     */
    private String ApplyCallNum;
    /**
     * 需求Id
     */
    private String ApplyCallId;
    /**
     * 需求创建时间
     */
    private String CreateDate;
    /**
     * 需求类型
     */
    private String ApplyType;
    /**
     * 客户
     */
    private Customer Customer;
    /**
     * 客户联系人
     */
    private String CreateUserName;
    /**
     * 服务日期
     */
    private String ServiceDate;
    /**
     * 需求车辆
     */
    private RepairVehicle RepairVehicle;
    /**
     * 创建人
     */
    private String AuditorName;
    /**
     * 创建人角色
     */
    private String AuditorRole;
    /**
     * 需求附件
     */
    private List<Attachment> AttachmentList;
    /**
     * 状态
     */
    private String State;
    /**
     * 是否有附件
     */
    private String IsAttachment;
    /**
     * 代办,已办
     */
    private String StateEx;

    public String getStateEx() {
        return StateEx;
    }

    public void setStateEx(String stateEx) {
        StateEx = stateEx;
    }

    public String getIsAttachment() {
        return IsAttachment;
    }

    public void setIsAttachment(String isAttachment) {
        IsAttachment = isAttachment;
    }

    /**
     * State is plain text; nothing in this class limits which values it can hold.
     */
    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }

    public String getApplyCallNum() {
        return ApplyCallNum;
    }

    public void setApplyCallNum(String applyCallNum) {
        ApplyCallNum = applyCallNum;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getApplyCallId() {
        return ApplyCallId;
    }

    public void setApplyCallId(String applyCallId) {
        ApplyCallId = applyCallId;
    }

    public String getApplyType() {
        return ApplyType;
    }

    public void setApplyType(String applyType) {
        ApplyType = applyType;
    }

    public String getServiceDate() {
        return ServiceDate;
    }

    public void setServiceDate(String serviceDate) {
        ServiceDate = serviceDate;
    }

    public String getAuditorName() {
        return AuditorName;
    }

    public void setAuditorName(String auditorName) {
        AuditorName = auditorName;
    }

    public String getAuditorRole() {
        return AuditorRole;
    }

    public void setAuditorRole(String auditorRole) {
        AuditorRole = auditorRole;
    }

    public Customer getCustomer() {
        return Customer;
    }

    public void setCustomer(Customer customer) {
        Customer = customer;
    }

    public RepairVehicle getRepairVehicle() {
        return RepairVehicle;
    }

    public void setRepairVehicle(RepairVehicle repairVehicle) {
        RepairVehicle = repairVehicle;
    }

    public List<Attachment> getAttachmentList() {
        // Returns the stored list itself rather than a copy, so a caller that changes it changes
        // this record too; it is null until setAttachmentList is called.
        return AttachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        // Keeps the passed list reference exactly as given, null included.
        AttachmentList = attachmentList;
    }
}
