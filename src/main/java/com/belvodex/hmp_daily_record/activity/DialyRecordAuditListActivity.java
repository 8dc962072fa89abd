/*
 * Lists, page by page, the daily records in a chosen audit state and opens one on tap. The
 * action-bar choice sets state to AUDIT_STATE plus its position and reloads the list. The list
 * fragment's callback fetches pages for that state, turns each reply into a plain list while
 * passing on the total, and hands the state to the record screen. The list reloads whenever that
 * screen returns.
 */
package com.belvodex.hmp_daily_record.activity;

import android.content.Intent;
import android.os.Bundle;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.adapter.DailyRecordPagerAuditListAdapter;
import com.belvodex.hmp_daily_record.entitry.PagerEntity;
import com.belvodex.hmp_daily_record.entitry.ScheduleAuditListItemEntitry;
import com.belvodex.hmp_daily_record.service.DailyRecordService;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.view.LazyFragment.LazyPagerListFragment;

import java.util.List;

/**
 * 日志审核 (menu HMP_004_M07): the records to audit of the state chosen in the action bar, page by page; a tap
 * opens the record for its audit.
 */
public class DialyRecordAuditListActivity extends DailyRecordBaseActivity {

	/** The audit states follow the submitter's states 0 to 3 (see DialyRecordAddAndChangeActivity). */
	public static final int AUDIT_STATE = 4;

	private LazyPagerListFragment listFragment;
	private DailyRecordService service;
	/**
	 * Starts at AUDIT_STATE to match the action bar's first position, 0.
	 */
	private int state = AUDIT_STATE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVariable();
		initContentView();
	}

	@Override
	public void initVariable() {
		service = new DailyRecordService(this);
		listFragment = new LazyPagerListFragment(new LazyPagerListFragment.CallBack() {
			@Override
			public Object getData(int pager) {
				// The fragment counts pages from 0 and the service from 1, so pager 0 asks for
				// page 1.
				BaseInputEntity<PagerEntity.PageScheduleAuditListItemEntitry> info = service.getAuditScheduleList(state, pager + 1);
				// A null reply or null result is handed back unchanged.
				if (info == null || info.getResult() == null) {
					return info;
				}
				// The reply holds a page object. Its List is rewrapped with the same tag and
				// message so the fragment receives a plain list, and Total is passed to
				// setAllcoun.
				BaseInputEntity<List<ScheduleAuditListItemEntitry>> data = new BaseInputEntity<List<ScheduleAuditListItemEntitry>>();
				data.setTag(info.getTag());
				data.setMessage(info.getMessage());
				data.setResult(info.getResult().List);
				setAllcoun(info.getResult().Total);
				return data;
			}

			@Override
			public LazyPagerListFragment.LazyListAdapter initAdapter(List mData) {
				return new DailyRecordPagerAuditListAdapter(getmContext(), mData);
			}

			@Override
			public void onItemClick(List lists, int postion) {
				Intent intent = new Intent(getmContext(), DialyRecordAddAndChangeActivity.class);
				intent.putExtra(DialyRecordAddAndChangeActivity.ID, ((ScheduleAuditListItemEntitry) lists.get(postion)).getScheduleId());
				// The state goes along, so a record in state 4 opens with audit actions.
				intent.putExtra(DialyRecordAddAndChangeActivity.STATE, state);
				startActivityForResult(intent, DialyRecordListActivity.ADD_OR_CHANGE);
			}

			@Override
			public void onItemLongClick(List mData, int postion) {
			}
		});
	}

	@Override
	public void initContentView() {
		getSupportFragmentManager().beginTransaction().add(android.R.id.content, listFragment).commit();
		initActionBarSp(R.array.dialy_record_audit_state, 0, new HlmipBaseActivity.ICallBack() {
			@Override
			public void onNavigationItemSelected(int itemPosition) {
				// Positions map onto states from 4 up, so position 1 gives state 5.
				state = AUDIT_STATE + itemPosition;
				listFragment.onRefresh();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever result code the record screen returned, since an audit may have moved
		// the record out of this state.
		if (requestCode == DialyRecordListActivity.ADD_OR_CHANGE) {
			listFragment.onRefresh();
		}
	}
}
