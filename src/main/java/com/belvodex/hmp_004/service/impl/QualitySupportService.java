/*
 * Quality-support technician calls for repair orders. Reads build '&'-prefixed query fragments for
 * the inherited baseMaintainGetRequest, and each submit method posts a VerifyRepairOrder to its
 * own MaintainConfig endpoint through maintainRequest. The paged list encodes the search texts and
 * fetches one page. When the page is "1" it also runs two return-old-material queries, whose
 * orders are tagged and added to that page's list.
 */
package com.belvodex.hmp_004.service.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.MaintainService;
import com.belvodex.hmp_004.vo.order.QualityRepairOrderById;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 质量对口技术员接口service
 */
public class QualitySupportService extends MaintainService {

	public QualitySupportService(Context context) {
		super(context);
	}

	/**
	 * 质量对口技术员获取保修工单列表
	 * @return
	 */
	public BaseInputEntity<List<RepairOrder>> getQualitySupportRepairOrderList(String... params) {
		BaseInputEntity<List<RepairOrder>> baseInputEntitys = new BaseInputEntity<List<RepairOrder>>();
		String statu = "";
		// Here params[0] is the state and params[1] the StepNum, the reverse of the branch manager
		// list.
		if (params.length > 1) {
			statu = "&state=" + params[0];
			statu += "&StepNum=" + params[1];
		}
		BaseInputEntity<List<RepairOrder>> orderList = baseMaintainGetRequest(
				MaintainConfig.GET_QUALITY_SUPPORT_REPAIRORDER_LIST, statu,
				new TypeToken<BaseInputEntity<List<RepairOrder>>>() {
				}.getType());
		return orderList;
	}

