/*
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout (support library; support-v4 r7 has no
 * such class), not the original library: a small working replacement. A FrameLayout around the list
 * that keeps the refreshing state and the OnRefreshListener; like the original, setRefreshing does
 * not call the listener. It draws no spinner, so the colour scheme setters only accept their values.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

	private OnRefreshListener mListener;
	private boolean mRefreshing;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public SwipeRefreshLayout(Context context) {
		super(context);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	/** Colour resource ids; not drawn by this stand-in. */
	@Deprecated
	public void setColorScheme(int... colorResIds) {
	}

	/** Colour resource ids; not drawn by this stand-in. */
	public void setColorSchemeResources(int... colorResIds) {
	}

	/** Colours; not drawn by this stand-in. */
	public void setColorSchemeColors(int... colors) {
	}
}
