/*
 * Adds a FaileInfo attachment list to VerifyRepairOrderItem; the setter keeps the caller's list
 * reference, so later changes to that list show through the getter.
 */
package com.belvodex.hmp_004.vo.order;

import com.belvodex.hmp_004.vo.machine.FaileInfo;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrderItem;

import java.util.List;

public class VerifyRepairOrderItemStub extends VerifyRepairOrderItem{
	private List<FaileInfo> AttachmentList;

	public List<FaileInfo> getAttachmentList() {
		return AttachmentList;
	}

	public void setAttachmentList(List<FaileInfo> attachmentList) {
		AttachmentList = attachmentList;
	}

	
}
