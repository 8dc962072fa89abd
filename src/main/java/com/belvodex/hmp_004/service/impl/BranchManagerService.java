/*
 * Branch manager calls for repair orders. The two reads build a query fragment and pass it, with a
 * MaintainConfig key and a Gson TypeToken for the expected BaseInputEntity shape, to the inherited
 * baseMaintainGetRequest. The three-guarantee audit posts a MaintainOutEntity through the
 * inherited maintainRequest.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.vo.MaintainOutEntity;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_004.vo.task.RepairOrderInfoById;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.List;

/**
 * 分公司经理接口service
 */
public class BranchManagerService extends MaintainService {
	private Context context;
	public BranchManagerService(Context context) {
		super(context);
		this.context =context;
	}
	
	/**
	 * 分公司经理获取保修工单列表
	 * @param params
	 *            [0] - StepNum [1] - State
	 * @return
	 */
	public BaseInputEntity<List<RepairOrder>> getBranchRepairOrderList(String... params) {
		String statu = "";
		// Both filters are sent only when at least two values are passed, and one argument alone
		// sends an empty fragment; e.g. ("3","1") gives "&StepNum=3&State=1".
		if (params.length > 1) {
			statu = "&StepNum=" + params[0];
			statu += "&State=" + params[1];
		}
		return baseMaintainGetRequest(MaintainConfig.GET_BRANCHREPAIR_ORDER_LIST, statu,
				new TypeToken<BaseInputEntity<List<RepairOrder>>>() {
				}.getType());
	}
	
	/**
	 * 分公司经理获取保修工单详情
	 * @param repairOrderId
	 * @return
	 */
	public BaseInputEntity<RepairOrderInfoById> getBranchRepairOrderById(String repairOrderId){
		String id = "&id=" + repairOrderId;
		return baseMaintainGetRequest(MaintainConfig.GET_BRANCHREPAIR_ORDER_BYID, id,
				new TypeToken<BaseInputEntity<RepairOrderInfoById>>() {
				}.getType());
	}
	
	/**
	 * 分公司经理三包审核
	 * @param asyncTaskMaintainOutEntity
	 * @return
	 */
	public BaseInputEntity<String> auditBranchThreeGuarantee(MaintainOutEntity asyncTaskMaintainOutEntity){
		return maintainRequest(asyncTaskMaintainOutEntity, MaintainConfig.GET_BRANCHREPAIR_AUDITBRANCHTHREEGUARANTEE);
	}
}
