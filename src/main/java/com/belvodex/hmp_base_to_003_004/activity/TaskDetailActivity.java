/*
 * Shows the details of one repair task: customer, service point, map location, applicant, auditor
 * and a fault-media entry, with taps that dial the listed numbers. onCreate reads the RepairTaskId
 * and RepairOrderId extras, shows the wait layer, binds the views, then starts MyAsyncTask to load
 * the task through CommonService. Its onPostExecute fills the views and stores the phone numbers
 * that onClick uses. A tap before the load finishes finds a null number and shows a toast.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.entitry.RepairTaskInfoById;
import com.belvodex.hmp_base_to_003_004.service.CommonService;
import com.belvodex.hmp_map.widget.MapWidget;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.FaultFlagWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView custName, linkMan, Dotname,mobileNum, detail_type_textView,Salescompany_textview,Applicant_textview;
    private ImageView AuditorTel,CreateUserTel;
    private MapWidget mapWidget;
    private FaultFlagWidget add_newtask_gzms; 
    private List<Attachment> attachmentList;
 
    private String repairTaskId = "";
    private String RepairOrderId = "";

	private CommonService repairCommonService;
	
	/**
	 * Auditor, creator and customer mobile numbers; these are null until a load returns a non-null
	 * result.
	 */
	private String A_Tel;
	private String C_Tel;
	private String Mob_tel;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.activity_task_details);
        setTitleText(R.string.lead_task_info);
        hideRightButton();
        repairTaskId = getIntentStringValue("RepairTaskId");
        RepairOrderId = getIntentStringValue("RepairOrderId");
        repairCommonService = new CommonService(this);
        showWaitLayer();
        initGui();
        new MyAsyncTask(repairTaskId).executeTask();
    }

    protected void initGui() {
        custName = (TextView) findViewById(R.id.custname_textview);
        linkMan = (TextView) findViewById(R.id.linkman_textview);
        linkMan.setEnabled(true);
        mobileNum = (TextView) findViewById(R.id.mobilenum_textview);
        mapWidget = (MapWidget) findViewById(R.id.widget_map);
        Dotname = (TextView) findViewById(R.id.dot_name);
        mapWidget.setAddressEnabled(false);
        add_newtask_gzms = (FaultFlagWidget) findViewById(R.id.add_newtask_gzms);
        detail_type_textView = (TextView) findViewById(R.id.detail_type_textView);
        attachmentList=new ArrayList<Attachment>();
        Salescompany_textview = (TextView) findViewById(R.id.Salescompany_textview);
        Applicant_textview = (TextView) findViewById(R.id.Applicant_textview);
        AuditorTel = (ImageView) findViewById(R.id.im_auditortel);
        CreateUserTel = (ImageView) findViewById(R.id.im_createusertel);
        AuditorTel.setOnClickListener(this);
        CreateUserTel.setOnClickListener(this);
        mobileNum.setOnClickListener(this);
        add_newtask_gzms.setOnClickListener(this);
    }
    
    @Override
	public void onClick(View view) {
	  // Views are told apart by id; only the four registered in initGui reach here.
	  if(view.getId()==R.id.add_newtask_gzms)
	  {
		  Intent intent=new Intent();
		  // The media screen gets the task id under fkId together with the current attachment
		  // list.
		  intent.putExtra("fkId", repairTaskId);
		  intent.putExtra("AttachmentList", (Serializable)attachmentList);
		  intent.setClass(TaskDetailActivity.this, RepairMediaViewActivity.class);
		  startActivity(intent);
	  }
	  else if (view.getId() == R.id.im_auditortel)
	  { 
		  CallPhone(A_Tel);

		  
	  }
	  else if (view.getId() == R.id.im_createusertel)
	  { 
		  CallPhone(C_Tel);
		  
	  }
	  else if (view.getId() == R.id.mobilenum_textview)
	  { 
		  CallPhone(Mob_tel);

	  }
	} 
    private void CallPhone(String Tel)
    {

		// A null or empty number shows a toast instead of dialing. Otherwise ACTION_CALL dials
		// "tel:" plus the number directly, which Android permits only with the CALL_PHONE
		// permission.
		if(Tel!=null&&!Tel.equals(""))
		{
			//用intent启动拨打电话  
			Intent phoneIntent = new Intent("android.intent.action.CALL",  
					Uri.parse("tel:"+Tel)); 
			startActivity(phoneIntent);
		}
		else
		{
			  Toast.makeText(this,"暂无号码", Toast.LENGTH_SHORT).show();
		}
     }
    /**
     * Loads one task by id off the UI thread, using the id passed in from onCreate.
     */
    private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<RepairTaskInfoById>> {
    	
    	String repairTaskId;
    	
    	public MyAsyncTask(String repairTaskId){
    		this.repairTaskId = repairTaskId;
    	}
    	
    	@Override
    	protected BaseInputEntity<RepairTaskInfoById> doInBackground(Void... params) {
    		return repairCommonService.getRepairTaskById(repairTaskId);
    	}
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    	}

    	@Override
    	protected void onPostExecute(BaseInputEntity<RepairTaskInfoById> result) {
    		super.onPostExecute(result);
    		// A null response or null result leaves every field empty, though the wait layer is
    		// still closed below.
    		if(result != null && result.getResult() != null){
    			RepairTaskInfoById repairTaskInfoById = result.getResult();
    			Customer customer = repairTaskInfoById.getCustomer();
    			
    			Applicant_textview.setText(repairTaskInfoById.getCreateUserName());
    			// A missing customer is replaced by an empty Customer so the name, contact, map
    			// and mobile fields can be set without further null checks.
    			if(customer == null){
    				customer = new Customer();
    			}
    			custName.setText(customer.getCName());
    			Dotname.setText(result.getResult().getDotName());
    			linkMan.setText(customer.getLinkMan());
    			mapWidget.initViewLocationView(customer);
    			mobileNum.setText(customer.getMobile());
    			Mob_tel=customer.getMobile();
    			detail_type_textView.setText(repairTaskInfoById.getAuditorName());
    			// getIsAttachment must hold an integer as text; Integer.parseInt throws
    			// NumberFormatException for null or non-numeric text.
    			add_newtask_gzms.setFlagType(Integer.parseInt(repairTaskInfoById.getIsAttachment()));
    			A_Tel = repairTaskInfoById.getAuditorTel();
    			C_Tel = repairTaskInfoById.getCreateUserTel();
    			// Replaces the list with a new empty one, and this empty list is what the media
    			// screen receives.
    			attachmentList = new ArrayList<Attachment>();
    		}
    		// Runs for every result to close the layer opened by showWaitLayer in onCreate.
    		closeWaitLayer();
    	}
    }
}
