/*
 * Loads review repair orders in the background and shows them in a list inside a progress
 * fragment. After setParams and execution with three query strings, onDetailExecute refills the
 * caller's list in place. For flag 0 it also writes the order count onto a tab. Every flag uses
 * TechnicalReviewList2FragmentAdapter; the flag only chooses the detail activity and the type code
 * that a row tap sends.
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
import com.belvodex.hmp_004.activity.TechnicalReview2ActivityAS;
import com.belvodex.hmp_004.activity.TechnicalReview2AlreadyActivityAS;
import com.belvodex.hmp_004.adapter.TechnicalReviewList2FragmentAdapter;
import com.belvodex.hmp_004.service.impl.TechnicalSupportService;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_base_to_003_004.fragment.Hmp003004BaseFragment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

public class TechSupportAsyncTask extends LazyFragmentAsyncTask {
	
	private Context context;
	/**
	 * Shared with the caller and with the click handler. It is refilled in place, so tapped
	 * positions match the rows the adapter shows.
	 */
	private ArrayList<RepairOrder> repairOrders;
	private ListView listView;
	private SwipeRefreshLayout mSwipeLayout;
	private TechnicalSupportService requsetService=new TechnicalSupportService(context);
	
	public TechSupportAsyncTask(ProgressFragment progressFragment,int taskFlag) {
		super(progressFragment,taskFlag);
	}
	
	
	
	/**
	 * Must be called before execution, because every field set here is used when results or clicks
	 * arrive.
	 */
	public void setParams(Context context,ArrayList<RepairOrder> repairOrders,ListView listView,SwipeRefreshLayout mSwipeLayout) {
		this.context=context;
		this.repairOrders=repairOrders;
		this.listView=listView;
		this.mSwipeLayout=mSwipeLayout;
	}
	

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected Object doInBackground(Object... param) {
		// Takes three String query arguments in order; the returned object is later cast to a
		// BaseInputEntity holding a list of RepairOrder.
		return requsetService.getTechSupportRepairOrderList((String)param[0],(String)param[1],(String)param[2]);
	}

	@Override
	public void onDetailExecute(Object result) {
		
		@SuppressWarnings("unchecked")
		BaseInputEntity<List<RepairOrder>> detailResult=(BaseInputEntity<List<RepairOrder>>)result;
		
		int pageIndex=0;
		BaseAdapter technicalSupportAdapter=null;
		// With no orders, the old list stays, the fragment shows its empty state and the tab count
		// is left untouched.
		if (detailResult.getResult().size()>0) {
			repairOrders.clear();
			repairOrders.addAll(detailResult.getResult());

			if (pageIndex==0) {
				// Flags 0 and 1 open TechnicalReview2ActivityAS, and flags 2 and 3 open
				// TechnicalReview2AlreadyActivityAS, so the type code sent equals the flag. Any
				// other flag leaves the adapter null.
				switch (taskFlag) {
					// Flag 0 also puts the number of loaded orders on the noapproval tab; for
					// example, 7 orders shows 7 beside its label.
					case 0: 
						((Hmp003004BaseFragment)getProgressFragment()).setCountOnTheTab(R.id.noapproval,"待保存", repairOrders.size());
						technicalSupportAdapter=new TechnicalReviewList2FragmentAdapter(context, repairOrders);
						listView.setOnItemClickListener(new LVOnitemClick(TechnicalReview2ActivityAS.class,"0"));
						break;
					case 1: 
						technicalSupportAdapter=new TechnicalReviewList2FragmentAdapter(context, repairOrders);
						listView.setOnItemClickListener(new LVOnitemClick(TechnicalReview2ActivityAS.class,"1"));
						break;
					case 2: 
						technicalSupportAdapter=new TechnicalReviewList2FragmentAdapter(context, repairOrders);
						listView.setOnItemClickListener(new LVOnitemClick(TechnicalReview2AlreadyActivityAS.class,"2"));
						break;
					case 3: 
						technicalSupportAdapter=new TechnicalReviewList2FragmentAdapter(context, repairOrders);
						listView.setOnItemClickListener(new LVOnitemClick(TechnicalReview2AlreadyActivityAS.class,"3"));
						break;
				}
				((Hmp003004BaseFragment)getProgressFragment()).saveCreateDate(taskFlag, repairOrders.get(0).getCreateDate());
				// Index 0, read by the create-date save above, exists because the list was checked
				// non-empty; that save needs a Hmp003004BaseFragment.
				listView.setAdapter(technicalSupportAdapter);
			} else {
				technicalSupportAdapter.notifyDataSetChanged();
				listView.setSelection(0);
			}
			
		} else {
			progressFragment.setContentEmpty(Boolean.TRUE);
		}
		// Stops the refresh spinner whether or not any orders arrived.
		mSwipeLayout.setRefreshing(false);
	}

	
	/**
	 * Example: with flag 1, tapping position 0 opens TechnicalReview2ActivityAS with the first
	 * order's RepairOrderId and PriceEstimationback, plus Type "1".
	 */
	private class LVOnitemClick implements AdapterView.OnItemClickListener {
		Class<? extends Activity> clas;
		String type;
		public LVOnitemClick(Class<? extends Activity> clas,String type) {
			this.clas=clas;
			this.type=type;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent=new Intent();
			intent.putExtra("RepairOrderId", repairOrders.get(position).getRepairOrderId());
			intent.putExtra("PriceEstimationback", repairOrders.get(position).getPriceEstimationback());
			intent.putExtra("Type", type);
			intent.setClass(context,clas);
			context.startActivity(intent);
		}
	}

}
