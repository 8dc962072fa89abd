/*
 * Shows one repair request and lets the user approve, return or close it, then sends the chosen
 * state to the server. On creation it reads the request and an edit flag from the intent. It then
 * starts two background loads: the full request record and the list of repair managers. Both loads
 * touch the manager radio group, and whichever finishes second selects the request's auditor, so
 * the result does not depend on which finishes first. Confirming a dialog builds an audit object
 * from the info fragment's fields and posts it; the screen closes only when the reply tag is "1".
 */
package com.belvodex.hmp_report_repairs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.fragment.ReportRepairsInfoFragment;
import com.belvodex.hmp_report_repairs.request.ReportRepairsRequest;
import com.belvodex.hmp_report_repairs.util.SelectUserRadio;
import com.belvodex.hmp_report_repairs.util.TimeAxisView;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_report_repairs.vo.ApplyCallAudit;
import com.belvodex.hmp_report_repairs.vo.ApplyCallById;
import com.belvodex.hmp_report_repairs.vo.AuditEntitry;
import com.belvodex.hmp_004.vo.maintainer.RepairWorker;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.List;

/**
 * 审核报修单
 */
public class ReportRepairsAuditActivity extends BaseActivity implements View.OnClickListener {
	private ReportRepairsRequest reportRepairsRequest;

	private ApplyCall applyCall;
	private ApplyCallById applyCallById;

	/**
	 * Read from the "EditStatus" extra, and true when the extra is absent; true shows the action
	 * panel, false shows the audit history panel.
	 */
	private boolean editStatus;

	private ReportRepairsInfoFragment reportRepairsInfoFragment;
	private SelectUserRadio repairManagerRadioGroup;
	private LinearLayout editLinearLayout;
	private LinearLayout showLinearLayout;

