/*
 * Binds each RepairOrder in the supplied list to a row of the oldreturnlistfragment_info layout
 * and reuses rows through a ViewHolder stored in the view tag. Each row shows the dot name, repair
 * task number, customer name, creation date and vehicle number. The rejectbyprice view is shown
 * only when the order's price estimation back value is "2".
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

public class OldReturnListFragmentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, so changes to the caller's list appear once the adapter is asked to
	 * redraw.
	 */
	private ArrayList<RepairOrder> list;

	public class ViewHolder {
		private TextView companyName;
		private TextView arriveDate;
		private TextView companyAdd;
		private TextView rejectbyprice;	
		private TextView vehicleNumber;
		private TextView wangdianm;
	}

	public OldReturnListFragmentAdapter(Context context, ArrayList<RepairOrder> list) {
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root layout parameters from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.oldreturnlistfragment_info, null);
			viewHolder = new ViewHolder();
			viewHolder.companyName = (TextView) convertView.findViewById(R.id.companyName);
			viewHolder.arriveDate = (TextView) convertView.findViewById(R.id.arriveDate);
			viewHolder.companyAdd = (TextView) convertView.findViewById(R.id.adress);
			viewHolder.rejectbyprice = (TextView) convertView.findViewById(R.id.rejectbyprice);	
			viewHolder.wangdianm = (TextView) convertView.findViewById(R.id.tv_wangdianm);
			viewHolder.vehicleNumber = (TextView) convertView.findViewById(R.id.vehicleNumber);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.wangdianm.setText(list.get(position).getDotName());
		// Made visible on every bind, so a recycled row always shows the field.
		viewHolder.wangdianm.setVisibility(View.VISIBLE);
		final RepairOrder repairOrder = list.get(position);
		// Calling equals on the constant also handles a null value, which falls to GONE. Setting
		// visibility in both branches keeps a recycled row from carrying over the previous flag.
		if("2".equals(repairOrder.getPriceEstimationback())){
			viewHolder.rejectbyprice.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rejectbyprice.setVisibility(View.GONE);
		}
		viewHolder.companyName.setText(repairOrder.getRepairTaskNum());
		// When the customer is null the address text is cleared, so a recycled row does not keep
		// the previous row's name.
		if(repairOrder.getCustomer()!=null)
			viewHolder.companyAdd.setText(repairOrder.getCustomer().getCName());
		else
			viewHolder.companyAdd.setText("");
		viewHolder.arriveDate.setText(DateUtils.getDateString(repairOrder.getCreateDate()));
		viewHolder.vehicleNumber.setText(repairOrder.getVehicleNumber());
		return convertView;
	}
}
