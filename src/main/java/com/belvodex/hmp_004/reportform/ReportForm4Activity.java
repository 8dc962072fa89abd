/*
 * Shows a bar chart for the report-4 query carried in the intent extra "reportEntitry", which
 * ReportForm4SearchActivity fills in. initVariable must run before initContentView, because the
 * latter reads the entity and adds the fragment that initVariable creates. Every fetch goes
 * through ReportFrom4AsyncTask: it shows the wait layer, runs the service request in the
 * background, and passes the result to the shared BarChartFragment before closing the layer.
 * Choosing another x-axis in the action-bar spinner rewrites the entity's xAxis and fetches again.
 */
package com.belvodex.hmp_004.reportform;

import android.os.Bundle;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.Hlmip004BaseActivity;
import com.belvodex.hmp_004.reportform.service.ReportFormService;
import com.belvodex.hmp_004.reportform.vo.Report4Entitry;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BarChartData;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.BarChart.BarChartFragment;

public class ReportForm4Activity extends Hlmip004BaseActivity{
	
	private Report4Entitry reportEntitry;
	private BarChartFragment barChartFragment;
	private ReportFormService reportFormService;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_form4);
		
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		initVariable();
		initContentView();
	}


	@Override
	public void initVariable() {
		// The extra is required, since initContentView dereferences this entity straight away.
		reportEntitry = (Report4Entitry) this.getIntent().getSerializableExtra("reportEntitry");
		barChartFragment = new BarChartFragment();
		reportFormService = new ReportFormService(ReportForm4Activity.this);
	}


	@Override
	public void initContentView() {
		// The spinner starts at the position saved by the search screen, so it matches the xAxis
		// already stored in the entity.
		initActionBarSp(R.array.report4_xaxis, reportEntitry.getxAxisPosition(), new HlmipBaseActivity.ICallBack() {
			
			@Override
			public void onNavigationItemSelected(int itemPosition) {
				// report4_xaxis_id is read at the same index as the label array report4_xaxis, so
				// both arrays must list their entries in the same order; picking label 2 sends id
				// 2.
				reportEntitry.setxAxis(getResources().getStringArray(R.array.report4_xaxis_id)[itemPosition]);
				
				new ReportFrom4AsyncTask().executeTask(reportEntitry);
			}
		});
		
		getSupportFragmentManager().beginTransaction().add(R.id.container, barChartFragment).commit();
		
		// Initial load uses the query exactly as received from the search screen.
		new ReportFrom4AsyncTask().executeTask(reportEntitry);
	}
	
	
	/**
	 * 异步线程 执行更新
	 */
	private class ReportFrom4AsyncTask extends CustomAsyncTask{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitLayer();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// Reads the shared reportEntitry field rather than params, so it sees the xAxis most
			// recently written by the spinner callback.
			return reportFormService.getReportForm4Url(reportEntitry);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onProcessingResult(Object result) {
			super.onProcessingResult(result);
			//根据返回结果刷新界面
			
			BaseInputEntity<BarChartData> entity = (BaseInputEntity<BarChartData>) result;
			BarChartData data = entity.getResult();
			
			barChartFragment.setChartView(data, true);
			
			// The wait layer opened in onPreExecute is closed only after the chart has been given
			// the new data.
			closeWaitLayer();
		}
		
	}

}
