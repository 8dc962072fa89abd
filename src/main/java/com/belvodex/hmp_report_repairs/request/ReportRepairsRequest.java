/*
 * Wraps the repair-report web API calls. Each public method builds an endpoint URL and either a
 * query fragment or a request body, then hands it to RequestHelper and returns the parsed
 * BaseInputEntity. GET calls go through baseGetRequest or getRequest with a Gson TypeToken naming
 * the expected payload type. Writes go through basePostRequest or postRequest with the object to
 * send. The instance holds only the base URL and the helper, so the methods can be called
 * independently and in any order.
 */
package com.belvodex.hmp_report_repairs.request;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_report_repairs.config.ReportRepairsConfig;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_report_repairs.vo.ApplyCallById;
import com.belvodex.hmp_report_repairs.vo.CreateRepairTask;
import com.belvodex.hmp_report_repairs.vo.OrgRole;
import com.belvodex.hmp_004.vo.maintainer.RepairWorker;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_report_repairs.vo.OrgEntitry;
import com.belvodex.hmp_tools.util.RequestHelper;

import java.util.List;

public class ReportRepairsRequest {

	/**
	 * Read once when the instance is created: the app id from LoginApplication followed by
	 * "/api/". Each endpoint name is appended to it, so GetRepairWorkerList requests that prefix
	 * plus "GetRepairWorkerList".
	 */
	String urls = LoginApplication.getInstance_2().getAppId()+"/api/";
	private RequestHelper requestHelper;

	public ReportRepairsRequest(Context context) {
		requestHelper = new RequestHelper(context);
	}

	public BaseInputEntity<List<RepairWorker>> GetRepairManagerByDotList() {
		// Nothing is ever appended, so the request is sent with an empty parameter string.
		StringBuffer sb_params = new StringBuffer();
		return requestHelper.baseGetRequest(urls
				+ ReportRepairsConfig.GETREPAIRMANAGERBYDOTLIST, sb_params
				.toString(),
				new TypeToken<BaseInputEntity<List<RepairWorker>>>() {
				}.getType());
	}

	public BaseInputEntity<List<ApplyCall>> getApplyCallListForHmp004(
			String params) {
		// State goes in as the query fragment "&State=" plus the argument, e.g. "2" gives
		// "&State=2"; the other list and by-id calls build their fragments the same way.
		String statu = "&State=" + params;
		return getApplyCallList("/HMP_004/api/GetApplyCallList",
				statu);
	}

	public BaseInputEntity<List<ApplyCall>> getApplyCallListForHmp003(
			String params) {
		String statu = "&State=" + params;
		return getApplyCallList(urls
				+ "GetApplyCallList", statu);
	}

	private BaseInputEntity<List<ApplyCall>> getApplyCallList(String url,
			String param) {
		// The anonymous TypeToken subclass keeps the generic type List<ApplyCall> at runtime so
		// Gson can parse the response into it.
		return requestHelper.baseGetRequest(url, param,
				new TypeToken<BaseInputEntity<List<ApplyCall>>>() {
				}.getType());
	}

	public BaseInputEntity<List<ApplyCall>> GetAuditApplyCallListForHmp004(
			String params) {
		String statu = "&State=" + params;
		return requestHelper.baseGetRequest(urls
				+ "GetAuditApplyCallList", statu,
				new TypeToken<BaseInputEntity<List<ApplyCall>>>() {
				}.getType());
	}

	public <E> BaseInputEntity<String> createApplyCall(E outEntity) {
		return requestHelper.basePostRequest(outEntity, urls
				+ "CreateApplyCall",
				new TypeToken<BaseInputEntity<String>>() {
				}.getType());
	}

	public <E> BaseInputEntity<ApplyCallById> GetApplyCallById(
			String params) {
		// Id goes in as "&Id=" plus the argument; GetApplyCallByIdForHmp003 builds the same
		// request.
		String statu = "&Id=" + params;
		return requestHelper.baseGetRequest(urls
				+ "GetApplyCallById", statu,
				new TypeToken<BaseInputEntity<ApplyCallById>>() {
				}.getType());
	}

	public <E> BaseInputEntity<List<RepairWorker>> GetRepairWorkerList() {
		// Passes null instead of a parameter string, as getOrgRoleList and getAllRepairManagerList
		// also do.
		return requestHelper.baseGetRequest(urls
				+ "GetRepairWorkerList", null,
				new TypeToken<BaseInputEntity<List<RepairWorker>>>() {
				}.getType());
	}

	public <E> BaseInputEntity<ApplyCallById> GetApplyCallByIdForHmp003(
			String params) {
		String statu = "&Id=" + params;
		return requestHelper.baseGetRequest(urls
				+ "GetApplyCallById", statu,
				new TypeToken<BaseInputEntity<ApplyCallById>>() {
				}.getType());
	}

	public <E> BaseInputEntity<String> AuditApplyCall(E outEntity) {
		return requestHelper.basePostRequest(outEntity, urls
				+ "AuditApplyCall",
				new TypeToken<BaseInputEntity<String>>() {
				}.getType());
	}

	/**
	 * 审批
	 * 
	 * @param outEntity
	 * @return
	 */
	public <E> BaseInputEntity<String> AuditApplyCallById(E outEntity) {
		return requestHelper.basePostRequest(outEntity, urls
				+ "AuditApplyCallById",
				new TypeToken<BaseInputEntity<String>>() {
				}.getType());
	}

	/**
	 * 保存维修工单
	 * 
	 * @param repairTask
	 * @return
	 */
	public BaseInputEntity<String> createRepairTask(CreateRepairTask repairTask) {
		// Unlike the other writes, no TypeToken is passed here.
		return requestHelper.postRequest(repairTask, urls
				+ "CreateRepairTask");
	}

	/**
	 * 获取机构角色列表
	 * 
	 * @return
	 */
	public BaseInputEntity<List<OrgRole>> getOrgRoleList() {
		return requestHelper.baseGetRequest(urls
				+ "GetOrgRoleList", null,
				new TypeToken<BaseInputEntity<List<OrgRole>>>() {
				}.getType());
	}

	/**
	 * 获取机构设备管理员
	 * @return
	 */
	public BaseInputEntity<List<OrgEntitry>> GetOrgManagerList(String id) {

		// Uses getRequest with a fragment that has no leading "&", unlike the baseGetRequest
		// calls; an id of "7" sends "id=7".
		return requestHelper.getRequest(urls + "GetOrgManagerList", "id=" + id,
				new TypeToken<BaseInputEntity<List<OrgEntitry>>>() {
				}.getType());
	}
	
	/**
	 * 获取所有厂家维修人员集合
	 * @return
	 */
	public BaseInputEntity<List<RepairWorker>> getAllRepairManagerList(){
		return requestHelper.baseGetRequest(urls + "GetAllRepairManagerList", null, new TypeToken<BaseInputEntity<List<RepairWorker>>>(){}.getType());
	}
}
