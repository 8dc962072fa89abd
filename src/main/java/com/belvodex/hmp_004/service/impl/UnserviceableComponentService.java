/*
 * Fetches a repairman's repair order list, optionally filtered by one state value, and parses the
 * reply into RepairOrder entries through the inherited GET helper.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.List;

public class UnserviceableComponentService extends MaintainService{

	public UnserviceableComponentService(Context context) {
		super(context);
	}
	
	/**
	 * 获取修理工工单列表
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<RepairOrder>> getWorkerRepairOrderList(String params) {
    	String statu = "";
    	// Only the empty string disables the filter; a null argument is not equal to "" and would
    	// be appended as "&state=null".
    	if(!"".equals(params)){
    		statu = "&state="+params;
    	}
    	Log.v("Tag","statu====>"+statu);
    	return (BaseInputEntity<List<RepairOrder>>)baseMaintainGetRequest(MaintainConfig.GET_WORKER_REPAIR_ORDER_LIST, statu,
    			new TypeToken<BaseInputEntity<List<RepairOrder>>>(){}.getType());
	}

}
