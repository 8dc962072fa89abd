/*
 * Shows the monthly repair-order counts for the filter passed in the intent as a list of two-line
 * rows, or a no-data text when there are none. onCreate sets the layout and then calls
 * initVariable, which reads the filter and finds the views, and only then initContentView, which
 * starts MonthCountTask. The views must already be found by the time the task's result arrives,
 * because the result handler switches their visibility.
 */
package com.belvodex.hmp_004.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.impl.ReportService;
import com.belvodex.hmp_004.vo.ReportForms.MaintainTaskStatisticsEntitry;
import com.belvodex.hmp_004.vo.ReportForms.RepairOrderReportParams;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维修任务统计报表: the monthly repair-order counts for the "params" of the statistics form.
 */
public class MaintainTaskStatisticsReportActivity extends Hlmip004BaseActivity {

	private RepairOrderReportParams params;
	private ListView lv;
	private TextView noDataTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_task_statistics_report);
		initVariable();
		initContentView();
	}

	@Override
	public void initVariable() {
		// The filter is stored under the "params" extra; if the extra is missing, this is null and
		// is still handed to the service.
		params = (RepairOrderReportParams) getIntent().getSerializableExtra("params");
		lv = (ListView) findViewById(R.id.lv);
		noDataTV = (TextView) findViewById(R.id.tv_no_data);
	}

	@Override
	public void initContentView() {
		new MonthCountTask().executeTask();
	}

	private class MonthCountTask extends CustomAsyncTask {

		@Override
		protected Object doInBackground(Object[] objects) {
			// Runs off the main thread; the service reply is returned here and cast back to a list
			// of month rows in onProcessingResult.
			return new ReportService(getmContext()).GetRepiarOrderReportMonthCount(params);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onProcessingResult(Object result) {
			super.onProcessingResult(result);
			List<MaintainTaskStatisticsEntitry> counts = ((BaseInputEntity<List<MaintainTaskStatisticsEntitry>>) result)
					.getResult();
			// A null or empty list hides the list view and shows the no-data text instead, so an
			// empty report never appears as a blank list.
			if (counts == null || counts.isEmpty()) {
				lv.setVisibility(View.GONE);
				noDataTV.setVisibility(View.VISIBLE);
				return;
			}
			// One row per month: the month above its count.
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (MaintainTaskStatisticsEntitry item : counts) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("month", item.getMonth());
				// The int count becomes text for SimpleAdapter, so a count of 5 is stored as "5".
				// The keys "month" and "count" match the from-array below, which puts them in
				// text1 and text2.
				row.put("count", String.valueOf(item.getCount()));
				rows.add(row);
			}
			noDataTV.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			lv.setAdapter(new SimpleAdapter(getmContext(), rows, android.R.layout.simple_list_item_2,
					new String[] { "month", "count" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	}
}
