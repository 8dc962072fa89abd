/*
 * Renders RepairOrder rows for a LazyPagerListFragment list, using the same row layout and fields
 * as the plain list adapter. Its items and context come from the LazyListAdapter base, through
 * getItem and mContext. Rows are reused through a ViewHolder kept in the view tag. Every element
 * of the data given to the constructor must be a RepairOrder, because getView casts what getItem
 * returns.
 */
package com.belvodex.hmp_004.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_base_to_003_004.util.DateUtils;
import com.belvodex.hmp_tools.view.LazyFragment.LazyPagerListFragment;

import java.util.List;

/**
 * 旧件返厂
 */
public class OldReturnListFragmentPagerAdapter extends LazyPagerListFragment.LazyListAdapter {

	public OldReturnListFragmentPagerAdapter(Context context, List data) {
		super(context, data);
	}

	public class ViewHolder {
		private TextView companyName;
		private TextView arriveDate;
		private TextView companyAdd;
		private TextView rejectbyprice;	
		private TextView vehicleNumber;
		private TextView wangdianm;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// A null parent means the layout's root parameters are not applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.oldreturnlistfragment_info, null);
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
		viewHolder.wangdianm.setText(((RepairOrder)getItem(position)).getDotName());  // 网点名称
		// Made visible on every bind, so a recycled row never keeps a hidden state.
		viewHolder.wangdianm.setVisibility(View.VISIBLE);
		// The cast throws ClassCastException if the data holds any other type.
		final RepairOrder repairOrder = (RepairOrder)getItem(position);
		// A null value falls to GONE without an exception.
		if("2".equals(repairOrder.getPriceEstimationback())){
			viewHolder.rejectbyprice.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rejectbyprice.setVisibility(View.GONE);
		}   // 判断是否驳回报价的标记。
		viewHolder.companyName.setText(repairOrder.getRepairTaskNum());
		// When the customer is null the text is cleared, so a recycled row does not keep the
		// previous row's customer name.
		if(repairOrder.getCustomer()!=null)
			viewHolder.companyAdd.setText(repairOrder.getCustomer().getCName());    // 客户的名字
		else
			viewHolder.companyAdd.setText("");
		viewHolder.arriveDate.setText(DateUtils.getDateString(repairOrder.getCreateDate()));  // 入场日期
		viewHolder.vehicleNumber.setText(repairOrder.getVehicleNumber());   // 牌照号
		return convertView;
	}

}
