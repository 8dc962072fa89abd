package com.belvodex.hmp_daily_record.entitry;

import java.io.Serializable;

/**
 * One user of the auditor list (/api/user/GetUserList): real name, user name and organisation.
 */
public class AuditorEntitry implements Serializable {
	/**
	 * Only getters: nothing in this class sets these fields, and SelectAuditAdapter never shows
	 * UserName.
	 */
	private String RealName;
	private String UserName;
	private String OrgName;

	public String getRealName() {
		return RealName;
	}

	public String getUserName() {
		return UserName;
	}

	public String getOrgName() {
		return OrgName;
	}
}
