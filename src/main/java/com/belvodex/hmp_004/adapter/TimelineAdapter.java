package com.belvodex.hmp_004.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvodex.hmp_004.vo.ReportForms.Audit;
import com.belvodex.hmp_report_repairs.util.TimeAxisView;
import com.belvodex.hmp_report_repairs.vo.AuditEntitry;

import java.util.List;

/**
 * Audit time line of a repair order; each row is drawn by TimeAxisView.
 */
public class TimelineAdapter extends BaseAdapter {

	private List<Audit> auditList;
	private TimeAxisView timeAxisView;

	public TimelineAdapter(Context context, List<Audit> auditList) {
		this.auditList = auditList;
		// One TimeAxisView serves every row.
		timeAxisView = new TimeAxisView(context);
		// As in the repair-request screens, the connecting line is shown only for more than one entry.
		timeAxisView.setLineStatus(auditList.size() > 1);
	}

	@Override
	public int getCount() {
		return auditList.size();
	}

	@Override
	public Object getItem(int position) {
		return auditList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Audit and AuditEntitry carry the same three fields.
		Audit audit = auditList.get(position);
		// TimeAxisView takes an AuditEntitry, so every bind builds a new one from the Audit.
		AuditEntitry auditEntitry = new AuditEntitry();
		auditEntitry.setCreateDate(audit.getCreateDate());
		auditEntitry.setAuditor(audit.getAuditor());
		auditEntitry.setAuditContent(audit.getAuditContent());
		// convertView is not used. The row is whatever TimeAxisView.getView returns.
		return timeAxisView.getView(auditEntitry);
	}
}
