package com.belvodex.hmp_tools.service;

import android.content.Context;

import com.belvodex.hmp_tools.util.RequestHelper;

/** Service base that owns a RequestHelper. */
public class BaseService {

	private Context context;
	private RequestHelper requestHelper;

	public BaseService(Context context) {
		this.context = context;
		this.requestHelper = new RequestHelper(context);
	}

	public Context getContext() {
		return context;
	}

	public RequestHelper getRequestHelper() {
		return requestHelper;
	}
}
