package com.belvodex.hmp_report_repairs.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_report_repairs.vo.ApplyCallAudit;
import com.belvodex.hmp_report_repairs.vo.ApplyCallById;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

/**
 * 
 * 接收 报修单，并报修派工
 * 
 * 
 */
public class ReportRepairsAuditHmp003Activity extends BaseActivity implements View.OnClickListener {
	private ReportRepairsRequest reportRepairsRequest;

	/**
	 * Only its id is used, to fetch the full record through GetApplyCallByIdForHmp003.
	 */
	private ApplyCall applyCall;// 从 列表中传递的 申请单
	private ApplyCallById applyCallById; // 申请单明细。表单的数据根据此进行填充
	/**
	 * Defaults to false, so the action buttons are shown unless the caller passes "HideStatus" as
	 * true.
	 */
	private boolean layoutActionBarStart;// 按钮是否隐藏

	private ReportRepairsInfoFragment reportRepairsInfoFragment;

	private LinearLayout actionBarLinearLayout;

	private Button reportAgreeBtn;
	private Button reportDisagreeBtn;
	private Button reportCloseBtn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_report_repairs_show_hmp_003);
		setTitleText("报修派工");
		hideRightButton();

		getIntentData();
		initView();
		setListener();
	}

	private void hideLayoutActionBar(boolean status) {
		if (status) {
			actionBarLinearLayout.setVisibility(View.GONE);
		} else {
			actionBarLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	private void getIntentData() {
		reportRepairsRequest = new ReportRepairsRequest(this);
		applyCall = (ApplyCall) this.getIntent().getSerializableExtra("report_data");
		layoutActionBarStart = this.getIntent().getBooleanExtra("HideStatus", false);

		showWaitLayer();
		new GetApplyCallAsyncTask().executeTask(applyCall.getApplyCallId());
	}

	private void initView() {
		reportAgreeBtn = (Button) findViewById(R.id.btn_report_agree);
		reportDisagreeBtn = (Button) findViewById(R.id.btn_report_disagree);
		reportCloseBtn = (Button) findViewById(R.id.btn_report_close);
		actionBarLinearLayout = (LinearLayout) findViewById(R.id.linearlayout_action_bar);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		reportRepairsInfoFragment = new ReportRepairsInfoFragment();
		transaction.replace(R.id.report_repairs_info, reportRepairsInfoFragment);
		transaction.commit();

		// This screen is always read-only. Its only actions are dispatch, refuse and close.
		reportRepairsInfoFragment.setEnabled(false);
		// Must run after actionBarLinearLayout is found above.
		hideLayoutActionBar(layoutActionBarStart);
	}

	private void setListener() {
		reportAgreeBtn.setOnClickListener(this);
		reportDisagreeBtn.setOnClickListener(this);
		reportCloseBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Agree opens the dispatch screen instead of sending an audit. applyCallById is still null
		// until the detail load succeeds.
		if (v.getId() == R.id.btn_report_agree) {
						
			Intent intent=new Intent();
			intent.setClass(this, IssueRepairsTaskActivity.class);
			intent.putExtra("ApplyCall", applyCallById);
			startActivityForResult(intent, 1);
			
		} else if (v.getId() == R.id.btn_report_disagree) {
			showTipsDlg("2"); // 拒绝
		} else if (v.getId() == R.id.btn_report_close) {
			showTipsDlg("3");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the dispatch screen. It closes this one only when that screen returns
		// RESULT_OK, so a cancel keeps this record open.
		switch (requestCode) {
		case 1:
			if(resultCode==RESULT_OK){
				this.finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Same dialog as the audit screen, but the audit sends only the id, state and reason. Only
	 * state "2" shows the reason box; otherwise the reason is empty.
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
				ApplyCallAudit applyCallAudit = new ApplyCallAudit();
				// Needs the detail load to have succeeded. Otherwise applyCallById is null here.
				applyCallAudit.setId(applyCallById.getApplyCallId());
				applyCallAudit.setState(reportState);
				applyCallAudit.setReason(reasonEditText.getText().toString());

				showWaitLayer();
				new AuditApplyCallAsyncTask(applyCallAudit).executeTask();
			}

		});
		dlg.setNeutralButton("取消", null);
		dlg.create();
		dlg.show();
	}

	/**
	 * 
	 * 处理 申请单
	 * 
	 */
	private class AuditApplyCallAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<String>> {

		private ApplyCallAudit applyCallAudit;

		public AuditApplyCallAsyncTask(ApplyCallAudit applyCallAudit) {
			this.applyCallAudit = applyCallAudit;
		}

		@Override
		protected BaseInputEntity<String> doInBackground(Void... params) {
			return reportRepairsRequest.AuditApplyCallById(applyCallAudit);
		}

		@Override
		protected void onPostExecute(BaseInputEntity<String> result) {
			super.onPostExecute(result);
			if (result != null) {
				// Tag "1" finishes the activity, but the toast is still shown with this activity
				// as its context.
				if ("1".equals(result.getTag())) {
					ReportRepairsAuditHmp003Activity.this.finish();
				}
				ToastHelper.showToast(ReportRepairsAuditHmp003Activity.this, result.getMessage());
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
			return reportRepairsRequest.GetApplyCallByIdForHmp003(params[0]);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(BaseInputEntity<ApplyCallById> result) {
			super.onPostExecute(result);
			// On failure the fragment stays empty, and the action buttons remain visible.
			if (result != null && result.getResult() != null) {
				applyCallById = result.getResult();
				reportRepairsInfoFragment.setApplyCall(applyCallById);
			}

			closeWaitLayer();
		}
	}
}
