/*
 * Reads the organisation tree with its own RequestHelper instead of MaintainService, so the full
 * URL is built here from MaintainConfig.GET_ORG_LIST and the response type comes from a Gson
 * TypeToken.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.vo.ReportForms.OrgEntitry;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.RequestHelper;

import java.util.List;

/**
 * 公共接口获取接口
 */
public class CommonService {
	RequestHelper requestHelper;
	public CommonService(Context context) {
		requestHelper = new RequestHelper(context);
	}
	
	/**
	 * 读取组织机构树
	 * @param id
	 * @return
	 */
	public BaseInputEntity<List<OrgEntitry>> getOrgList(String... id) {
		StringBuffer url = new StringBuffer();
		url.append(MaintainConfig.GET_ORG_LIST);
		// Only the first id is used, behind "?" because this URL has no query yet; with "7" the
		// request goes to GET_ORG_LIST + "?id=7".
		if(id.length >0){
			url.append("?id="+id[0]);
		}
		return requestHelper.getRequest(url.toString(),
				new TypeToken<BaseInputEntity<List<OrgEntitry>>>() {
				}.getType());
	}
}
