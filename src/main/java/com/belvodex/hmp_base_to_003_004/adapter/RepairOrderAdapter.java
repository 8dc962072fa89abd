/*
 * Turns a list of repair orders into rows showing order number, customer name, creation date and
 * worker, reusing the row views the list offers back.
 */
package com.belvodex.hmp_base_to_003_004.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrder;
import com.belvodex.hmp_base_to_003_004.util.DateUtils;

import java.util.ArrayList;

/**
 * Rows of a vehicle's repair history (order number, customer, date, worker); the list is kept by
 * reference, and the activity handles row clicks.
 */
public class RepairOrderAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RepairOrder> list;

	public RepairOrderAdapter(Context context, ArrayList<RepairOrder> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The count is read from the list on every call, so orders added to the caller's list
		// appear once the adapter is told its data changed.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a row with no view to reuse is inflated. A reused row has all four texts set
			// again below, so no value from an earlier order remains.
			convertView = LayoutInflater.from(context).inflate(R.layout.repairorder_item, parent, false);
		}
		RepairOrder order = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_repairordernum)).setText(order.getRepairOrderNum());
		((TextView) convertView.findViewById(R.id.tv_cname)).setText(order.getCName());
		((TextView) convertView.findViewById(R.id.tv_createdate)).setText(DateUtils.getDateString(order.getCreateDate()));
		((TextView) convertView.findViewById(R.id.tv_repairworker)).setText(order.getRepairWorker());
		return convertView;
	}
}
