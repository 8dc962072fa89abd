/*
 * Builds server endpoint sets. getIntranet returns internal-network addresses with flag 0, and
 * getExtranet returns public addresses with flag 1. In each method, LocalConfig.APP_TYPE equal to
 * 0 selects the beta endpoints and beta version label, and any other value selects the release
 * ones. Every call returns a new NetWorkURL.
 */
package com.belvodex.hmp_login.util;

import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_core.config.LocalConfig;
import com.belvodex.hmp_login.R;
import com.belvodex.hmp_tools.entity.NetWorkURL;

public class NetWorkCheck {

	/**
	 * 内网地址
	 * 
	 * @return
	 */
	public static NetWorkURL getIntranet() {
		NetWorkURL url = new NetWorkURL();
		url.setFlag(0);
		if (LocalConfig.APP_TYPE == 0) {
			url.setConnectorURL("http://10.2.0.72:17777");
			url.setWebURL("http://10.2.0.72:16666");
			// The beta file URL appends ApiConfig.FILE_MANAGE to the web address, while the
			// release one uses its own port and has no suffix.
			url.setFileURL("http://10.2.0.72:16666/"
					+ ApiConfig.FILE_MANAGE);
			// The label is read from the resources of LoginApplication.getInstance_2(), so this
			// should be called after the application's onCreate has stored the running instance.
			url.setVersionType(LoginApplication.getInstance_2().getResources()
					.getString(R.string.beta));
			url.setIMDomain("im-test.corp.example");
			url.setIMHost("10.2.0.72");
			url.setIMPort(5222);
		} else {
			url.setConnectorURL("http://10.2.1.85:18888");
			url.setWebURL("http://10.2.1.90:15555");
			url.setFileURL("http://10.2.1.90:14444");
			url.setVersionType(LoginApplication.getInstance_2().getResources()
					.getString(R.string.release));
			url.setIMDomain("im.corp.example");
			url.setIMHost("10.2.1.866");
			url.setIMPort(5222);
		}
		return url;
	}

	/**
	 * 外网地址
	 * 
	 * @return
	 */
	public static NetWorkURL getExtranet() {
		NetWorkURL url = new NetWorkURL();
		url.setFlag(1);
		if (LocalConfig.APP_TYPE == 0) {
			url.setConnectorURL("http://mip.corp.example:17777");
			url.setWebURL("http://mip.corp.example:16666");
			url.setFileURL("http://mip.corp.example:16666/"
					+ ApiConfig.FILE_MANAGE);
			url.setVersionType(LoginApplication.getInstance_2().getResources()
					.getString(R.string.beta));
			url.setIMDomain("im-test.corp.example");
			url.setIMHost("im.corp.example");
			url.setIMPort(5222);
		} else {
			url.setConnectorURL("http://mip.corp.example:18888");
			url.setWebURL("http://mip.corp.example:15555");
			url.setFileURL("http://mip.corp.example:14444");
			url.setVersionType(LoginApplication.getInstance_2().getResources()
					.getString(R.string.release));
			url.setIMDomain("im.corp.example");
			url.setIMHost("im.corp.example");
			url.setIMPort(5222);
		}
		return url;
	}
}
