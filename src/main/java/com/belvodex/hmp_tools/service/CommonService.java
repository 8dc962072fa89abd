package com.belvodex.hmp_tools.service;

import android.content.Context;

import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.google.gson.reflect.TypeToken;

/** Shared look-ups. */
public class CommonService extends BaseService {

	public static final String GET_MAP_USER_NAME = "/api/User/GetMapUserName";

	public CommonService(Context context) {
		super(context);
	}

	/** The current user's name in another system (e.g. "VMS_SN"); Result is that name. */
	public BaseInputEntity<String> getMapUserName(String mapType) {
		return getRequestHelper().getRequest(GET_MAP_USER_NAME, "mapType=" + mapType,
				new TypeToken<BaseInputEntity<String>>() {
				}.getType());
	}
}
