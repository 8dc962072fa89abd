/*
 * Lets a user dispatch a repair task from a service call (ApplyCall) passed in the Intent. The
 * screen prefills the customer fields from that call and loads the repair workers into a radio
 * group in the background. The user can also open a media screen to edit the call's attachments,
 * whose result replaces the attachment list. On agree, a CreateRepairTask is built from the form,
 * the map widget, the chosen worker and the attachments, then sent by a background task. The
 * screen closes with RESULT_OK once any response arrives.
 */
package com.belvodex.hmp_report_repairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvodex.hmp_map.widget.MapWidget;
import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.request.ReportRepairsRequest;
import com.belvodex.hmp_report_repairs.util.SelectUserRadio;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_report_repairs.vo.CreateRepairTask;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_004.vo.maintainer.RepairWorker;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.io.Serializable;
import java.util.List;

/**
 * 派工单信息
 *
 *
 */
public class IssueRepairsTaskActivity extends BaseActivity implements View.OnClickListener {

	public static final int ADDNEWTASKSAVE = 0;
	public static final int DISPATCHING = 1;
	public static final int SELECTCALLLOGS = 2;
	/**
	 * Request code for the media screen, matched in onActivityResult; it must differ from 100,
	 * which the map widget's location picker uses.
	 */
	private final int GET_FILE_LIST = 1001;
	private EditText add_newtask_khmc;// 客户名称
	private EditText add_newtask_lxr;// 联系人
	private EditText add_newtask_lxdh;// 联系电话
	private ImageView select_call_logs;
	private ImageView addFaultImage;
	private MapWidget mapWidget;
	private Button repairAgreeBtn; // 同意
	private Button repairDisagreeBtn; // 拒绝
	private ReportRepairsRequest reportRepairsRequest;
	private CreateRepairTask createRepairTask;
	private List<Attachment> faileInfoList;
	private SelectUserRadio chooseWorker;
	/**
	 * Source call for the task; onActivityResult may replace its attachment list, which
	 * saveOrSubmit then copies into the task.
	 */
	private ApplyCall applyCall ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_issue_task);
		setTitleText(R.string.dispath_task);
		hideRightButton();
		// initGui must run before initData, since setCustomer writes into the EditTexts and
		// GetWorkersTask fills chooseWorker.
		initGui();
		initData();
	}

	protected void initGui() {
		select_call_logs = (ImageView) findViewById(R.id.select_call_logs);
		add_newtask_khmc = (EditText) findViewById(R.id.add_newtask_khmc);
		add_newtask_lxr = (EditText) findViewById(R.id.add_newtask_lxr);
		mapWidget = (MapWidget)findViewById(R.id.widget_map);
		mapWidget.initFindLocationView();
		add_newtask_lxdh = (EditText) findViewById(R.id.add_newtask_lxdh);
		addFaultImage = (ImageView) findViewById(R.id.imageview_add_fault);
		repairAgreeBtn = (Button) findViewById(R.id.btn_repair_agree);
		repairDisagreeBtn = (Button) findViewById(R.id.btn_repair_disagree);

		reportRepairsRequest = new ReportRepairsRequest(this);
		repairAgreeBtn.setOnClickListener(this);

		repairDisagreeBtn.setOnClickListener(this);
		addFaultImage.setOnClickListener(this);
		chooseWorker = (SelectUserRadio)findViewById(R.id.radioGroup_repairs_worker);
		select_call_logs.setOnClickListener(this);

	}

	private void initData() {
		applyCall = (ApplyCall)getIntent().getSerializableExtra("ApplyCall");
		// A missing extra is replaced by an empty ApplyCall, so later getters on applyCall do not
		// hit a null reference.
		if(applyCall==null){
			applyCall  = new ApplyCall();
		}
		setCustomer(applyCall.getCustomer());
		// Worker radios appear only when this request's onPostExecute runs; until then nothing is
		// checked and submitting is refused.
		new GetWorkersTask().executeTask();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_repair_agree){//提交派工单
			// saveOrSubmit fills this object in place, so it must be created before that call.
			createRepairTask = new CreateRepairTask();
			saveOrSubmit(true);
		}else if (v.getId() == R.id.btn_repair_disagree) { //放弃派工单
			finish();
		} else if (v.getId() == R.id.imageview_add_fault) { //添加故障信息
			Intent intent = new Intent();
			intent.setClass(IssueRepairsTaskActivity.this, RepairMediaAddActivity.class);
			// The call id goes as "fkId" along with the current attachment list, so the media
			// screen starts from the attachments already on the call.
			intent.putExtra("fkId", applyCall.getApplyCallId());
			intent.putExtra("AttachmentList", (Serializable)applyCall.getAttachmentList());
			intent.putExtra("type",1);
			startActivityForResult(intent,GET_FILE_LIST);
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The media screen signals success with the custom code 200 rather than RESULT_OK. A
		// missing IsAttachment extra defaults to 0 and is stored as the string "0".
		if (requestCode == GET_FILE_LIST && resultCode == 200) {
			applyCall.setAttachmentList((List<Attachment>) data.getSerializableExtra("FailureList"));
			applyCall.setIsAttachment(String.valueOf(data.getIntExtra("IsAttachment", 0)));
		} else if (requestCode == 100 && resultCode == RESULT_OK) {// 地图选点返回
			mapWidget.refrshOnActivityResult(requestCode, resultCode, data);
		}
	}

	private void saveOrSubmit(boolean isSubmit){
		// Runs first, so a missing form field shows its toast even when no worker is chosen.
		Customer customer = getCustomerData(isSubmit);

		// The checked radio's value is the worker's user name, as registered in GetWorkersTask.
		createRepairTask.setAuditor(chooseWorker.getCheckedRadioValue());

		if (isSubmit) {

			// These checks apply only on submit; either failure returns before the wait layer is
			// shown or a request is sent.
			if(BaseStringUtil.isEmpty(createRepairTask.getAuditor())){
				ToastHelper.showToast(this, "请选择维修工");
				return;
			}
			if (customer ==null){
				return;
			}
		}
		// Task type "1" and state 1 are fixed for every task created here.
		createRepairTask.setTaskType("1");
		createRepairTask.setApplyCallId(applyCall.getApplyCallId());
		createRepairTask.setCustomer(customer);
		createRepairTask.setState(1);
		createRepairTask.setFailureList(applyCall.getAttachmentList());

		showWaitLayer();
		new SubmitRepairsTask(createRepairTask).executeTask();
	}


	// 获取客户信息，必填项为空时返回null
	private Customer getCustomerData(boolean isSubmit) {
		Customer customer = new Customer();
		// Fields are checked in order: name, contact, address, phone; the first empty one shows
		// its toast and returns null. For example, a name of "  " trims to "" and stops at the
		// first check. The address text is compared untrimmed.
		if ("".equals(add_newtask_khmc.getText().toString().trim()) && isSubmit) {
			Toast.makeText(IssueRepairsTaskActivity.this, R.string.add_newtask_khmc, Toast.LENGTH_SHORT).show();
			return null;
		} else if ("".equals(add_newtask_lxr.getText().toString().trim()) && isSubmit) {
			Toast.makeText(IssueRepairsTaskActivity.this, R.string.add_newtask_lxr, Toast.LENGTH_SHORT).show();
			return null;
		} else if ("".equals(mapWidget.getAddressText()) && isSubmit) {//地址必填
			Toast.makeText(IssueRepairsTaskActivity.this, R.string.add_newtask_wxdz, Toast.LENGTH_SHORT).show();
			return null;
		} else if ("".equals(add_newtask_lxdh.getText().toString().trim()) && isSubmit) {
			Toast.makeText(IssueRepairsTaskActivity.this, R.string.add_newtask_lxdh, Toast.LENGTH_SHORT).show();
			return null;
		} else {
			customer.setCName(add_newtask_khmc.getText().toString().trim());
			customer.setLinkMan(add_newtask_lxr.getText().toString().trim());
			customer.setMobile(add_newtask_lxdh.getText().toString().trim());
			customer.setAddress(mapWidget.getAddressText());
			customer.setLatitude(mapWidget.getLatitude());
			customer.setLongitude(mapWidget.getLongitude());
		}
		return customer;
	}

	private void setCustomer(Customer customer){
		// Only name, contact and phone are prefilled; the address comes from the map widget
		// instead.
		add_newtask_khmc.setText(customer.getCName());
		add_newtask_lxr.setText(customer.getLinkMan());
		add_newtask_lxdh.setText(customer.getMobile());
	}
	/**
	 * 创建维修单
	 *
	 */
	class SubmitRepairsTask extends CustomAsyncTask<Void, Void, BaseInputEntity<String>> {
		/**
		 * Shadows the activity's createRepairTask with the instance passed to the constructor.
		 */
		private CreateRepairTask createRepairTask;

		public SubmitRepairsTask(CreateRepairTask createRepairTask) {
			this.createRepairTask=createRepairTask;
		}

		@Override
		protected BaseInputEntity<String> doInBackground(Void... params) {
			BaseInputEntity<String> ret = reportRepairsRequest.createRepairTask(createRepairTask);
			return ret;
		}

		@Override
		protected void onPostExecute(BaseInputEntity<String> rs) {
			super.onPostExecute(rs);
			// Any non-null response, whatever its message, sets RESULT_OK and closes the screen; a
			// null response leaves the screen open.
			if (null != rs) {
				ToastHelper.showToast(IssueRepairsTaskActivity.this, rs.getMessage());
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * 获取维修工列表
	 *
	 */
	class GetWorkersTask extends CustomAsyncTask<Void, Void, BaseInputEntity<List<RepairWorker>>> {

		@Override
		protected BaseInputEntity<List<RepairWorker>> doInBackground(Void... params) {
			BaseInputEntity<List<RepairWorker>> ret = reportRepairsRequest.GetRepairWorkerList();
			return ret;
		}

		@Override
		protected void onPostExecute(BaseInputEntity<List<RepairWorker>> rs) {
			super.onPostExecute(rs);
			// A null response or null list leaves the radio group empty.
			if (null != rs&&rs.getResult()!=null) {
				for(RepairWorker repairWorker:rs.getResult()) {
					// Shows the real name, uses the user name as the value, and applies the
					// server's checked flag as the preselection.
					chooseWorker.addRadioButton(repairWorker.getRealName(), repairWorker.getUserName(), repairWorker.getChecked());
				}
			}
		}
	}
}
