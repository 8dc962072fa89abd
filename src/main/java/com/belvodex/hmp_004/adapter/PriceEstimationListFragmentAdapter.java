/*
 * Fills one priceestimationlistfragment_info row per RepairOrder in the given list, with the
 * repair task number, customer name, creation date and vehicle number. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.belvodex.hmp_004.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_base_to_003_004.util.DateUtils;

import java.util.ArrayList;

public class PriceEstimationListFragmentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Not copied, so the adapter always reflects the caller's list at the time of the next count
	 * or bind.
	 */
	private ArrayList<RepairOrder> list;

	public class ViewHolder {
		private TextView companyName;
		private TextView arriveDate;
		private TextView companyAdd;
		private TextView vehicleNumber;
	}

	public PriceEstimationListFragmentAdapter(Context context, ArrayList<RepairOrder> list) {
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
		// Row ids are plain positions and are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// A null parent means the root layout parameters from the XML are dropped.
			convertView = LayoutInflater.from(context).inflate(R.layout.priceestimationlistfragment_info, null);
			viewHolder = new ViewHolder();
			viewHolder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			viewHolder.arriveDate = (TextView) convertView.findViewById(R.id.arriveDate);
			viewHolder.companyAdd = (TextView) convertView.findViewById(R.id.adress);
			viewHolder.vehicleNumber = (TextView) convertView.findViewById(R.id.vehicleNumber);    // 车牌号
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Looked up once, and then every text field is reset from it, so no value from a recycled
		// row remains.
		final RepairOrder repairOrder = list.get(position);
		viewHolder.companyName.setText(repairOrder.getRepairTaskNum()); // 维修单号
		// When the customer is null the name text is cleared, so a recycled row does not show the
		// previous row's customer.
		if(repairOrder.getCustomer()!=null)
			viewHolder.companyAdd.setText(repairOrder.getCustomer().getCName());  // 客户名
		else
			viewHolder.companyAdd.setText("");
		viewHolder.arriveDate.setText(DateUtils.getDateString(repairOrder.getCreateDate())); // 入场时间
		viewHolder.vehicleNumber.setText(repairOrder.getVehicleNumber());
		return convertView;
	}
}
