/*
 * Looks up a vehicle's repair history with its own RequestHelper, adding the vehicle number as the
 * only query parameter and letting the Gson TypeToken give the list element type.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.vo.MaintainHistoryEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.RequestHelper;

import java.util.List;

/**
 * 公共部分接口
 */
public class CommonServiceImpl {
	public Context context;
	RequestHelper requestHelper;


	/**
	 * This constructor leaves context and requestHelper null, so getVehicleMaintenanceRecords
	 * needs an instance built with a Context.
	 */
	public CommonServiceImpl() {
	}

	public CommonServiceImpl(Context context) {
		this.context = context;
		requestHelper = new RequestHelper(context);
	}
	
	/**
	　* 根据车号查询历史维修记录
	　* @param parmas
	　*          vehicleNum
	　* @return
	　*/
	public BaseInputEntity<List<MaintainHistoryEntity>> getVehicleMaintenanceRecords(
			String... parmas) {
		StringBuffer url = new StringBuffer();
		url.append(MaintainConfig.GET_HISTORY);
		// Only the first value is read; with none, the bare GET_HISTORY URL is requested.
		if (parmas.length > 0) {
			url.append("?vehicleNum=" + parmas[0]);
		}
		return requestHelper.getRequest(url.toString(),
				new TypeToken<BaseInputEntity<List<MaintainHistoryEntity>>>() {
				}.getType());

	}
}
