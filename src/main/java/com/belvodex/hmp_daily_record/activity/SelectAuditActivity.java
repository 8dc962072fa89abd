/*
 * Shows a searchable list of auditors and returns the tapped one to the calling screen. onCreate
 * looks up the views and service, wires the listeners, then runs a background query with the
 * search box text, and the search button runs the same query again. Each result replaces the
 * contents of the shared auditors list, which goes to a new adapter on the first load and is only
 * refreshed after that. Tapping a row puts the auditor's real name, user name and organisation
 * into the result intent, saves them through AppHelper, and finishes the screen.
 */
package com.belvodex.hmp_daily_record.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.adapter.SelectAuditAdapter;
import com.belvodex.hmp_daily_record.entitry.AuditorEntitry;
import com.belvodex.hmp_daily_record.service.DailyRecordService;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * @ProjectName HMP
 * @ClassName SelectAuditActivity
 * @Description 选择审核员
 */
public class SelectAuditActivity extends DailyRecordBaseActivity implements
		OnClickListener {

	/**
	 * Result-intent extra keys: the caller reads the chosen auditor's real name, user name and
	 * organisation under these three keys.
	 */
	public final static String AUDITOR = "auditor";
	public final static String AUDITOR_USER_NAME = "auditorUserName";
	public final static String AUDITOR_ORG_NAME = "auditorOrgName";

	// 搜索编辑框
	private EditText searchET;
	// 搜索按钮
	private Button searchBtn;
	// 审核员列表
	private ListView auditLV;
	// 审核员适配器
	private SelectAuditAdapter selectAuditAdapter;
	// 临时所有审核人员集合
	private List<AuditorEntitry> auditors;

	private DailyRecordService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_audit);
		// Views and the service must exist before initContentView attaches listeners to them and
		// before the first query reads searchET and calls service.
		initVariable();
		initContentView();
		new MyAsyncTask(0).executeTask(searchET.getText().toString());
	}

	@Override
	public void initVariable() {
		searchET = (EditText) findViewById(R.id.et_search);
		searchBtn = (Button) findViewById(R.id.btn_search);
		auditLV = (ListView) findViewById(R.id.lv_audit);

		service = new DailyRecordService(getmContext());
		auditors = new ArrayList<AuditorEntitry>();
	}

	@Override
	public void initContentView() {
		searchBtn.setOnClickListener(this);
		auditLV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// If no adapter exists yet because no query has finished, the intent carries no
				// extras but RESULT_OK is still returned.
				if (null != selectAuditAdapter) {
					intent.putExtra(AUDITOR,
							((AuditorEntitry) selectAuditAdapter.getItem(position))
									.getRealName());
					intent.putExtra(AUDITOR_USER_NAME,
							((AuditorEntitry) selectAuditAdapter.getItem(position))
									.getUserName());
					intent.putExtra(AUDITOR_ORG_NAME,
							((AuditorEntitry) selectAuditAdapter.getItem(position))
									.getOrgName());
					// The same three values are joined with commas in the order real name, user
					// name, organisation, e.g. "A,a1,B".
					String auditorData = ((AuditorEntitry) selectAuditAdapter
							.getItem(position)).getRealName()
							+ ","
							+ ((AuditorEntitry) selectAuditAdapter.getItem(position))
									.getUserName()
							+ ","
							+ ((AuditorEntitry) selectAuditAdapter.getItem(position))
									.getOrgName();
					AppHelper.getInstance().setAuditor(auditorData);

				}
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.btn_search) {
			new MyAsyncTask(0).executeTask(searchET.getText().toString());
		}
	}

	private class MyAsyncTask extends CustomAsyncTask {

		public MyAsyncTask(int asyncTaskFlag) {
			super(asyncTaskFlag, true);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitLayer();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Runs off the UI thread, and the first parameter is the search text passed to
			// executeTask.
			return service.getUserList((String) params[0]);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			closeWaitLayer();
		}

		@Override
		public void onProcessingResult(Object result) {
			super.onProcessingResult(result);
			// The list is cleared and refilled in place, so the adapter built from the first
			// result keeps the same list object and later results only need notifyDataSetChanged.
			auditors.clear();
			auditors.addAll((List<AuditorEntitry>) ((BaseInputEntity) result)
					.getResult());
			if (null == selectAuditAdapter) {
				selectAuditAdapter = new SelectAuditAdapter(getmContext(),
						auditors);
				auditLV.setAdapter(selectAuditAdapter);
			} else {
				selectAuditAdapter.notifyDataSetChanged();
			}
		}
	}
}
