package com.belvodex.hmp_004.vo.maintainer;

import java.io.Serializable;

/** A worker offered as auditor; Checked "1" marks the one already chosen. */
public class RepairWorker implements Serializable {
	private String UserName;
	private String RealName;
	private String Checked;

	public String getUserName() {
		return UserName;
	}

	public String getRealName() {
		return RealName;
	}

	/**
	 * Only "1" marks the chosen worker. Null or any other value means not chosen.
	 */
	public String getChecked() {
		return Checked;
	}
}
