package com.belvodex.hmp_base_to_003_004.entitry;

/** An id and name pair (repair and settlement types, vehicle detail rows). */
public class BaseItem {
	/**
	 * There is no equals, so two items with the same id are still different objects.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
