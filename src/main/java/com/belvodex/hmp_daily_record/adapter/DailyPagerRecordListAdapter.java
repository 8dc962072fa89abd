/*
 * Binds schedule items into the rows of a lazily loaded pager list. Each row shows the customer
 * name, the first ten characters of the plan date, the plan name and the customer's contact
 * person. It also has a phone icon that opens an action sheet for the customer's mobile number. A
 * new row is inflated once, and its child views are cached in a ViewHolder stored as the row's
 * tag, which recycled rows reuse.
 */
package com.belvodex.hmp_daily_record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.entitry.ScheduleListItemEntitry;
import com.belvodex.hmp_tools.util.ActionSheetUtils;
import com.belvodex.hmp_tools.view.LazyFragment.LazyPagerListFragment;

import java.util.List;

/**
 * @ClassName DailyPagerRecordListAdapter
 * @Description 日报登记List adapter
 */
public class DailyPagerRecordListAdapter extends LazyPagerListFragment.LazyListAdapter {

	public DailyPagerRecordListAdapter(Context context, List resultList) {
		super(context, resultList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// Only a fresh row is inflated and searched for its children. A recycled row takes its
		// ViewHolder from the tag, so the tag and the holder must stay paired.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_daily_record, null);
			viewHolder = new ViewHolder();
			viewHolder.userTV = (TextView) convertView
					.findViewById(R.id.tv_user);
			viewHolder.timeTV = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.taskFlag = (TextView) convertView
					.findViewById(R.id.task_flag);
			viewHolder.submitterTV = (TextView) convertView
					.findViewById(R.id.tv_submitter);

			viewHolder.telphoneIV = (ImageView) convertView
					.findViewById(R.id.iv_telphone);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Items must be ScheduleListItemEntitry with a non-null customer, because its name,
		// contact person and mobile are read directly.
		final ScheduleListItemEntitry item = (ScheduleListItemEntitry) getItem(position);
		viewHolder.userTV.setText(item.getCustomer().getCName());
		if (item.getPlanDate() != null && item.getPlanDate().length() > 10) {
			// A date of 10 characters or shorter, or none, leaves the date blank.
			viewHolder.timeTV.setText(item.getPlanDate().substring(0, 10));
		} else {
			viewHolder.timeTV.setText("");
		}
		viewHolder.taskFlag.setText(item.getPlanName());
		viewHolder.submitterTV.setText(item.getCustomer().getLinkMan());
		// The listener is set on every bind, not only on inflation, so a recycled row opens the
		// mobile of the item it now shows rather than that of an earlier item.
		viewHolder.telphoneIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActionSheetUtils.showActionSheet(mContext, item.getCustomer().getMobile());

			}
		});
		return convertView;
	}

	/**
	 * @ClassName ViewHolder
	 * @Description 日报登记 ViewHolder
	 */
	public static class ViewHolder {

		// 客户名称
		private TextView userTV;
		// 登记时间
		private TextView timeTV;
		// 任务名称
		private TextView taskFlag;
		// 提交人员
		private TextView submitterTV;

		// 电话图标
		private ImageView telphoneIV;

	}

}
