/*
 * Loads a list of repair orders for one tab of a lazily shown fragment and binds it to a ListView.
 * setParams must be called before the task runs, because onDetailExecute and the click listener
 * read the context, the shared repairOrders list, the list view and the swipe layout.
 * doInBackground passes two string parameters to getQualitySupportRepairOrderList. onDetailExecute
 * refills the list in place, picks the adapter and detail screen by taskFlag (0 pending
 * confirmation, 1 already handled), and stops the refresh spinner.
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
import com.belvodex.hmp_004.activity.PriceEstimationAlreadyActivityAS;
import com.belvodex.hmp_004.activity.PriceEstimationConfirmActivity;
import com.belvodex.hmp_004.adapter.PriceEstimationConfirmFragmentAdapter;
import com.belvodex.hmp_004.adapter.TechnicalReviewList2AlreadyFragmentAdapter;
import com.belvodex.hmp_004.service.impl.QualitySupportService;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_base_to_003_004.fragment.Hmp003004BaseFragment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

public class PriceEstimationConfirmFragmentAsyncTask extends LazyFragmentAsyncTask {

	private ListView listView;
	private Context context;
	/**
	 * The list is owned by the caller and refilled in place, so the adapter and the click listener
	 * both read the same instance.
	 */
	private ArrayList<RepairOrder> repairOrders;
	private QualitySupportService requsetService=new QualitySupportService(context);
	private SwipeRefreshLayout mSwipeLayout;

	public PriceEstimationConfirmFragmentAsyncTask(ProgressFragment progressFragment, int taskFlag) {
		super(progressFragment, taskFlag);
	}

	/**
	 * Has to run before execute(); otherwise onDetailExecute dereferences null fields.
	 */
	public void setParams(Context context, ArrayList<RepairOrder> repairOrders,ListView listView, SwipeRefreshLayout mSwipeLayout){
		this.context=context;
		this.repairOrders=repairOrders;
		this.listView=listView;
		this.mSwipeLayout=mSwipeLayout;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// params[0] and params[1] must both be Strings; they are passed to the service in the same
		// order.
		return requsetService.getQualitySupportRepairOrderList((String) params[0], (String) params[1]);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onDetailExecute(Object result) {
		BaseAdapter adapter = null;//存放不同的适配器
		boolean first = true;
		// A null result or a null list inside it throws at the size() check below.
		BaseInputEntity<List<RepairOrder>> detailResult = (BaseInputEntity<List<RepairOrder>>)result;
		if (detailResult.getResult().size()>0) {
			// The list is cleared and then refilled rather than replaced, which keeps the caller's
			// reference valid.
			repairOrders.clear();
			repairOrders.addAll(detailResult.getResult());
			
			// Flag 0 also updates the noapproval_confirm tab badge with the row count; flag 1
			// leaves the badges untouched.
			if (first) {//第一次加载数据或刷新时。
				switch (taskFlag) {
				case 0:
					((Hmp003004BaseFragment)getProgressFragment()).setCountOnTheTab(R.id.noapproval_confirm, "待确认", repairOrders.size());
					adapter = new PriceEstimationConfirmFragmentAdapter(context , repairOrders);
					//为ListView绑定item监听器
					listView.setOnItemClickListener(new LVOnitemClick(PriceEstimationConfirmActivity.class));
					break;
				case 1:
					adapter = new TechnicalReviewList2AlreadyFragmentAdapter(context , repairOrders);
					//为ListView绑定item监听器
					listView.setOnItemClickListener(new LVOnitemClick(PriceEstimationAlreadyActivityAS.class));
					break;
				// For any other flag the adapter stays null, but the create date is still saved
				// and the null adapter is set on the list.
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
			// An empty response leaves the old rows in repairOrders and only marks the fragment
			// content as empty.
			progressFragment.setContentEmpty(true);
		}
		// Reached on both paths, so a pull-to-refresh spinner stops whether or not rows arrived.
		mSwipeLayout.setRefreshing(false);
	}
	
	
	//对ListView的监听器
	private class LVOnitemClick implements AdapterView.OnItemClickListener{

		 /**
		  * The activity that opens when a row is tapped, fixed per taskFlag when the listener is
		  * created.
		  */
		 Class <? extends Activity > clas;
	
		 public LVOnitemClick( Class <? extends Activity > clas) {
			this.clas=clas;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			// position indexes repairOrders directly, so it depends on the adapter showing this
			// same list in the same order.
			intent.putExtra("RepairOrderId", repairOrders.get(position).getRepairOrderId());
			intent.setClass(context , clas);
			context.startActivity(intent);
		}
		
	}
		
	
}
