/*
 * Third level of BaseOrderItem, then RepairOrderItemDetail, then this class; it inherits
 * Serializable and adds a remark, an out-of-storage quantity as text, attachments and trace
 * records.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import com.belvodex.hmp_multimediatool.vo.Attachment;

import java.util.List;

public class RepairOrderItem extends RepairOrderItemDetail {
	private String Remark;
	/**
	 * Kept as a String, like the amounts in the parent class, so it must be parsed before any
	 * arithmetic.
	 */
	private String OutStorageQuantity;
	private List<Attachment> AttachmentList;
	private List<MaterialTraceItemList> TraceItemList;

	public List<MaterialTraceItemList> getTraceItemList() {
		return TraceItemList;
	}

	public void setTraceItemList(List<MaterialTraceItemList> traceItemList) {
		TraceItemList = traceItemList;
	}

	public List<Attachment> getAttachmentList() {
		return AttachmentList;
	}

	public void setAttachmentList(List<Attachment> attachmentList) {
		this.AttachmentList = attachmentList;
	}

	public String getOutStorageQuantity() {
		return OutStorageQuantity;
	}

	public void setOutStorageQuantity(String outStorageQuantity) {
		OutStorageQuantity = outStorageQuantity;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
}
