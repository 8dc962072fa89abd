/*
 * Single-line rows naming each product by its Key, over a list of string-valued KeyValueEntitry
 * the caller keeps. The Value is not shown.
 */
package com.belvodex.hmp_knowledge_base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;

import java.util.List;

/**
 * Product rows showing each product's name (Key).
 */
public class ProductListAdapter extends BaseAdapter {

    private List<KeyValueEntitry<String>> list;

    public ProductListAdapter(List<KeyValueEntitry<String>> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the KeyValueEntitry itself, so a click handler can cast it back and read the
        // Value.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, as in ConnectionInfoAdapter, and so are not tied to the product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflater comes from the parent's context because the constructor takes no
            // Context.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getKey());
        return convertView;
    }
}
