/*
 * Wraps the repair, fault-item, material-trace and customer requests of the maintenance backend in
 * typed calls. Each lookup builds a query fragment of "&name=value" pairs from its arguments and
 * hands it, with a MaintainConfig endpoint and a Gson TypeToken for the expected BaseInputEntity
 * shape, to RequestHelper.baseGetRequest. Each write posts its entity to an endpoint with
 * postRequest. Vehicle details come instead from the inherited baseRequestSAP call. Fault items
 * are the only result written locally: getFaultItemListInService fetches them and stores a
 * non-empty list through DBSQLHelper.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.dbhelp.DBManager;
import com.belvodex.hmp_004.vo.BaseOutEntity;
import com.belvodex.hmp_004.vo.common.MaterialTraceList;
import com.belvodex.hmp_004.vo.task.CreateRepairTask;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrder;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrderInfoById;
import com.belvodex.hmp_base_to_003_004.entitry.RepairTask;
import com.belvodex.hmp_base_to_003_004.util.DBSQLHelper;
import com.belvodex.hmp_tools.config.CommonConfig;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_tools.util.PrefrenceUtil;
import com.belvodex.hmp_tools.util.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairCommonService003 extends com.belvodex.hmp_base_to_003_004.service.CommonService {
	private DBManager dbManager;
	private RequestHelper requestHelper;

	private Context mContext;

	/**
	 * The context is kept because the fault-item save needs it for DBSQLHelper. RequestHelper is
	 * built once here and reused by the request methods below.
	 */
	public RepairCommonService003(Context context) {
		super(context);
		this.dbManager = new DBManager(context);
		this.requestHelper = new RequestHelper(context);
		this.mContext = context;
	}

	/**
	 * Arguments are positional: state, task type, then an optional page index. With fewer than two
	 * arguments no filter is sent at all, so a lone state is dropped. For example ("1", "2", "3")
	 * gives "&state=1&taskType=2&pIndex=3", and arguments past the third are ignored.
	 */
	public BaseInputEntity<List<RepairTask>> getRepairTaskList(String... params) {

		String statu = "";
		if (params.length > 1) {
			statu = "&state=" + params[0];
			statu += "&taskType=" + params[1];
			if (params.length >= 3) {
				statu += "&pIndex=" + params[2];
			}

		}
		// The cast is unchecked, so the TypeToken passed here must name the same type as the cast;
		// a mismatch would only surface when the result is read.
		return (BaseInputEntity<List<RepairTask>>) this.requestHelper
				.baseGetRequest(MaintainConfig.GET_REPAIR_TASK_LIST, statu,
						new TypeToken<BaseInputEntity<List<RepairTask>>>() {
						}.getType());
	}

	/**
	 * Only the first two arguments are read, as state and StepNum, and with fewer than two nothing
	 * is sent; for example ("0", "2") gives "&state=0&StepNum=2".
	 */
	public BaseInputEntity<List<RepairTask>> getAuditRepairTaskList(
			String... params) {

		String statu = "";
		if (params.length > 1) {
			statu = "&state=" + params[0];
			statu += "&StepNum=" + params[1];
		}
		return (BaseInputEntity<List<RepairTask>>) this.requestHelper
				.baseGetRequest(MaintainConfig.GET_AUDIT_REPAIR_TASKLIST,
						statu, new TypeToken<BaseInputEntity<List<RepairTask>>>() {
						}.getType());
	}

	/**
	 * Only the first argument is used, as the status filter; calling with none sends an empty
	 * query.
	 */
	public BaseInputEntity<List<RepairOrder>> getRepairOrderList(
			String... status) {
		String state = "";
		if (status.length > 0) {
			state = "&status=" + status[0];
		}
		return (BaseInputEntity<List<RepairOrder>>) this.requestHelper
				.baseGetRequest(MaintainConfig.GET_REPAIR_ORDER_LIST, state,
						new TypeToken<BaseInputEntity<List<RepairOrder>>>() {
						}.getType());
	}

	/**
	 * Only id[0] is sent; calling with no argument sends an empty query to the by-id endpoint.
	 */
	public BaseInputEntity<RepairOrderInfoById> getRepairOrderById(String... id) {
		StringBuffer url = new StringBuffer();
		if (id.length > 0) {
			url.append("&id=" + id[0]);
		}
		return (BaseInputEntity<RepairOrderInfoById>) this.requestHelper
				.baseGetRequest(MaintainConfig.GET_REPAIR_ORDER_BY_ID_WITH_COMPANY, url.toString(),
						new TypeToken<BaseInputEntity<RepairOrderInfoById>>() {
						}.getType());

	}

	public BaseInputEntity<String> createRepairTask(CreateRepairTask repairTask) {
		return this.requestHelper.postRequest(
				repairTask, MaintainConfig.CREATE_REPAIR_TASK);
	}

	public BaseInputEntity<String> deleteRepairTask(BaseOutEntity deleteList) {
		return this.requestHelper.postRequest(
				deleteList, MaintainConfig.DELETE_REPAIR_TASK);
	}

	/**
	 * Fetches the fault items changed since the stored update time and
	 * saves them to the local database.
	 */
	public synchronized BaseInputEntity<List<FailItem>> getFaultItemListInService(
			String... params) {

		// The value stored under this key in the "app" preferences becomes the LastUpdateTime
		// parameter; the method's params are never read.
		String key = "fault_item_update_time";
		StringBuffer url = new StringBuffer();
		 url.append("&LastUpdateTime="+PrefrenceUtil.getValues("app", key));
		BaseInputEntity<List<FailItem>> baseInputEntity = (BaseInputEntity<List<FailItem>>) this.requestHelper
				.baseGetRequest(MaintainConfig.GET_FAULT_ITEM_LIST, url.toString(),
						new TypeToken<BaseInputEntity<List<FailItem>>>() {
						}.getType());

		 // A null response, a null result or an empty list skips the database write, so such a
		 // fetch leaves the stored fault items as they were. Because the method is synchronized,
		 // two calls on one instance cannot interleave their fetch and save.
		 if (baseInputEntity != null
		 && baseInputEntity.getResult() != null
		 && baseInputEntity.getResult().size() > 0 ) {
		 DBSQLHelper.getInstance(mContext).saveFaultItem(mContext,
		 baseInputEntity.getResult());
		 }
		return baseInputEntity;
	}

	/**
	 * Passes baseRequestSAP the name ZSMP_GET_FORKLIFT_BASEINFO, an input map whose only entry is
	 * FORKLIFT_NUM, an array of field names, and a map from TB_CONFIG to its four column names.
	 */
	public BaseInputEntity<SAPOutputEntity> getVehicleInfo(String forklift_num) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("FORKLIFT_NUM", forklift_num);
		Map<String, String[]> outTable = new HashMap<String, String[]>();
		outTable.put("TB_CONFIG", new String[] { "CHARACTERNAME", "DESCR",
				"CHARACTERVALUE", "DESCR_CVAL" });
		return baseRequestSAP(
				"ZSMP_GET_FORKLIFT_BASEINFO",
				map,
				new String[] { "MATNR", "MAKTX", "MADE_IN_WERK",
						"DELIVERY_DATE", "CUSTNAME", "LINKMAN", "TELEPHONE",
						"ADDRESS", "SENDTO_NAME", "SENDTO_CONTACT",
						"SENDTO_TELF" }, outTable);
	}

	/**
	 * Unlike the other lookups here, this uses getRequest against a CommonConfig endpoint, and its
	 * query has no leading ampersand.
	 */
	public BaseInputEntity<Customer> getCustomerByVehicle(String vehicleNumber) {

		return (BaseInputEntity<Customer>) this.requestHelper.getRequest(
				CommonConfig.GET_CUSTOMER_BY_VEHICLE, "vehicleNumber="
						+ vehicleNumber,
				new TypeToken<BaseInputEntity<Customer>>() {
				}.getType());

	}

	public BaseInputEntity<MaterialTraceList> GetMaterialTraceList(String Id) {

		// The argument is always appended, so the request carries an id parameter even for empty
		// input.
		String id = "&id=" + Id;
		return (BaseInputEntity<MaterialTraceList>) this.requestHelper
				.baseGetRequest(MaintainConfig.GET_MATERIAL_TRACE_LIST, id,
						new TypeToken<BaseInputEntity<MaterialTraceList>>() {
						}.getType());
	}

	/**
	 * Both material-trace writes post their entity as given and return whatever postRequest
	 * yields.
	 */
	public BaseInputEntity<String> SaveMaterialTrace(MaterialTraceList postList) {
		return this.requestHelper.postRequest(
				postList, MaintainConfig.SAVE_MATERIAL_TRACE);
	}

	public BaseInputEntity<String> DeleteMaterialTraceById(BaseOutEntity deleteId) {
		return this.requestHelper.postRequest(
				deleteId, MaintainConfig.DELETE_MATERIAL_TRACE_BY_ID);
	}

}
