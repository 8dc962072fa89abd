package com.belvodex.hmp_report_repairs.util;

import android.content.Context;
import android.widget.RadioButton;

/**
 * A radio button that carries a value beside its label (a user name, a type code).
 */
public class KeyValueRadioButton extends RadioButton {

	/**
	 * Null until setValue; the label is unaffected.
	 */
	private String value;

	/**
	 * Only the Context constructor exists, so the button is built in code, not inflated from
	 * layout XML.
	 */
	public KeyValueRadioButton(Context context) {
		super(context);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
