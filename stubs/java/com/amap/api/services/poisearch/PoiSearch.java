/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch (the map company's search SDK, old 2.x API,
 * whose listener still has onPoiItemDetailSearched), not the original library: plain stand-in with
 * no network and no place data; searchPOIAsyn answers on the main looper with success code 0 and an
 * empty list for the same Query instance.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {

		/** Keyword, category and city are not used: there is no place data. */
		public Query(String keyword, String category, String city) {
		}

		/**
		 * Page size and number are ignored in this stub; the real Query sends them with the
		 * search.
		 */
		public void setPageSize(int pageSize) {
		}

		public void setPageNum(int pageNum) {
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final OnPoiSearchListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onPoiSearched(new PoiResult(query, new ArrayList<PoiItem>()), 0);
				}
			}
		});
	}
}
