/*
 * Shows the audit history of one maintenance record as a timeline list. The record arrives as the
 * serializable "data" extra, and its audits are copied into a local list for TimelineAdapter. When
 * the record has no audits, a no-data message is shown in place of the list.
 */
package com.belvodex.hmp_004.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.TimelineAdapter;
import com.belvodex.hmp_004.vo.ReportForms.Audit;
import com.belvodex.hmp_004.vo.ReportForms.MaintainRecordSearchDetail;

import java.util.ArrayList;
import java.util.List;

public class MaintainTimeLineActivity  extends Hlmip004BaseActivity{
	private List<Audit> auditList;
	private ListView lv;
	private TextView noDataTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_line);
		noDataTV=(TextView) findViewById(R.id.tv_no_data);
		lv=(ListView) findViewById(R.id.lv);
		// A divider height of zero removes the gap between rows so the timeline entries run on
		// without breaks.
		lv.setDividerHeight(0);
		auditList=new ArrayList<Audit>();
		//接收传递来的数据
		auditList.addAll(((MaintainRecordSearchDetail)getIntent().getSerializableExtra("data")).getAuditList());
		if(auditList.size()>0){
			lv.setAdapter(new TimelineAdapter(this, auditList));
		}
		else{
			noDataTV.setVisibility(View.VISIBLE);
		}
	}

	//虚拟模拟数据
	private void textData(){	
		Audit audit = new Audit();
		audit.setCreateDate("2015-01-12");
		audit.setAuditContent("fajfaljflajf");
		Audit audit1 = new Audit();
		audit1.setCreateDate("2015-04-12");
		audit1.setAuditContent("fjalflajfajjfeeeefjaflajflsjl;fjalkfjljfl;ajflajlfj;l");
		Audit audit2 = new Audit();
		audit2.setCreateDate("2015-05-04");
		audit2.setAuditContent("okjlkj");
		auditList.add(audit);
		auditList.add(audit1);
		auditList.add(audit2);
	}

	@Override
	public  void initVariable() {

	}

	@Override
	public void initContentView() {

	}
}
