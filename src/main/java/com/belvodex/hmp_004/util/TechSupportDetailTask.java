/*
 * Runs one repair-order request, chosen by taskFlag, behind the activity's wait layer and then
 * reacts to the reply. Flag 0 loads an order's details by id. Flags 1 to 6 each submit a
 * VerifyRepairOrder to an audit, go-back or tip call. onPreExecute shows the wait layer and
 * doInBackground makes the call. onPostExecute then reports a failure, hands the details to the
 * activity, or finishes the activity.
 */
package com.belvodex.hmp_004.util;

import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.ASBaseActivity;
import com.belvodex.hmp_004.service.IInitData;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.service.impl.TechnicalSupportService;
import com.belvodex.hmp_004.vo.order.VerifyRepairOrderById;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

public class TechSupportDetailTask extends CustomAsyncTask {
	private ASBaseActivity activity;
	private TechnicalSupportService technicalSupportService;
	/**
	 * Fixed for each task, it selects both the request in doInBackground and the reaction in
	 * onPostExecute, so the two switches must stay in step.
	 */
	private int taskFlag;
	private RepairCommonService commonService;

	public TechSupportDetailTask(ASBaseActivity activity, int taskFlag) {
		this.activity = activity;
		this.taskFlag = taskFlag;
		this.commonService = new RepairCommonService(activity);
		this.technicalSupportService = new TechnicalSupportService(activity);
	}

	/**
	 * The wait layer shown here is closed on every path through onPostExecute.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showWaitLayer();
	}

	/**
	 * para[0] must be a String id for flag 0 and a VerifyRepairOrder for flags 1 to 6. A flag
	 * outside 0 to 6 returns null, which onPostExecute treats as a failed load.
	 */
	@Override
	protected Object doInBackground(Object[] para) {
		BaseInputEntity res = null;
		switch (taskFlag) {
		case 0:// 获取详细信息
			res = technicalSupportService.getTechRepairOrderById((String) para[0]);
			break;
		case 1:// 技术审核公司
			res = technicalSupportService.techAuditCompanyThreeGuarantee((VerifyRepairOrder) para[0]);
			break;
		case 2:
			res = technicalSupportService.TechAuditCompanyThreeGuaranteeGoBack((VerifyRepairOrder) para[0]);
			break;
		case 3:
			res = technicalSupportService.threeGuaranteesAuditCompany((VerifyRepairOrder) para[0]);
			break;
		case 4:
			res = technicalSupportService.ThreeGuaranteesAuditCompanyGoBack((VerifyRepairOrder) para[0]);
			break;
		case 5:
			res = technicalSupportService.threeGuaranteesAuditCompanyTip((VerifyRepairOrder) para[0]);
			break;
		case 6:
			res = technicalSupportService.techAuditCompanyThreeGuaranteeTip((VerifyRepairOrder) para[0]);
			break;
		}
		return res;
	}

	@Override
	protected void onPostExecute(Object result) { 
		super.onPostExecute(result); 
		// A null result means there was no reply, so the screen is replaced by the no-data layout
		// before the wait layer closes.
		if (result == null) {
			Toast.makeText(activity, R.string.get_error2, Toast.LENGTH_SHORT)
					.show();
			activity.setContentView(R.layout.nodata_layout);
			activity.closeWaitLayer();
		} else {
			BaseInputEntity apiResult = (BaseInputEntity) result; 
			// A tag of "1" means success and goes on to the switch. Any other tag, null included,
			// closes the wait layer and shows the server's message.
			if(apiResult!=null&&apiResult.getTag()!=null&&apiResult.getTag().equals("1")){
				
			}else{
				activity.closeWaitLayer(); 
				Toast.makeText(activity, apiResult.getMessage(), Toast.LENGTH_SHORT).show();
				if (taskFlag != 0)
					return;
			}
			// Flag 0 runs its action whatever the tag was. Flags 1 to 6 only run on success,
			// where they show the success toast and close the activity.
			switch (taskFlag) {
			case 0:// 获取详细信息
				BaseInputEntity<VerifyRepairOrderById> repairOrders = (BaseInputEntity<VerifyRepairOrderById>) result;
				// The details reach the screen only when the activity implements IInitData;
				// otherwise they are dropped.
				if (activity instanceof IInitData)
					((IInitData) activity).initData(repairOrders);
				break;
			case 1:
				
				// Flags 1 to 6 all end the same way, with a success toast and then finishing the
				// activity.
				Toast.makeText(activity,activity.getResources().getString(R.string.successful_operation), Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 2:
				Toast.makeText(activity,activity.getResources().getString(R.string.successful_operation), Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 3:
				Toast.makeText(activity,activity.getResources().getString(R.string.successful_operation), Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 4:
				Toast.makeText(activity,activity.getResources().getString(R.string.successful_operation), Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 5:
				Toast.makeText(activity,activity.getResources().getString(R.string.successful_operation), Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			case 6:
				Toast.makeText(activity,activity.getResources().getString(R.string.successful_operation), Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
			}
			// Closes the wait layer on every path that reaches the switch.
			activity.closeWaitLayer();
		}
	}

	
	
}
