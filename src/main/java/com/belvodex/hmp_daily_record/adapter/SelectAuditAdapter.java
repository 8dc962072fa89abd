/*
 * Fills the platform's two-line list row from one AuditorEntitry per position; convert is the
 * per-row hook and gets the row's view holder and item.
 */
package com.belvodex.hmp_daily_record.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belvodex.hmp_daily_record.entitry.AuditorEntitry;
import com.tt.android.adapter.TTViewHolder;

import java.util.List;

/**
 * 审核员列表 adapter: a row shows the user's real name over the organisation.
 */
public class SelectAuditAdapter extends TTCommonAdapter<AuditorEntitry> {

	/**
	 * convert looks up android.R.id.text1 and text2, which simple_list_item_2 provides. UserName
	 * is not shown.
	 */
	public SelectAuditAdapter(Context context, List<AuditorEntitry> lstDatas) {
		super(context, lstDatas, android.R.layout.simple_list_item_2);
	}

	@Override
	public void convert(TTViewHolder helper, AuditorEntitry item) {
		((TextView) helper.getView(android.R.id.text1)).setText(item.getRealName());
		((TextView) helper.getView(android.R.id.text2)).setText(item.getOrgName());
	}
}
