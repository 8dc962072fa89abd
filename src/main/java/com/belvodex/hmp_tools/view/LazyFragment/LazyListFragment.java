package com.belvodex.hmp_tools.view.LazyFragment;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Non-paging sibling of LazyPagerListFragment; holds the list adapter base of its lists.
 */
public abstract class LazyListFragment extends LazyFragment {

	public static abstract class LazyListAdapter extends BaseAdapter {

		protected Context mContext;
		protected List mData;

		public LazyListAdapter(Context mContext, List mData) {
			super();
			this.mContext = mContext;
			this.mData = mData;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
