/*
 * Binds each repair report (ApplyCall) to a list row showing its number, customer name, contact,
 * mobile, vehicle type, reporter and creation date. createItemView inflates the row layout only
 * when no view can be reused and caches the row's text views in a ViewHolder stored as the view's
 * tag. Every call then refills all seven fields from the item at the given position, so a reused
 * view never keeps text from an earlier row.
 */
package com.belvodex.hmp_report_repairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_report_repairs.vo.RepairVehicle;

import java.util.List;

public class MyAdapter extends BaseAdapter<ApplyCall> {

    /**
     * Used only to get a LayoutInflater when a new row view has to be created.
     */
    Context context;

    public MyAdapter(Context context, List<ApplyCall> item) {
        super(item);

        this.context = context;

    }

    @Override
    public View createItemView(int itemNo, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // A null view means nothing can be reused, so the layout is inflated and its views looked
        // up once; otherwise the holder saved in the tag saves the findViewById calls.
        if (view == null) {

            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's layout params from the XML are not applied at
            // inflation time.
            view = LayoutInflater.from(context).inflate(R.layout.item_report_repairs_wait, null);

            viewHolder.orderNumTextView = (TextView) view.findViewById(R.id.textview_report_num);
            viewHolder.customerNameTextView = (TextView) view.findViewById(R.id.textview_customer_name);
            viewHolder.linkManTextView = (TextView) view.findViewById(R.id.textview_link_man);
            viewHolder.telNumTextView = (TextView) view.findViewById(R.id.textview_tel_number);
            viewHolder.vehicleTypeTextView = (TextView) view.findViewById(R.id.textview_vehicle_type);
            viewHolder.reportManTextView = (TextView) view.findViewById(R.id.textview_report_man);
            viewHolder.reportDateTextView = (TextView) view.findViewById(R.id.textview_report_date);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.orderNumTextView.setText(getItem(itemNo).getApplyCallNum());

        Customer customer = getItem(itemNo).getCustomer();
        // Customer and vehicle may be null. When they are, these text views are cleared for this
        // row.
        if (null != customer) {
            viewHolder.customerNameTextView.setText(customer.getCName());
            viewHolder.linkManTextView.setText(customer.getLinkMan());
            viewHolder.telNumTextView.setText(customer.getMobile());
        } else {
            viewHolder.customerNameTextView.setText("");
            viewHolder.linkManTextView.setText("");
            viewHolder.telNumTextView.setText("");
        }

        RepairVehicle repairVehicle = getItem(itemNo).getRepairVehicle();
        // Same clearing as for the customer: without the else branch, a reused row would still
        // show the previous item's vehicle type.
        if (null != repairVehicle) {
            viewHolder.vehicleTypeTextView.setText(repairVehicle.getVehicleType());
        } else {
            viewHolder.vehicleTypeTextView.setText("");
        }
        viewHolder.reportManTextView.setText(getItem(itemNo).getCreateUserName());
        viewHolder.reportDateTextView.setText(getItem(itemNo).getCreateDate());

        return view;
    }

    /**
     * Holds the seven text views of one inflated row; one instance per view, reached through the
     * view's tag.
     */
    class ViewHolder {
        TextView orderNumTextView;
        TextView customerNameTextView;
        TextView linkManTextView;
        TextView telNumTextView;
        TextView vehicleTypeTextView;
        TextView reportManTextView;
        TextView reportDateTextView;
    }
}
