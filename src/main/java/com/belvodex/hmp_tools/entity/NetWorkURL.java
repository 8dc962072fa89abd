package com.belvodex.hmp_tools.entity;

import com.belvodex.hmp_core.config.LocalConfig;

import java.io.Serializable;

/**
 * The chosen server line: connector (API), web, file and IM hosts. The getters give the line through
 * LocalConfig, so the hmp.server setting points it at that server when set.
 */
public class NetWorkURL implements Serializable {

	/** 0 intranet, 1 extranet. */
	private int Flag;
	/**
	 * Raw values are kept here and go through LocalConfig only on read. JSON written by Gson, as
	 * in BaseMethod, holds the raw values, and the hmp.server override is applied on every get.
	 */
	private String ConnectorURL;
	private String WebURL;
	private String FileURL;
	private String VersionType;
	private String IMDomain;
	private String IMHost;
	private int IMPort;

	public NetWorkURL() {
	}

	public int getFlag() {
		return Flag;
	}

	public void setFlag(int flag) {
		Flag = flag;
	}

	public String getConnectorURL() {
		// setConnectorURL(getConnectorURL()) would store the overridden value as the line's own.
		return LocalConfig.serverLine(ConnectorURL);
	}

	public void setConnectorURL(String connectorURL) {
		ConnectorURL = connectorURL;
	}

	public String getWebURL() {
		return LocalConfig.serverLine(WebURL);
	}

	public void setWebURL(String webURL) {
		WebURL = webURL;
	}

	public String getFileURL() {
		return LocalConfig.serverLine(FileURL);
	}

	public void setFileURL(String fileURL) {
		FileURL = fileURL;
	}

	public String getVersionType() {
		return VersionType;
	}

	public void setVersionType(String versionType) {
		VersionType = versionType;
	}

	public String getIMDomain() {
		// The only host field that is not passed through LocalConfig.
		return IMDomain;
	}

	public void setIMDomain(String iMDomain) {
		IMDomain = iMDomain;
	}

	public String getIMHost() {
		return LocalConfig.serverHost(IMHost);
	}

	public void setIMHost(String iMHost) {
		IMHost = iMHost;
	}

	public int getIMPort() {
		// An int, so 0 when absent from the JSON.
		return LocalConfig.serverIMPort(IMPort);
	}

	public void setIMPort(int iMPort) {
		IMPort = iMPort;
	}
}
