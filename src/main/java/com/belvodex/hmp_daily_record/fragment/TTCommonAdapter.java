/*
 * Generic list adapter over a caller-supplied List whose subclasses only implement convert to bind
 * one item. getView gets a TTViewHolder from TTViewHolder.get using the item layout id and
 * position, calls convert with the item at that position, and returns the holder's view. Item ids
 * are the positions.
 */
package com.belvodex.hmp_daily_record.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TTCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Stored as given, not copied, so getCount and getItem read the caller's list live; a null
     * list makes getCount throw.
     */
    protected List<T> mDatas;
    protected final int mItemLayoutId;
    protected LayoutInflater mInflater;

    /**
     * Called for every row in getView, with the holder already prepared for that position.
     */
    public abstract void convert(TTViewHolder viewHolder, T item);

    public TTCommonAdapter(Context context, List<T> lstDatas, int itemLayoutId) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mDatas = lstDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    public int getCount() {
        return this.mDatas.size();
    }

    public T getItem(int position) {
        return this.mDatas.get(position);
    }

    public long getItemId(int position) {
        // The id equals the position, so ids change when items are inserted or reordered.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TTViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    private TTViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        // The recycled convertView, layout id and position are all passed on to TTViewHolder.get.
        return TTViewHolder.get(this.mContext, convertView, parent, this.mItemLayoutId, position);
    }
}
