package com.belvodex.hmp_004.vo;

/** Request body of the audit and confirm calls: the record's Id and the State it is set to. */
public class MaintainOutEntity {
	private String Id;
	private String State;

	/**
	 * There are no getters; only these setters fill the body.
	 */
	public void setId(String id) {
		Id = id;
	}

	public void setState(String state) {
		State = state;
	}
}