	/**
	 * Page payload of the paged list. Gson fills fields by name by default, so the response needs
	 * Total and List keys, and the page-1 merge adds to List without changing Total.
	 */
	public class DeliveryAcceptance{
		public int Total;
		public List<RepairOrder> List;
		public int getTotal() {
			return Total;
		}
		public void setTotal(int total) {
			Total = total;
		}
		public List<RepairOrder> getList() {
			return List;
		}
		public void setList(List<RepairOrder> list) {
			List = list;
		}
	}
	/**
	 * 质量对口技术员获取保修工单列表
	 * @return
	 */
	public BaseInputEntity<DeliveryAcceptance> GetQualitySupportRepairOrderPIndexList(String... params) {
		BaseInputEntity<DeliveryAcceptance> baseInputEntitys = new BaseInputEntity<>();
		String statu = "";
		// The search texts (vehicle, task, dot and customer) go into the queries URL-encoded.
		try {
			// Encoding starts at index 3, so state, StepNum and PIndex go out raw. The array is
			// changed in place, which means the page-1 queries below reuse the encoded texts. An
			// encoding failure is only printed.
			for (int i = 3; i < params.length; i++) {
				params[i] = URLEncoder.encode(params[i], "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// With two or more values all seven indices are read, so a filtered call must pass all
		// seven; e.g. ("1","5","2","A1","T9","d","c") gives
		// "&state=1&StepNum=5&PIndex=2&VehicleNumber=A1&RepairTaskNum=T9&DotName=d&CName=c".
		if (params.length > 1) {
			statu = "&state=" + params[0];
			statu += "&StepNum=" + params[1];
			statu += "&PIndex=" + params[2];
			statu += "&VehicleNumber=" + params[3];
			statu += "&RepairTaskNum=" + params[4];
			statu += "&DotName=" + params[5];
			statu += "&CName=" + params[6];
		}
		BaseInputEntity<DeliveryAcceptance> orderList = baseMaintainGetRequest(
				MaintainConfig.GETQUALITYSUPPORTREPAIRORDERPINDEXLIST, statu,
				new TypeToken<BaseInputEntity<DeliveryAcceptance>>() {
				}.getType());
		// 第一页时追加状态2下StepNum为17和18的工单，标记后并入验收列表
		if(params[2].equals("1")){
			statu = "&state=" + "2";
			statu += "&StepNum=" + "17";
			statu += "&VehicleNumber=" + params[3];
			statu += "&RepairTaskNum=" + params[4];
			statu += "&DotName=" + params[5];
			statu += "&CName=" + params[6];
			BaseInputEntity<List<RepairOrder>> repairorderList = baseMaintainGetRequest(
					MaintainConfig.GET_QUALITY_RETURN_OLD_MATERIAL_LIST, statu,
					new TypeToken<BaseInputEntity<List<RepairOrder>>>() {
					}.getType());
			// Each merged order gets setPriceEstimationback("2") and is added after the page's own
			// orders; an empty result adds nothing.
			if(repairorderList!=null&&repairorderList.getResult().size()>0){
				for(int i=0;i<repairorderList.getResult().size();i++){
					repairorderList.getResult().get(i).setPriceEstimationback("2");
					
					orderList.getResult().getList().add(repairorderList.getResult().get(i));
				}			
			}
			// Repeats the query above with StepNum 18, so its orders follow those of StepNum 17.
			statu = "&state=" + "2";
			statu += "&StepNum=" + "18";
			statu += "&VehicleNumber=" + params[3];
			statu += "&RepairTaskNum=" + params[4];
			statu += "&DotName=" + params[5];
			statu += "&CName=" + params[6];
			BaseInputEntity<List<RepairOrder>> repairorderList2 = baseMaintainGetRequest(
					MaintainConfig.GET_QUALITY_RETURN_OLD_MATERIAL_LIST, statu,
					new TypeToken<BaseInputEntity<List<RepairOrder>>>() {
					}.getType());
			if(repairorderList2!=null&&repairorderList2.getResult().size()>0){
				for(int i=0;i<repairorderList2.getResult().size();i++){
					repairorderList2.getResult().get(i).setPriceEstimationback("2");
				
					orderList.getResult().getList().add(repairorderList2.getResult().get(i));
				}
			}		
		}
		return orderList;
	}
	
	
	/**
	 * 质量对口验收重要部件
	 * 质量对口审核公司三包结果(提交)
	 * @return
	 */
	public BaseInputEntity<String> qualityAuditCompanyThreeGuaranteePrice(VerifyRepairOrder repairOrder){
		// This and the four submit methods below differ only in the MaintainConfig endpoint that
		// receives the order.
		return maintainRequest(repairOrder,MaintainConfig.QUALITY_AUDIT_COMPANY_THREEGUARANTEEPRICE);
	}
	
	/**
	 * 质量对口价格确认
	 * @return
	 */
	public BaseInputEntity<String> qualityAuditCompanyThreeGuaranteePriceConfirm(VerifyRepairOrder repairOrder){
		return maintainRequest(repairOrder,MaintainConfig.QUALITY_AUDIT_COMPANY_THREEGUARANTEEPRICECONFIRM);
	}
	
	/**
	 * 质量对口审核公司三包结果(验收入库)
	 * @return
	 */
	public BaseInputEntity<String> qualityAuditCompanyThreeGuarantee(VerifyRepairOrder repairOrder){
		return maintainRequest(repairOrder,MaintainConfig.QUALITY_AUDIT_COMPANY_THREEGUARANTEE);
	}
	/**
	 * 重要部件确认收货
	 * @return
	 */
	public BaseInputEntity<String> qualityAuditCompanyThreeGuaranteeShouHuo(VerifyRepairOrder repairOrder){
		return maintainRequest(repairOrder,MaintainConfig.QUALITY_AUDIT_COMPANY_THREEGUARANTEE_SHOUHUO);
	}
	/**
	 * 确认以旧换新退货
	 * @return
	 */
	public BaseInputEntity<String> qualityAuditCompanyThreeGuaranteegoback(VerifyRepairOrder repairOrder){
		return maintainRequest(repairOrder,MaintainConfig.QUALITY_AUDIT_COMPANY_THREEGUARANTEE_GOBACK);
	}
	
	/**
	 * 质量对口技术员获取保修卡详情 
	 * 
	 * @param id
	 * @return
	 */
	public BaseInputEntity<QualityRepairOrderById> getQualityRepairOrderById(String... id) {
		StringBuffer url = new StringBuffer();
		// Only the first id is used; with none, an empty fragment is sent.
		if (id.length > 0) {
			url.append("&id=" + id[0]);
		}
		return baseMaintainGetRequest(MaintainConfig.GET_QUALITY_REPAIRORDER_BYID,url.toString(),
				new TypeToken<BaseInputEntity<QualityRepairOrderById>>() {
				}.getType());
	}
	
}
