/*
 * Stand-in for android.support.v7.widget.Toolbar (appcompat-v7; not served in a usable form here),
 * not the original library: a small working replacement, a plain FrameLayout. The app only declares
 * fields of this type.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {

	public Toolbar(Context context) {
		super(context);
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
