/*
 * Single-line rows of TreelistEntitry names over a list the caller keeps. Unlike the other
 * knowledge-base adapters here, its row ids come from the entries' own ids.
 */
package com.belvodex.hmp_knowledge_base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvodex.hmp_knowledge_base.vo.TreelistEntitry;

import java.util.List;

/**
 * Document rows of a knowledge-base node, showing each document's name.
 */
public class ProductDetailListAdapter extends BaseAdapter {

    private List<TreelistEntitry> list;

    public ProductDetailListAdapter(List<TreelistEntitry> list) {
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
        // Because the id is the entry's id, an item click listener receives the document id
        // directly as its id argument.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflater comes from the parent's context because the constructor takes no
            // Context.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getName());
        return convertView;
    }
}
