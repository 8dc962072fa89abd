/*
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout (support library; support-v4 r7 has no
 * such class), not the original library: a small working replacement. A FrameLayout around the list
 * that keeps the refreshing state and the OnRefreshListener, and has the pull gesture: a downward drag
 * that starts while its first child (the list) cannot scroll up is taken from the list, and released
 * past the trigger distance it sets refreshing and calls the listener once. Like the original,
 * setRefreshing does not call the listener, and no pull starts while refreshing or disabled. It draws
 * no spinner, so the colour scheme setters only accept their values.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

	/** The pull moves half as far as the finger, and refreshes past 64dp, as in the original. */
	private static final float DRAG_RATE = .5f;
	private static final int TRIGGER_DISTANCE_DP = 64;

	private OnRefreshListener mListener;
	private boolean mRefreshing;
	private final int mTouchSlop;
	private final float mTriggerDistance;
	private float mInitialDownY;
	private boolean mBeingDragged;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTriggerDistance = TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density;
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

	/** Whether the list can still scroll up, so that a downward drag scrolls it rather than pulls. */
	private boolean canChildScrollUp() {
		return getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
	}

	/** Follows a drag from its DOWN; true once it has gone down past the touch slop. */
	private boolean followDrag(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mInitialDownY = ev.getY();
			mBeingDragged = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mInitialDownY > mTouchSlop) {
			mBeingDragged = true;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isEnabled() && !mRefreshing && !canChildScrollUp() && followDrag(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || mRefreshing || canChildScrollUp()) {
			return false;
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			boolean pulled = action == MotionEvent.ACTION_UP && mBeingDragged
					&& (ev.getY() - mInitialDownY) * DRAG_RATE > mTriggerDistance;
			mBeingDragged = false;
			if (pulled) {
				mRefreshing = true;
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
			return false;
		}
		followDrag(ev);
		return true;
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
