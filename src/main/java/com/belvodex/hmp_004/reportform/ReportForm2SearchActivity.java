/*
 * Gathers organization, date range and x-axis filters for report 2, then launches
 * ReportForm2Activity. Touch handling turns each field into a picker: an organization tree whose
 * list is loaded in the background, date dialogs, and a local single-choice dialog for the x-axis.
 * Picks are kept in EditText text and tags. Confirm copies them into reportEntitry and sends it as
 * the "reportEntitry" extra, and reset clears the organization and dates and restores the first
 * x-axis entry.
 */
package com.belvodex.hmp_004.reportform;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.belvodex.hmp_004.reportform.vo.BaseReportEntitry;
import com.belvodex.hmp_report_repairs.vo.OrgEntitry;
import com.belvodex.hmp_tools.util.DateSelectDialogUtil;
import com.belvodex.hmp_tools.view.WdzzTreeList.WdzzTreeListView;

import java.util.ArrayList;
import java.util.List;

public class ReportForm2SearchActivity extends Hlmip004BaseActivity implements
		View.OnTouchListener {

	/**
	 * The org id sits in wdzzET's plain tag. The x-axis id sits under tag_first and its position
	 * under tag_second of xaxisET, and both dialog and reset write them in that layout.
	 */
	private EditText wdzzET, xaxisET, startDateET, endDateET;
	/**
	 * Filled by WdzzAsyncTask and handed, as the same object, to each WdzzTreeListView opened from
	 * wdzzET.
	 */
	private List<OrgEntitry> list;
	private BaseReportEntitry reportEntitry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_form2_search);
		initVariable();
		initContentView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_search, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		switch (id) {
		case R.id.action_reset:
			wdzzET.setText("");
			wdzzET.setTag("");
			initXaxisET();
			startDateET.setText("");
			endDateET.setText("");
			result = true;
			break;
		case R.id.action_confirm:
			// The empty string after reset; otherwise the value held in the plain tag.
			reportEntitry.setOrgId((String) wdzzET.getTag());
			reportEntitry.setFromTime(startDateET.getText().toString());
			reportEntitry.setEndTime(endDateET.getText().toString());
			reportEntitry.setxAxis((String) xaxisET.getTag(R.id.tag_first));
			// The position is stored as an int, so the cast to Integer holds. ReportForm2Activity
			// uses it as the spinner's starting entry.
			reportEntitry.setxAxisPosition((Integer) xaxisET
					.getTag(R.id.tag_second));
			Intent intent = new Intent();
			intent.setClass(getmContext(), ReportForm2Activity.class);
			intent.putExtra("reportEntitry", reportEntitry);
			startActivity(intent);
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void initVariable() {

		wdzzET = (EditText) findViewById(R.id.et_wdzz);
		startDateET = (EditText) findViewById(R.id.et_kssj);
		endDateET = (EditText) findViewById(R.id.et_jssj);
		xaxisET = (EditText) findViewById(R.id.et_xaxis);
		// Fills both x-axis tags before any touch, so confirm never reads them unset.
		initXaxisET();

		list = new ArrayList<OrgEntitry>();
		reportEntitry = new BaseReportEntitry();

	}

	@Override
	public void initContentView() {

		wdzzET.setOnTouchListener(this);
		startDateET.setOnTouchListener(this);
		endDateET.setOnTouchListener(this);
		xaxisET.setOnTouchListener(this);
		// 加载机构列表
		new WdzzTreeListView.WdzzAsyncTask(getmContext(), list).executeTask();

	}

	/**
	 * 初始化X轴control
	 */
	private void initXaxisET() {
		// Labels come from report2_xaxis, while the id comes from report_xaxis_id at the same
		// index 0.
		xaxisET.setText(getResources().getStringArray(R.array.report2_xaxis)[0]);
		xaxisET.setTag(R.id.tag_first, getResources().getStringArray(
				R.array.report_xaxis_id)[0]);
		xaxisET.setTag(R.id.tag_second, 0);
	}

	/**
	 * Lists the labels of the items array. A tap at position which shows items[which] as text,
	 * stores itemsId[which] under tag_first and stores which under tag_second. For example,
	 * picking the second label stores the second id from report_xaxis_id and position 1, which
	 * confirm passes on as xAxis and xAxisPosition.
	 */
	private void showSingleChoiceDialog(final EditText editText,
			final int items, final int itemsId) {
		Dialog singleChoiceDialog = new AlertDialog.Builder(getmContext())
				.setTitle(R.string.choice)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						editText.setText(getResources().getStringArray(items)[which]);
						editText.setTag(R.id.tag_first, getResources()
								.getStringArray(itemsId)[which]);
						editText.setTag(R.id.tag_second, which);
					}
				}).create();
		singleChoiceDialog.show();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts only on the press. Returning true keeps the EditText's own touch handling from
		// running, and any other event returns false.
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
				return true;
			case R.id.et_xaxis:
				showSingleChoiceDialog(xaxisET, R.array.report2_xaxis,
						R.array.report_xaxis_id);
				return true;
			default:
				break;
			}
		}
		return false;
	}

}
