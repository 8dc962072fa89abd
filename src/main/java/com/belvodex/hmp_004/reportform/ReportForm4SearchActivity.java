/*
 * Collects the report-4 filter (organisation, x-axis, customer name, vehicle number and a date
 * range), then starts ReportForm4Activity with the filled Report4Entitry as the "reportEntitry"
 * extra. Touching a field opens its picker instead of plain editing. The organisation tree is
 * loaded into the shared list by WdzzAsyncTask when the screen opens, and that same list is handed
 * to each WdzzTreeListView shown on touch. The x-axis field keeps its label as text and, in two
 * view tags, the id string (tag_first) and the index (tag_second). The confirm action reads both
 * tags, so every path that sets the text also sets them.
 */
package com.belvodex.hmp_004.reportform;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.Hlmip004BaseActivity;
import com.belvodex.hmp_004.reportform.vo.Report4Entitry;
import com.belvodex.hmp_report_repairs.vo.OrgEntitry;
import com.belvodex.hmp_tools.util.DateSelectDialogUtil;
import com.belvodex.hmp_tools.view.WdzzTreeList.WdzzTreeListView;

import java.util.ArrayList;
import java.util.List;

public class ReportForm4SearchActivity extends Hlmip004BaseActivity implements View.OnTouchListener{
	
	private EditText wdzzET, khmcET, chET, startDateET, endDateET, xaxisET;
	
	private List<OrgEntitry> list;//组织机构树形列表
	/**
	 * One instance per screen, reused for every confirm; each confirm overwrites all the fields it
	 * sets before launching.
	 */
	private Report4Entitry report4Entitry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_form4_search);
		
		initVariable();
		initContentView();
	}
	

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_reset:{
				wdzzET.setText("");
				// The tag holds the selected organisation id read on confirm, so it is cleared
				// along with the text.
				wdzzET.setTag("");
				// Resets the x-axis to its first entry rather than to blank, so both tags stay set
				// for confirm.
				initXaxisET();
				khmcET.setText("");
				chET.setText("");
				startDateET.setText("");
				endDateET.setText("");
				return true;
			}
			case R.id.action_confirm:{				
				// The org id comes from the tag, not the visible text; the tag is whatever the
				// tree picker stored, or "" after a reset.
				report4Entitry.setOrgId((String) wdzzET.getTag());
				report4Entitry.setxAxis((String) xaxisET.getTag(R.id.tag_first));
				// tag_second is an Integer set by initXaxisET or the dialog, and it is unboxed
				// into the int field.
				report4Entitry.setxAxisPosition((Integer) xaxisET.getTag(R.id.tag_second));
				report4Entitry.setCustomerName(khmcET.getText().toString());
				report4Entitry.setVehicleNumber(chET.getText().toString());
				// Dates are sent as the text shown in the fields, in whatever form
				// DateSelectDialogUtil writes there.
				report4Entitry.setFromTime(startDateET.getText().toString());
				report4Entitry.setEndTime(endDateET.getText().toString());
				
				Intent intent = new Intent();
				intent.setClass(getmContext(), ReportForm4Activity.class);
				intent.putExtra("reportEntitry", report4Entitry);
				startActivity(intent);
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}



	@Override
	public void initVariable() {
		wdzzET = (EditText) findViewById(R.id.et_wdzz);
		khmcET = (EditText) findViewById(R.id.et_khmc);
		chET = (EditText) findViewById(R.id.et_ch);
		startDateET = (EditText) findViewById(R.id.et_kssj);
		endDateET = (EditText) findViewById(R.id.et_jssj);
		xaxisET = (EditText) findViewById(R.id.et_xaxis);
		// Seeds the x-axis text and both tags before any touch, so confirm works even if the
		// dialog is never opened.
		initXaxisET();
		
		list = new ArrayList<OrgEntitry>();
		report4Entitry = new Report4Entitry();
	}



	@Override
	public void initContentView() {
		wdzzET.setOnTouchListener(this);
		startDateET.setOnTouchListener(this);
		endDateET.setOnTouchListener(this);
		xaxisET.setOnTouchListener(this);
		
		
		// Loads the organisation list into the same list instance that is later passed to
		// WdzzTreeListView.
		new WdzzTreeListView.WdzzAsyncTask(getmContext(), list).executeTask();
	}
	
	
	private void initXaxisET(){
		xaxisET.setText(getResources().getStringArray(R.array.report4_xaxis)[0]);
		xaxisET.setTag(R.id.tag_first, getResources().getStringArray(R.array.report4_xaxis_id)[0]);
		xaxisET.setTag(R.id.tag_second, 0);
	}


	/**
	 * items and itemsId are two string-array resources read at the same index. Choosing entry
	 * which sets the text from items, tag_first from itemsId and tag_second to which; for example,
	 * which = 1 gives the second label, the second id and tag 1.
	 */
	private void showSingleChoiceDialog(final EditText editText, final int items, final int itemsId) {  
	     AlertDialog.Builder singleChoiceDialog =    
	             new AlertDialog.Builder(getmContext());  
	     singleChoiceDialog.setTitle(R.string.choice);  
	     singleChoiceDialog.setItems(items,   
	             new DialogInterface.OnClickListener() {  
	         @Override  
	         public void onClick(DialogInterface dialog, int which) {  
	             editText.setText(getResources().getStringArray(items)[which]);
	             editText.setTag(R.id.tag_first, getResources().getStringArray(itemsId)[which]);
	             editText.setTag(R.id.tag_second, which);
	         }  
	     });  
	     singleChoiceDialog.create().show();  
	    }
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN opens a picker, so one touch opens one dialog; returning true stops the
		// EditText's own handling of that event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.et_wdzz:
				new WdzzTreeListView(this, wdzzET, list).showWdzzTreeListView();
				return true;
			case R.id.et_kssj:
				DateSelectDialogUtil.showDateDialog(this, startDateET);
				return true;
			case R.id.et_jssj:
				DateSelectDialogUtil.showDateDialog(this, endDateET);
				// This case breaks instead of returning, so it reaches return false and the event
				// still goes on to the EditText's own touch handling.
				break;
			case R.id.et_xaxis:
				showSingleChoiceDialog(xaxisET, R.array.report4_xaxis, R.array.report4_xaxis_id);
				return true;
			}
		}
		return false;
		
	}

}
