/*
 * Runs one of four old-part return requests against QualitySupportService, chosen by the task flag
 * given at construction. Flag 0 loads an order's details and drops items whose IsReturnOldMaterial
 * is "1". It then passes the order to the activity if the activity implements IInitData. Flags 1
 * to 3 submit a VerifyRepairOrder for approval, go-back or receipt, and they finish the activity
 * on success. The wait layer shown in onPreExecute is closed on every path through onPostExecute.
 */
package com.belvodex.hmp_004.util;

import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.ASBaseActivity;
import com.belvodex.hmp_004.service.IInitData;
import com.belvodex.hmp_004.service.impl.QualitySupportService;
import com.belvodex.hmp_004.vo.order.QualityRepairOrderById;
import com.belvodex.hmp_004.vo.order.QualityRepairOrderItemStub;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧件退回异步请求任务类
 */
public class OldReturnAsyncTask extends CustomAsyncTask {
	private ASBaseActivity activity;
	/**
	 * doInBackground and onPostExecute both switch on this value, so a flag selects both the
	 * request and how its reply is handled.
	 */
	private int taskFlag;
	private QualitySupportService supportService;

	/**
	 * 
	 * @param activity
	 * @param taskFlag 任务标识
	 */
	public OldReturnAsyncTask(ASBaseActivity activity,int taskFlag) {
		super();
		this.activity = activity;
		this.taskFlag = taskFlag;
		supportService = new QualitySupportService(this.activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showWaitLayer();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		BaseInputEntity baseInputEntity = null;
		// params[0] must be a String id for flag 0 and a VerifyRepairOrder for flags 1 to 3; any
		// other flag leaves the result null, and onPostExecute handles that as a failed request.
		switch (taskFlag) {
		case 0://工作台获取工单信息
			String repairOrderId = (String)params[0];
			baseInputEntity = supportService.getQualityRepairOrderById(repairOrderId);
			break;
		case 1://质保工作人员-->审核-->三包-->提交通过
			VerifyRepairOrder verifyRepairOrder = (VerifyRepairOrder)params[0];
			baseInputEntity = supportService.qualityAuditCompanyThreeGuarantee(verifyRepairOrder);
			break;
		case 2://质保工作人员-->审核-->三包-->退回
			VerifyRepairOrder verifyRepairOrder1 = (VerifyRepairOrder)params[0];
			baseInputEntity = supportService.qualityAuditCompanyThreeGuaranteegoback(verifyRepairOrder1);
			break;
		case 3://旧件退回助力人员收货按钮
			VerifyRepairOrder verifyRepairOrder2 = (VerifyRepairOrder)params[0];
			baseInputEntity = supportService.qualityAuditCompanyThreeGuaranteeShouHuo(verifyRepairOrder2);
			break;
		}
		return baseInputEntity;
	}

	@Override
	protected void onPostExecute(Object o) {
		super.onPostExecute(o);
		// A null reply replaces the whole screen with the no-data layout before closing the wait
		// layer.
		if(o == null){
			Toast.makeText(activity, R.string.get_error2, Toast.LENGTH_SHORT).show();
			activity.setContentView(R.layout.nodata_layout);
			activity.closeWaitLayer();
			return;
		}
		BaseInputEntity param = (BaseInputEntity)o;
		// Tag "1" marks success; any other tag, or none, shows the server's message instead.
		if(param.getTag() != null && param.getTag().equals("1")){
			switch (taskFlag) {
			case 0://工作台获取工单信息
				BaseInputEntity<QualityRepairOrderById> baseInputEntity0 = (BaseInputEntity<QualityRepairOrderById>)o;
				
				// Matching items are collected first and then removed with one removeAll. Removing
				// inside an index loop would skip the element after each removal. For example,
				// items flagged "1","0","1" leave only the middle one.
				List<QualityRepairOrderItemStub> qualityRepairOrderItemStubs = new ArrayList<QualityRepairOrderItemStub>();
				for (int i = 0; i < baseInputEntity0.getResult().getItemList().size(); i++) {
					if("1".equals(baseInputEntity0.getResult().getItemList().get(i).getIsReturnOldMaterial())){
						qualityRepairOrderItemStubs.add(baseInputEntity0.getResult().getItemList().get(i));
					}
				}
				
				baseInputEntity0.getResult().getItemList().removeAll(qualityRepairOrderItemStubs);
				
				// If the activity does not implement IInitData, the loaded order is not shown, but
				// the wait layer is still closed below.
				if(activity instanceof IInitData){
					IInitData iInitData = (IInitData) activity;
					iInitData.initData(baseInputEntity0);
				}
				break;
			case 1://质保工作人员-->审核-->三包-->提交通过
				Toast.makeText(activity, R.string.successful_operation, Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 2://质保工作人员-->审核-->三包-->退回
				Toast.makeText(activity, R.string.successful_operation, Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 3://旧件退回助力人员收货
				Toast.makeText(activity, R.string.successful_operation, Toast.LENGTH_SHORT).show();
				activity.finish();
				break;

			default:
				break;
			}
			// The wait layer is closed after the switch, so for flags 1 to 3 this runs after
			// finish().
			activity.closeWaitLayer();
		}else{
			Toast.makeText(activity, param.getMessage(),Toast.LENGTH_SHORT).show();
			// A refused submission (flags 1 to 3) keeps the form, so the user can try again.
			if (taskFlag == 0) {
				activity.setContentView(R.layout.nodata_layout);
			}
			activity.closeWaitLayer();
		}
		
	}


}
