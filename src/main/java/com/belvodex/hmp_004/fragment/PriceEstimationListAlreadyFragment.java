/*
 * Shows a pull-to-refresh list of repair orders and scrolls to the first row whose task number
 * contains a search string. initVariable inflates the view and binds a
 * TechnicalReviewList2AlreadyFragmentAdapter to orderInfos; onActivityCreated runs it before
 * setContentView. lazyLoad, onRefresh and a resume after a pause all call obtainData. obtainData
 * starts a PriceEstimationFragmentAsyncTask in mode 1 with the same list, list view and refresh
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
import com.belvodex.hmp_004.util.PriceEstimationFragmentAsyncTask;
import com.belvodex.hmp_004.view.SearchView;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;

public class PriceEstimationListAlreadyFragment extends Hmp004LazyFragment
		implements SwipeRefreshLayout.OnRefreshListener, SearchView.SearchViewListener {
	private View mView;
	private ListView approval_listview;
	private Context context;
	/**
	 * The adapter and every task from obtainData share this one list instance.
	 */
	private ArrayList<RepairOrder> orderInfos;
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * onPause raises this flag and onResume lowers it. The first resume sees false and skips
	 * fetching, while a resume after a pause reloads.
	 */
	private boolean isOnPause = false;

	@Override
	protected void initVariable() {
		LayoutInflater li = getActivity().getLayoutInflater();
		mView = li.inflate(R.layout.priceestimationlist_fragment,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		// If the inflated view has a parent, that parent loses all of its children, not only
		// mView.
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
		// initVariable has to come first, since it is the only place mView is assigned.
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
		// Every load builds its own task object.
		PriceEstimationFragmentAsyncTask task = new PriceEstimationFragmentAsyncTask(
				this, 1);
		task.setParams(getActivity(), orderInfos, approval_listview,
				mSwipeLayout);
		task.executeTask("1", "17");
	}

	@Override
	public void startSearc(String search) {
		TTLogUtil.i("startSearc");
		// The cast matches the adapter type set in initVariable.
		TechnicalReviewList2AlreadyFragmentAdapter adapter = (TechnicalReviewList2AlreadyFragmentAdapter) approval_listview
				.getAdapter();
		// An empty list scrolls to the top instead of searching.
		if (adapter.getCount() > 0) {
			// The search starts at the first row of the list. The first task number containing
			// the text is selected.
			for (int i = 0; i < adapter.getCount(); i++) {
				RepairOrder order = (RepairOrder) adapter.getItem(i);
				TTLogUtil.i(i + "-------------------------"
						+ order.getRepairTaskNum());
				// The match is case-sensitive, and a null search or null task number throws. For
				// rows X10, X20 and Y10 with search "10", the loop selects index 0 and stops. If
				// nothing matches, nothing scrolls.
				if (order.getRepairTaskNum().contains(search)) {
					TTLogUtil.i(i + "============================"
							+ order.getRepairTaskNum());
					approval_listview.smoothScrollToPosition(i);
					approval_listview.setSelection(i);
					break;
				}
			}
		} else {
			approval_listview.smoothScrollToPosition(0);
		}
	}
}
