/*
 * One relation-type and auditor pair, both strings, used as an entry in SaveApplicantAuditor's
 * list; the accessors store and return the values unchanged, and both read null until set.
 */
package com.belvodex.hmp_004.vo.setting;

import java.io.Serializable;

public class SaveApplicantAuditorParams implements Serializable{

	private String RelationType;
	private String Auditor;
	public String getRelationType() {
		return RelationType;
	}
	public void setRelationType(String relationType) {
		RelationType = relationType;
	}
	public String getAuditor() {
		return Auditor;
	}
	public void setAuditor(String auditor) {
		Auditor = auditor;
	}

}
