/*
 * Serializable wrapper holding one list of SaveApplicantAuditorParams, each pairing a relation
 * type with an auditor; the list is stored and returned by reference.
 */
package com.belvodex.hmp_004.vo.setting;

import java.io.Serializable;
import java.util.List;

public class SaveApplicantAuditor implements Serializable {

	private List<SaveApplicantAuditorParams> List;
	public List<SaveApplicantAuditorParams> getList() {
		return List;
	}
	public void setList(List<SaveApplicantAuditorParams> list) {
		List = list;
	}
	

}
