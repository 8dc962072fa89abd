/*
 * Binds each VMSNo to a one-line platform row showing only its VehicleNumber, leaving type,
 * description and product class out.
 */
package com.belvodex.hmp_daily_record.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvodex.hmp_daily_record.entitry.VMSNo;
import com.tt.android.adapter.TTViewHolder;

import java.util.List;

/**
 * 选中车号列表 adapter: a row shows one chosen vehicle number.
 */
public class VehicleNumAdapter extends TTCommonAdapter<VMSNo> {

	/**
	 * The layout must be simple_list_item_1, because convert looks up android.R.id.text1 in it.
	 */
	public VehicleNumAdapter(Context context, List<VMSNo> lstDatas) {
		super(context, lstDatas, android.R.layout.simple_list_item_1);
	}

	@Override
	public void convert(TTViewHolder helper, VMSNo item) {
		((TextView) helper.getView(android.R.id.text1)).setText(item.getVehicleNumber());
	}
}
