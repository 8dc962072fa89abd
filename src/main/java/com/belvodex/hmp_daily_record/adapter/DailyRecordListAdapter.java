/*
 * Binds schedule items into the rows of a lazily loaded list that is not paged. Each row shows the
 * customer name, the first ten characters of the plan date, the plan name and the customer's
 * contact person. A phone icon opens an action sheet for the customer's mobile number. Rows are
 * inflated once, and their views are cached in a ViewHolder stored as the view tag, so recycled
 * rows skip the findViewById lookups.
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
import com.belvodex.hmp_tools.view.LazyFragment.LazyListFragment;

import java.util.List;

/**
 * @ClassName DailyRecordListAdapter
 * @Description 日报登记List adapter
 */
public class DailyRecordListAdapter extends LazyListFragment.LazyListAdapter {

    public DailyRecordListAdapter(Context context, List resultList) {
        super(context, resultList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle, so a new one is built and given
        // its holder.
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
        // Items must be ScheduleListItemEntitry with a non-null customer, because the customer's
        // name, contact person and mobile are read without checks.
        final ScheduleListItemEntitry item = (ScheduleListItemEntitry) getItem(position);
        viewHolder.userTV.setText(item.getCustomer().getCName());
        // The length check also keeps substring from failing on short text. A 19-character value
        // keeps characters 0 to 9.
        if (item.getPlanDate() != null && item.getPlanDate().length() > 10) {
            // Shorter or null dates leave the date blank.
            viewHolder.timeTV.setText(item.getPlanDate().substring(0, 10));
        } else {
            viewHolder.timeTV.setText("");
        }
        viewHolder.taskFlag.setText(item.getPlanName());
        viewHolder.submitterTV.setText(item.getCustomer().getLinkMan());
        // A new listener is attached on each bind, so a recycled row's icon uses the mobile of its
        // current item, not that of the item it showed before.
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
