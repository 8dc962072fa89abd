/*
 * Fetches a vehicle's maintenance records through BaseAsyncTask, returning a list of
 * MaintainHistoryEntity wrapped in a BaseInputEntity.
 */
package com.belvodex.hmp_004.aynsTask;

import android.content.Context;

import com.belvodex.hmp_004.service.impl.CommonServiceImpl;
import com.belvodex.hmp_004.vo.MaintainHistoryEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.List;

/**
 * 类描述:获取车辆维修历史异步执行
 */
public class GetMaintainHistoryTask extends
		BaseAsyncTask<String, List<MaintainHistoryEntity>> {

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param waitLayer
	 */
	public GetMaintainHistoryTask(Context context, Boolean waitLayer) {
		super(context, waitLayer);
	}

	@Override
	protected BaseInputEntity<List<MaintainHistoryEntity>> doBack(
			CommonServiceImpl commonService, String... param) {

		// Runs on the worker thread. The string arguments given to execute reach the service
		// unchanged as one array.
		return commonService.getVehicleMaintenanceRecords(param);
	}

	@Override
	protected void OnpostEx(
			BaseInputEntity<List<MaintainHistoryEntity>> result) {

	}

}
