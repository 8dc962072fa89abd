package com.belvodex.hmp_setting.vo;

import java.io.Serializable;
import java.util.List;

/** The "more" menu read from res/raw/more: its entries and the about-us text. */
public class MoreModel implements Serializable {
	/**
	 * The field names are the JSON keys, so renaming one stops it being read.
	 */
	private List<MenuItem> menu;
	private String about_us;

	public List<MenuItem> getMenu() {
		return menu;
	}

	public String getAbout_us() {
		return about_us;
	}

	/** One entry: its label and the full class name of the screen it opens. */
	public static class MenuItem implements Serializable {
		/**
		 * Serializable, because MoreActivity receives the list of entries as an intent extra.
		 */
		private String name;
		private String className;

		public String getName() {
			return name;
		}

		public String getClassName() {
			return className;
		}
	}
}
