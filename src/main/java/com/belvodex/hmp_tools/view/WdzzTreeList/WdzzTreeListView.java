/*
 * Shows an organisation tree in a dialog and writes the picked node into an EditText.
 * WdzzAsyncTask fetches the organisations in the background and refills a list in place; the same
 * list object is given to a WdzzTreeListView, whose showWdzzTreeListView builds a tree adapter
 * from the list's contents at that moment. The list therefore has to be filled before the dialog
 * is shown, or the dialog only shows the empty message. A tap on a row sets the field's text and
 * tag and closes the dialog.
 */
package com.belvodex.hmp_tools.view.WdzzTreeList;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

/** Organisation tree picker (网点组织): the chosen node's name goes into the field, its id (String) into the field's tag. */
public class WdzzTreeListView {

	/**
	 * Path handed to RequestHelper.getRequest in doInBackground.
	 */
	private static final String GET_ORG_LIST = "/api/GetOrgList";

	private Context context;
	private EditText target;
	private List<OrgEntitry> orgList;
	private AlertDialog dialog;

	public WdzzTreeListView(Context context, EditText target, List<OrgEntitry> orgList) {
		this.context = context;
		this.target = target;
		this.orgList = orgList;
	}

	public void showWdzzTreeListView() {
		ListView listView = new ListView(context);
		final OrgTreeAdapter adapter;
		try {
			// The tree adapter's constructor declares IllegalAccessException; it is rethrown
			// unchecked, so callers need no catch.
			adapter = new OrgTreeAdapter(listView);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		listView.setAdapter(adapter);
		// A tap on a row picks its node (in place of the adapter's expand on tap); the +/- cell opens or closes it.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's items are tree Nodes, so the cast gives the node of the tapped
				// row.
				Node node = (Node) adapter.getItem(position);
				target.setText(node.getName());
				// The id is turned into a String, so code reading the field's tag always gets a
				// String.
				target.setTag(String.valueOf(node.getId()));
				// dialog is assigned below before show, so it is set by the time any row can be
				// tapped.
				dialog.dismiss();
			}
		});
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.ui_org_tree_title)
				.setNegativeButton(R.string.ui_cancel, null);
		// An empty organisation list gets a message instead of the list view.
		if (adapter.getCount() == 0) {
			builder.setMessage(R.string.ui_empty);
		} else {
			builder.setView(listView);
		}
		dialog = builder.create();
		dialog.show();
	}

	private class OrgTreeAdapter extends TreeListViewAdapter<OrgEntitry> {

		OrgTreeAdapter(ListView tree) throws IllegalAccessException {
			super(tree, context, orgList, 0);
		}

		@Override
		public View getConvertView(Node node, final int position, View convertView, ViewGroup parent) {
			// unit is 24dp in pixels; rows are at least 48dp high and the expander cell is 48dp
			// square, e.g. 72x72 pixels at a density of 1.5.
			int unit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
					context.getResources().getDisplayMetrics());
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setMinimumHeight(unit * 2);

			TextView expander = new TextView(context);
			expander.setGravity(Gravity.CENTER);
			// Leaves get a blank cell and no click listener; other nodes show "-" when open and
			// "+" when closed.
			expander.setText(node.isLeaf() ? "" : node.isExpand() ? "-" : "+");
			if (!node.isLeaf()) {
				expander.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Toggles the node at this row through the adapter, independently of the
						// row tap that picks it.
						expandOrCollapse(position);
					}
				});
			}
			row.addView(expander, new LinearLayout.LayoutParams(unit * 2, unit * 2));

			TextView name = new TextView(context);
			name.setText(node.getName());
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
			// Runs off the main thread; the TypeToken carries the full generic type so Gson can
			// build BaseInputEntity<List<OrgEntitry>>.
			return new RequestHelper(getContext()).getRequest(GET_ORG_LIST,
					new TypeToken<BaseInputEntity<List<OrgEntitry>>>() {
					}.getType());
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onProcessingResult(Object result) {
			super.onProcessingResult(result);
			// The cast matches the type doInBackground asked RequestHelper to parse.
			List<OrgEntitry> orgs = ((BaseInputEntity<List<OrgEntitry>>) result).getResult();
			// The list is cleared and refilled in place rather than replaced, so whoever holds the
			// same list object sees the new rows; a null result leaves it empty.
			orgList.clear();
			if (orgs != null) {
				orgList.addAll(orgs);
			}
		}
	}
}
