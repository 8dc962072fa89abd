/*
 * Builds the daily-record form from the intent's ID and STATE extras. initVariable decides
 * editability from the state; initContentView then places the header fragment and either adds one
 * blank item form or starts a LOAD task. Item forms are TaskDetailFragments tracked in
 * taskFragments under ids drawn from nextFragmentId, and they are removed through delect, which
 * the fragments call back. Saving gathers the header, the auditor and every item form into one
 * CreateScheduleEntitry and runs a SAVE task, which ends the screen with RESULT_OK. initVariable
 * must run before initContentView, which uses the fragment, flag and service it makes.
 */
package com.belvodex.hmp_daily_record.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.entitry.CreateScheduleEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleByIdEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleItemEditEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleItemEntitry;
import com.belvodex.hmp_daily_record.fragment.DailyRecordAddTopFragment;
import com.belvodex.hmp_daily_record.fragment.TaskDetailFragment;
import com.belvodex.hmp_daily_record.service.DailyRecordService;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志新增/修改/查看: the record's header (DailyRecordAddTopFragment) over one TaskDetailFragment per item. Without
 * the ID extra it is a new record; with it the record is loaded in the STATE extra's view: 0 (not submitted) and
 * 3 (returned) can be edited and submitted, 4 (to audit) is audited, the others are shown only. An editable record
 * chooses its auditor (SelectAuditActivity), adds items and is saved with CreateSchedule.
 */
