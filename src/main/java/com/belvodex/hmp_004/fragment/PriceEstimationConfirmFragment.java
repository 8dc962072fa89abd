/*
 * Shows a pull-to-refresh list of repair orders backed by a PriceEstimationConfirmFragmentAdapter
 * and scrolls to the first row whose task number contains a search string. onActivityCreated calls
 * initVariable to inflate the view and bind the adapter to orderInfos before giving the view to
 * setContentView. lazyLoad, onRefresh and a resume that follows a pause all call obtainData.
 * obtainData runs a PriceEstimationConfirmFragmentAsyncTask in mode 0 on the same list, list view
 * and refresh layout.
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
import com.belvodex.hmp_004.adapter.PriceEstimationConfirmFragmentAdapter;
import com.belvodex.hmp_004.util.PriceEstimationConfirmFragmentAsyncTask;
import com.belvodex.hmp_004.view.SearchView;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.tt.android.util.TTLogUtil;

import java.util.ArrayList;

public class PriceEstimationConfirmFragment extends Hmp004LazyFragment implements
		SwipeRefreshLayout.OnRefreshListener, SearchView.SearchViewListener {
	private View mView;
	private ListView approval_listview;
	private Context context;
	/**
	 * This is the adapter's backing list, and each task built in obtainData receives the same
	 * instance.
	 */
	private ArrayList<RepairOrder> orderInfos;
	/**
	 * startSearc does not read this field; it fetches the adapter back from the list view into a
	 * local of the same name.
	 */
	private PriceEstimationConfirmFragmentAdapter adapter;
	private SwipeRefreshLayout mSwipeLayout;
	/**
	 * The flag is true only between onPause and the next onResume, so only a resume after a pause
	 * triggers a fetch.
	 */
	private boolean isOnPause = false;
	boolean last = false;

	@Override
	protected void initVariable() {
		LayoutInflater li = getActivity().getLayoutInflater();
		mView = li.inflate(R.layout.priceestimationconfirm_fragment,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		// A parent is normally absent after inflating with attachToRoot false. If a parent exists,
		// every child is removed from it, not just mView.
		ViewGroup viewGroup = (ViewGroup) mView.getParent();
		if (null != viewGroup) {
			viewGroup.removeAllViewsInLayout();
		}
		context = getActivity();
		orderInfos = new ArrayList<RepairOrder>();
		approval_listview = (ListView) mView.findViewById(R.id.approval_listview);
		adapter = new PriceEstimationConfirmFragmentAdapter(context, orderInfos);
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
		// initVariable must run first, because mView is null until it is inflated there.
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
		// A new task object is created for every load request.
		PriceEstimationConfirmFragmentAsyncTask task = new PriceEstimationConfirmFragmentAsyncTask(
				this, 0);
		task.setParams(getActivity(), orderInfos, approval_listview,
				mSwipeLayout);
		task.executeTask("0", "18");
	}

	@Override
	public void startSearc(String search) {
		TTLogUtil.i("startSearc");
		PriceEstimationConfirmFragmentAdapter adapter = (PriceEstimationConfirmFragmentAdapter) approval_listview
				.getAdapter();
		// An empty list scrolls to the top instead of searching.
		if (adapter.getCount() > 0) {
			// The search starts at the first row of the list. It stops at the first task number
			// containing the text.
			for (int i = 0; i < adapter.getCount(); i++) {
				RepairOrder order = (RepairOrder) adapter.getItem(i);
				TTLogUtil.i(i + "-------------------------"
						+ order.getRepairTaskNum());
				// contains is case-sensitive. For rows A100, A200 and B100 with search "200",
				// index 1 is scrolled to and selected. If nothing matches, the position is left
				// unchanged, and a null task number throws.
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
