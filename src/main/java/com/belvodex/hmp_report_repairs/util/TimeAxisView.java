/*
 * Inflates one timeline row per audit entry. It fills the row's time, auditor and content text
 * views and shows or hides the connecting line image according to lineStatus.
 */
package com.belvodex.hmp_report_repairs.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.vo.AuditEntitry;

public class TimeAxisView {
	
	Context context;
	ViewCache viewCache;
	/**
	 * Defaults to false, so the line is hidden until setLineStatus(true) is called; the value
	 * applies to every row built afterwards.
	 */
	boolean lineStatus;
	
	public TimeAxisView(Context context){
		this.context = context;
		viewCache = new ViewCache();
	}
	
	public void setLineStatus(boolean lineStatus){
		this.lineStatus = lineStatus;
	}
	
	public View getView(AuditEntitry auditEntitry){
		
		// A fresh row is inflated on each call with no parent, and the shared viewCache fields are
		// overwritten, so they only point at the latest row.
		View view = LayoutInflater.from(context).inflate(R.layout.item_show_time_axis, null);
		
		viewCache.timeLineImageView = (ImageView)view.findViewById(R.id.imageview_time_line);
		viewCache.timeLableTextView = (TextView)view.findViewById(R.id.textview_time_lable);
		viewCache.stepLableTextView = (TextView)view.findViewById(R.id.textview_step_lable);
		viewCache.stepContentTextView = (TextView)view.findViewById(R.id.textview_step_content);
		
		if(lineStatus){
			viewCache.timeLineImageView.setVisibility(View.VISIBLE);
		}else{
			viewCache.timeLineImageView.setVisibility(View.GONE);
		}
		
		viewCache.timeLableTextView.setText(auditEntitry.getCreateDate());
		viewCache.stepLableTextView.setText(auditEntitry.getAuditor());
		viewCache.stepContentTextView.setText(auditEntitry.getAuditContent());
		
		return view;
	}
	
	class ViewCache{
		ImageView timeLineImageView;
		TextView timeLableTextView;
		TextView stepLableTextView;
		TextView stepContentTextView;
	}
}
