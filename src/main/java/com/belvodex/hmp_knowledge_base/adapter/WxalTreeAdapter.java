/*
 * Draws the rows of a tree list. The base class is given the ListView, the data and the default
 * expand level, and it calls getConvertView with each row's Node. This class only fills the
 * kb_tree_item row from that node.
 */
package com.belvodex.hmp_knowledge_base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_knowledge_base.R;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

/**
 * Maintenance-information tree rows: the expand/collapse icon and the node's label.
 */
public class WxalTreeAdapter<T> extends TreeListViewAdapter<T> {

    public WxalTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The ViewHolder kept as the view's tag saves repeated findViewById calls on recycled
        // rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.kb_tree_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An icon of -1 means the node has no icon. INVISIBLE rather than GONE keeps the icon's
        // space, so labels at the same depth stay lined up.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            // VISIBLE must be set again, because a recycled row may have been hidden for an
            // earlier -1 node.
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }
        viewHolder.label.setText(node.getName());
        return convertView;
    }

    private static final class ViewHolder {
        ImageView icon;
        TextView label;
    }
}
