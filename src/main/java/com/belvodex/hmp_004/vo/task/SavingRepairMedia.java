/*
 * Serializable bean that carries one media record for a repair: the responsible person's Id, the
 * media type, an attachment flag and the attachment files as FaileInfo entries. The empty
 * constructor lets it be filled through setters, and the four-argument one sets every field at
 * once.
 */
package com.belvodex.hmp_004.vo.task;

import com.belvodex.hmp_004.vo.machine.FaileInfo;

import java.io.Serializable;
import java.util.List;

public class SavingRepairMedia implements Serializable{
	private String Id;//责任人Id
	private String Type;//媒体类型
	/**
	 * A String here, unlike the int IsAttachment in VerifyRepairOrderItem.
	 */
	private String IsAttachment;//是否有附件
	private List<FaileInfo> AttachmentList;//记录附件
	public SavingRepairMedia(){
		
	}
	/**
	 * The list reference is stored as given, so later changes to the caller's list show through
	 * this object.
	 */
	public SavingRepairMedia(String id, String type, String isAttachment,
			List<FaileInfo> attachmentList) {
		super();
		Id = id;
		Type = type;
		IsAttachment = isAttachment;
		AttachmentList = attachmentList;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getIsAttachment() {
		return IsAttachment;
	}
	public void setIsAttachment(String isAttachment) {
		IsAttachment = isAttachment;
	}
	public List<FaileInfo> getAttachmentList() {
		return AttachmentList;
	}
	public void setAttachmentList(List<FaileInfo> attachmentList) {
		AttachmentList = attachmentList;
	}
}
