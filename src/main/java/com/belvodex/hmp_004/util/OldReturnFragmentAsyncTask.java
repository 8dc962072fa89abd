/*
 * Loads quality-support repair order lists for a lazily loaded fragment tab and binds them to a
 * ListView. setParams must be called before execution to supply the context, shared list, list
 * view and swipe layout. doInBackground asks the service for a list using two strings and an
 * optional rejection flag. onDetailExecute copies the result into the shared list and a second
 * copy. On the first non-empty load it builds the adapter and click handler that taskFlag selects;
 * on later loads it only refreshes. Each pass then stops the refresh spinner and calls the
 * Retrieverefreshdata hook.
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
import com.belvodex.hmp_004.activity.OldReturnActivityAS;
import com.belvodex.hmp_004.activity.OldReturnAlreadyActivityAS;
import com.belvodex.hmp_004.adapter.OldReturnListFragmentAdapter;
import com.belvodex.hmp_004.adapter.TechnicalReviewList2AlreadyFragmentAdapter;
import com.belvodex.hmp_004.service.impl.QualitySupportService;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_base_to_003_004.fragment.Hmp003004BaseFragment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量支持人员异步类 
 */
public class OldReturnFragmentAsyncTask extends LazyFragmentAsyncTask {

	private ListView listView;//listview控件对象
	private Context context;//上下文
	/**
	 * The caller passes this list in and it is edited in place, so the caller's reference sees
	 * each reload, and so does the adapter built on it.
	 */
	private ArrayList<RepairOrder> repairOrders;//工单信息集合
	/**
	 * A second list that holds the same rows as repairOrders after each load; setParams replaces
	 * it with a new empty list.
	 */
	private ArrayList<RepairOrder> repairOrdersalldata;//先前获取的工单信息数据,保存在下拉刷新中使用
	private BaseAdapter oldReturnListFragmentAdapter = null;//质量支持人员工作台工单信息列表适配器对象
	protected QualitySupportService requsetService = new QualitySupportService(context);
	private SwipeRefreshLayout mSwipeLayout;

	public OldReturnFragmentAsyncTask(ProgressFragment progressFragment,
			int taskFlag) {
		super(progressFragment, taskFlag);
	}
	
	public void setParams(Context context,ArrayList<RepairOrder> repairOrders,
			ListView listView,SwipeRefreshLayout mSwipeLayout) {
		this.context = context;
		this.repairOrders = repairOrders;
		this.listView = listView;
		this.mSwipeLayout = mSwipeLayout;
		repairOrdersalldata = new ArrayList<RepairOrder>();
	}

	@Override
	protected Object doInBackground(Object ... objects) {
	    // "-1" is used when only two arguments are passed; objects[0] and objects[1] must be
	    // Strings.
	    String priceEstimationback = "-1";//是否被驳回标记，-1为默认值
	    if(objects.length==3){//objects参数个数=3时，含有是否被驳回参数
	    	priceEstimationback = (String)objects[2];
	    }
		
		return requsetService.getQualitySupportRepairOrderList((String)objects[0],(String)objects[1],priceEstimationback);
	}
	
	public ArrayList<RepairOrder> getrepairOrdersalldata(){
		return repairOrdersalldata;
	}
	
	public ArrayList<RepairOrder> getrepairOrders(){
		return repairOrders;
	}
	
	public BaseAdapter getOldReturnListFragmentAdapter(){
		return oldReturnListFragmentAdapter;
	}
	
	

	
	@SuppressWarnings("unchecked")
	@Override
	public void onDetailExecute(Object result) {
		BaseInputEntity<List<RepairOrder>> detailResult = (BaseInputEntity<List<RepairOrder>>)result;
		// An empty result leaves the current list and adapter untouched and shows the fragment's
		// empty state.
		if(detailResult.getResult().size() > 0){
			repairOrders.clear();
			repairOrdersalldata.clear();
			repairOrders.addAll(detailResult.getResult());
			repairOrdersalldata.addAll(detailResult.getResult());
			
			// A null adapter means this is the first non-empty load. Later loads reuse the adapter
			// built here and only notify it.
			if(oldReturnListFragmentAdapter == null){//第一次加载时
				// Only flag 0 updates a tab counter. Flags 0 and 2 use the same adapter and detail
				// screen, while flag 1 opens the already-reviewed screen. The first order's create
				// date is then saved for this flag; the list is non-empty in this branch, so index
				// 0 exists.
				switch (taskFlag) {
				case 0://未审批
					((Hmp003004BaseFragment)getProgressFragment()).setCountOnTheTab(R.id.noapproval,"待审批",repairOrders.size());
					oldReturnListFragmentAdapter = new OldReturnListFragmentAdapter(context,repairOrders);
					listView.setOnItemClickListener(new LVOnitemClick(OldReturnActivityAS.class));
					break;
				case 1://已审批
					oldReturnListFragmentAdapter = new TechnicalReviewList2AlreadyFragmentAdapter(context, repairOrders);
					listView.setOnItemClickListener(new LVOnitemClick(OldReturnAlreadyActivityAS.class));
					break;
				case 2://被驳回
					oldReturnListFragmentAdapter = new OldReturnListFragmentAdapter(context,repairOrders);
					listView.setOnItemClickListener(new LVOnitemClick(OldReturnActivityAS.class));
					break;
				}
				
				((Hmp003004BaseFragment)getProgressFragment()).saveCreateDate(taskFlag,repairOrders.get(0).getCreateDate());//保存最新工单的创建时间
				listView.setAdapter(oldReturnListFragmentAdapter);
			}else{//下拉刷新或翻页时
				oldReturnListFragmentAdapter.notifyDataSetChanged();
				// The list scrolls back to the top after a refresh so the reloaded first rows are
				// visible.
				listView.setSelection(0);
			}
		}else{//当前请求数据为空数据时
			progressFragment.setContentEmpty(true);
		}
		
		
		
		
		// The spinner is stopped whether or not the result was empty.
		mSwipeLayout.setRefreshing(false);
		Retrieverefreshdata();
	}
	/**
	 * An empty hook that runs last after every load, so a subclass can react once the list is
	 * updated.
	 */
	protected void Retrieverefreshdata(){
    
    }
	//质量支持人员工作台工单信息列表项点击事件
	public class LVOnitemClick implements AdapterView.OnItemClickListener{
		Class<? extends Activity> activityClass;
		
		public LVOnitemClick(Class<? extends Activity> activityClass) {
			this.activityClass = activityClass;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// The position indexes repairOrders, the same list the adapter shows, so the extras
			// carry the clicked row's id and rejection flag to the detail activity.
			intent.putExtra("RepairOrderId", repairOrders.get(position).getRepairOrderId());
			intent.putExtra("PriceEstimationback", repairOrders.get(position).getPriceEstimationback());
			intent.setClass(context, activityClass);
			context.startActivity(intent);
		}
		
	}

}
