/*
 * Holds the version-check reply as strings with getters only, so its values come from the parsed
 * reply and not from setters.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/** The version-check reply; Flag "1" is a forced update. */
public class VersionEntity implements Serializable {

	private String Version;
	private String UpdateDate;
	private String DownloadApkName;
	private String DownloadUrl;
	private String Remark;
	/**
	 * Flag is a String, so a forced update is tested as "1".equals(getFlag()) and not as a number.
	 */
	private String Flag;
	private String VersionTitle;

	public String getVersion() {
		return Version;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public String getDownloadApkName() {
		return DownloadApkName;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public String getRemark() {
		return Remark;
	}

	public String getFlag() {
		return Flag;
	}

	public String getVersionTitle() {
		return VersionTitle;
	}
}
