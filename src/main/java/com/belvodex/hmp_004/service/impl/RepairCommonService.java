/*
 * Shared repair task and repair order calls built on MaintainService. Reads turn optional varargs
 * into '&'-prefixed fragments for baseMaintainGetRequest, and writes post an entity through
 * maintainRequest. Vehicle data comes from named SAP functions, assembled by baseRequestSAP and
 * sent with maintainSAPRequest to ApiConfig.SAP_CALL. Fault items also live in a local database:
 * getFaultItemListInService refreshes it using a timestamp kept in preferences, and the local
 * getters read it back through DBSQLHelper.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.vo.BaseOutEntity;
import com.belvodex.hmp_004.vo.FileDelectIdEntitry;
import com.belvodex.hmp_004.vo.SAPInputEntity;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_004.vo.common.MaterialTraceList;
import com.belvodex.hmp_004.vo.common.MessageNotifyList;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_004.vo.machine.FaileInfo;
import com.belvodex.hmp_004.vo.task.CreateRepairTask;
import com.belvodex.hmp_004.vo.task.CustomEntity;
import com.belvodex.hmp_004.vo.task.OEMEntity;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_004.vo.task.RepairOrderInfoById;
import com.belvodex.hmp_004.vo.task.RepairTask;
import com.belvodex.hmp_004.vo.task.RepairTaskInfoById;
import com.belvodex.hmp_004.vo.task.SavingRepairMedia;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_base_to_003_004.util.DBSQLHelper;
import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.DateUtil;
import com.belvodex.hmp_tools.util.PrefrenceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保修工单公共接口
 */
public class RepairCommonService extends MaintainService {

	private Context context;
	public static final int GET_MESSAGE_NOTIFY_LIST = 0x01;
	public RepairCommonService(Context context) {
		super(context);
		// The context is kept for DBSQLHelper.getInstance in the fault item methods.
		this.context = context;
	}

	/**
	 * 获取保修任务列表
	 * 
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<RepairTask>> getRepairTaskList(String... params) {
		String statu = "";
		// Filters go out only with two or more values, as state then taskType; e.g. ("0","1")
		// gives "&state=0&taskType=1".
		if (params.length > 1) {
			statu = "&state=" + params[0];
			statu += "&taskType=" + params[1];
		}
		return baseMaintainGetRequest(MaintainConfig.GET_REPAIR_TASK_LIST,
				statu, new TypeToken<BaseInputEntity<List<RepairTask>>>() {
				}.getType());
	}

	/**
	 * 获取代申请保修/审核列表
	 * 
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<RepairTask>> getAuditRepairTaskList(
			String... params) {
		String statu = "";
		// Same shape as getRepairTaskList, except that the second value is sent as StepNum.
		if (params.length > 1) {
			statu = "&state=" + params[0];
			statu += "&StepNum=" + params[1];
		}
		return baseMaintainGetRequest(MaintainConfig.GET_AUDIT_REPAIR_TASKLIST,
				statu, new TypeToken<BaseInputEntity<List<RepairTask>>>() {
				}.getType());
	}

	/**
	 * 根据编号获取保修任务详情
	 * 
	 * @param id
	 * @return
	 */
	public BaseInputEntity<RepairTaskInfoById> getRepairTaskById(
			String... id) {
		StringBuffer url = new StringBuffer();
		// Only the first id is used; with none, an empty fragment is sent.
		if (id.length > 0) {
			url.append("&id=" + id[0]);
		}
		return baseMaintainGetRequest(MaintainConfig.GET_REPAIR_TASK_BY_ID,
				url.toString(), new TypeToken<BaseInputEntity<RepairTaskInfoById>>() {
				}.getType());
	}

