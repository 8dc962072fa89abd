/*
 * Shows a list of repair orders loaded by an OldReturnFragmentAsyncTask of type 2, with no paging,
 * filtering or row clicks. The lazy load, pull-to-refresh and each resume after a pause all call
 * obtainData. obtainData hands the list, the list view and the refresh spinner to a new task.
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
import com.belvodex.hmp_004.adapter.OldReturnListFragmentAdapter;
import com.belvodex.hmp_004.util.OldReturnFragmentAsyncTask;
import com.belvodex.hmp_004.vo.task.RepairOrder;

import java.util.ArrayList;

public class OldReturnRejectListFragment extends Hmp004LazyFragment implements SwipeRefreshLayout.OnRefreshListener {

	private ListView approval_listview;
	private ArrayList<RepairOrder> orderInfos;
	private SwipeRefreshLayout mSwipeLayout;
	private Context context;
	private boolean isOnPause = false;
	private View mView;

	@Override
	protected void initVariable() {
		LayoutInflater li = getActivity().getLayoutInflater();
		mView = li.inflate(R.layout.oldreturnlist_fragment, (ViewGroup) getActivity()
				.findViewById(R.id.viewpager), false);
		ViewGroup viewGroup = (ViewGroup) mView.getParent();
		if (viewGroup != null) {
			viewGroup.removeAllViewsInLayout();
		}
		context = getActivity();
		orderInfos = new ArrayList<RepairOrder>();
		approval_listview = (ListView) mView.findViewById(R.id.approval_listview);
		// The adapter is not kept in a field; the task receives orderInfos and approval_listview.
		approval_listview.setAdapter(new OldReturnListFragmentAdapter(context, orderInfos));
		mSwipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light, android.R.color.holo_blue_bright);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
		// Any pause, such as leaving the screen, triggers exactly one reload on the next resume.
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

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		obtainData();
	}

	private void obtainData() {
		// A new task is made on each call. Nothing is cleared here before the request, and only
		// "2" and "12" are passed, with no page number.
		OldReturnFragmentAsyncTask task = new OldReturnFragmentAsyncTask(this, 2);
		task.setParams(getActivity(), orderInfos, approval_listview, mSwipeLayout);
		task.executeTask("2", "12");
	}

}
