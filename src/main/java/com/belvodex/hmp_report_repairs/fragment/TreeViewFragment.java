/*
 * Shows a single-choice list of organisations with radio buttons and reports the chosen one
 * through a callback. onCreate inflates the layout so onCreateView can return it.
 * setTreeViewSetting stores the type, list and listener, and for a non-null list it binds the list
 * to a new TreeViewAdapter. Tapping a row clears every entry's choose flag, sets the flag on the
 * tapped entry, redraws, and passes that entry's name, number and the stored type to the listener.
 */
package com.belvodex.hmp_report_repairs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.adapter.BaseAdapter;
import com.belvodex.hmp_report_repairs.vo.OrgEntitry;

import java.util.List;

/**
 * 树形控件
 */
public class TreeViewFragment extends Fragment {
	/** 视图 */
	private View mContentView;
	/** 上下文 */
	private Context context;
	/** Tab树形控件 */
	private ListView mTree;
	private TreeViewAdapter mAdapter;
	private OnCheckedClickListener onCheckedClickListener;
	private List<OrgEntitry> data;
	/**
	 * Returned unchanged to the listener with each selection.
	 */
	private int type;

	/**
	 * A null list stores the type and listener but builds no adapter, so the list stays empty
	 * until a later call passes one.
	 */
	public void setTreeViewSetting(int type, List<OrgEntitry> list, OnCheckedClickListener listener) {
		this.data = list;
		this.type = type;
		this.onCheckedClickListener = listener;
		if (data != null) {
			createTreeView();
		}
	}

	/**
	 * 生成树的视图
	 */
	private void createTreeView() {
		// Reuses the view inflated in onCreate and inflates one from getActivity() only when
		// setTreeViewSetting runs before onCreate.
		if (mContentView == null) {
			mContentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_tree_view, null);
		}

		mTree = (ListView) mContentView.findViewById(R.id.id_tree);
		// A new adapter is built on each call, so another setTreeViewSetting call replaces both
		// the rows and the adapter the click handler reads.
		mAdapter = new TreeViewAdapter(data);
		mTree.setAdapter(mAdapter);

		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing every flag before setting the tapped one leaves at most one radio
				// button checked after the redraw.
				mAdapter.setListFalse();
				((OrgEntitry) mAdapter.getItem(position)).setChooseFlag(true);
				mAdapter.notifyDataSetChanged();
				// 回调用参数传递
				String itemName = ((OrgEntitry) mAdapter.getItem(position)).getOrgName();
				String id1 = ((OrgEntitry) mAdapter.getItem(position)).getOrgNum();
				onCheckedClickListener.isChecked(itemName, id1, type);
			}
		});
	}

	/**
	 * 界面初始化
	 */
	protected void initVariable() {
		this.context = getActivity();
		mContentView = LayoutInflater.from(context).inflate(R.layout.fragment_tree_view, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returns the view inflated in onCreate, so onCreate must have run first.
		return mContentView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVariable();
	}

	public interface OnCheckedClickListener {
		void isChecked(String itemName, String id, int type);
	}

	class TreeViewAdapter extends BaseAdapter<OrgEntitry> {
		List<OrgEntitry> data;

		public TreeViewAdapter(List<OrgEntitry> list) {
			super(list);
			this.data = list;
		}

		@Override
		public View createItemView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row keeps its ViewHolder in the tag, so the radio state and label below
			// are set on every call to overwrite the old row's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_tree_list, null);
				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
				viewHolder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
				viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.rb);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.radioButton.setChecked(((OrgEntitry) getItem(position)).isChooseFlag());

			// 不显示节点图标
			viewHolder.icon.setVisibility(View.INVISIBLE);

			viewHolder.label.setText(((OrgEntitry) getItem(position)).getOrgName());
			return convertView;
		}

		/**
		 * Walks indices 0 to data.size()-1 of the constructor's list and reads each entry through
		 * getItem.
		 */
		private void setListFalse() {
			for (int i = 0; i < data.size(); i++) {
				((OrgEntitry) getItem(i)).setChooseFlag(false);
			}
		}
	}

	/**
	 * Caches the three views of one row so a recycled row skips findViewById.
	 */
	private final class ViewHolder {
		ImageView icon;
		TextView label;
		RadioButton radioButton;
	}
}