	/**
	 * 获取保修工单列表
	 * 
	 * @param status
	 * @return
	 */
	public BaseInputEntity<List<RepairOrder>> getRepairOrderList(
			String... status) {
		String state = "";
		// One value is enough here, and it is sent under the key status, not state.
		if (status.length > 0) {
			state = "&status=" + status[0];
		}
		return baseMaintainGetRequest(MaintainConfig.GET_REPAIR_ORDER_LIST,
				state, new TypeToken<BaseInputEntity<List<RepairOrder>>>() {
				}.getType());
	}

	/**
	 * 通过id获取保修工单详情
	 * 
	 * @param id
	 * @return
	 */
	public BaseInputEntity<RepairOrderInfoById> getRepairOrderById(
			String... id) {
		StringBuffer url = new StringBuffer();
		// Only the first id is used; with none, an empty fragment is sent.
		if (id.length > 0) {
			url.append("&id=" + id[0]);
		}
		return baseMaintainGetRequest(MaintainConfig.GET_REPAIR_ORDER_BY_ID,
				url.toString(), new TypeToken<BaseInputEntity<RepairOrderInfoById>>() {
				}.getType());
	}

	/**
	 * 经销商创建保修任务
	 * 
	 * @return
	 */
	public BaseInputEntity<String> createRepairTask(
			CreateRepairTask repairTask) {
		// Creating, media saving, media deleting and task deleting all post their argument
		// unchanged through maintainRequest and return its BaseInputEntity<String>.
		return maintainRequest(repairTask,
				MaintainConfig.CREATE_REPAIR_TASK);
	}

	/**
	 *  提交删除的附件列表
	 * 
	 * @return
	 */
	public BaseInputEntity<String> deleteRepairMedia(
			FileDelectIdEntitry deleteList) {
		return   maintainRequest(deleteList,
				MaintainConfig.DELETE_REPAIR_MEDIA);
	}
	
	/**
	 * 保存保修任务媒体信息
	 * @param repairMedia
	 * @return
	 */
	public BaseInputEntity<String> saveRepairTaskMediaById(
			SavingRepairMedia repairMedia) {
		return   maintainRequest(repairMedia,
				MaintainConfig.SAVE_REPAIR_TASK_MEDIA);
	}
	
	/**
	 * 删除保修任务
	 * 
	 * @return
	 */
	public BaseInputEntity<String> deleteRepairTask(
			BaseOutEntity deleteList) {
		return   maintainRequest(deleteList,
				MaintainConfig.DELETE_REPAIR_TASK);
	}

	/**
	 * 从Service中读取上次更新后的故障项，并保存到本地数据库
	 * @return
	 */
	public synchronized BaseInputEntity<List<FailItem>> getFaultItemListInService(
			String... params) {
		// This key in the "app" preferences holds the time of the last fetch, which is sent as
		// LastUpdateTime. The method is synchronized on this instance, so two calls on the same
		// service cannot interleave reading and writing it.
		String key = "fault_item_update_time";
		StringBuffer url = new StringBuffer();
		url.append("&LastUpdateTime=" + PrefrenceUtil.getValues("app", key));
		// The new timestamp is taken before the request is made, but saved only once a result
		// comes back, so items changed during a failed request are fetched again next time; a
		// saved list then stores its first item's ModifyDate instead.
		String lastUpdateTime = DateUtil.GetCurrentDateTime();

		BaseInputEntity<List<FailItem>> baseInputEntity = baseMaintainGetRequest(
				MaintainConfig.GET_FAULT_ITEM_LIST, url.toString(),
				new TypeToken<BaseInputEntity<List<FailItem>>>() {
				}.getType());

		// The stored value is the time taken before the request, not any item's date. It is saved
		// whenever a non-null result arrives, even an empty list. With a null entity or result the
		// old value stays, so the next call asks again from the same time.
		if (baseInputEntity != null && baseInputEntity.getResult() != null) {
			PrefrenceUtil.putValues("app", key, lastUpdateTime);
		}
		// Only a non-empty list is written through saveFaultItem; the entity is returned either
		// way, including null.
		if (baseInputEntity != null && baseInputEntity.getResult() != null && baseInputEntity.getResult().size()>0) {
			DBSQLHelper.getInstance(context).saveFaultItem(context,
					baseInputEntity.getResult());
		}

		return baseInputEntity;
	}
	
