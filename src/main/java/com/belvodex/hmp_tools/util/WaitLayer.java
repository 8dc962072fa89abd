package com.belvodex.hmp_tools.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.belvodex.hmp_tools.R;

/** A modal "loading" dialog. */
public class WaitLayer {

	private final ProgressDialog dialog;

	public WaitLayer(Context context) {
		this(context, false, false);
	}

	public WaitLayer(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(R.string.wait_layer_loading));
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	public void show() {
		try {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		} catch (RuntimeException e) {
			// the window is gone
			e.printStackTrace();
		}
	}

	/** Shows the dialog with this message in place of the default one. */
	public void show(String message) {
		dialog.setMessage(message);
		show();
	}

	public void close() {
		try {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (RuntimeException e) {
			// the window is gone
			e.printStackTrace();
		}
	}
}
