/*
 * Shows a pull-to-refresh list of repair orders with the same layout and adapter types as the
 * already-reviewed list, with no search. onActivityCreated runs initVariable, which inflates the
 * view and binds the adapter to orderInfos, before passing the view to setContentView. lazyLoad,
 * onRefresh and a resume after a pause all call obtainData. obtainData runs a TechSupportAsyncTask
 * in mode 2 with the string arguments "2", "11" and "0" on the same list, list view and refresh
 * layout.
 */
package com.belvodex.hmp_004.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.TechnicalReviewList2AlreadyFragmentAdapter;
import com.belvodex.hmp_004.util.TechSupportAsyncTask;
import com.belvodex.hmp_004.vo.task.RepairOrder;

import java.util.ArrayList;

public class TechnicalReviewList2CancelFragment extends Hmp004LazyFragment
    implements SwipeRefreshLayout.OnRefreshListener{

	private View mView;

	private ListView approval_listview;

	private Context context;

	/**
	 * The adapter and every task built in obtainData share this single list instance.
	 */
	private ArrayList<RepairOrder> orderInfos;
	
	private SwipeRefreshLayout mSwipeLayout;

	private static final String TAG = "1";
	
	/**
	 * The flag is true only between onPause and the next onResume, so the first resume does not
	 * fetch.
	 */
	private boolean isOnPause = false;

	@Override
	protected void initVariable() {
		LayoutInflater li = getActivity().getLayoutInflater();
		mView = li.inflate(R.layout.technicalreviewlist2already_fragment,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		approval_listview = (ListView) mView
				.findViewById(R.id.approval_listview);
		
		// If a parent is present, clearing it removes every child it holds, not only mView.
		ViewGroup viewGroup = (ViewGroup) mView.getParent();
		if (null != viewGroup) {
			viewGroup.removeAllViewsInLayout();
		}

		context = getActivity();

		orderInfos = new ArrayList<RepairOrder>();
		approval_listview.setAdapter(new TechnicalReviewList2AlreadyFragmentAdapter(context,orderInfos));
		
		mSwipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_red_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_green_light, 
				android.R.color.holo_blue_bright);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This must precede setContentView, because mView is null until initVariable inflates it.
		initVariable();
		setContentView(mView);
	}

	@Override
	protected void lazyLoad() {
		obtainData();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(isOnPause){
			obtainData();
			isOnPause = false;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		isOnPause = true;
	}
	
	@Override
	public void onRefresh() {
		obtainData();
	}
	private void obtainData(){
		// A new task object is made on every call.
		TechSupportAsyncTask task = new TechSupportAsyncTask(this,2);
		task.setParams(getActivity(), orderInfos,approval_listview,mSwipeLayout);
		task.executeTask("2", "11", "0");
	}

}