	/**
	 * 从Service中读取配件品牌列表
	 * @return
	 */
	public synchronized BaseInputEntity<List<OEMEntity>> getOEMListInService(String... params) {
		// Always sends an empty fragment, whatever is passed in params.
		StringBuffer url =new StringBuffer();
		BaseInputEntity<List<OEMEntity>> baseInputEntity = baseMaintainGetRequest(
		       MaintainConfig.GET_OEMLIST, url.toString(),
				new TypeToken<BaseInputEntity<List<OEMEntity>>>() {
				}.getType());
		return baseInputEntity;
}
	
	/**
	 * 从Service中读取响应件
	 * @param params
	 * ·0:产品id
	 * @return
	 */
    public synchronized BaseInputEntity<List<CustomEntity>>getCustomListInService(String... params) {
    		StringBuffer url =new StringBuffer();
    		// params[0] is required and sent as SysTypeId; a call with no arguments throws
    		// ArrayIndexOutOfBoundsException.
    		url.append("&SysTypeId="+params[0]);
    		BaseInputEntity<List<CustomEntity>> baseInputEntity = baseMaintainGetRequest(
    		       MaintainConfig.GET_CUSTOMLIST, url.toString(),
    				new TypeToken<BaseInputEntity<List<CustomEntity>>>() {
    				}.getType());
    		return baseInputEntity;
    }
	
	/**
	 * Reads from the local database that getFaultItemListInService fills, by parent id, without a
	 * network request.
	 */
	public List<FailItem> getFaultItemListInLocal(String psId) {
		return DBSQLHelper.getInstance(context).getFaultItemByPId(context, psId);
	}
	
	/**
	 * Looks up a single fault item by id in the same local database.
	 */
	public FailItem getFaultItemById(String sItemId) {
		return DBSQLHelper.getInstance(context).getFaileItemById(sItemId);
	}
	
	/**
	 * 获取车辆基本信息
	 * @param forklift_num
	 * @return
	 */
	public BaseInputEntity<SAPOutputEntity> getVehicleInfo(String forklift_num){
		// Calls the SAP function ZSMP_GET_FORKLIFT_BASEINFO with FORKLIFT_NUM as input. It asks
		// for four single output fields plus the TB_CONFIG table with four columns.
		Map<String,String> map = new HashMap<String, String>();
		map.put("FORKLIFT_NUM", forklift_num);
		Map<String,String[]> outTable = new HashMap<String, String[]>();
		outTable.put("TB_CONFIG", new String [] { "CHARACTERNAME", "DESCR", "CHARACTERVALUE", "DESCR_CVAL" });
		return baseRequestSAP("ZSMP_GET_FORKLIFT_BASEINFO", map, 
				new String[] { "MATNR" , "MAKTX", "MADE_IN_WERK", "DELIVERY_DATE"},
				outTable);
	}
	
	/**
	 * 获取车辆重要部件信息
	 * @param forklift_num
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public BaseInputEntity<SAPOutputEntity> getVehicleImportanceComponentInfo(String forklift_num){
		// Only the TB_TRACE table is requested; null resultKeys means baseRequestSAP sets no
		// output fields.
		Map<String,String> map = new HashMap<String, String>();
		map.put("FORKLIFT_NUM", forklift_num);
		Map<String,String[]> outTable = new HashMap<String, String[]>();
		outTable.put("TB_TRACE", new String[] { "GATHERTXT", "CHECKVALUE", "BUD_DATE" });
		return baseRequestSAP("ZSMP_GET_FORKLIFT_TRACELNFO", map, null,
				outTable);
	}
	
	/**
	 * 获取附件列表
	 * @param repairTaskID
	 * @return
	 */
	public BaseInputEntity<List<FaileInfo>> getAttachmentList(String repairTaskID) {
		String id = "&id=" + repairTaskID;
		return baseMaintainGetRequest(MaintainConfig.GET_ATTACHMENT_LIST, id,
				new TypeToken<BaseInputEntity<List<FaileInfo>>>() {
				}.getType());
	}
	
