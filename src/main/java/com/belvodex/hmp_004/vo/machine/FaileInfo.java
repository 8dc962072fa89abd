/*
 * Describes one attached photo by id, original file name, type code, description and size, all as
 * Strings; OnsiteRepairItem and QualityRepairOrderItemStub each hold a list of these as their
 * attachments.
 */
package com.belvodex.hmp_004.vo.machine;

import java.io.Serializable;

/**
 *  反馈信息
 */
public class FaileInfo implements Serializable {
    /** 故障照片ID */
    private String FailureId;
    /** 照片名称 */
    private String OriginalFileName;
    /** 故障照片分类（1-机器前照片，2-总线连接照片，3-机器后照片） */
    private String FailureType;
    /** 照片说明 */
    private String Description;
    /** 文件大小 */
    private String Size;

    public String getFailureId() {
        return FailureId;
    }

    public void setFailureId(String failureId) {
        FailureId = failureId;
    }

    public String getOriginalFileName() {
        return OriginalFileName;
    }

    public void setOriginalFileName(String originalFileName) {
        OriginalFileName = originalFileName;
    }

    /**
     * The type code is stored as text, so compare it with equals against "1", "2" or "3" rather
     * than as a number.
     */
    public String getFailureType() {
        return FailureType;
    }

    public void setFailureType(String failureType) {
        FailureType = failureType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Size is text with no unit fixed by this class; parse it before comparing sizes, since as
     * strings "900" sorts after "1000".
     */
    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }
}
