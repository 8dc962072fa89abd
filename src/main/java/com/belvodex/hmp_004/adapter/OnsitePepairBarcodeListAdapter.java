/*
 * Lists the old and new trace numbers of each MaterialTraceItemList in a MaterialTraceList, and
 * starts a barcode scan when either number is tapped. A tap records which number and which row in
 * static fields of OnsitePepairBarcodeList. It then starts CaptureActivity for a result with
 * BAR_CODE_RESULT, so the code that receives the result can tell which cell to fill. The context
 * must be an Activity, because the click handler casts it to one.
 */
package com.belvodex.hmp_004.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.OnsitePepairBarcodeList;
import com.belvodex.hmp_004.vo.common.MaterialTraceList;
import com.belvodex.hmp_base_to_003_004.entitry.MaterialTraceItemList;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;

public class OnsitePepairBarcodeListAdapter extends BaseAdapter {

	private Context context;
	private MaterialTraceList materialTraceList;

	public OnsitePepairBarcodeListAdapter(Context context, MaterialTraceList materialTraceList,
			OnsitePepairBarcodeListAdapter barcodeAdapter) {
		this.context = context;
		this.materialTraceList = materialTraceList;
		this.barcodeAdapter=barcodeAdapter;
	}
	OnsitePepairBarcodeListAdapter barcodeAdapter;
	@Override
	public int getCount() {
		// Reads the item list on every call, so the count follows whatever list materialTraceList
		// currently holds.
		return materialTraceList.getItemList().size();
	}

	@Override
	public Object getItem(int position) {
		return materialTraceList.getItemList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.onsite_pepair_barcode_list_adapter_view, null);
			viewHolder = new ViewHolder();
			viewHolder.oldTraceNum = (TextView) convertView.findViewById(R.id.oldTraceNum);
			viewHolder.newTraceNum = (TextView) convertView.findViewById(R.id.newTraceNum);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Items are cast to MaterialTraceItemList; an item of any other type throws
		// ClassCastException.
		viewHolder.oldTraceNum.setText(((MaterialTraceItemList) materialTraceList.getItemList().get(position)).getOldTraceNum());
		viewHolder.newTraceNum.setText(((MaterialTraceItemList) materialTraceList.getItemList().get(position)).getNewTraceNum());
		// Fresh listeners are set on every bind, so a recycled row scans into its current position
		// and not the one it was first built for.
		viewHolder.oldTraceNum.setOnClickListener(new ScanListener(1, position));
		viewHolder.newTraceNum.setOnClickListener(new ScanListener(2, position));
		return convertView;
	}
	/** Scans a trace number into the row: type 1 the old number, 2 the new one (OnsitePepairBarcodeList.onActivityResult). */
	private class ScanListener implements View.OnClickListener {
		private final int type;
		private final int position;

		ScanListener(int type, int position) {
			this.type = type;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Both fields are written before the scan starts, because these static fields are the
			// only link between this tap and the later result.
			OnsitePepairBarcodeList.mBarCodeType = type;
			OnsitePepairBarcodeList.mBarCodePosition = position;
			((Activity) context).startActivityForResult(new Intent(context, CaptureActivity.class),
					OnsitePepairBarcodeList.BAR_CODE_RESULT);
		}
	}

	private class ViewHolder {
		TextView newTraceNum;
		TextView oldTraceNum;
	}

}
