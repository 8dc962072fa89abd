package com.belvodex.hmp_multimediatool.vo;

import java.util.List;

/** Body of CreateAttachmentByFKId: the owning record (Id, Type, TypeEx) and its attachments. */
public class CreateAttachment {

	/**
	 * Field names are the body's keys when serialized by field name, as Gson does, so keep their
	 * spelling.
	 */
	private long Id;
	private int Type;
	private int TypeEx;
	private List<Attachment> AttachmentList;

	public void setId(long id) {
		Id = id;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setTypeEx(int typeEx) {
		TypeEx = typeEx;
	}

	public List<Attachment> getAttachmentList() {
		return AttachmentList;
	}

	public void setAttachmentList(List<Attachment> attachmentList) {
		AttachmentList = attachmentList;
	}
}
