/*
 * Runs one quality-support request off the UI thread for an ASBaseActivity, and taskFlag picks the
 * call: 0 loads a repair order from an id string, 1 submits a VerifyRepairOrder to
 * qualityAuditCompanyThreeGuaranteePrice. onPreExecute shows the wait layer, and every branch of
 * onPostExecute closes it again. A result counts as success only when its tag equals "1".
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

public class PriceEstimationAsyncTask extends CustomAsyncTask{

	/**
	 * The screen that started the task; onPostExecute pushes data into it, replaces its content or
	 * finishes it.
	 */
	private ASBaseActivity activity;
	private QualitySupportService supportService;
	private int taskFlag;
	
	
    public PriceEstimationAsyncTask(ASBaseActivity activity,int taskFlag){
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
    	// Any flag other than 0 or 1 leaves abi null, so onPostExecute takes the null branch and
    	// shows the no-data layout.
    	switch (taskFlag) {
		case 0:
			abi = supportService.getQualityRepairOrderById((String)params[0]);
			break;
		case 1:
			abi = supportService.qualityAuditCompanyThreeGuaranteePrice((VerifyRepairOrder)params[0]);
			break;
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
        	 if (bie.getTag() != null && bie.getTag().equals("1")) {

        		 switch (taskFlag) {
        		 	case 0:
        		 		BaseInputEntity<VerifyRepairOrderById> bie1 = (BaseInputEntity<VerifyRepairOrderById>)bie;
        		 		// Only activities that implement IInitData receive the loaded order; for
        		 		// any other activity the wait layer is just closed.
        		 		if(activity instanceof IInitData){
        		 			((IInitData) activity).initData(bie1);
        		 		}
        		 	break;
        		 	case 1:
        		 		Toast.makeText(activity, R.string.successful_operation, Toast.LENGTH_SHORT).show();
        		 		// A successful submission closes the screen instead of refreshing it.
        		 		activity.finish();
        		 	break;
				}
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
