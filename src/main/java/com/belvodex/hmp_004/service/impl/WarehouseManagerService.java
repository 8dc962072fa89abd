/*
 * Wraps the warehouse keeper's requests. Some build a query fragment from their varargs and call
 * the inherited GET helper with a TypeToken for the expected entity: order lists, order details,
 * verification-warehouse lists and details, and material order lists and details. The others post
 * an entity through maintainRequest to create a material order or submit a verification. Each
 * method stands alone, and none depends on another having run first.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.vo.order.CheckRepairOrderEntitry;
import com.belvodex.hmp_004.vo.order.CreateMaterialOrder;
import com.belvodex.hmp_004.vo.order.GettingMaterialDetail;
import com.belvodex.hmp_004.vo.order.MaterialOrder;
import com.belvodex.hmp_004.vo.order.WareHouseRepairOrderById;
import com.belvodex.hmp_004.vo.order.WarehousRepairOrder;
import com.belvodex.hmp_004.vo.order.WriteOffRepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WarehouseManagerService extends MaintainService{
	private Context context;
	public WarehouseManagerService(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 获取仓管人员工单列表
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<WarehousRepairOrder>> getWareHouseRepairOrderList(String... params){
		String statu = "";
    	// Only the first argument is read; extra arguments are ignored, and passing none requests
    	// the list unfiltered.
    	if(params.length>0){
    		statu = "&state="+params[0];
    	    	    
    	}
    	return (BaseInputEntity<List<WarehousRepairOrder>>)baseMaintainGetRequest(MaintainConfig.GET_WAREHOUSE_REPAIRORDER_LIST, 
    			statu, new TypeToken<BaseInputEntity<List<WarehousRepairOrder>>>(){}.getType());
	}
	

	/**
	 * 获取仓管人员工单详细信息
	 * @param params
	 * @return
	 */
	public BaseInputEntity<WareHouseRepairOrderById> getWareHouseRepairOrderById(String... params) {
    	StringBuffer url = new StringBuffer();
    	if(params.length>0){
    		url.append("&id="+ params[0]);
    	}
    	return (BaseInputEntity<WareHouseRepairOrderById>)baseMaintainGetRequest(MaintainConfig.GET_WAREHOUSE_REPAIR_ORDER_BYID, 
    			url.toString(), new TypeToken<BaseInputEntity<WareHouseRepairOrderById>>(){}.getType());
	}
	
	/**
	 * 印证仓库获取详情
	 */
	public BaseInputEntity<WareHouseRepairOrderById> GetCheckRepairOrderById(String... params) {
    	// This uses the same response entity as the ordinary detail call but a different endpoint,
    	// so both screens can share one detail type.
    	StringBuffer url = new StringBuffer();
    	if(params.length>0){
    		url.append("&id="+ params[0]);
    	}
    	return (BaseInputEntity<WareHouseRepairOrderById>)baseMaintainGetRequest(MaintainConfig.GET_CHECK_REPAIR_ORDER_BY_ID, 
    			url.toString(), new TypeToken<BaseInputEntity<WareHouseRepairOrderById>>(){}.getType());
	}
	/**
	 * 获取印证仓库工单列表
	 */
	public BaseInputEntity<List<WriteOffRepairOrder>> getCheckRepairOrderList(String... params){
		String statu = "";
    	// Any non-empty call must pass state, user name and task number together, because indexes
    	// 1 and 2 are read unconditionally; one or two arguments throw
    	// ArrayIndexOutOfBoundsException.
    	if(params.length>0){
    		try {
				// Only the user name is URL-encoded, since it may hold spaces or non-ASCII text.
				// For example, {"1","a b","T01"} gives "&State=1&UserName=a+b&RepairTaskNum=T01".
				statu = "&State="+params[0]+"&UserName="+URLEncoder.encode(params[1], "UTF-8")
						+"&RepairTaskNum="+params[2];
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch should not
				// run; if it did, statu would stay empty and an unfiltered list would be
				// requested.
				e.printStackTrace();
			}
    	}
    	return (BaseInputEntity<List<WriteOffRepairOrder>>)baseMaintainGetRequest(MaintainConfig.GET_CHECK_REPAIRORDER_LIST, 
    			statu, new TypeToken<BaseInputEntity<List<WriteOffRepairOrder>>>(){}.getType());
	}
	
	/**
	 * 创建物料订单
	 * @param createMaterialOrder
	 * @return
	 */
	public BaseInputEntity<String> createMaterialOrder(CreateMaterialOrder createMaterialOrder) {		
		return maintainRequest(createMaterialOrder,MaintainConfig.CREATE_MATERIAL_ORDER);
	}
	
	/**
	 * 获取物料订单列表
	 * @param params
	 * @return
	 */
	public BaseInputEntity<List<MaterialOrder>> getWareHouseMaterialOrderList(String... params){
		String statu = "";
    	if(params.length>0){
    		statu = "&state="+params[0];
    	}
    	return (BaseInputEntity<List<MaterialOrder>>)baseMaintainGetRequest(MaintainConfig.GET_WAREHOUSE_MATERIAL_ORDERLIST, 
    			statu, new TypeToken<BaseInputEntity<List<MaterialOrder>>>(){}.getType());
	}
	
	/**
	 * 获取物料订单详细信息
	 * @param params
	 * @return
	 */
	public BaseInputEntity<GettingMaterialDetail> getMaterialOrderDetail(String... params){
		String statu = "";
    	if(params.length>0){
    		// The variable is named statu, but here it carries the order id parameter.
    		statu = "&id="+params[0];
    	}
    	return (BaseInputEntity<GettingMaterialDetail>)baseMaintainGetRequest(MaintainConfig.GET_MATERIAL_ORDER_DETAIL, 
    			statu, new TypeToken<BaseInputEntity<GettingMaterialDetail>>(){}.getType());
	}
	
	/**
	 * 印证仓库提交
	 * @param CheckRepairOrderEntitry
	 * @return
	 */
    public BaseInputEntity<String> checkRepairOrder(CheckRepairOrderEntitry CheckRepairOrderEntitry){
    	
    	return maintainRequest(CheckRepairOrderEntitry,MaintainConfig.CHECK_REPAIR_ORDER);
    }
	
}
