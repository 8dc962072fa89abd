/*
 * Holds the logged-in user's account fields, including the token and head image, as strings with
 * getters and setters.
 */
package com.belvodex.hmp_tools.entity;

import java.io.Serializable;

/** The logged-in user of the login reply (UserInfo._user). */
public class User implements Serializable {

	private String UserName;
	private String UserNum;
	private String RealName;
	/**
	 * Because the class is Serializable, Token is written out with the other fields whenever a
	 * User is serialized, for example into an Intent extra.
	 */
	private String Token;
	private String HeadImage;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserNum() {
		return UserNum;
	}

	public void setUserNum(String userNum) {
		UserNum = userNum;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	public String getHeadImage() {
		return HeadImage;
	}

	public void setHeadImage(String headImage) {
		HeadImage = headImage;
	}
}
