/*
 * Builds query strings for technical-support repair order requests and sends them through the
 * inherited baseMaintainGetRequest and maintainRequest helpers. A Gson TypeToken names the
 * response shape each request is parsed into. The list method holds the only logic here. It
 * fetches one list and marks rows that carry a reason as rejected. For one state and step pair it
 * then appends two more fetched lists, and every row in those is marked rejected. The submit, tip
 * and go-back methods each post a VerifyRepairOrder to a fixed MaintainConfig endpoint, and the
 * detail method fetches one order by id.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.vo.order.VerifyRepairOrderById;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTStringUtil;

import java.util.List;

public class TechnicalSupportService extends MaintainService{

	public TechnicalSupportService(Context context) {
		super(context);
	}
	
	/**
	 * 获取技术支持人员工单列表
	 * @param params
	 * @return
	 */
    public BaseInputEntity<List<RepairOrder>> getTechSupportRepairOrderList(String...params){
    	BaseInputEntity<List<RepairOrder>> baseInputEntity = new BaseInputEntity<List<RepairOrder>>();
    	// An empty string adds no query parameters, so the server's unfiltered list is requested.
    	String statu = "";
    	// The filter is only built with three or more params; with fewer the list is fetched
    	// unfiltered and no extra lists are merged.
    	if(params.length>2){
    		statu = "&state="+params[0];//状态
    		statu = statu + "&StepNum="+ params[1];//用于记录工单流程
    		statu = statu + "&stateEx="+params[2];//用于记录技术支持的第几次审批
    	}
    	// The anonymous TypeToken subclass keeps the full generic type, so the reply is parsed as
    	// a list of RepairOrder and the unchecked cast matches it.
    	baseInputEntity = (BaseInputEntity<List<RepairOrder>>)baseMaintainGetRequest(MaintainConfig.GET_TECHSUPPORT_REPAIRORDER_LIST, 
    			statu, new TypeToken<BaseInputEntity<List<RepairOrder>>>(){}.getType());
        //根据Reason字段判断是否被驳回，返回给前端PriceEstimationback≠2，非驳回，=2，驳回
    	for(int i = 0; i < baseInputEntity.getResult().size();i++){
    		// A non-empty reason sets the flag to "2" (rejected); rows without a reason keep the
    		// PriceEstimationback value the server sent.
    		if(!TTStringUtil.isNullorEmpty(baseInputEntity.getResult().get(i).getReason())){
    			baseInputEntity.getResult().get(i).setPriceEstimationback("2");
    		}
    	}
        // Only state "0" with step "11" pulls in extra orders. For example, params {"0","11","1"}
        // first fetches &state=0&StepNum=11&stateEx=1, then &state=2&StepNum=17&stateEx=1 and
        // &state=2&StepNum=18&stateEx=1, both from the three-guarantee endpoint.
        if(params.length>2&&"0".equals(params[0])&&"11".equals(params[1])){
        	statu = "&state=2";//状态
        	statu = statu + "&StepNum=17";//用于记录工单流程
        	statu = statu + "&stateEx="+ params[2];//用于记录技术支持的第几次审批
        	
        	BaseInputEntity<List<RepairOrder>> baseInputEntity2 = new BaseInputEntity<List<RepairOrder>>();
        	baseInputEntity2 = (BaseInputEntity<List<RepairOrder>>)baseMaintainGetRequest(MaintainConfig.GET_TECHAUDIT_COMPANYTHREE_GUARANTEE_LIST, 
        			statu, new TypeToken<BaseInputEntity<List<RepairOrder>>>(){}.getType());
        	//这些工单全部标记为驳回（PriceEstimationback=2）
        	if(baseInputEntity2 != null && baseInputEntity2.getResult() != null ){
        		for(int i = 0; i < baseInputEntity2.getResult().size();i++){
        			baseInputEntity2.getResult().get(i).setPriceEstimationback("2");
        		}
        		// Merged rows are appended after the first list, so the step-17 orders follow the
        		// original ones and the step-18 orders come last.
        		baseInputEntity.getResult().addAll(baseInputEntity2.getResult());
        		
        		statu = "&state=2";//状态
            	statu = statu + "&StepNum=18";//用于记录工单流程
            	statu = statu + "&stateEx="+ params[2];//用于记录技术支持的第几次审批
            	
            	// The step-18 fetch sits inside the step-17 null check, so it runs only when the
            	// step-17 reply had a result list.
            	BaseInputEntity<List<RepairOrder>> baseInputEntity3 = new BaseInputEntity<List<RepairOrder>>();
            	baseInputEntity3 = (BaseInputEntity<List<RepairOrder>>)baseMaintainGetRequest(MaintainConfig.GET_TECHAUDIT_COMPANYTHREE_GUARANTEE_LIST, 
            			statu, new TypeToken<BaseInputEntity<List<RepairOrder>>>(){}.getType());
            	//这些工单全部标记为驳回（PriceEstimationback=2）
            	if(baseInputEntity3 != null && baseInputEntity3.getResult() != null ){
            		for(int i = 0; i < baseInputEntity3.getResult().size();i++){
            			baseInputEntity3.getResult().get(i).setPriceEstimationback("2");
            		}  
            		baseInputEntity.getResult().addAll(baseInputEntity3.getResult());
            	}
        	}
        }else if(params.length>2&&"0".equals(params[0])&&"9".equals(params[1])){
        	statu = "&state=2";//状态
        	statu = statu + "&StepNum=11";//用于记录工单流程
        	statu = statu + "&stateEx="+ params[2];//用于记录技术支持的第几次审批
        }
    	return baseInputEntity;
    }

	/**
	 * 技术审核-->审核-->三包-->提交按钮
	 * @param verifyRepairOrder
	 * @return
	 */
	public BaseInputEntity<String> techAuditCompanyThreeGuarantee(
			VerifyRepairOrder verifyRepairOrder) {		
		// The methods below differ only in the MaintainConfig key they pass. Each returns the
		// string-typed reply that maintainRequest produces for the posted order.
		return maintainRequest(verifyRepairOrder,MaintainConfig.TECH_AUDIT_COMPANY_THREEGUARANTEE);
	}
	/**
	 * 技术审核-->审核-->三包-->提示
	 * @param verifyRepairOrder
	 * @return
	 */
	public BaseInputEntity<String> techAuditCompanyThreeGuaranteeTip(
			VerifyRepairOrder verifyRepairOrder) {
		return maintainRequest(verifyRepairOrder,MaintainConfig.TECH_AUDIT_COMPANY_THREEGUARANTEE_TIP);
	}
	
	/**
	 * 三包主管审核-->审核-->三包-->提交（二次审核)按钮
	 * @param verifyRepairOrder
	 * @return
	 */
	public BaseInputEntity<String> threeGuaranteesAuditCompany(
			VerifyRepairOrder verifyRepairOrder) {
		return maintainRequest(verifyRepairOrder,MaintainConfig.TECH_AUDIT_COMPANY_THREEGUARANTEE2);	
	}
	
	/**
	 * 三包主管审核-->审核-->三包-->退回按钮
	 * @param verifyRepairOrder
	 * @return
	 */
	public BaseInputEntity<String> TechAuditCompanyThreeGuaranteeGoBack(
			VerifyRepairOrder verifyRepairOrder){
		return maintainRequest(verifyRepairOrder, MaintainConfig.TECH_AUDIT_COMPANY_THREEGUARANTEE_GOBACK);
	}
	
	/**
	 * 三包主管审核-->二次审核-->三包-->提交按钮
	 * @param verifyRepairOrder
	 * @return
	 */
	public BaseInputEntity<String> threeGuaranteesAuditCompanyTip(
			VerifyRepairOrder verifyRepairOrder) {
		return maintainRequest(verifyRepairOrder,MaintainConfig.TECH_AUDIT_COMPANY_THREEGUARANTEE2_TIP);
	}
	
	/**
	 * 三包主管审核-->二次审核-->三包-->退回按钮
	 * @param verifyRepairOrder
	 * @return
	 */
	public BaseInputEntity<String> ThreeGuaranteesAuditCompanyGoBack(
			VerifyRepairOrder verifyRepairOrder){
		return maintainRequest(verifyRepairOrder, MaintainConfig.THREE_GUARANTEES_AUDIT_COMAPNAY_GOBACK);
	}

	/**
	 * 获取技术支持人员工单详细信息
	 * @param params
	 * @return
	 */
	public BaseInputEntity<VerifyRepairOrderById> getTechRepairOrderById(String... params) {
    	// Without an id the query stays empty, and the request is sent with no id parameter.
    	StringBuffer url = new StringBuffer();
    	if(params.length>0){
    		url.append("&id="+ params[0]);
    	}
    	return (BaseInputEntity<VerifyRepairOrderById>)baseMaintainGetRequest(MaintainConfig.GET_TECH_REPAIRORDER_BYID, 
    			url.toString(), new TypeToken<BaseInputEntity<VerifyRepairOrderById>>(){}.getType());
	}
	

}
