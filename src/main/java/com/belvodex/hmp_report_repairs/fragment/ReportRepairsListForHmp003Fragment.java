/*
 * Shows a pull-to-refresh list of repair reports fetched for the type in typeStatus, which
 * defaults to "4" and is overwritten by the "typeStatus" argument when arguments exist.
 * onActivityCreated builds the views through initVariable and then hands them to setContentView.
 * lazyLoad, a pull-to-refresh and a return from pause each call obtainData, which empties the
 * shared dataList and starts a background fetch whose rows are appended when it finishes. Tapping
 * a row opens the audit screen with that row and a HideStatus extra that is false only for type
 * "4".
 */
package com.belvodex.hmp_report_repairs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.activity.ReportRepairsAuditHmp003Activity;
import com.belvodex.hmp_report_repairs.adapter.MyAdapter;
import com.belvodex.hmp_report_repairs.request.ReportRepairsRequest;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.LazyFragment;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 003界面-数据列表页面
 */
public class ReportRepairsListForHmp003Fragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
	/** 上下文 */
	private Context context;
	/** 视图 */
	private View mContentView;
	/** 下拉刷新 */
	private SwipeRefreshLayout refreshLayout;
	/** 数据列表 */
	private ListView dataListView;
	/** 数据Adapter */
	private MyAdapter dataListAdapter;
	/**
	 * Backing list given to dataListAdapter; it is only mutated in place and each change is
	 * followed by notifyDataSetChanged, so the adapter redraws from it.
	 */
	private List<ApplyCall> dataList = new ArrayList<>();
	/**
	 * Request helper created from the activity context in initVariable and called from the task's
	 * background thread.
	 */
	private ReportRepairsRequest reportRepairsRequest;
	/** 类型 */
	private String typeStatus = "4";
	/** 界面暂停标识 */
	private boolean isOnPause = false;

	/**
	 * Must run before setContentView and before any load, because obtainData and the task use the
	 * adapter, request helper and refresh layout created here.
	 */
	@Override
	protected void initVariable() {
		context = this.getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			typeStatus = bundle.getString("typeStatus");
		}
		reportRepairsRequest = new ReportRepairsRequest(context);
		// Inflated with no parent; the finished view is handed to setContentView in
		// onActivityCreated.
		mContentView = LayoutInflater.from(context).inflate(R.layout.fragment_report_repairs_wait, null);
		refreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light, android.R.color.holo_blue_bright);

		dataListView = (ListView) mContentView.findViewById(R.id.data_listview);
		dataListAdapter = new MyAdapter(context, dataList);
		dataListView.setAdapter(dataListAdapter);
		dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ReportRepairsAuditHmp003Activity.class);
				// The row is cast to Serializable to travel as an extra, so ApplyCall rows must be
				// serializable or the cast throws.
				intent.putExtra("report_data", (Serializable) dataListAdapter.getItem(position));
				// 根据类型，传入隐藏标识
				if ("4".equals(typeStatus)) {
					intent.putExtra("HideStatus", false);
				} else {
					intent.putExtra("HideStatus", true);
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than earlier because it needs getActivity() for the context and
		// inflater.
		initVariable();
		setContentView(mContentView);
	}

	@Override
	protected void lazyLoad() {
		obtainData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only after a pause, so the first resume leaves the initial fetch to lazyLoad.
		if (isOnPause) {
			obtainData();
			isOnPause = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isOnPause = true;
	}

	/**
	 * The task only appends, so clearing first keeps each refresh from duplicating rows and makes
	 * stale rows vanish while the fetch runs.
	 */
	private void obtainData() {
		if (dataList != null) {
			dataList.clear();
			dataListAdapter.notifyDataSetChanged();
		}
		new GetListAsyncTask(this).executeTask();
	}

	/** 异步执行查询 */
	private class GetListAsyncTask extends LazyFragmentAsyncTask<String, Void, BaseInputEntity<List<ApplyCall>>> {

		public GetListAsyncTask(ProgressFragment fragment) {
			super(fragment);
		}

		@Override
		protected BaseInputEntity<List<ApplyCall>> doInBackground(String... args) {
			// Runs off the UI thread and returns the raw entity, which reaches onDetailExecute as
			// value.
			return reportRepairsRequest.getApplyCallListForHmp003(typeStatus);
		}

		@Override
		public void onDetailExecute(Object value) {
			@SuppressWarnings("unchecked")
			BaseInputEntity<List<ApplyCall>> querySub = (BaseInputEntity<List<ApplyCall>>) value;
			if (querySub != null && querySub.getResult() != null) {
				// A null entity or a null result list is skipped, as addAll would throw on it.
				dataList.addAll(querySub.getResult());
			}
			// Runs even when nothing was added, so an empty or failed fetch still redraws and ends
			// the refresh spinner.
			dataListAdapter.notifyDataSetChanged();
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onRefresh() {
		obtainData();
	}
}
