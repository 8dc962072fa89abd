package com.belvodex.hmp_tools.entity;

/** A {"Id":...} post body. */
public class IdParam {

	/**
	 * The field is read only through serialization into the body, so it has no getter.
	 */
	private long Id;

	public IdParam() {
	}

	public void setId(long id) {
		Id = id;
	}
}
