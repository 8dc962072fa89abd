package com.belvodex.hmp_tools.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belvodex.hmp_tools.R;

/**
 * Choice dialogs that write the choice into a field.
 */
public class DialogUtils {

	/**
	 * Lists the labels; the chosen one becomes the text, its id (same index in the ids array) the
	 * tag tag_first and its index the tag tag_second.
	 */
	public static void showSingleChoiceDialog(final Context context, final EditText target,
			final int labelsArrayRes, final int idsArrayRes) {
		new AlertDialog.Builder(context).setTitle(R.string.choice)
				.setItems(labelsArrayRes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						target.setText(context.getResources().getStringArray(labelsArrayRes)[which]);
						target.setTag(R.id.tag_first, context.getResources().getStringArray(idsArrayRes)[which]);
						target.setTag(R.id.tag_second, which);
					}
				}).create().show();
	}
}
