/*
 * Fetches technical-support repair orders in the background and lists them inside a progress
 * fragment. The caller must call setParams and then execute the task with three query strings.
 * When the orders arrive, onDetailExecute refills the caller's order list in place and picks the
 * adapter and target screen by taskFlag. It then saves the first order's create date and stops the
 * refresh spinner. Tapping a row opens the chosen screen with that order's data and a type code.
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

import com.belvodex.hmp_004.activity.TechnicalReview2AlreadyActivityAS;
import com.belvodex.hmp_004.activity.TechnicalService2ActivityAS;
import com.belvodex.hmp_004.adapter.TechnicalServiceList2AlreadyFragmentAdapter;
import com.belvodex.hmp_004.adapter.TechnicalServiceList2FragmentAdapter;
import com.belvodex.hmp_004.service.impl.TechnicalSupportService;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_base_to_003_004.fragment.Hmp003004BaseFragment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

public class TechServiceSupportAsyncTask extends LazyFragmentAsyncTask {
	
	private Context context;
	/**
	 * Shared with the caller and with the click handler. It is cleared and refilled in place, so
	 * row positions line up with the adapter's rows.
	 */
	private ArrayList<RepairOrder> repairOrders;
	private ListView listView;
	private SwipeRefreshLayout mSwipeLayout;
	private TechnicalSupportService requsetService=new TechnicalSupportService(context);
	
	public TechServiceSupportAsyncTask(ProgressFragment progressFragment,int taskFlag) {
		super(progressFragment,taskFlag);
	}
	
	
	
	/**
	 * Must run before the task executes, because the result handling and the click handling both
	 * dereference these fields.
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
		// Expects three String arguments, passed through in order; fewer than three throws before
		// any request is made.
		return requsetService.getTechSupportRepairOrderList((String)param[0],(String)param[1],(String)param[2]);
	}

	@Override
	public void onDetailExecute(Object result) {
		
		@SuppressWarnings("unchecked")
		BaseInputEntity<List<RepairOrder>> detailResult=(BaseInputEntity<List<RepairOrder>>)result;
		
		int pageIndex=0;
		BaseAdapter technicalSupportAdapter=null;
		// An empty result keeps the old list contents and marks the fragment as empty instead.
		if (detailResult.getResult().size()>0) {
			repairOrders.clear();
			repairOrders.addAll(detailResult.getResult());

			if (pageIndex==0) {
				// taskFlag comes from the superclass through the constructor. Flags 0 and 1 share
				// one adapter but send type "1" or "2", while flag 2 uses
				// TechnicalServiceList2AlreadyFragmentAdapter with type "3".
				switch (taskFlag) {
					case 0: 
						technicalSupportAdapter=new TechnicalServiceList2FragmentAdapter(context, repairOrders);
						listView.setOnItemClickListener(new LVOnitemClick(TechnicalService2ActivityAS.class,"1"));
						break;
					case 1: 
						technicalSupportAdapter=new TechnicalServiceList2FragmentAdapter(context, repairOrders);
						listView.setOnItemClickListener(new LVOnitemClick(TechnicalReview2AlreadyActivityAS.class,"2"));
						break;
					case 2: 
						technicalSupportAdapter=new TechnicalServiceList2AlreadyFragmentAdapter(context, repairOrders);
						listView.setOnItemClickListener(new LVOnitemClick(TechnicalReview2AlreadyActivityAS.class,"3"));
						break;
				}
				((Hmp003004BaseFragment)getProgressFragment()).saveCreateDate(taskFlag, repairOrders.get(0).getCreateDate());
				// The create-date save above reads index 0, which exists because the list was
				// checked non-empty, and it needs the progress fragment to be a
				// Hmp003004BaseFragment.
				listView.setAdapter(technicalSupportAdapter);
			} else {
				technicalSupportAdapter.notifyDataSetChanged();
				listView.setSelection(0);
			}
			
		} else {
			progressFragment.setContentEmpty(Boolean.TRUE);
		}
		// Reached on both branches, so the pull-to-refresh spinner stops whether or not orders
		// came back.
		mSwipeLayout.setRefreshing(false);
	}

	
	/**
	 * Example: with flag 2, tapping position 4 starts TechnicalReview2AlreadyActivityAS with the
	 * fifth order's RepairOrderId and PriceEstimationback, plus Type "3".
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
