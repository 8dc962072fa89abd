package com.belvodex.hmp_tools.util;

import com.belvodex.hmp_core.config.ApiConfig;

/** The server's version information, kept for the update and the share link. */
public class VersionControlHelper {

	private static VersionControlHelper instance;

	private String version;
	private String updateDate;
	private String downloadApkName;
	private String downloadUrl;
	private String remark;
	private String flag;
	private String versionTitle;

	public static synchronized VersionControlHelper getInstance() {
		if (instance == null) {
			instance = new VersionControlHelper();
		}
		return instance;
	}

	/** The APK's file name without ".apk" (the app id, as the download saves it). */
	public String getAppName() {
		return AppHelper.getInstance().getAppId();
	}

	/** The download folder of this app on the file host, e.g. "setup/android/HMP_004". */
	public String getDownloadUrlEx() {
		return ApiConfig.APP_DOWNLOAD_DIR + AppHelper.getInstance().getAppId();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getDownloadApkName() {
		return downloadApkName;
	}

	public void setDownloadApkName(String downloadApkName) {
		this.downloadApkName = downloadApkName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setVersionTitle(String versionTitle) {
		this.versionTitle = versionTitle;
	}
}
