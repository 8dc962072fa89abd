/*
 * Shows a bar chart for the report entity that ReportForm1SearchActivity passes in the
 * "reportEntitry" extra. onCreate reads the entity and creates the chart fragment and the service.
 * It then sets up an action-bar spinner of x-axis choices and starts a ReportFrom1AsyncTask. That
 * task shows a wait layer, fetches chart data through ReportFormService in its background step,
 * gives the data to the fragment and closes the wait layer. Each spinner pick writes a new x-axis
 * id into the same entity and runs a new task.
 */
package com.belvodex.hmp_004.reportform;

import android.os.Bundle;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.Hlmip004BaseActivity;
import com.belvodex.hmp_004.reportform.service.ReportFormService;
import com.belvodex.hmp_004.reportform.vo.BaseReportEntitry;
import com.belvodex.hmp_tools.activity.HlmipBaseActivity;
import com.belvodex.hmp_tools.entity.BarChartData;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.BarChart.BarChartFragment;

public class ReportForm1Activity extends Hlmip004BaseActivity {

	private BaseReportEntitry reportEntitry;
	private BarChartFragment barChartFragment;
	private ReportFormService reportFormService;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_form1);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// initVariable must run first, because initContentView reads reportEntitry and adds
		// barChartFragment.
		initVariable();
		initContentView();
	}

	@Override
	public void initVariable() {
		reportEntitry = (BaseReportEntitry) getIntent().getSerializableExtra(
				"reportEntitry");
		barChartFragment = new BarChartFragment();
		reportFormService = new ReportFormService(this);

	}

	@Override
	public void initContentView() {

		// The spinner starts at the position chosen on the search screen. A pick at position n
		// stores report_xaxis_id[n], so the label and id arrays are read by the same index.
		initActionBarSp(R.array.report1_xaxis, reportEntitry.getxAxisPosition(),
				new HlmipBaseActivity.ICallBack() {

					@Override
					public void onNavigationItemSelected(int itemPosition) {
						reportEntitry.setxAxis(getResources()
								.getStringArray(R.array.report_xaxis_id)[itemPosition]);
						new ReportFrom1AsyncTask().executeTask(reportEntitry);

					}
				});

		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, barChartFragment).commit();

		new ReportFrom1AsyncTask().executeTask(reportEntitry);

	}

	private class ReportFrom1AsyncTask extends CustomAsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitLayer();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// Reads the field, not params, so the query uses the entity as it stands when the
			// background step runs.
			return reportFormService.getReportForm1Url(reportEntitry);
		}

		@Override
		public void onProcessingResult(Object result) {
			super.onProcessingResult(result);

			@SuppressWarnings("unchecked")
			BarChartData converseResult = (BarChartData) ((BaseInputEntity) result)
					.getResult();
			// The wait layer opened in onPreExecute is closed only after the chart has its data.
			barChartFragment.setChartView(converseResult);
			closeWaitLayer();
		}

	}

}
