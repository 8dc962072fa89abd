package com.belvodex.hmp_tools.view.BarChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.hmp_tools.entity.BarChartData;

import java.text.DecimalFormat;
import java.util.List;

/** Bar chart of a report: a group of bars per x-axis label, a bar per series, with a legend; data may come before the view. */
public class BarChartFragment extends Fragment {

	private BarChartView chartView;
	private BarChartData data;
	private boolean horizontal;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		chartView = new BarChartView(getActivity());
		chartView.setChart(data, horizontal);
		return chartView;
	}

	@Override
	public void onDestroyView() {
		chartView = null;
		super.onDestroyView();
	}

	public void setChartView(BarChartData data) {
		setChartView(data, false);
	}

	/**
	 * @param horizontal draws the bars from the left (labels down the side) instead of upwards
	 */
	public void setChartView(BarChartData data, boolean horizontal) {
		this.data = data;
		this.horizontal = horizontal;
		if (chartView != null) {
			chartView.setChart(data, horizontal);
		}
	}

	/** Draws the chart. */
	static class BarChartView extends View {

		private static final int[] COLORS = { 0xFF3366CC, 0xFFDC3912, 0xFFFF9900, 0xFF109618,
				0xFF990099, 0xFF0099C6 };

		private BarChartData data;
		private boolean horizontal;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final DecimalFormat valueFormat = new DecimalFormat("#.##");
		private final float textSize;

		BarChartView(Context context) {
			super(context);
			textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
					getResources().getDisplayMetrics());
			setBackgroundColor(Color.WHITE);
		}

		void setChart(BarChartData data, boolean horizontal) {
			this.data = data;
			this.horizontal = horizontal;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			paint.setTextSize(textSize);
			if (data == null || data.getXAxis() == null || data.getXAxis().isEmpty()
					|| data.getSeries() == null || data.getSeries().isEmpty()) {
				return;
			}
			List<String> labels = data.getXAxis();
			List<BarChartData.Series> series = data.getSeries();
			double max = 0;
			for (BarChartData.Series s : series) {
				if (s.getData() != null) {
					for (Double value : s.getData()) {
						if (value != null && value > max) {
							max = value;
						}
					}
				}
			}
			if (max <= 0) {
				max = 1;
			}

			float pad = textSize;
			float legendHeight = textSize * 2;
			drawLegend(canvas, series, pad);

			float left = horizontal ? pad + labelWidth(labels) : pad * 2;
			float top = legendHeight + pad;
			float right = getWidth() - pad * 2;
			float bottom = getHeight() - (horizontal ? pad : pad + textSize * 1.5f);
			paint.setColor(Color.GRAY);
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);

			int groups = labels.size();
			float groupSpan = ((horizontal ? bottom - top : right - left)) / groups;
			float barSpan = groupSpan * 0.8f / series.size();
			for (int i = 0; i < groups; i++) {
				float groupStart = (horizontal ? top : left) + groupSpan * i + groupSpan * 0.1f;
				String label = labels.get(i) == null ? "" : labels.get(i);
				paint.setColor(Color.DKGRAY);
				if (horizontal) {
					paint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(label, left - pad / 2, groupStart + groupSpan * 0.4f + textSize / 3, paint);
				} else {
					paint.setTextAlign(Paint.Align.CENTER);
					canvas.drawText(label, groupStart + groupSpan * 0.4f, bottom + textSize * 1.2f, paint);
				}
				for (int j = 0; j < series.size(); j++) {
					List<Double> values = series.get(j).getData();
					double value = values != null && i < values.size() && values.get(i) != null ? values.get(i) : 0;
					float barStart = groupStart + barSpan * j;
					paint.setColor(COLORS[j % COLORS.length]);
					if (horizontal) {
						float end = left + (float) (value / max) * (right - left);
						canvas.drawRect(left, barStart, end, barStart + barSpan, paint);
						paint.setColor(Color.BLACK);
						paint.setTextAlign(Paint.Align.LEFT);
						canvas.drawText(valueFormat.format(value), end + 2, barStart + barSpan / 2 + textSize / 3, paint);
					} else {
						float barTop = bottom - (float) (value / max) * (bottom - top);
						canvas.drawRect(barStart, barTop, barStart + barSpan, bottom, paint);
						paint.setColor(Color.BLACK);
						paint.setTextAlign(Paint.Align.CENTER);
						canvas.drawText(valueFormat.format(value), barStart + barSpan / 2, barTop - 2, paint);
					}
				}
			}
		}

		private void drawLegend(Canvas canvas, List<BarChartData.Series> series, float pad) {
			float x = pad;
			float y = pad;
			paint.setTextAlign(Paint.Align.LEFT);
			for (int j = 0; j < series.size(); j++) {
				String name = series.get(j).getName() == null ? "" : series.get(j).getName();
				paint.setColor(COLORS[j % COLORS.length]);
				canvas.drawRect(x, y, x + textSize, y + textSize, paint);
				paint.setColor(Color.BLACK);
				canvas.drawText(name, x + textSize * 1.3f, y + textSize * 0.9f, paint);
				x += textSize * 2.5f + paint.measureText(name);
			}
		}

		private float labelWidth(List<String> labels) {
			float width = 0;
			for (String label : labels) {
				width = Math.max(width, paint.measureText(label == null ? "" : label));
			}
			return width + textSize / 2;
		}
	}
}
