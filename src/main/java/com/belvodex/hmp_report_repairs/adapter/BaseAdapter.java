package com.belvodex.hmp_report_repairs.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter over a list that the caller keeps and changes; each row comes from createItemView.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	/**
	 * Held by reference, not copied; the caller's changes show once the adapter is told the data
	 * changed.
	 */
	private final List<T> list;

	public BaseAdapter(List<T> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives no rows, so getItem is never asked for one.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift when rows are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	public abstract View createItemView(int position, View convertView, ViewGroup parent);
}
