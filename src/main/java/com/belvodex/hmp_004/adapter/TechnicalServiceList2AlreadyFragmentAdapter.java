/*
 * Feeds a list view with one row per RepairOrder. getView inflates a row only when none is offered
 * for reuse, keeps its five TextViews in a ViewHolder set as the view's tag, and fills them from
 * the order at the given position. The row shows the dot name, the repair task number, the
 * customer's CName or an empty string, the DateUtils form of the create date, and the vehicle
 * number.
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

/**
 * @描述： 本类描述：任务列表适配器
 **/
public class TechnicalServiceList2AlreadyFragmentAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * The list passed in is kept by reference, so getCount and getView always see its current
	 * contents. It has to be non-null once the view starts asking for rows.
	 */
	private ArrayList<RepairOrder> list = null;

	/**
	 * 构造方法
	 *
	 */
	public TechnicalServiceList2AlreadyFragmentAdapter(Context context,
			ArrayList<RepairOrder> list) {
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
		// The returned id is the position itself, so it is not tied to a particular order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.technicalservicelist2fragment_info, null);
			viewHolder = new ViewHolder();
			viewHolder.companyName = (TextView) convertView
					.findViewById(R.id.companyName);
			viewHolder.arriveDate = (TextView) convertView
					.findViewById(R.id.arriveDate);
			viewHolder.companyAdd = (TextView) convertView
					.findViewById(R.id.adress);
			viewHolder.wangdianm = (TextView) convertView
					.findViewById(R.id.tv_wangdianm);
			viewHolder.vehicleNumber = (TextView) convertView
					.findViewById(R.id.vehicleNumber);
			convertView.setTag(viewHolder);
		} else {
			// A reused view already carries the ViewHolder set in the branch above, so no lookups
			// are repeated.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		RepairOrder repairOrder = list.get(position);
		viewHolder.wangdianm.setText(list.get(position).getDotName());
		// Setting visibility on each call makes sure a recycled row does not keep an earlier
		// state.
		viewHolder.wangdianm.setVisibility(View.VISIBLE);
		viewHolder.companyName.setText(repairOrder.getRepairTaskNum());
		// A null customer is allowed. The address is written when a customer is present, else cleared.
		if(repairOrder.getCustomer() != null)
			viewHolder.companyAdd.setText(repairOrder.getCustomer()
					.getCName());
		else
			viewHolder.companyAdd.setText("");
		viewHolder.arriveDate.setText(DateUtils.getDateString(repairOrder
				.getCreateDate()));
		viewHolder.vehicleNumber.setText(repairOrder.getVehicleNumber());
		return convertView;
	}

	public class ViewHolder {
		private TextView companyName;
		// 到达时间
		private TextView arriveDate;
		private TextView vehicleNumber;
		private TextView companyAdd;
		private TextView wangdianm;
	}
}
