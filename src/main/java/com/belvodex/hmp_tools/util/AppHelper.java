package com.belvodex.hmp_tools.util;

import com.belvodex.hmp_tools.entity.NetWorkURL;

/** Process-wide app and user state (manifest meta-data, login data); the file and web URLs come from the chosen line. */
public class AppHelper {

	private static AppHelper instance;

	private String appId;
	private String className;
	private String packageName;
	private String deviceId;
	private String token;
	private String userName;
	private String headImage;
	private String auditor;
	private int IM;
	private int isAd;
	private int isGesturePassword;

	public static synchronized AppHelper getInstance() {
		if (instance == null) {
			instance = new AppHelper();
		}
		return instance;
	}

	/** The file host of the chosen line, ending with "/". */
	public String getFileUrl() {
		NetWorkURL url = BaseApplication.getInstance().getNetWorkURL();
		return url == null ? "" : withSlash(url.getFileURL());
	}

	/** The web host of the chosen line, ending with "/". */
	public String getWebUrl() {
		NetWorkURL url = BaseApplication.getInstance().getNetWorkURL();
		return url == null ? "" : withSlash(url.getWebURL());
	}

	private static String withSlash(String url) {
		if (url == null) {
			return "";
		}
		return url.endsWith("/") ? url : url + "/";
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setAuditor(String auditor) {
		this.auditor = auditor;
	}

	public int getIM() {
		return IM;
	}

	public void setIM(int iM) {
		IM = iM;
	}

	public int getIsAd() {
		return isAd;
	}

	public void setIsAd(int isAd) {
		this.isAd = isAd;
	}

	public void setIsGesturePassword(int isGesturePassword) {
		this.isGesturePassword = isGesturePassword;
	}
}
