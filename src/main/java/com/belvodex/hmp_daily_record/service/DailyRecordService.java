/*
 * Client for the daily-record server API and for SAP calls, each method building a path and a
 * query string or body for getRequestHelper(). GET calls pass a Gson TypeToken so the generic
 * result type survives erasure. getDeliverVMSNoList chains three calls: a user-mapping lookup, an
 * SAP fetch of vehicle rows, and a server check, then filters the SAP table down to the vehicles
 * the server returns.
 */
package com.belvodex.hmp_daily_record.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_daily_record.entitry.AuditorEntitry;
import com.belvodex.hmp_daily_record.entitry.AuditorScheduleEntitry;
import com.belvodex.hmp_daily_record.entitry.CreateScheduleEntitry;
import com.belvodex.hmp_daily_record.entitry.IdEntitry;
import com.belvodex.hmp_daily_record.entitry.PagerEntity;
import com.belvodex.hmp_daily_record.entitry.ScheduleByIdEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleListItemEntitry;
import com.belvodex.hmp_daily_record.entitry.SubmitScheduleEntitry;
import com.belvodex.hmp_daily_record.entitry.VMSNo;
import com.belvodex.hmp_daily_record.entitry.VehicleEntity;
import com.belvodex.hmp_daily_record.entitry.VehicleListEntiry;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_004.vo.SAPInputEntity;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_tools.service.BaseService;
import com.belvodex.hmp_tools.service.CommonService;
import com.belvodex.hmp_tools.util.AppHelper;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DailyRecordService<T> extends BaseService{

	public DailyRecordService(Context context) {
		super(context);
	}

	public BaseInputEntity<String> createSchedule(CreateScheduleEntitry params)
	{

		return this.getRequestHelper().postRequest(params, "/api/CreateSchedule");
	}
	public BaseInputEntity<List<ScheduleListItemEntitry>> getScheduleList(int state)
	{
		// The query is plain concatenation, e.g. state 2 gives "state=2".
		return this.getRequestHelper().getRequest("/api/GetScheduleList", "state=" + state 
				, new TypeToken<BaseInputEntity<List<ScheduleListItemEntitry>>>(){}.getType());
	}
	public BaseInputEntity<List<ScheduleListItemEntitry>> getScheduleList(int state,int pager)
	{
		// E.g. state 1 and pager 3 give "state=1&Pager=3".
		return this.getRequestHelper().getRequest("/api/GetScheduleList", "state=" + state + "&Pager=" + pager
				, new TypeToken<BaseInputEntity<List<ScheduleListItemEntitry>>>(){}.getType());
	}
	public BaseInputEntity<ScheduleByIdEntitry> getScheduleById(int state,long id)
	{
		return this.getRequestHelper().getRequest("/api/GetScheduleById", "state=" + state + "&id=" + id
				, new TypeToken<BaseInputEntity<ScheduleByIdEntitry>>(){}.getType());
	}
	public BaseInputEntity<String> deleteScheduleById(IdEntitry params)
	{
		return this.getRequestHelper().postRequest(params, "/api/DeleteScheduleById");
	}
	
	public BaseInputEntity<String> deleteScheduleItemById(IdEntitry params)
	{
		return this.getRequestHelper().postRequest(params, "/api/DeleteScheduleItemById");
	}
	
	public BaseInputEntity<String> submitSchedule(SubmitScheduleEntitry params)
	{
		return this.getRequestHelper().postRequest(params, "/api/SubmitSchedule");
	}
	
	public BaseInputEntity<String> auditSchedule(AuditorScheduleEntitry params)
	{
		return this.getRequestHelper().postRequest(params, "/api/AuditSchedule");
	}
	
	public BaseInputEntity<PagerEntity.PageScheduleAuditListItemEntitry> getAuditScheduleList(int state, int PIndex)
	{
		return this.getRequestHelper().getRequest("/api/GetAuditScheduleListByPaging", "state=" + state + "&PIndex=" + PIndex
				, new TypeToken<BaseInputEntity<PagerEntity.PageScheduleAuditListItemEntitry>>(){}.getType());
	}
	
	public BaseInputEntity<List<AuditorEntitry>> getUserList(String userName)
	{
		// The app id comes from the AppHelper singleton and is sent with the user name.
		return this.getRequestHelper().getRequest("/api/user/GetUserList", "appId=" + AppHelper.getInstance().getAppId() + "&userName=" + userName
				, new TypeToken<BaseInputEntity<List<AuditorEntitry>>>(){}.getType());
	}
	
	/**
	 * 前置申请获取VMS车号
	 */
	public BaseInputEntity<SAPOutputEntity> getDeliverVMSNoList() {
		 // The result of this lookup becomes the SAP Pernr input below.
		 BaseInputEntity<String> vmsEntitry = new CommonService(getContext()).getMapUserName("VMS_SN");
		//1、调用SAP接口获取车辆信息
		SAPInputEntity sapInputEntity = new SAPInputEntity();
		//sap接口函数
		sapInputEntity.setSAPName("ZSMP01_GETDELIVERY_VMSNO");
		//输入参数
		Map<String,String> inField = new HashMap<String,String>();
		// Pernr is always present in the input map; the looked-up value replaces it only when
		// non-empty.
		inField.put("Pernr", "");
		if (vmsEntitry != null && !TTStringUtil.isNullorEmpty(vmsEntitry.getResult())) {
			inField.put("Pernr", vmsEntitry.getResult());
		}
		sapInputEntity.setInField(inField);
		//输出参数
		Map<String,String[]> outTable = new HashMap<String,String[]>();
		//输出结构名称和字段条目
		outTable.put("TB_VMSNO", new String[]{"Matnr", "Maktx", "SerialNumber","Car_Type"});
		sapInputEntity.setOutTable(outTable);
		List<VMSNo> carList =  new ArrayList<VMSNo>();
		// sap请求
		BaseInputEntity<SAPOutputEntity> result = this.getRequestHelper().sapRequest(sapInputEntity);
		List<Map<String, String>> noList = new ArrayList<Map<String, String>>();
		// Only the first output table is copied into noList; when any link is null noList stays
		// empty.
		if(result != null && result.getResult() != null &&result.getResult().getOutTable() != null && result.getResult().getOutTable().get(0) != null) {
			noList.addAll(result.getResult().getOutTable().get(0));
		}
		List<Map<String,String>> yesList = new ArrayList<Map<String,String>>();
		carList.clear();
		// Each SAP row becomes a VMSNo: Matnr as vehicle type, Maktx, SerialNumber as vehicle
		// number, Car_Type as product class.
		for(Map<String,String> mapItem:noList){
			VMSNo vms = new VMSNo();
			vms.setVehicleType(mapItem.get("Matnr"));
			vms.setMaktx(mapItem.get("Maktx"));
			vms.setVehicleNumber(mapItem.get("SerialNumber"));
			vms.setProductClass(mapItem.get("Car_Type"));
			carList.add(vms);
		}
		VehicleListEntiry vehiclelist = new VehicleListEntiry();
		vehiclelist.setVehicleList(carList);
		// The server receives every SAP vehicle and returns the ones it accepts.
		BaseInputEntity<List<VehicleEntity>> baseinput=getValidDeliverVehicle(vehiclelist);
		// When the check returns null or no result, the SAP result goes back unfiltered.
		if(baseinput!=null&& baseinput.getResult()!=null){
			List<VehicleEntity> vehicleList = baseinput.getResult();
			// 只保留服务端返回的有效车辆
			for (int i = 0; i < noList.size(); i++) {
				String serialnumber=noList.get(i).get("SerialNumber");
				for (int j = 0; j < vehicleList.size(); j++) {
					String serial=vehicleList.get(j).getVehicleNumber();
					if(vehicleList.get(j).getVehicleNumber().equals(noList.get(i).get("SerialNumber"))){
						yesList.add(noList.get(i));
					}
				}
			}
			// The first table is replaced in place, so the caller gets the same result object
			// holding only the kept rows.
			if(result != null && result.getResult() != null && result.getResult().getOutTable() != null && result.getResult().getOutTable().size()>0) {
				result.getResult().getOutTable().get(0).clear();
				result.getResult().getOutTable().get(0).addAll(yesList);
			}
			return result;
		}
	
		return result;
	}
	
	/**
	 * 获取交车车辆信息
	 * @param VehicleNumber
	 */
	public BaseInputEntity getDeliverVehicleInfo(String VehicleNumber) {
		//1、调用SAP接口获取车辆信息
		SAPInputEntity sapInputEntity = new SAPInputEntity();
		//sap接口函数
		sapInputEntity.setSAPName("ZSMP01_GET_DELIVERY_INFO");
		//输入表参数
		Map<String,List<Map<String,String>>> InTable =  new HashMap<String,List<Map<String,String>>>();
		// One input row holding the serial number under SERIALNUMBER in table TB_VEHICLE.
		Map<String,String> mapParams = new HashMap<String,String>();
		List<Map<String,String>> lstMap = new ArrayList<Map<String,String>>();
		mapParams.put("SERIALNUMBER", VehicleNumber);
		lstMap.add(mapParams);
		InTable.put("TB_VEHICLE",lstMap);
		//输出参数
		Map<String,String[]> outTable = new HashMap<String,String[]>();
		//输出结构名称和字段条目
		outTable.put("TB_VEHICLE", new String[]{"Matnr", "Maktx", "SerialNumber","Car_Type",});
		sapInputEntity.setOutTable(outTable);
		sapInputEntity.setInTable(InTable);
		// sap请求
		BaseInputEntity result = this.getRequestHelper().sapRequest(sapInputEntity);
		return result;
	}
	/**
	 * 校验交车车辆，返回有效车辆列表
	 * @param params
	 */
	public BaseInputEntity<List<VehicleEntity>> getValidDeliverVehicle(VehicleListEntiry params){
		// Uses basePostRequest with a TypeToken because the result is a typed list, unlike the
		// String results of postRequest.
		return this.getRequestHelper().basePostRequest(params, "/api/CheckDeliveryedVehicle", new TypeToken<BaseInputEntity<List<VehicleEntity>>>(){}.getType());
	}
}
