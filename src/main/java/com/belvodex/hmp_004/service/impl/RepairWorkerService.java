/*
 * Gives the repair worker's calls to the maintenance backend: confirming tasks, material orders
 * and failure parts, applying for failure parts and repair orders, planning on-site repair, and
 * listing or fetching orders, managers and warehouse keepers. Lookups build an "&name=value" query
 * and pass it, with a MaintainConfig endpoint and a Gson TypeToken, to the inherited
 * baseMaintainGetRequest. Writes hand their entity to the inherited maintainRequest, except task
 * confirmation, which uses maintainOutEntityRequst. Each unchecked cast relies on its TypeToken
 * naming the same type as the method's return.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.vo.BaseOutEntity;
import com.belvodex.hmp_004.vo.MaintainOutEntity;
import com.belvodex.hmp_004.vo.maintainer.ApplyingFailurePart;
import com.belvodex.hmp_004.vo.maintainer.RepairWorker;
import com.belvodex.hmp_004.vo.order.MaterialOrder;
import com.belvodex.hmp_004.vo.order.RepairOnsiteOrder;
import com.belvodex.hmp_004.vo.order.WareHouseRepairOrderById;
import com.belvodex.hmp_004.vo.order.WorkerRpairOrderById;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.List;

public class RepairWorkerService extends MaintainService {

	private Context context;
	public RepairWorkerService(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * desc:确认接受维修任务
	 * @param outEntity
	 * @return
	 */
	public BaseInputEntity<String> confirmRepairTask(
			MaintainOutEntity outEntity) {
		return maintainOutEntityRequst(outEntity,
				MaintainConfig.CONFIRM_REPAIR_TASK);
	}

	/**
	 * desc:申请易损件
	 * @param repairTask
	 * @return
	 */
	public BaseInputEntity<String> applyFailurePart(
			ApplyingFailurePart repairTask) {
		return maintainRequest(repairTask,
				MaintainConfig.APPLY_FAILURE_PART);
	}

	/**
	 * desc:确认易损件
	 * @param id
	 * @return
	 */
	public BaseInputEntity<String> confirmFailurePart(BaseOutEntity id) {
		return maintainRequest(id,
				MaintainConfig.CONFIRM_FAILURE_PART);
	}

	/**
	 * desc:现场维修计划
	 * @param id
	 * @return
	 */
	public BaseInputEntity<String> repairOnSite(RepairOnsiteOrder id) {
		return maintainRequest(id, MaintainConfig.REPAIR_ON_SITE);
	}
	
	/**
	 * 
	 * desc:获取维修经理列表
	 * @param params 
	 * @return
	 */
	public BaseInputEntity<List<RepairWorker>> getRepairManagerList(
			String... params) {

		// The params are not read; this method and getWareHouseKeeperList always send an empty
		// query.
		StringBuffer url = new StringBuffer();
		return (BaseInputEntity<List<RepairWorker>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_REPAIR_MANAGER_LIST,
						url.toString(),
						new TypeToken<BaseInputEntity<List<RepairWorker>>>() {
						}.getType());
	}
	
	
	/**
	 * 
	 * desc:获取仓库保管员列表
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<RepairWorker>> getWareHouseKeeperList(
			String... params) {

		StringBuffer entity = new StringBuffer();
		return (BaseInputEntity<List<RepairWorker>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_WARE_HOUSE_KEEPER,
						entity.toString(),
						new TypeToken<BaseInputEntity<List<RepairWorker>>>() {
						}.getType());
	}
	
	/**
	 * 
	 * desc:获取维修工程师的工单
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<RepairOrder>> getWorkerRepairOrderList(String params) {
		String statu = "";
		// Only the empty string drops the state filter. Any other value is appended after
		// "&state=", and null is not treated as empty; for example "2" gives "&state=2".
		if ( !"".equals(params) ) {
			statu = "&state="+params;
		}
		return (BaseInputEntity<List<RepairOrder>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_WORKER_REPAIR_ORDER_LIST,
						statu,
						new TypeToken<BaseInputEntity<List<RepairOrder>>>() {
						}.getType());
	}
	
	/**
	 * 
	 * desc:获取维修工程师上报的现场维修工单
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<RepairOrder>> getWorkerOnSiteRepairOrderList(String params) {
		String statu = "";
		// Follows the same rule as getWorkerRepairOrderList, applied to the on-site order list
		// endpoint.
		if ( !"".equals(params)  ) {
			statu = "&state="+params;
		}
		return (BaseInputEntity<List<RepairOrder>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_WORKER_ON_SITE_REPAIR_ORDER_LIST,
						statu,
						new TypeToken<BaseInputEntity<List<RepairOrder>>>() {
						}.getType());
	}
	
	/**
	 * desc:申请维修工单
	 * @param outEntity
	 * @return
	 */
	public BaseInputEntity<String> applyRepairOrder(
			RepairOrder outEntity) {
		return this.maintainRequest(outEntity,
				MaintainConfig.APPLY_REPAIR_ORDER);
	}
	
	/**
	 * desc:获取物料工单列表
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<MaterialOrder>> getWorkerMaterialOrderList(
			String... params) {
		String statu = "";
		// Unlike the two single-string list methods, this one takes varargs. With no argument the
		// query is empty, and only the first argument is used, as state.
		if (params.length > 0) {
			statu = "&state=" + params[0];
		}
		return (BaseInputEntity<List<MaterialOrder>>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_WORKER_MATERIAL_ORDER_LIST,
						statu,
						new TypeToken<BaseInputEntity<List<MaterialOrder>>>() {
						}.getType());
	}

	/**
	 * desc:确认物料工单
	 * @param outEntity
	 * @return
	 */
	public BaseInputEntity<String> confirmMaterialOrder(
			BaseOutEntity outEntity) {
		return this.maintainRequest(outEntity,
				MaintainConfig.CONFIRM_MATERIAL_ORDER);
	}
	

	/**
	 * 
	 * desc:现场维修工单根据Id查询
	 * @param id 主键ID
	 * @return
	 */
	public BaseInputEntity<WorkerRpairOrderById> getOnSiteRepairOrderById(String... id) {
		StringBuffer url = new StringBuffer();
		// Only id[0] is read; an empty argument list sends an empty query to the by-id endpoint.
		if (id.length > 0) {
			url.append("&id=" + id[0]);
		}
		return (BaseInputEntity<WorkerRpairOrderById>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_ONSITE_REPAIRORDER_BYID, url.toString(),
						new TypeToken<BaseInputEntity<WorkerRpairOrderById>>() {
						}.getType());

	}
	
	/**
	 * 
	 * desc:仓库维修工单根据id查询
	 * @param id
	 * @return
	 */
	public BaseInputEntity<WareHouseRepairOrderById> getWareHouseRepairOrderById(String... id) {
		StringBuffer url = new StringBuffer();
		// Builds the same id fragment but targets GET_WORKER_MATERIAL_ORDER_BY_ID, and the reply
		// is parsed as WareHouseRepairOrderById.
		if (id.length > 0) {
			url.append("&id=" + id[0]);
		}
		return (BaseInputEntity<WareHouseRepairOrderById>) this
				.baseMaintainGetRequest(
						MaintainConfig.GET_WORKER_MATERIAL_ORDER_BY_ID, url.toString(),
						new TypeToken<BaseInputEntity<WareHouseRepairOrderById>>() {
						}.getType());

	}
}
