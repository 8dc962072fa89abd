package com.belvodex.hmp_tools.view.LazyFragment;

import android.content.Context;

import java.util.List;

/**
 * Non-paging sibling of LazyPagerListFragment; holds the list adapter base of its lists.
 */
public abstract class LazyListFragment extends LazyFragment {

	/**
	 * Adds nothing to the pager adapter. Subclasses can name it without reaching into the pager
	 * class.
	 */
	public static abstract class LazyListAdapter extends LazyPagerListFragment.LazyListAdapter {

		public LazyListAdapter(Context mContext, List mData) {
			super(mContext, mData);
		}
	}
}
