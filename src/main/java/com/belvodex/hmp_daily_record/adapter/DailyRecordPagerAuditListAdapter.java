/*
 * Binds audit items into the rows of a lazily loaded pager list. Each row shows the customer name,
 * a schedule date cut to ten characters, the plan name and the name of the record's creator. A row
 * is inflated only when the list offers none to recycle. Its four text views are cached in a
 * ViewHolder stored as the row's tag and read back on reuse.
 */
package com.belvodex.hmp_daily_record.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.entitry.ScheduleAuditListItemEntitry;
import com.belvodex.hmp_tools.view.LazyFragment.LazyPagerListFragment;

import java.util.List;

/**
 * @ClassName DailyRecordPagerAuditListAdapter
 * @Description 日报审核 Pager List Adapter
 */
public class DailyRecordPagerAuditListAdapter extends LazyPagerListFragment.LazyListAdapter {

	public DailyRecordPagerAuditListAdapter(Context context, List resultList) {
		super(context, resultList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A fresh row is inflated and its views looked up once. A recycled row reuses the holder
		// from its tag, so each row keeps its own holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_daily_record_audit, null);
			viewHolder = new ViewHolder();
			viewHolder.userTV = (TextView) convertView
					.findViewById(R.id.tv_user);
			viewHolder.timeTV = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.taskFlag = (TextView) convertView
					.findViewById(R.id.task_flag);
			viewHolder.submitterTV = (TextView) convertView
					.findViewById(R.id.tv_submitter);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Items must be ScheduleAuditListItemEntitry with a non-null customer, because the
		// customer name is read with no check.
		final ScheduleAuditListItemEntitry item = (ScheduleAuditListItemEntitry) getItem(position);
		viewHolder.userTV.setText(item.getCustomer().getCName());
		// Only dates longer than 10 characters are cut, e.g. "2020-01-05 08:00" becomes
		// "2020-01-05", and shorter or null ones leave the date blank.
		if (item.getScheduleDate() != null && item.getScheduleDate().length() > 10) {
			viewHolder.timeTV.setText(item.getScheduleDate().substring(0, 10));
		} else {
			viewHolder.timeTV.setText("");
		}
		viewHolder.taskFlag.setText(item.getPlanName());
		// The last text shows the record's creator, whereas the registration lists show the
		// customer's contact person here.
		viewHolder.submitterTV.setText(item.getCreateUserName());
		return convertView;
	}

	/**
	 * @ClassName ViewHolder
	 * @Description 日报审核 viewholder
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

	}

}
