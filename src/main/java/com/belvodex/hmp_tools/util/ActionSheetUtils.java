package com.belvodex.hmp_tools.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belvodex.hmp_tools.R;

/**
 * Sheet offering to call or to message a phone number.
 */
public class ActionSheetUtils {

	public static void showActionSheet(final Context context, final String phoneNumber) {
		if (phoneNumber == null || phoneNumber.trim().length() == 0) {
			ToastHelper.showToast(context, R.string.ui_no_phone_number);
			return;
		}
		String[] items = new String[] { context.getString(R.string.ui_call_phone),
				context.getString(R.string.ui_send_message) };
		new AlertDialog.Builder(context).setTitle(phoneNumber)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						if (which == 0) {
							intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
						} else {
							intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber.trim()));
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}).setNegativeButton(R.string.ui_cancel, null).create().show();
	}
}