public class DialyRecordAddAndChangeActivity extends DailyRecordBaseActivity implements
		TaskDetailFragment.DelectFragment, View.OnClickListener {

	public static final String ID = "id";
	public static final String STATE = "state";
	public static final int SELECT_AUDIT = 3;

	private DailyRecordAddTopFragment dailyRecordAddTopFragment;
	/** The item forms by their fragment id, in the order shown. */
	private final Map<Integer, TaskDetailFragment> taskFragments = new LinkedHashMap<Integer, TaskDetailFragment>();
	private int nextFragmentId;
	private TextView auditorTV;
	/** The auditor's user name. */
	private String auditor;
	private long id;
	private int state;
	private boolean editable;
	private DailyRecordService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialy_record_add_and_change);
		initVariable();
		initContentView();
	}

	@Override
	public void initVariable() {
		// An ID of 0, the default when the extra is absent, means a new record. STATE defaults to
		// 0, so a new record opened without STATE is editable.
		id = getIntent().getLongExtra(ID, 0);
		state = getIntent().getIntExtra(STATE, 0);
		editable = state == 0 || state == 3;
		auditorTV = (TextView) findViewById(R.id.tv_auditor);
		service = new DailyRecordService(this);
		// The header fragment is given true when the record is not editable.
		dailyRecordAddTopFragment = new DailyRecordAddTopFragment(!editable);
	}

	@Override
	public void initContentView() {
		getSupportFragmentManager().beginTransaction().add(R.id.fl_top, dailyRecordAddTopFragment).commit();
		if (editable) {
			auditorTV.setOnClickListener(this);
			findViewById(R.id.btn_add_task).setOnClickListener(this);
			findViewById(R.id.btn_save).setOnClickListener(this);
		} else {
			findViewById(R.id.btn_add_task).setVisibility(View.GONE);
			findViewById(R.id.btn_save).setVisibility(View.GONE);
		}
		// A new record starts with one empty item form; a stored record waits for LOAD to add one
		// form per item.
		if (id == 0) {
			addTask(null);
		} else {
			new MyAsyncTask(MyAsyncTask.LOAD).executeTask();
		}
	}

	public DailyRecordAddTopFragment getDailyRecordAddTopFragment() {
		return dailyRecordAddTopFragment;
	}

	public String getAuditor() {
		return auditor;
	}

	private void addTask(ScheduleItemEditEntitry item) {
		// Ids only grow, so an id freed by delect is never given to a later form and the map keys
		// stay unique.
		int fragmentId = nextFragmentId++;
		TaskDetailFragment fragment;
		if (editable) {
			fragment = new TaskDetailFragment(TaskDetailFragment.SHOW_ACION_SUBMIT, item, fragmentId);
		} else if (state == DialyRecordAuditListActivity.AUDIT_STATE) {
			fragment = new TaskDetailFragment(TaskDetailFragment.SHOW_ACION_AUDIT, item, fragmentId, true);
		} else {
			fragment = new TaskDetailFragment(item, fragmentId, true);
		}
		taskFragments.put(fragmentId, fragment);
		getSupportFragmentManager().beginTransaction().add(R.id.ll_task, fragment).commit();
	}

	/** Takes the item form away (an unsaved item deleted, or an item deleted, submitted or audited). */
	@Override
	public void delect(int fragementId) {
		// An id that is not in the map, such as one already removed, gives null, and nothing
		// happens.
		TaskDetailFragment fragment = taskFragments.remove(fragementId);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tv_auditor) {
			startActivityForResult(new Intent(this, SelectAuditActivity.class), SELECT_AUDIT);
		} else if (i == R.id.btn_add_task) {
			addTask(null);
		} else if (i == R.id.btn_save) {
			CreateScheduleEntitry data = dailyRecordAddTopFragment.getData();
			// The auditor is the user name chosen in SelectAuditActivity or taken from the loaded
			// record; it stays null if neither set it.
			data.setAuditor(auditor);
			List<ScheduleItemEntitry> itemList = new ArrayList<ScheduleItemEntitry>();
			// LinkedHashMap returns its values in insertion order, so the items are sent in the
			// order their forms were added.
			for (TaskDetailFragment fragment : taskFragments.values()) {
				itemList.add(fragment.getData());
			}
			data.setItemList(itemList);
			new MyAsyncTask(MyAsyncTask.SAVE).executeTask(data);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, is first offered to the header's map widget.
		// The auditor's user name and shown name are then taken only from an OK reply to
		// SELECT_AUDIT.
		dailyRecordAddTopFragment.getMapWidget().refrshOnActivityResult(requestCode, resultCode, data);
		if (requestCode == SELECT_AUDIT && resultCode == Activity.RESULT_OK) {
			auditor = data.getStringExtra(SelectAuditActivity.AUDITOR_USER_NAME);
			auditorTV.setText(data.getStringExtra(SelectAuditActivity.AUDITOR));
		}
	}

	private class MyAsyncTask extends CustomAsyncTask {
		static final int LOAD = 0;
		static final int SAVE = 1;

		MyAsyncTask(int asyncTaskFlag) {
			// The flag chooses between LOAD and SAVE in doInBackground and in onProcessingResult.
			super(asyncTaskFlag, true);
		}

		@Override
		protected void onPreExecute() {
			showWaitLayer();
		}

		@Override
		protected Object doInBackground(Object... params) {
			if (getAsyncTaskFlag() == LOAD) {
				return service.getScheduleById(state, id);
			}
			return service.createSchedule((CreateScheduleEntitry) params[0]);
		}

		@Override
		protected void onPostExecute(Object result) {
			// The wait layer is closed before the base class handles the result.
			closeWaitLayer();
			super.onPostExecute(result);
		}

		@Override
		public void onProcessingResult(Object result) {
			if (getAsyncTaskFlag() == SAVE) {
				// A successful save stores the header's local info, then returns RESULT_OK and
				// finishes. The list screen reloads whenever this request returns.
				dailyRecordAddTopFragment.savlocalinfo();
				Toast.makeText(getmContext(), R.string.saved_successfully, Toast.LENGTH_SHORT).show();
				setResult(Activity.RESULT_OK);
				finish();
				return;
			}
			// A null result leaves the form as it is. Loaded items get their forms through
			// addTask, so their action follows the same editable and state rules as new ones.
			ScheduleByIdEntitry data = ((BaseInputEntity<ScheduleByIdEntitry>) result).getResult();
			if (data == null) {
				return;
			}
			dailyRecordAddTopFragment.setViewData(data, state);
			auditor = data.getAuditor();
			auditorTV.setText(data.getAuditorName());
			if (data.getItemList() != null) {
				for (ScheduleItemEditEntitry item : data.getItemList()) {
					addTask(item);
				}
			}
		}
	}
}
