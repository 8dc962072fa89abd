/*
 * Serializable value object describing one attachment: a long id, an int type code, the original
 * file name, a description, an int size and an int upload flag. Lists of these objects are put
 * into Intent extras by the repair screens and read back from activity results, which is why the
 * class implements Serializable.
 */
package com.belvodex.hmp_multimediatool.vo;

import java.io.Serializable;

public class Attachment implements Serializable {
	private int IsUpload;
    public int getIsUpload() {
		return IsUpload;
	}
	public void setIsUpload(int isUpload) {
		IsUpload = isUpload;
	}

	private long AttachmentId; // 主键id
	private int AttachmentType;//文件类型
	private String OriginalFileName;//原始文件名
	private String Description;//描述

	public long getAttachmentId() {
		return AttachmentId;
	}

	public void setAttachmentId(long attachmentId) {
		AttachmentId = attachmentId;
	}

	public int getAttachmentType() {
		return AttachmentType;
	}

	public void setAttachmentType(int attachmentType) {
		AttachmentType = attachmentType;
	}

	public String getOriginalFileName() {
		return OriginalFileName;
	}

	public void setOriginalFileName(String originalFileName) {
		OriginalFileName = originalFileName;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * Size is declared at the end of the class but works like the other fields, a plain int with
	 * no unit conversion.
	 */
	public int getSize() {
		return Size;
	}

	public void setSize(int size) {
		Size = size;
	}

	private int Size;
}
