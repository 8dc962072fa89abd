package com.belvodex.hmp_004.adapter;

import android.content.Context;

import com.belvodex.hmp_tools.view.ListFragment;

import java.util.List;

/**
 * List adapter of the repair-record search results; the list screen supplies getView.
 */
public abstract class MaintainRecordSearchListAdapter extends ListFragment.ListAdapter {

	/**
	 * The context and list pass to ListFragment.ListAdapter unchanged.
	 */
	public MaintainRecordSearchListAdapter(Context mContext, List mData) {
		super(mContext, mData);
	}
}
