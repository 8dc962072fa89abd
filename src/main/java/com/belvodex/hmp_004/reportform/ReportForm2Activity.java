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

/**
 * Shows the report 2 bar chart for the entity that ReportForm2SearchActivity passes in the
 * "reportEntitry" extra. After the fields are set up, an action-bar spinner built from the
 * report2_xaxis labels is shown, and a ReportFrom2AsyncTask loads chart data through
 * ReportFormService into the fragment, with a wait layer covering the load. Choosing another
 * spinner entry updates the entity's x-axis id and starts a fresh task.
 */
public class ReportForm2Activity extends Hlmip004BaseActivity {

	private BaseReportEntitry reportEntitry;
	private BarChartFragment barChartFragment;
	private ReportFormService reportFormService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_form2);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// initContentView depends on reportEntitry and barChartFragment, which this call sets up;
		// without the extra, reportEntitry is null and getxAxisPosition fails.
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

		// The labels come from report2_xaxis, but the ids come from the shared report_xaxis_id,
		// indexed by the same position. For example, entry 1 stores report_xaxis_id[1].
		initActionBarSp(R.array.report2_xaxis,
				reportEntitry.getxAxisPosition(), new HlmipBaseActivity.ICallBack() {

					@Override
					public void onNavigationItemSelected(int itemPosition) {
						reportEntitry.setxAxis(getResources()
								.getStringArray(R.array.report_xaxis_id)[itemPosition]);
						new ReportFrom2AsyncTask().executeTask(reportEntitry);

					}
				});

		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, barChartFragment).commit();

		new ReportFrom2AsyncTask().executeTask(reportEntitry);

	}

	private class ReportFrom2AsyncTask extends CustomAsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitLayer();
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// Uses the reportEntitry field rather than the params passed to executeTask.
			return reportFormService.getReportForm2Url(reportEntitry);
		}

		@Override
		public void onProcessingResult(Object result) {
			super.onProcessingResult(result);

			@SuppressWarnings("unchecked")
			BarChartData converseResult = (BarChartData) ((BaseInputEntity) result)
					.getResult();
			// The fragment draws the chart, and the wait layer is then removed.
			barChartFragment.setChartView(converseResult);
			closeWaitLayer();
		}

	}

}