	private Button ReportAgreeBtn;
	private Button ReportDisagreeBtn;
	private Button ReportCloseBtn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_report_repairs_audit);
		hideRightButton();
		setTitleText("查看报修单");

		getIntentData();
		initView();
		setListener();
	}

	/**
	 * Both tasks started here close the wait layer when they finish, even when their result is
	 * null.
	 */
	private void getIntentData() {
		reportRepairsRequest = new ReportRepairsRequest(this);
		// The serialized request must be present, because its id is read below to load the full
		// record.
		applyCall = (ApplyCall) this.getIntent().getSerializableExtra("report_data");
		editStatus = this.getIntent().getBooleanExtra("EditStatus", true);

		showWaitLayer();
		new GetApplyCallAsyncTask().executeTask(applyCall.getApplyCallId());
		new GetRepairManagerListAsyncTask().executeTask();
	}

	private void initView() {
		repairManagerRadioGroup = (SelectUserRadio) findViewById(R.id.radiogroup_repair_manager);
		editLinearLayout = (LinearLayout) findViewById(R.id.linearlayout_edit);
		showLinearLayout = (LinearLayout) findViewById(R.id.linearlayout_show);

		ReportAgreeBtn = (Button) findViewById(R.id.btn_report_agree);
		ReportDisagreeBtn = (Button) findViewById(R.id.btn_report_disagree);
		ReportCloseBtn = (Button) findViewById(R.id.btn_report_close);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		reportRepairsInfoFragment = new ReportRepairsInfoFragment();
		transaction.replace(R.id.report_repairs_info, reportRepairsInfoFragment);
		transaction.commit();

		setEnabled(editStatus);
	}

	/**
	 * Shows exactly one of the two panels (buttons when editing, history otherwise) and tells the
	 * info fragment whether its fields may be edited.
	 */
	private void setEnabled(boolean editStatus) {
		reportRepairsInfoFragment.setEnabled(editStatus);

		if (editStatus) {
			editLinearLayout.setVisibility(View.VISIBLE);
			showLinearLayout.setVisibility(View.GONE);
		} else {
			editLinearLayout.setVisibility(View.GONE);
			showLinearLayout.setVisibility(View.VISIBLE);
		}

	}

	private void setListener() {
		ReportAgreeBtn.setOnClickListener(this);
		ReportDisagreeBtn.setOnClickListener(this);
		ReportCloseBtn.setOnClickListener(this);
	}

	/**
	 * Maps each button to the state code passed to the dialog: agree gives "1", disagree gives
	 * "2", close gives "3".
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_report_agree) {
			showTipsDlg("1");
		} else if (v.getId() == R.id.btn_report_disagree) {
			showTipsDlg("2");
		} else if (v.getId() == R.id.btn_report_close) {
			showTipsDlg("3");
		}
	}

	/**
	 * Only state "2" gets a text box for a reason; the other states get a fixed centered message
	 * instead.
	 */
	public void showTipsDlg(final String reportState) {
		final EditText reasonEditText = new EditText(this);// 原因
		final TextView messageTextView = new TextView(this);// 提示信息

		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setTitle("提示");

		if ("2".equals(reportState)) {
			reasonEditText.setHint("请填写退回原因");
			dlg.setView(reasonEditText);
		} else {
			messageTextView.setText("确认操作");
			messageTextView.setTextSize(15f);
			messageTextView.setGravity(Gravity.CENTER);
			messageTextView.setPadding(10, 10, 10, 10);
			dlg.setView(messageTextView);
		}

		dlg.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Field values are taken from the info fragment at confirm time, so edits made in
				// the fragment are part of the audit.
				ApplyCall tmp = ReportRepairsAuditActivity.this.reportRepairsInfoFragment.getApplyCall(false);
				
				ApplyCallAudit applyCallAudit = new ApplyCallAudit();
				applyCallAudit.setId(tmp.getApplyCallId());
				applyCallAudit.setCustomer(tmp.getCustomer());
				applyCallAudit.setRepairVehicle(tmp.getRepairVehicle());
				applyCallAudit.setApplyType(tmp.getApplyType());
				applyCallAudit.setServiceDate(tmp.getServiceDate());
				applyCallAudit.setState(reportState);
				// The reason is read in every state, even when the edit text was never added to
				// the dialog.
				applyCallAudit.setReason(reasonEditText.getText().toString());
				// Sends whichever manager is checked when the user confirms.
				applyCallAudit.setRepairManager(repairManagerRadioGroup.getCheckedRadioValue());
				
				showWaitLayer();
				new AuditReportRepairAsyncTask(applyCallAudit).executeTask();
			}

		});
		dlg.setNeutralButton("取消", null);
		dlg.create();
		dlg.show();
	}

	/**
	 * Appends one timeline row per audit entry to the history panel, and a null or empty list adds
	 * nothing. A single TimeAxisView renders every row, and its line flag is set once for the
	 * whole list: on for two or more entries, off for one.
	 */
	private void setViewToLinearLayout(List<AuditEntitry> auditList) {
		if (auditList != null) {
			TimeAxisView timeAxisView = new TimeAxisView(this);
			if (auditList.size() > 1) {
				timeAxisView.setLineStatus(true);
			} else {
				timeAxisView.setLineStatus(false);
			}

			for (AuditEntitry auditEntitry : auditList) {
				showLinearLayout.addView(timeAxisView.getView(auditEntitry));
			}
		}
	}

	/**
	 * 
	 * 处理 申请单
	 * 
	 */
	private class AuditReportRepairAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<String>> {

		ApplyCallAudit applyCallAudit;

		public AuditReportRepairAsyncTask(ApplyCallAudit applyCallAudit) {
			this.applyCallAudit = applyCallAudit;
		}

		@Override
		protected BaseInputEntity<String> doInBackground(Void... params) {
			return reportRepairsRequest.AuditApplyCall(applyCallAudit);
		}

		@Override
		protected void onPostExecute(BaseInputEntity<String> result) {
			super.onPostExecute(result);
			// A null reply shows nothing. A reply whose tag is anything other than "1" shows its
			// message but leaves the screen open.
			if (result != null) {
				ToastHelper.showToast(ReportRepairsAuditActivity.this, result.getMessage());
				if ("1".equals(result.getTag())) {
					ReportRepairsAuditActivity.this.finish();
				}
			}
			closeWaitLayer();
		}
	}

	/**
	 * 获得 申请单
	 * 
	 */
	private class GetApplyCallAsyncTask extends CustomAsyncTask<String, Void, BaseInputEntity<ApplyCallById>> {
		@Override
		protected BaseInputEntity<ApplyCallById> doInBackground(String... params) {
			return reportRepairsRequest.GetApplyCallById(params[0]);
		}

		@Override
		protected void onPostExecute(BaseInputEntity<ApplyCallById> result) {
			super.onPostExecute(result);
			// Both the wrapper and its payload must be non-null before the fragment, auditor
			// selection and history are filled; otherwise the screen stays unfilled.
			if (result != null && result.getResult() != null) {
				applyCallById = result.getResult();
				reportRepairsInfoFragment.setApplyCall(applyCallById);
				// Selects the auditor in case the manager list is already loaded; if it is not,
				// the list task makes the same selection when it finishes.
				repairManagerRadioGroup.setCheckByValue(applyCallById.getAuditorName());
				setViewToLinearLayout(applyCallById.getAuditList());
			}

			closeWaitLayer();
		}
	}

	/**
	 * 
	 * 获得所有可审核人员
	 * 
	 */
	private class GetRepairManagerListAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<List<RepairWorker>>> {
		@Override
		protected BaseInputEntity<List<RepairWorker>> doInBackground(Void... params) {
			return reportRepairsRequest.getAllRepairManagerList();
		}

		@Override
		protected void onPostExecute(BaseInputEntity<List<RepairWorker>> result) {
			super.onPostExecute(result);
			if (result != null && result.getResult() != null) {
				for (RepairWorker repairManager : result.getResult()) {
					// Adds one button per manager in list order, passing along the server-supplied
					// checked flag.
					repairManagerRadioGroup.addRadioButton(repairManager.getRealName(), repairManager.getUserName(), repairManager.getChecked());
				}
				// Covers the case where the request record arrived first; if this task finishes
				// first, applyCallById is still null and the record task makes the selection
				// instead.
				if (applyCallById != null) {
					repairManagerRadioGroup.setCheckByValue(applyCallById.getAuditorName());
				}
			}

			closeWaitLayer();
		}
	}

}
