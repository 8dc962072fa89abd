package com.belvodex.hmp_tools.view.WdzzTreeList;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_report_repairs.vo.OrgEntitry;
import com.belvodex.hmp_tools.util.RequestHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** Organisation tree picker (网点组织): the chosen node's name goes into the field, its id (String) into the field's tag. */
public class WdzzTreeListView {

	private static final String GET_ORG_LIST = "/api/GetOrgList";

	private Context context;
	private EditText target;
	private List<OrgEntitry> orgList;
	private final List<Node> visibleNodes = new ArrayList<Node>();
	private AlertDialog dialog;

	public WdzzTreeListView(Context context, EditText target, List<OrgEntitry> orgList) {
		this.context = context;
		this.target = target;
		this.orgList = orgList;
	}

	public void showWdzzTreeListView() {
		final List<Node> roots = buildTree(orgList);
		visibleNodes.clear();
		visibleNodes.addAll(roots);

		ListView listView = new ListView(context);
		final TreeAdapter adapter = new TreeAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrgEntitry org = visibleNodes.get(position).org;
				target.setText(org.getOrgName());
				target.setTag(String.valueOf(org.getOrgId()));
				dialog.dismiss();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.ui_org_tree_title)
				.setNegativeButton(R.string.ui_cancel, null);
		if (roots.isEmpty()) {
			builder.setMessage(R.string.ui_empty);
		} else {
			builder.setView(listView);
		}
		dialog = builder.create();
		dialog.show();
	}

	/** The roots (nodes whose parent is not in the list), each with its children. */
	private static List<Node> buildTree(List<OrgEntitry> orgs) {
		List<Node> all = new ArrayList<Node>();
		if (orgs != null) {
			for (OrgEntitry org : orgs) {
				all.add(new Node(org));
			}
		}
		List<Node> roots = new ArrayList<Node>();
		for (Node node : all) {
			Node parent = null;
			for (Node candidate : all) {
				if (candidate != node && candidate.org.getOrgId() == node.org.getParentId()) {
					parent = candidate;
					break;
				}
			}
			if (parent == null) {
				roots.add(node);
			} else {
				parent.children.add(node);
			}
		}
		for (Node root : roots) {
			root.setLevel(0);
		}
		return roots;
	}

	private void toggle(Node node) {
		int index = visibleNodes.indexOf(node);
		if (node.expanded) {
			int end = index + 1;
			while (end < visibleNodes.size() && visibleNodes.get(end).level > node.level) {
				end++;
			}
			visibleNodes.subList(index + 1, end).clear();
			node.expanded = false;
		} else {
			visibleNodes.addAll(index + 1, node.children);
			for (Node child : node.children) {
				child.expanded = false;
			}
			node.expanded = true;
		}
	}

	private static class Node {
		final OrgEntitry org;
		final List<Node> children = new ArrayList<Node>();
		int level;
		boolean expanded;

		Node(OrgEntitry org) {
			this.org = org;
		}

		void setLevel(int level) {
			this.level = level;
			for (Node child : children) {
				child.setLevel(level + 1);
			}
		}
	}

	private class TreeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return visibleNodes.size();
		}

		@Override
		public Object getItem(int position) {
			return visibleNodes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Node node = visibleNodes.get(position);
			int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
					context.getResources().getDisplayMetrics());
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(node.level * unit, 0, 0, 0);
			row.setMinimumHeight(unit * 2);

			TextView expander = new TextView(context);
			expander.setGravity(Gravity.CENTER);
			expander.setText(node.children.isEmpty() ? "" : node.expanded ? "-" : "+");
			if (!node.children.isEmpty()) {
				expander.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggle(node);
						notifyDataSetChanged();
					}
				});
			}
			row.addView(expander, new LinearLayout.LayoutParams(unit * 2, unit * 2));

			TextView name = new TextView(context);
			name.setText(node.org.getOrgName());
			row.addView(name);
			return row;
		}
	}

	/**
	 * Fills the list with the organisation tree of the logged-in user (api/GetOrgList).
	 */
	public static class WdzzAsyncTask extends CustomAsyncTask<Object, Void, Object> {

		private List<OrgEntitry> orgList;

		public WdzzAsyncTask(Context context, List<OrgEntitry> orgList) {
			super(context, 0);
			this.orgList = orgList;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return new RequestHelper(getContext()).getRequest(GET_ORG_LIST,
					new TypeToken<BaseInputEntity<List<OrgEntitry>>>() {
					}.getType());
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onProcessingResult(Object result) {
			super.onProcessingResult(result);
			List<OrgEntitry> orgs = ((BaseInputEntity<List<OrgEntitry>>) result).getResult();
			orgList.clear();
			if (orgs != null) {
				orgList.addAll(orgs);
			}
		}
	}
}
