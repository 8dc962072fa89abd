/*
 * Shows a pull-to-refresh list of repair orders through a PriceEstimationListFragmentAdapter and
 * scrolls to the first row whose task number contains a search string. onActivityCreated calls
 * initVariable, which inflates the view and binds the adapter to orderInfos, and then passes the
 * view on to setContentView. lazyLoad, onRefresh and a resume following a pause all call
 * obtainData. obtainData runs a PriceEstimationFragmentAsyncTask in mode 0 against the same list,
 * list view and refresh layout.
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
import com.belvodex.hmp_004.adapter.PriceEstimationListFragmentAdapter;
import com.belvodex.hmp_004.util.PriceEstimationFragmentAsyncTask;
import com.belvodex.hmp_004.view.SearchView;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;

public class PriceEstimationListFragment extends Hmp004LazyFragment implements
		SwipeRefreshLayout.OnRefreshListener, SearchView.SearchViewListener {
	private View mView;
	private ListView approval_listview;
	private Context context;
	/**
	 * This list backs the adapter, and the same instance goes to each task started by obtainData.
	 */
	private ArrayList<RepairOrder> orderInfos;
	/**
	 * startSearc reads the adapter from the list view into a local of the same name instead of
	 * using this field.
	 */
	private PriceEstimationListFragmentAdapter adapter;
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * The flag is true only between onPause and the following onResume, so the first resume never
	 * fetches.
	 */
	private boolean isOnPause = false;
	boolean last = false;

	@Override
	protected void initVariable() {
		LayoutInflater li = getActivity().getLayoutInflater();
		mView = li.inflate(R.layout.priceestimationlist_fragment,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		// Inflating without attaching normally leaves no parent. If a parent is present, all of
		// its children are cleared.
		ViewGroup viewGroup = (ViewGroup) mView.getParent();
		if (null != viewGroup) {
			viewGroup.removeAllViewsInLayout();
		}
		context = getActivity();
		orderInfos = new ArrayList<RepairOrder>();
		approval_listview = (ListView) mView
				.findViewById(R.id.approval_listview);
		adapter = new PriceEstimationListFragmentAdapter(context, orderInfos);
		approval_listview.setAdapter(adapter);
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
		// This call must precede setContentView, because mView is null until initVariable assigns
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

	@Override
	public void onRefresh() {
		obtainData();
	}

	private void obtainData() {
		// A new task object is built for every load.
		PriceEstimationFragmentAsyncTask task = new PriceEstimationFragmentAsyncTask(
				this, 0);
		task.setParams(getActivity(), orderInfos, approval_listview,
				mSwipeLayout);
		task.executeTask("0", "17");
	}

	@Override
	public void startSearc(String search) {
		TTLogUtil.i("startSearc");
		PriceEstimationListFragmentAdapter adapter = (PriceEstimationListFragmentAdapter) approval_listview
				.getAdapter();
		// An empty list scrolls to the top instead of searching.
		if (adapter.getCount() > 0) {
			// The search starts at the first row of the list. The first task number containing
			// the text is selected.
			for (int i = 0; i < adapter.getCount(); i++) {
				RepairOrder order = (RepairOrder) adapter.getItem(i);
				TTLogUtil.i(i + "-------------------------"
						+ order.getRepairTaskNum());
				// The match is case-sensitive. For rows X10, X20 and Y10 with search "Y", index 2
				// is scrolled to and selected. If nothing matches, the list stays where it is, and
				// a null task number throws.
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
