/*
 * Add-or-edit screen for a repair report (ApplyCall), with the form itself held in
 * ReportRepairsInfoFragment. A "report_data" extra switches to edit mode: the full record is
 * fetched by id and pushed into the fragment, and the title changes accordingly. In parallel, the
 * repair-manager list is loaded into a radio group. Submit reads the fragment's form, sets the
 * checked manager as auditor, and sends it. The screen closes only when the server tags the reply
 * "1".
 */
package com.belvodex.hmp_report_repairs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.fragment.ReportRepairsInfoFragment;
import com.belvodex.hmp_report_repairs.request.ReportRepairsRequest;
import com.belvodex.hmp_report_repairs.util.SelectUserRadio;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_report_repairs.vo.ApplyCallById;
import com.belvodex.hmp_004.vo.maintainer.RepairWorker;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_report_repairs.vo.OrgEntitry;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修添加和修改页面
 * 
 */
public class ReportRepairsAddActivity extends BaseActivity {

	// 报修信息
	private ReportRepairsInfoFragment reportRepairsInfoFragment;
	/**
	 * Set by getData and read by setTitleText, so getData must run first.
	 */
	private String titleString = "";// 页面标题
	private Button submitBtn;// 提交报修单
	private Button cancelBtn;// 取消
	private List<OrgEntitry> list;
	private ApplyCall applyCall;// 传递过来的数据
	private ReportRepairsRequest reportRepairsRequest;
	private SelectUserRadio chooseManager; //auditor

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reportRepairsRequest = new ReportRepairsRequest(this);

		// The edit-mode fetch started in getData hands its result to the fragment, which initView
		// creates later in this same onCreate; both steps must stay in this call.
		getData();

		setTitleContentView(R.layout.activity_report_repairs_add);
		setTitleText(titleString);
		hideRightButton();
		initView();

		// Unlike the other tasks this one uses execute() and handles its result in
		// onProcessingResult.
		new MyAsyncTask().execute();
	}

	private void getData() {
		applyCall = (ApplyCall) getIntent().getSerializableExtra("report_data");
		if (applyCall != null) {
			// 是修改报修单
			titleString = "修改报修单";

			showWaitLayer();
			// The id becomes the task's single String parameter, read back as arg0[0].
			new GetApplyCallAsyncTask().executeTask(applyCall.getApplyCallId());

		} else {
			titleString = "新增报修单";
		}
	}

	private void initView() {
		chooseManager = (SelectUserRadio)findViewById(R.id.choose_workers);


		submitBtn = (Button) findViewById(R.id.btn_submit);
		cancelBtn = (Button) findViewById(R.id.btn_cancel);

		list = new ArrayList<OrgEntitry>();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction trx = fm.beginTransaction();
		reportRepairsInfoFragment = new ReportRepairsInfoFragment();
		trx.replace(R.id.report_repairs_info, reportRepairsInfoFragment);
		trx.commit();
		// Enabled so the form is editable in both add and edit mode.
		reportRepairsInfoFragment.setEnabled(true);
		setListener();
	}

	private void setListener() {

		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ApplyCall applyCall = new ApplyCall();
				// The fragment's ApplyCall replaces the one built on the line above, so only the
				// fragment's data is submitted.
				applyCall = reportRepairsInfoFragment.getApplyCall(false);
				// The checked value is the manager's user name, as registered in MyAsyncTask.
				applyCall.setAuditorName(chooseManager.getCheckedRadioValue());

				// With no manager chosen, only a toast is shown and no request is made.
				if(TTStringUtil.isNullorEmpty(applyCall.getAuditorName())){
					TTDialogUtil.showMyToast(ReportRepairsAddActivity.this,"请选择维修经理");
				}else {
					showWaitLayer();
					new SubmitAsyncTask(applyCall).executeTask();
				}
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 提交报修单
	 * 
	 */
	private class SubmitAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<String>> {

		ApplyCall applyCall;

		public SubmitAsyncTask(ApplyCall applyCall) {
			this.applyCall = applyCall;
		}

		@Override
		protected BaseInputEntity<String> doInBackground(Void... arg0) {
			BaseInputEntity<String> ret = reportRepairsRequest.createApplyCall(applyCall);
			return ret;
		}

		@Override
		protected void onPostExecute(BaseInputEntity<String> rs) {
			super.onPostExecute(rs);
			// The server message is shown only when a result is present, and the screen closes
			// only for tag "1". The wait layer is closed in every case, so a failed submit leaves
			// the form open for another try.
			if (null != rs && rs.getResult() != null) {
				ToastHelper.showToast(ReportRepairsAddActivity.this, rs.getMessage());
				if("1".equals(rs.getTag()))
					finish();
			}
			closeWaitLayer();
		}
	}

	private class GetApplyCallAsyncTask extends CustomAsyncTask<String, Void, BaseInputEntity<ApplyCallById>> {

		@Override
		protected BaseInputEntity<ApplyCallById> doInBackground(String... arg0) {
			BaseInputEntity<ApplyCallById> ret = reportRepairsRequest.GetApplyCallById(arg0[0]);
			return ret;
		}

		@Override
		protected void onPostExecute(BaseInputEntity<ApplyCallById> rs) {
			super.onPostExecute(rs);
			if (null != rs && rs.getResult() != null) {
				ApplyCallById applyCallById = rs.getResult();
				// Copies the fetched record into the fragment's fields so the user edits existing
				// values.
				reportRepairsInfoFragment.setApplyCall(applyCallById);
			}
			closeWaitLayer();
		}
	}


	/**
	 * Declared without type parameters, so the result arrives as Object and is cast to the
	 * manager-list entity.
	 */
	private class MyAsyncTask extends CustomAsyncTask{

		@Override
		protected Object doInBackground(Object... params) {
			ReportRepairsRequest request = new ReportRepairsRequest(ReportRepairsAddActivity.this);
			return request.GetRepairManagerByDotList();// 获取维修经理列表
		}

		@Override
		public void onProcessingResult(Object ret) {
			super.onProcessingResult(ret);
			BaseInputEntity<List<RepairWorker>> rs= (BaseInputEntity<List<RepairWorker>>)  ret;
			// A null response, null list or empty list leaves the manager group without options,
			// which blocks submitting.
			if (rs != null && null != rs.getResult() && rs.getResult().size() > 0) {

				for (RepairWorker repairWorker : rs.getResult()) {
					chooseManager.addRadioButton(repairWorker.getRealName(), repairWorker.getUserName(), repairWorker.getChecked());
				}
			}
		}
	}

}
