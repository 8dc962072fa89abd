/*
 * Adds a FaileInfo attachment list on top of RepairOrderItemDetail's material and settlement
 * fields; it is the line type that the refuse and warehouse item classes extend.
 */
package com.belvodex.hmp_004.vo.task;

import com.belvodex.hmp_004.vo.machine.FaileInfo;
import com.belvodex.hmp_004.vo.order.RepairOrderItemDetail;

import java.util.List;

public class RepairOrderItem extends RepairOrderItemDetail{
	private List<FaileInfo> AttachmentList;

	public List<FaileInfo> getAttachmentList() {
		return AttachmentList;
	}

	public void setAttachmentList(List<FaileInfo> attachmentList) {
		AttachmentList = attachmentList;
	}
	
	
}
