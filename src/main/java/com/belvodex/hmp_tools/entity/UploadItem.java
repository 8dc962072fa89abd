/*
 * Describes one file to upload: its local name and path, its file type and an upload status code.
 * It also holds NewItemName and ShowItmeName, each a plain settable string.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/** One file queued for upload; NewItemName is the name the file server gave it. */
public class UploadItem implements Serializable {

	private String ItemName;
	private String ItemPath;
	private String FileType;
	/**
	 * UploadStatus has a setter but no getter in this class, so its value is only written through
	 * the shown methods.
	 */
	private int UploadStatus;
	private String NewItemName;
	private String ShowItmeName;

	public UploadItem() {
	}

	public String getItemName() {
		return ItemName;
	}

	public void setItemName(String itemName) {
		ItemName = itemName;
	}

	public String getItemPath() {
		return ItemPath;
	}

	public void setItemPath(String itemPath) {
		ItemPath = itemPath;
	}

	public String getFileType() {
		return FileType;
	}

	public void setFileType(String fileType) {
		FileType = fileType;
	}


	public void setUploadStatus(int uploadStatus) {
		UploadStatus = uploadStatus;
	}

	public String getNewItemName() {
		return NewItemName;
	}

	public void setNewItemName(String newItemName) {
		NewItemName = newItemName;
	}

	public String getShowItmeName() {
		return ShowItmeName;
	}

	public void setShowItmeName(String showItmeName) {
		ShowItmeName = showItmeName;
	}
}