	/**
	 * 根据电话查询存在人
	 * @param phoneNum
	 * @return
	 */
	public BaseInputEntity<List<Customer>> getCustomerByPhone(String phoneNum) {
		// The phone number goes into the fragment as given, without URL encoding.
		String id = "&phone=" + phoneNum;
		return baseMaintainGetRequest(MaintainConfig.GET_CUSTOMER_LIST_BY_PHONE, id,
				new TypeToken<BaseInputEntity<List<Customer>>>() {
				}.getType());
	}
	
	/**
	 * 调用SAP函数，只设置非空的输入字段、输出字段和输出表
	 */
	public BaseInputEntity<SAPOutputEntity> baseRequestSAP(String sapName, Map<String, String> paramsMap,
			String[] resultKeys, Map<String, String[]> resultTablesMap) {
		// Each part is set only when it is non-null, so a null argument just leaves that setter
		// uncalled; e.g. getVehicleConfigInfo passes null resultKeys.
		SAPInputEntity sapInputEntity = new SAPInputEntity();
		sapInputEntity.setSAPName(sapName);
		if (paramsMap != null) {
			sapInputEntity.setInField(paramsMap);
		}
		if (resultKeys != null) {
			sapInputEntity.setOutField(resultKeys);
		}
		if (resultTablesMap != null) {
			sapInputEntity.setOutTable(resultTablesMap);
		}

		return maintainSAPRequest(sapInputEntity, ApiConfig.SAP_CALL);
	}
	
	/**
	 * 获取车辆配置
	 * @param forklift_num
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public BaseInputEntity<SAPOutputEntity> getVehicleConfigInfo(String forklift_num){
		// Requests the same TB_CONFIG columns as getVehicleInfo, but from a different SAP function
		// and without single output fields.
		Map<String,String> map = new HashMap<String, String>();
		map.put("FORKLIFT_NUM", forklift_num);
		Map<String,String[]> outTable = new HashMap<String, String[]>();
		outTable.put("TB_CONFIG", new String[] { "CHARACTERNAME", "DESCR", "CHARACTERVALUE", "DESCR_CVAL" });
		return baseRequestSAP("ZSMP_GET_FORKLIFT_CONFIG", map, null,
				outTable);
	}
	
	/**
	 * 物料使用跟踪
	 * @param Id
	 * @return
	 */
	public BaseInputEntity<MaterialTraceList> GetMaterialTraceList(String Id) {
		String id = "&id=" + Id;
		return baseMaintainGetRequest(MaintainConfig.GET_MATERIAL_TRACE_LIST, id,
				new TypeToken<BaseInputEntity<MaterialTraceList>>() {
				}.getType());
	}
	
	/**
	 * 提交物料使用跟踪
	 * @param postList
	 * @return
	 */
	public BaseInputEntity<String> SaveMaterialTrace(MaterialTraceList postList){
		return maintainRequest(postList,MaintainConfig.SAVE_MATERIAL_TRACE);
	}
	
	/**
	 * 删除物料使用跟踪
	 * @param deleteId
	 * @return
	 */
	public BaseInputEntity<String> DeleteMaterialTraceById(BaseOutEntity deleteId){
		return maintainRequest(deleteId,MaintainConfig.DELETE_MATERIAL_TRACE_BY_ID);
	}
	
	/**
	 * 获取消息通知列表
	 * @return
	 */
	public BaseInputEntity<List<MessageNotifyList>> GetMessageNotifyList() {
		// Passes null, not an empty string, as the query fragment.
		return baseMaintainGetRequest(MaintainConfig.GET_MESSAGE_NOTIFY_LIST, null,
				new TypeToken<BaseInputEntity<List<MessageNotifyList>>>() {
				}.getType());
	}
}
