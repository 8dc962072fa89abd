/*
 * Sends one quality-support request in the background for an ASBaseActivity, with taskFlag
 * choosing between fetching a repair order by id (0) and posting a VerifyRepairOrder to
 * qualityAuditCompanyThreeGuaranteePriceConfirm (1). The wait layer is opened before the call and
 * closed on every outcome in onPostExecute. A null result shows get_error2 and the no-data layout.
 * A success on flag 0 hands the order to the activity, and a success on flag 1 shows a toast and
 * finishes it.
 */
package com.belvodex.hmp_004.util;

import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.ASBaseActivity;
import com.belvodex.hmp_004.service.IInitData;
import com.belvodex.hmp_004.service.impl.QualitySupportService;
import com.belvodex.hmp_004.vo.order.VerifyRepairOrderById;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

/**
 * 三包车辆估价-确认功能；
 *
 */
public class PriceEstimationConfirmAsyncTask extends CustomAsyncTask {

	/**
	 * The owning activity; the service is built from it, and results are shown through its wait
	 * layer, toasts and layout.
	 */
	private ASBaseActivity activity;
	private QualitySupportService supportService;
	private int taskFlag;
	
	
    public PriceEstimationConfirmAsyncTask(ASBaseActivity activity,int taskFlag){
         this.activity = activity;
         this.taskFlag = taskFlag;
         supportService = new QualitySupportService(activity);
    }
     
    @Override
    protected void onPreExecute() {
         super.onPreExecute();
         activity.showWaitLayer();
    }
     
    @Override
    protected Object doInBackground(Object[] params) {

    	BaseInputEntity<?> abi = null;
    	// params[0] must be a String for flag 0 and a VerifyRepairOrder for flag 1, or the cast
    	// throws ClassCastException.
    	switch (taskFlag) {
		case 0:
			abi = supportService.getQualityRepairOrderById((String)params[0]);
			break;
		case 1:
			abi = supportService.qualityAuditCompanyThreeGuaranteePriceConfirm((VerifyRepairOrder)params[0]);
			break;
		// With an unknown flag no request is made and null is returned, which leads to the
		// get_error2 toast.
		default:
			break;
		}
    	
        return abi;
    }
     
    @SuppressWarnings("unchecked")
	@Override
    protected void onPostExecute(Object result) {
         super.onPostExecute(result);
         if (result == null) {
        	 Toast.makeText(activity, R.string.get_error2, Toast.LENGTH_SHORT).show();
        	 //加载错误界面
        	 activity.setContentView(R.layout.nodata_layout);
        	 activity.closeWaitLayer();
         }else {//结果不为空
        	 BaseInputEntity<?> bie = (BaseInputEntity<?>) result;
        	 // Success is a tag equal to "1"; anything else, null included, shows getMessage() and,
        	 // except for the confirm (flag 1), swaps in the no-data layout.
        	 if (bie.getTag() != null && bie.getTag().equals("1")) {

        		 switch (taskFlag) {
        		 	case 0:
        		 		BaseInputEntity<VerifyRepairOrderById> bie1 = (BaseInputEntity<VerifyRepairOrderById>)bie;
        		 		// If the activity does not implement IInitData, the fetched order is
        		 		// dropped silently.
        		 		if(activity instanceof IInitData){
        		 			((IInitData) activity).initData(bie1);
        		 		}
        		 	break;
        		 	case 1:
        		 		Toast.makeText(activity, R.string.successful_operation, Toast.LENGTH_SHORT).show();
        		 		// Ending the activity is the only feedback after a confirm beyond the
        		 		// toast.
        		 		activity.finish();
        		 	break;
				}
        		 // Closed after the switch, so flags with no success case still remove the wait
        		 // layer.
        		 activity.closeWaitLayer();
			}else {
				Toast.makeText(activity, bie.getMessage(), Toast.LENGTH_SHORT).show();
				//加载错误界面
				if (taskFlag != 1) {
           	 		activity.setContentView(R.layout.nodata_layout);
				}
           	 	activity.closeWaitLayer();
			}
         }
    }
    

}
