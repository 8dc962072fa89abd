/*
 * Binds tree nodes to rows holding an icon, a name and a radio button, reusing rows through a
 * ViewHolder kept in the view's tag. A tap on a row's radio button passes the node's name, and its
 * id as text, to the listener set with setOnTreeNodeIsCheckedClickListener. No choice is kept in
 * the adapter itself.
 */
package com.belvodex.hmp_004.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

/**
 * Tree list of the organisation picker: a row per node, expanded by a tap, picked with its radio button.
 */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

	private OnTreeNodeIsCheckedClickListener onTreeNodeIsCheckedClickListener;

	public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
	}

	public interface OnTreeNodeIsCheckedClickListener {
		void isChecked(String itemName, String id);
	}

	public void setOnTreeNodeIsCheckedClickListener(OnTreeNodeIsCheckedClickListener onTreeNodeIsCheckedClickListener) {
		this.onTreeNodeIsCheckedClickListener = onTreeNodeIsCheckedClickListener;
	}

	@Override
	public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated once and its three views are looked up into a holder stored as the
		// tag, so reused rows skip the lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tree_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
			viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
			viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.rb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// An icon of -1 means the node has none. INVISIBLE rather than GONE keeps the icon's
		// space, so the labels stay in line.
		if (node.getIcon() == -1) {
			viewHolder.icon.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(node.getIcon());
		}
		viewHolder.label.setText(node.getName());
		// Cleared on each bind because a recycled row could still show a check from another node;
		// the button only reports a tap and never keeps a choice.
		viewHolder.radioButton.setChecked(false);
		// A new listener is set on every bind so the tap reports the node now shown in this row,
		// not the node the row was first made for. With no listener registered, the tap does
		// nothing.
		viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onTreeNodeIsCheckedClickListener != null) {
					onTreeNodeIsCheckedClickListener.isChecked(node.getName(), String.valueOf(node.getId()));
				}
			}
		});
		return convertView;
	}

	private final class ViewHolder {
		ImageView icon;
		TextView label;
		RadioButton radioButton;
	}
}
