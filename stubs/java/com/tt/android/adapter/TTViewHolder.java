/*
 * Stand-in for com.tt.android.adapter.TTViewHolder of the in-house "TT" utility library, not the
 * original library: a small working replacement; it inflates a list row once, keeps itself as the
 * row's tag so recycled rows are reused, and caches the row's views by id.
 */
package com.tt.android.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TTViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final int mLayoutId;

	private TTViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.mLayoutId = layoutId;
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		this.mConvertView.setTag(this);
	}

	/** Reuses convertView's holder when it was made for the same layout, else inflates a new row. */
	public static TTViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView != null && convertView.getTag() instanceof TTViewHolder) {
			TTViewHolder holder = (TTViewHolder) convertView.getTag();
			if (holder.mLayoutId == layoutId) {
				return holder;
			}
		}
		return new TTViewHolder(context, parent, layoutId);
	}

	public View getConvertView() {
		return mConvertView;
	}

	/** The row's view with this id (null when the row has none). */
	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}
}
