/*
 * Stand-in for com.amap.api.services.help.Inputtips (the map company's search SDK, old 2.x API), not
 * the original library: plain stand-in with no network and no place data; requestInputtips answers on
 * the main looper with an empty list and success code 0.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetInputtips(new ArrayList<Tip>(), 0);
				}
			}
		});
	}
}
