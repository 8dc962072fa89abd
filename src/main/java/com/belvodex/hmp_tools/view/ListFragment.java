/*
 * Shows one list that is loaded through an ICallBack. onActivityCreated inflates the swipe layout
 * and asks the callback for an adapter over the fragment's own mData list. It then starts a
 * ListFragmentAsyncTask, whose doInBackground calls getData off the main thread. The result's list
 * replaces mData's contents in place, so the list handed to initAdapter and onItemClick stays the
 * same object. An empty result switches ProgressFragment to its empty state, and a pull to refresh
 * empties the list and runs the same task again.
 */
package com.belvodex.hmp_tools.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.LazyPagerListFragment;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

/** Single-page list with swipe refresh; ICallBack.getData runs off the main thread and returns a BaseInputEntity of the list. */
public class ListFragment extends ProgressFragment implements SwipeRefreshLayout.OnRefreshListener {

	private ICallBack mCallBack;
	/**
	 * Created in onActivityCreated. It stays null when the fragment removes itself there, which is
	 * the case onRefresh checks for.
	 */
	private List mData;
	private ListAdapter adapter;
	private SwipeRefreshLayout mSwipeLayout;

	/**
	 * Used when the system rebuilds the fragment. It then has no callback, so onActivityCreated
	 * removes it.
	 */
	public ListFragment() {
		super();
	}

	public ListFragment(ICallBack callBack) {
		super();
		this.mCallBack = callBack;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mCallBack == null) {
			// Rebuilt by the system without its callback (a turn of the phone): it leaves, as the screen adds its
			// list again in onCreate.
			getFragmentManager().beginTransaction().remove(this).commit();
			return;
		}
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_lazy_list, null);
		mSwipeLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swipe);
		mSwipeLayout.setOnRefreshListener(this);
		ListView listView = (ListView) contentView.findViewById(R.id.lv);
		mData = new ArrayList();
		adapter = mCallBack.initAdapter(mData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mCallBack.onItemClick(mData, position);
			}
		});
		setContentView(contentView);
		new ListFragmentAsyncTask(this).executeTask();
	}

	/**
	 * Loads the list again from the first item.
	 */
	@Override
	public void onRefresh() {
		if (mData == null) {
			return;
		}
		// Emptied and redrawn before the reload, so the old rows don't stay on screen while
		// getData runs.
		mData.clear();
		adapter.notifyDataSetChanged();
		new ListFragmentAsyncTask(this).executeTask();
	}

	private class ListFragmentAsyncTask extends LazyFragmentAsyncTask<Object, Void, Object> {

		public ListFragmentAsyncTask(ProgressFragment progressFragment) {
			super(progressFragment);
		}

		@Override
		protected Object doInBackground(Object... params) {
			return mCallBack.getData();
		}

		@Override
		protected void onPostExecute(Object result) {
			if (mSwipeLayout != null) {
				// Stops the swipe spinner whether the load came from onRefresh or from the first
				// load in onActivityCreated.
				mSwipeLayout.setRefreshing(false);
			}
			super.onPostExecute(result);
		}

		@Override
		public void onDetailExecute(Object result) {
			List list = (List) ((BaseInputEntity) result).getResult();
			mData.clear();
			// A null list in the result counts as no rows.
			if (list != null) {
				mData.addAll(list);
			}
			adapter.notifyDataSetChanged();
			// For example, a reply with Result [] leaves mData empty, so this shows the empty
			// state, which isContentEmpty then reports.
			setContentEmpty(mData.isEmpty());
		}
	}

	public interface ICallBack {
		Object getData();

		ListAdapter initAdapter(List data);

		void onItemClick(List data, int position);
	}

	public static abstract class ListAdapter extends LazyPagerListFragment.LazyListAdapter {

		public ListAdapter(Context mContext, List mData) {
			super(mContext, mData);
		}
	}
}
