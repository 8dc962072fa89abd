/*
 * Stand-in for com.tt.android.adapter.TTCommonAdapter of the in-house "TT" utility library, not the
 * original library: a small working replacement; a BaseAdapter over a list kept by reference whose
 * rows come from TTViewHolder and are filled by the subclass's convert.
 */
package com.tt.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TTCommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public TTCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.mItemLayoutId = itemLayoutId;
	}

	/** Fills one row; called on every bind, recycled rows included. */
	public abstract void convert(TTViewHolder helper, T item);

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TTViewHolder holder = TTViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}
}
