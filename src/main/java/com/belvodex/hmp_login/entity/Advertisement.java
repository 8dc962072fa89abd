package com.belvodex.hmp_login.entity;

/**
 * The advert of the login reply: the image's file name and its absolute address on the file host.
 */
public class Advertisement {
	/**
	 * Only getters; LoginService substitutes an empty instance when the login Tag is not "1".
	 */
	private String FileName;
	private String FileUrl;

	public String getFileName() {
		return FileName;
	}

	public String getFileUrl() {
		return FileUrl;
	}
}
