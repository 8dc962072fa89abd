/*
 * Shows one vehicle's repair history as a pull-to-refresh list and opens a detail screen for a
 * tapped order. onCreate reads the VehicleNumber extra and builds the views. initData then runs a
 * background request through CommonService and fills the orderInfos list that the adapter
 * displays. Each swipe refresh calls initData again, and that call empties the list before
 * fetching.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.adapter.RepairOrderAdapter;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrder;
import com.belvodex.hmp_base_to_003_004.service.CommonService;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;

public class ForkliftHistoryRepairList  extends  BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	// 维修历史列表
	private ListView approval_listview;

	// 下拉刷新
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * Shared with the adapter, and changed only on the UI thread in onPreExecute and
	 * onPostExecute; each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<RepairOrder> orderInfos;
	private CommonService commonService;
	private RepairOrderAdapter adapter;
	/**
	 * Filled from the launching intent in onCreate and sent as the only request parameter on every
	 * load.
	 */
	private String VehicleNumber="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setTitleContentView(R.layout.historyrepairlist_activity);
		// 设置标题
		setTitleText("维修历史");
		VehicleNumber = getIntentStringValue("VehicleNumber");
		commonService = new CommonService(this);
		
		// 初始化控件
		initGui();
		
		// 初始化数据
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initGui() {
		orderInfos = new ArrayList<RepairOrder>();
		approval_listview = (ListView) findViewById(R.id.listview);
		adapter = new RepairOrderAdapter(this,orderInfos);
		if(adapter == null) {
			TTLogUtil.i("adapter");
		}
		
		if(approval_listview == null) {
			TTLogUtil.i("approval_listview");
		}
		approval_listview.setAdapter(adapter);
		approval_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// getInstance must run before getMetaDataStringApplication because it stores the
				// Context that the static lookup reads. The target activity's class name comes
				// from the manifest meta-data key FORK_DACTY.
				MaintainType.getInstance(ForkliftHistoryRepairList.this);
				String  cla = MaintainType.getMetaDataStringApplication("FORK_DACTY", "");
				Intent intent = new Intent();
				intent.setClassName(ForkliftHistoryRepairList.this, cla);
				// position indexes orderInfos directly, which matches the rows because the adapter
				// was built on the same list.
				intent.putExtra("id", orderInfos.get(position).getRepairOrderId());
				ForkliftHistoryRepairList.this.startActivity(intent);
			}
		});

		// 下拉刷新
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light, android.R.color.holo_blue_bright);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		new AsyncTask<String, Void, Object>() {
			WaitLayer layer;
			@Override
			protected void onPreExecute() {
				layer = new WaitLayer(ForkliftHistoryRepairList.this);
				layer.show();
				if(commonService == null){
					commonService = new CommonService(ForkliftHistoryRepairList.this);
				}
				// Clearing before the request keeps a refresh from doubling entries; if the
				// request then fails, the list stays empty.
				orderInfos.clear();
				adapter.notifyDataSetChanged();
			}

			@Override
			protected Object doInBackground(String... params) {
				return commonService.GetRepairHistoricalOrderListByVNum(params[0]);
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object result) {
				layer.close();
				// Stops the pull-to-refresh spinner in every outcome, failures included.
				mSwipeLayout.setRefreshing(false);
				if (result != null) {
					BaseInputEntity<ArrayList<RepairOrder>> entity=(BaseInputEntity<ArrayList<RepairOrder>>)result;
					// A tag of "1" is treated as success and its result is appended; any other tag
					// shows the server's message as a toast.
					if(entity!=null&&entity.getTag().equals("1")){
						ArrayList<RepairOrder> list = entity.getResult();
						orderInfos.addAll(list);
						adapter.notifyDataSetChanged();
					}else if(entity!=null&&!entity.getTag().equals("1")){
						TTDialogUtil.showMyToast(ForkliftHistoryRepairList.this, entity.getMessage());
					}else{
						TTDialogUtil.showMyToast(ForkliftHistoryRepairList.this, "未获取到数据");
					}
				}else{
					TTDialogUtil.showMyToast(ForkliftHistoryRepairList.this, "未获取到数据");
				}
			}
		}.execute(VehicleNumber);
	}

	@Override
	public void onRefresh() {
		initData();
	}
}
