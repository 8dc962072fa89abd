/*
 * Shows a pull-to-refresh list of repair orders and scrolls to the first row whose task number
 * contains a search string. onActivityCreated runs initVariable first, which inflates the view and
 * binds an adapter to orderInfos, and then passes the view to setContentView. Lazy loading, a
 * pull-to-refresh and a resume after a pause all go through obtainData. obtainData gives a
 * PriceEstimationConfirmFragmentAsyncTask the same list, list view and refresh layout. startSearc
 * reads only the rows the adapter already holds.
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
import com.belvodex.hmp_004.util.PriceEstimationConfirmFragmentAsyncTask;
import com.belvodex.hmp_004.view.SearchView;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;

public class PriceEstimationConfirmAlreadyFragment extends Hmp004LazyFragment implements
		SwipeRefreshLayout.OnRefreshListener, SearchView.SearchViewListener {
	private View mView;
	private ListView approval_listview;
	private Context context;
	/**
	 * The adapter is built on this exact instance, and obtainData hands the same instance to each
	 * task.
	 */
	private ArrayList<RepairOrder> orderInfos;
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * onPause sets this flag and onResume clears it. The first resume after creation finds it
	 * false and does not fetch; only a return from a pause fetches again.
	 */
	private boolean isOnPause = false;

	@Override
	protected void initVariable() {
		LayoutInflater li = getActivity().getLayoutInflater();
		mView = li.inflate(R.layout.priceestimationlist_fragment,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		// Inflating with attachToRoot false normally leaves no parent. If a parent is present, all
		// of its children are removed, not only mView.
		ViewGroup viewGroup = (ViewGroup) mView.getParent();
		if (null != viewGroup) {
			viewGroup.removeAllViewsInLayout();
		}
		context = getActivity();
		orderInfos = new ArrayList<RepairOrder>();
		approval_listview = (ListView) mView.findViewById(R.id.approval_listview);
		approval_listview.setAdapter(new TechnicalReviewList2AlreadyFragmentAdapter(context, orderInfos));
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
		// This must precede setContentView, because mView stays null until initVariable inflates
		// it.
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
	private void obtainData() {
		// Each call builds a new task object instead of reusing an earlier one.
		PriceEstimationConfirmFragmentAsyncTask task = new PriceEstimationConfirmFragmentAsyncTask(this,1);
		task.setParams(getActivity(), orderInfos, approval_listview, mSwipeLayout);
		task.executeTask("1","18");
	}

	@Override
	public void startSearc(String search) {
		TTLogUtil.i("startSearc");
		// The cast holds because initVariable installed this adapter type on the list view.
		TechnicalReviewList2AlreadyFragmentAdapter adapter = (TechnicalReviewList2AlreadyFragmentAdapter) approval_listview.getAdapter();
		// An empty list jumps to the top instead of searching.
		if(adapter.getCount() > 0){
			// The scan starts at the first row of the list. The first row whose task number
			// contains the text wins.
			for(int i = 0; i < adapter.getCount(); i++){
				RepairOrder order = (RepairOrder) adapter.getItem(i);
				TTLogUtil.i(i + "-------------------------" + order.getRepairTaskNum());
				// The match is case-sensitive, and a null search or null task number throws. For
				// rows A100, A200 and B100 with search "100", the loop stops at index 0. If no row
				// matches, the list does not move.
				if(order.getRepairTaskNum().contains(search)){
					TTLogUtil.i(i + "============================" + order.getRepairTaskNum());
					approval_listview.smoothScrollToPosition(i);
					approval_listview.setSelection(i);
					break;
				}
			}
		}else{
			approval_listview.smoothScrollToPosition(0);		
		}
	}
}
