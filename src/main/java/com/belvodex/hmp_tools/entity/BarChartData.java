package com.belvodex.hmp_tools.entity;

import java.io.Serializable;
import java.util.List;

/** Report chart data: the x-axis labels and one or more named series of values. */
public class BarChartData implements Serializable {

	/**
	 * The field names are the JSON keys, so they keep their capital letters.
	 */
	private List<String> XAxis;
	private List<Series> Series;

	public List<String> getXAxis() {
		return XAxis;
	}

	public List<Series> getSeries() {
		return Series;
	}

	/** One named series, a value per x-axis label. */
	public static class Series implements Serializable {
		private String Name;
		/**
		 * Data.get(i) is the value for XAxis.get(i). Either list may be null when absent.
		 */
		private List<Double> Data;

		public String getName() {
			return Name;
		}

		public List<Double> getData() {
			return Data;
		}
	}
}
