/*
 * Feeds a list of repair workers to check boxes, each labelled with the worker's real name. The
 * selection lives in the isSelected map, keyed by row position, which callers reach and change
 * through getIsSelected. getView only reads that map, so a change appears only once the rows are
 * drawn again.
 */
package com.belvodex.hmp_004.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.vo.maintainer.RepairWorker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Grid of workers of one auditor setting; the chosen ones are kept in isSelected by position. */
public class ChooseManagerAdapter extends BaseAdapter {
	private Context context;
	public List<RepairWorker> repairWorkers;
	private Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();

	public ChooseManagerAdapter(Context context, List<RepairWorker> repairWorkers) {
		this.context = context;
		this.repairWorkers = repairWorkers;
	}

	public Map<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public int getCount() {
		// A null worker list counts as zero rows.
		return repairWorkers == null ? 0 : repairWorkers.size();
	}

	@Override
	public RepairWorker getItem(int position) {
		return repairWorkers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.choose_manager_item, parent, false);
		}
		CheckBox worker = (CheckBox) convertView.findViewById(R.id.cb_worker);
		worker.setText(getItem(position).getRealName());
		// A position with no entry, or with false, shows unchecked. The box is set on every bind
		// because a reused row would otherwise keep the check of the worker it showed before.
		worker.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
		return convertView;
	}
}
