/*
 * Collects the filter values for report 1 and opens ReportForm1Activity with them. Touching a
 * field opens a picker instead of the keyboard: an organization tree backed by a list that loads
 * in the background, date dialogs for the start and end dates, and a single-choice dialog for the
 * x-axis. The chosen values live in the EditTexts' text and tags. The confirm item copies them
 * into reportEntitry and sends it as the "reportEntitry" extra, and reset restores the defaults.
 */
package com.belvodex.hmp_004.reportform;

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
import com.belvodex.hmp_tools.util.DialogUtils;
import com.belvodex.hmp_tools.view.WdzzTreeList.WdzzTreeListView;

import java.util.ArrayList;
import java.util.List;

public class ReportForm1SearchActivity extends Hlmip004BaseActivity implements
		View.OnTouchListener {

	/**
	 * wdzzET keeps the chosen organization id in its plain tag. xaxisET keeps the x-axis id under
	 * tag_first and its list position under tag_second, and confirm reads both back.
	 */
	private EditText wdzzET, xaxisET, startDateET, endDateET;
	/**
	 * The same list object goes to the background organization load and to each tree view opened
	 * from wdzzET.
	 */
	private List<OrgEntitry> list;
	private BaseReportEntitry reportEntitry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_form1_search);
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
			// After reset this is the empty string; otherwise it is whatever the plain tag holds.
			reportEntitry.setOrgId((String) wdzzET.getTag());
			reportEntitry.setFromTime(startDateET.getText().toString());
			reportEntitry.setEndTime(endDateET.getText().toString());
			reportEntitry.setxAxis((String) xaxisET.getTag(R.id.tag_first));
			// initXaxisET stores an int here, boxed to Integer, so the default sends position 0,
			// which ReportForm1Activity uses as its spinner's starting entry.
			reportEntitry.setxAxisPosition((Integer) xaxisET
					.getTag(R.id.tag_second));
			Intent intent = new Intent();
			intent.setClass(getmContext(), ReportForm1Activity.class);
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
		// Sets the x-axis default now, so confirm finds both tags filled even if the x-axis dialog
		// is never opened.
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
		// Uses index 0 of both arrays: the first label is shown, and the first id and position 0
		// become the default, the same values reset restores.
		xaxisET.setText(getResources().getStringArray(R.array.report1_xaxis)[0]);
		xaxisET.setTag(R.id.tag_first, getResources().getStringArray(
				R.array.report_xaxis_id)[0]);
		xaxisET.setTag(R.id.tag_second, 0);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the press opens a picker. Returning true consumes it, so the EditText's own touch
		// handling does not run; other events fall through with false.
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
				DialogUtils.showSingleChoiceDialog(this, xaxisET,
						R.array.report1_xaxis, R.array.report_xaxis_id);
				return true;
			default:
				break;
			}
		}
		return false;
	}

}
