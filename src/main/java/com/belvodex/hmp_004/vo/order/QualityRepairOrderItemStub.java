/*
 * Adds photo attachments and an int point field to VerifyRepairOrderItem.
 */
package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.machine.FaileInfo;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrderItem;

import java.util.List;

public class QualityRepairOrderItemStub  extends VerifyRepairOrderItem  {

    /**
     * point is public with no accessors and stays 0 until assigned directly.
     */
    public int  point;
    private List<FaileInfo> AttachmentList;

    public List<FaileInfo> getAttachmentList() {
        return AttachmentList;
    }

    public void setAttachmentList(List<FaileInfo> attachmentList) {
        AttachmentList = attachmentList;
    }
}
