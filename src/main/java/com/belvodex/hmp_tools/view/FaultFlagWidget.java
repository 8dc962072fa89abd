package com.belvodex.hmp_tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.belvodex.hmp_tools.R;

/**
 * Attachment flag of a fault item (0 = none, else the AttachmentType bits it has, 1 to 15); the caller's click
 * listener opens the attachments.
 */
public class FaultFlagWidget extends TextView {

	private int flagType;

	public FaultFlagWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
		setFlagType(0);
	}

	public void setFlagType(int flagType) {
		this.flagType = flagType;
		if (flagType > 0) {
			setText(R.string.ui_attachment_has);
			setBackgroundResource(R.drawable.ui_flag_has);
		} else {
			setText(R.string.ui_attachment_none);
			setBackgroundResource(R.drawable.ui_flag_none);
		}
	}

	public int getFlagType() {
		return flagType;
	}
}
