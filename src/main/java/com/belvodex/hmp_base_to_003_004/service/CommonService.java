/*
 * Wraps the repair module's remote and local data access. GET calls build a query fragment from an
 * id or vehicle number. POST calls send an entity as the body. SAP function calls are assembled
 * through baseRequestSAP. Fault-item lookups go to the DBSQLHelper singleton instead of the
 * network. Every remote call goes through the request helper from BaseService. Each one returns a
 * BaseInputEntity whose payload type is fixed by a Gson TypeToken.
 */
package com.belvodex.hmp_base_to_003_004.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_base_to_003_004.activity.TaskDetailChangeActivity;
import com.belvodex.hmp_base_to_003_004.config.Config_003_004;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyList;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrder;
import com.belvodex.hmp_base_to_003_004.entitry.RepairTaskInfoById;
import com.belvodex.hmp_base_to_003_004.entitry.SAPInputEntity;
import com.belvodex.hmp_base_to_003_004.util.DBSQLHelper;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_tools.service.BaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共模块业务逻辑类
 */
public class CommonService extends BaseService {

	/**
	 * Flag shared with GetMessageNotifyListTask, which switches on it in both doInBackground and
	 * onPostExecute.
	 */
	public static final int GET_MESSAGE_NOTIFY_LIST = 1;// 获取指派工单有消息提醒的的列表

	public CommonService(Context context) {
		super(context);
	}

	/**
	 * Only the first id is used. Extra ids are ignored, and calling with none sends an empty
	 * fragment. For example, id "42" becomes "&id=42".
	 */
	public BaseInputEntity<RepairTaskInfoById> getRepairTaskById(String... id) {
		StringBuffer url = new StringBuffer();
		if (id.length > 0) {
			url.append("&id=" + id[0]);
		}
		// The anonymous TypeToken subclass keeps the full generic type, so Gson can deserialize
		// the nested RepairTaskInfoById.
		return this.getRequestHelper().baseGetRequest(Config_003_004.GET_REPAIR_TASK_BY_ID,url.toString(),
				new TypeToken<BaseInputEntity<RepairTaskInfoById>>() {}.getType());
	}
	// 设置顾客信息
	public BaseInputEntity<String> SaveCustomerInfo(TaskDetailChangeActivity.CreateRepairTaskCustomer customerinfo) {
		// The customer object itself is sent as the POST body.
		return this.getRequestHelper().basePostRequest(customerinfo,Config_003_004.SET_REPAIR_TASKCAME,
				new TypeToken<BaseInputEntity<String>>() {}.getType());
	}

    /**************************** 获取派工维修工单数据 ******************************************/
    public BaseInputEntity<RepairTaskInfoById> getDispatchRepairTaskById(
            String... id) {
        // Builds the same "&id=" fragment as getRepairTaskById but sends it to the dispatch
        // endpoint.
        StringBuffer url = new StringBuffer();
        if (id.length > 0) {
            url.append("&id=" + id[0]);
        }
        return this.getRequestHelper().baseGetRequest(Config_003_004.GET_DISPATCH_REPAIR_TASK_BY_ID,
                        url.toString(),
                        new TypeToken<BaseInputEntity<RepairTaskInfoById>>() {
                        }.getType());
    }

	/**
	 * 根据台车号获取历史维修工单列表
	 */
	public BaseInputEntity<ArrayList<RepairOrder>> GetRepairHistoricalOrderListByVNum(String VNum) {
		StringBuffer url = new StringBuffer();
		// A null VNum is concatenated as the text "null".
		url.append("&VehicleNumber=" + VNum);
		return this.getRequestHelper().baseGetRequest(Config_003_004.GETREPAIRHISTORICALORDERLISTBYVNUM,url.toString(),
				new TypeToken<BaseInputEntity<ArrayList<RepairOrder>>>() {}.getType());
	}

	public BaseInputEntity<SAPOutputEntity> getVehicleConfigInfo(
			String forklift_num) {
		// Sends the forklift number as input field FORKLIFT_NUM. No scalar outputs are requested,
		// only table TB_CONFIG with its four columns.
		Map<String, String> map = new HashMap<String, String>();
		map.put("FORKLIFT_NUM", forklift_num);
		// 输出表
		Map<String, String[]> outTable = new HashMap<String, String[]>();
		outTable.put("TB_CONFIG", new String[]{"CHARACTERNAME","DESCR","CHARACTERVALUE","DESCR_CVAL"});
		return baseRequestSAP("ZSMP_GET_FORKLIFT_CONFIG", map, null, outTable);
	}

	/**
	 *获取重要部件信息
	 */
	public BaseInputEntity<SAPOutputEntity> getVehicleImportanceComponentInfo(
			String forklift_num) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("FORKLIFT_NUM", forklift_num);
		Map<String, String[]> outTable = new HashMap<String, String[]>();
		// Asks for three columns of TB_TRACE for the same FORKLIFT_NUM input.
		outTable.put("TB_TRACE", new String[]{ "GATHERTXT","CHECKVALUE","BUD_DATE"});
		return baseRequestSAP("ZSMP_GET_FORKLIFT_TRACELNFO", map, null,
				outTable);
	}

	/**
	 * 标准SAP调用接口
	 *
	 * @param sapName      sap接口函数名
	 * @param paramsMap    传递的有参数
	 * @param resultKeys   需要获取结果的参数
	 * @param resultTablesMap 需要获取结果的输出表
	 */
	public BaseInputEntity<SAPOutputEntity> baseRequestSAP(String sapName,
			Map<String, String> paramsMap, String[] resultKeys, Map<String, String[]> resultTablesMap) {
		// Any null argument is skipped, which leaves that part of the SAPInputEntity unset.
		SAPInputEntity sapInputEntity = new SAPInputEntity();
		sapInputEntity.setSAPName(sapName);// 设置函数名
		if (paramsMap != null)
			sapInputEntity.setInField(paramsMap);
		if (resultKeys != null)
			sapInputEntity.setOutField(resultKeys);
		if (resultTablesMap != null)
			sapInputEntity.setOutTable(resultTablesMap);
		return getRequestHelper().sapRequest(sapInputEntity);
	}

	/**
	 * 获取消息提醒列表
	 */
	public BaseInputEntity<MessageNotifyList> GetMessageNotifyList(MessageNotifyList params) {
		// The caller's params object is posted as the body, and the response is typed as the same
		// MessageNotifyList class.
		return this.getRequestHelper().postRequest(params,Config_003_004.GET_MESSAGE_NOTIFY_LIST,
				new TypeToken<BaseInputEntity<MessageNotifyList>>() {}.getType());
	}


	/**
	 * 获取故障项
	 */
	public FailItem getFaultItemById(String sItemId) {
		// Reads only the local table; a blank id gives null without a query.
		return DBSQLHelper.getInstance(getContext()).getFaileItemById(sItemId);
	}
	/**
	 * 本地列表
	 */
	public List<FailItem> getFaultItemListInLocal(String psId) {
		// A blank parent id gives null. Otherwise the children come back sorted by SOrder.
		return DBSQLHelper.getInstance(getContext()).getFaultItemByPId(getContext(), psId);
	}
}
