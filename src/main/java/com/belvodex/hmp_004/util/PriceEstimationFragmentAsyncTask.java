/*
 * Fetches repair orders for one price-estimation tab inside a lazily loaded ProgressFragment and
 * shows them in a ListView. The caller first calls setParams, then runs the task with two string
 * arguments for getQualitySupportRepairOrderList. In onDetailExecute a non-empty result replaces
 * the rows of the shared repairOrders list. taskFlag 0 then uses the pending-estimate adapter and
 * PriceEstimationActivityAS, and flag 1 uses the already-handled adapter and
 * PriceEstimationAlreadyActivityAS. An empty result marks the fragment empty, and either way the
 * swipe refresh ends.
 */
package com.belvodex.hmp_004.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.PriceEstimationActivityAS;
import com.belvodex.hmp_004.activity.PriceEstimationAlreadyActivityAS;
import com.belvodex.hmp_004.adapter.PriceEstimationListFragmentAdapter;
import com.belvodex.hmp_004.adapter.TechnicalReviewList2AlreadyFragmentAdapter;
import com.belvodex.hmp_004.service.impl.QualitySupportService;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_base_to_003_004.fragment.Hmp003004BaseFragment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

public class PriceEstimationFragmentAsyncTask  extends LazyFragmentAsyncTask{
	

	private ListView listView;
	private Context context;
	/**
	 * Shared with the caller and the row adapter; it is filled in place so every holder sees the
	 * new rows.
	 */
	private ArrayList<RepairOrder> repairOrders;
	private QualitySupportService requsetService=new QualitySupportService(context);
	private SwipeRefreshLayout  mSwipeLayout;

	public PriceEstimationFragmentAsyncTask(ProgressFragment progressFragment, int taskFlag) {
		super(progressFragment, taskFlag);
	}

	/**
	 * Required before execution; onDetailExecute and the click handler read each of these four
	 * fields.
	 */
	public void setParams(Context context,ArrayList<RepairOrder> repairOrders,ListView listView,SwipeRefreshLayout mSwipeLayout){
		this.context=context;
		this.repairOrders=repairOrders;
		this.listView=listView;
		this.mSwipeLayout=mSwipeLayout;
	}


	@Override
	protected Object doInBackground(Object... params) {
		// Both params are cast to String; a missing or non-String argument fails here, on the
		// background thread.
		return requsetService.getQualitySupportRepairOrderList((String) params[0], (String) params[1]);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onDetailExecute(Object result) {
		BaseAdapter adapter = null;//存放不同的适配器
		boolean first = true;
		// The result must be a non-null list-typed entity, or the cast or getResult() throws
		// before the UI is touched.
		BaseInputEntity<List<RepairOrder>> detailResult = (BaseInputEntity<List<RepairOrder>>)result;
		if (detailResult.getResult().size()>0) {
			repairOrders.clear();
			// The old rows are replaced rather than appended, so the list mirrors only the latest
			// response.
			repairOrders.addAll(detailResult.getResult());

			// The pending tab (flag 0) also writes its row count onto the noapproval tab label.
			if (first) {//第一次加载数据或刷新时。
				switch (taskFlag) {
				case 0:
					((Hmp003004BaseFragment)getProgressFragment()).setCountOnTheTab(R.id.noapproval, "待估算", repairOrders.size());
					adapter = new PriceEstimationListFragmentAdapter(context , repairOrders);
					//为ListView绑定item监听器
					listView.setOnItemClickListener(new LVOnitemClick(PriceEstimationActivityAS.class));
					
					break;
				case 1:
					adapter = new TechnicalReviewList2AlreadyFragmentAdapter(context , repairOrders);
					//为ListView绑定item监听器
					listView.setOnItemClickListener(new LVOnitemClick(PriceEstimationAlreadyActivityAS.class));
					break;
				// An unknown flag leaves the adapter null, and null is what the list view is
				// given.
				default:
					break;
				}
				//记录最新数据的提交时间
				((Hmp003004BaseFragment)getProgressFragment()).saveCreateDate(taskFlag, repairOrders.get(0).getCreateDate());
				//加载数据到适配器
				listView.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
			}
		}else {
			// With no rows the previous list contents stay in memory; only the empty state is
			// switched on.
			progressFragment.setContentEmpty(true);
		}
		// Runs after both branches, so the refresh indicator never stays spinning after a response
		// is handled.
		mSwipeLayout.setRefreshing(false);
	}
	
	
	//对ListView的监听器
	private class LVOnitemClick implements AdapterView.OnItemClickListener{

		 /**
		  * The detail screen for this tab, chosen once when onDetailExecute creates the listener.
		  */
		 Class <? extends Activity > clas;
	
		 public LVOnitemClick( Class <? extends Activity > clas) {
			this.clas=clas;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// The tapped row's id is read from repairOrders by position, so that list and the
			// adapter's rows must stay aligned.
			intent.putExtra("RepairOrderId", repairOrders.get(position).getRepairOrderId());
			intent.setClass(context , clas);
			context.startActivity(intent);
		}
		
	}
	
}
