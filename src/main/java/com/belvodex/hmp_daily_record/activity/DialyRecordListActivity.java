/*
 * Lists the user's daily records in the chosen state page by page, and starts the reminder service
 * each time the screen is created. The action-bar choice sets state and reloads the list. The list
 * fragment's callback fetches pages of that state, opens the record screen on tap, and deletes a
 * state-0 record on a confirmed long press through DelectAsyncTask. The record screen, opened by a
 * tap or by the add menu item, returns under ADD_OR_CHANGE, and every such return reloads the
 * list.
 */
package com.belvodex.hmp_daily_record.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.adapter.DailyPagerRecordListAdapter;
import com.belvodex.hmp_daily_record.entitry.IdEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleListItemEntitry;
import com.belvodex.hmp_daily_record.service.DailyRecodNotificationService;
import com.belvodex.hmp_daily_record.service.DailyRecordService;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.LazyPagerListFragment;

import java.util.List;

/**
 * 我的日志 (menu HMP_004_M06): my daily records of the state chosen in the action bar, page by page; a tap opens
 * the record, a long press on an unsubmitted one deletes it, the menu adds a record or opens the reminder setting.
 */
public class DialyRecordListActivity extends DailyRecordBaseActivity {

	/** The record screen's request; the list is loaded again whenever it returns. */
	public static final int ADD_OR_CHANGE = 1;

	private LazyPagerListFragment listFragment;
	private DailyRecordService service;
	/** The chosen state: the position in the array dialy_record_state. */
	private int state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVariable();
		initContentView();
		// Started on every onCreate; starting a service that is already running only delivers a
		// new start request to it.
		startService(new Intent(this, DailyRecodNotificationService.class));
	}

	@Override
	public void initVariable() {
		service = new DailyRecordService(this);
		listFragment = new LazyPagerListFragment(new LazyPagerListFragment.CallBack() {
			@Override
			public Object getData(int pager) {
				BaseInputEntity<List<ScheduleListItemEntitry>> result = service.getScheduleList(state, pager + 1);
				// the reply has no page count: a page with records lets the next one be asked for
				boolean more = result != null && result.getResult() != null && result.getResult().size() > 0;
				// For example, pager 0 with 10 records sets 2 pages, so page 2 can be asked for.
				// An empty or failed page sets pager + 1, which ends paging at the current page.
				setAllcoun(more ? pager + 2 : pager + 1);
				return result;
			}

			@Override
			public LazyPagerListFragment.LazyListAdapter initAdapter(List mData) {
				return new DailyPagerRecordListAdapter(getmContext(), mData);
			}

			@Override
			public void onItemClick(List lists, int postion) {
				Intent intent = new Intent(getmContext(), DialyRecordAddAndChangeActivity.class);
				intent.putExtra(DialyRecordAddAndChangeActivity.ID, ((ScheduleListItemEntitry) lists.get(postion)).getScheduleId());
				// The state goes along so the record screen picks its editable, audit or read-only
				// view.
				intent.putExtra(DialyRecordAddAndChangeActivity.STATE, state);
				startActivityForResult(intent, ADD_OR_CHANGE);
			}

			@Override
			public void onItemLongClick(List mData, int postion) {
				// Only state-0 records can be deleted; in any other state a long press does
				// nothing.
				if (state != 0) {
					return;
				}
				// Final so the dialog's click listener can use it once the delete is confirmed.
				final IdEntitry params = new IdEntitry();
				params.setId(((ScheduleListItemEntitry) mData.get(postion)).getScheduleId());
				new AlertDialog.Builder(getmContext()).setTitle("提示").setMessage("是否删除")
						.setNegativeButton("取消", null)
						.setPositiveButton("删除", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								new DelectAsyncTask().executeTask(params);
							}
						}).create().show();
			}
		});
	}

	@Override
	public void initContentView() {
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, listFragment).commit();
		// The action bar starts on the current state, 0, so the first fetch and the spinner agree.
		initActionBarSp(R.array.dialy_record_state, state, new HlmipBaseActivity.ICallBack() {
			@Override
			public void onNavigationItemSelected(int itemPosition) {
				state = itemPosition;
				listFragment.onRefresh();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_dialy_record_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add) {
			// Opened without ID or STATE, so the record screen starts a new, editable record.
			startActivityForResult(new Intent(this, DialyRecordAddAndChangeActivity.class), ADD_OR_CHANGE);
		} else if (item.getItemId() == R.id.action_seting) {
			startActivity(new Intent(this, DialyRecordSetingActivity.class));
		}
		// Every menu item counts as handled, including ones not matched above.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ADD_OR_CHANGE) {
			listFragment.onRefresh();
		}
	}

	private class DelectAsyncTask extends CustomAsyncTask {

		DelectAsyncTask() {
			super(0, true);
		}

		@Override
		protected void onPreExecute() {
			showWaitLayer();
		}

		@Override
		protected Object doInBackground(Object... params) {
			return service.deleteScheduleById((IdEntitry) params[0]);
		}

		@Override
		protected void onPostExecute(Object result) {
			// The wait layer is closed before the base class handles the result.
			closeWaitLayer();
			super.onPostExecute(result);
		}

		@Override
		public void onProcessingResult(Object result) {
			// A toast confirms the delete, and the list reloads so the record disappears.
			Toast.makeText(getmContext(), "删除成功", Toast.LENGTH_SHORT).show();
			listFragment.onRefresh();
		}
	}
}
