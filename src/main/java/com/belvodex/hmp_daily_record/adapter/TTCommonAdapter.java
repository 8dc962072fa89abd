/*
 * Generic list adapter over a caller-supplied list and one row layout. getView gets a TTViewHolder
 * for the row from TTViewHolder.get, and subclasses fill it by implementing convert with that
 * row's item.
 */
package com.belvodex.hmp_daily_record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tt.android.adapter.TTViewHolder;

import java.util.List;

public abstract class TTCommonAdapter<T> extends BaseAdapter{
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;

	public TTCommonAdapter(Context context, List<T> lstDatas, int itemLayoutId)
	{
		this.mInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mDatas = lstDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount()
	{
		// mDatas must be non-null. The adapter holds the list it was given, so changes made to
		// that list appear after notifyDataSetChanged.
		return mDatas.size();
	}

	@Override
	public T getItem(int position)
	{
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position doubles as its id, so ids change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final TTViewHolder viewHolder = this.getViewHolder(position, convertView, parent);
		convert(viewHolder, getItem(position));
		return viewHolder.getConvertView();
	}

	private TTViewHolder getViewHolder(int position, View convertView, ViewGroup parent)
	{
		return TTViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
	}

	public abstract void convert(TTViewHolder helper, T item);

}
