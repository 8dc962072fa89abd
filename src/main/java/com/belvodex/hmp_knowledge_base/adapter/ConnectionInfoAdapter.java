/*
 * Adapter over a list of KeyValueEntitry that the caller keeps, drawn as two-line rows with the
 * key above the string form of the value. It holds only the reference, so changes the caller makes
 * show after notifyDataSetChanged.
 */
package com.belvodex.hmp_knowledge_base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;

import java.util.List;

/**
 * Contact rows: the label (Key) and the phone number (Value); getItem returns the entry itself.
 */
public class ConnectionInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * The wildcard lets any KeyValueEntitry subtype and value type in, and the adapter only reads
     * the list.
     */
    private List<? extends KeyValueEntitry<?>> list;

    public ConnectionInfoAdapter(Context context, List<? extends KeyValueEntitry<?>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a different entry once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered. attachToRoot is false so
            // the ListView adds the row itself and its layout params still come from parent.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        KeyValueEntitry<?> item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getKey());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(String.valueOf(item.getValue()));
        return convertView;
    }
}
