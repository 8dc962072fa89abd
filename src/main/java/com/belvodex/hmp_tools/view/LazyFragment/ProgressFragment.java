/*
 * Switches one fragment's screen between a progress view, its content and an empty view, all
 * inside the inflated fragment_progress layout. onCreateView looks up the containers and starts
 * with both flags false, so progress shows. setContentView, setContentShown and setContentEmpty
 * each change one piece of state and then call updateViews, which recomputes every visibility from
 * the two flags. setContentView works only between onCreateView and onDestroyView, since
 * onDestroyView drops all view references.
 */
package com.belvodex.hmp_tools.view.LazyFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.hmp_tools.R;

/**
 * Fragment with three states: progress (at start), content, and empty.
 */
public class ProgressFragment extends Fragment {

	private View mProgressContainer;
	private ViewGroup mContentContainer;
	private View mEmptyView;
	private View mContentView;
	private boolean mContentShown;
	private boolean mIsContentEmpty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_progress, container, false);
		mProgressContainer = root.findViewById(R.id.progress_container);
		mContentContainer = (ViewGroup) root.findViewById(R.id.content_container);
		mEmptyView = root.findViewById(R.id.progress_empty);
		// Each new view starts with progress shown and not empty, even if the flags were set for
		// an earlier view.
		mContentShown = false;
		mIsContentEmpty = false;
		updateViews();
		return root;
	}

	@Override
	public void onDestroyView() {
		mProgressContainer = null;
		mContentContainer = null;
		mEmptyView = null;
		mContentView = null;
		super.onDestroyView();
	}

	/**
	 * Puts the view in the content area, in place of any earlier one.
	 */
	public void setContentView(View view) {
		// Throws before onCreateView has run, and again once onDestroyView has nulled the
		// container.
		if (mContentContainer == null) {
			throw new IllegalStateException("Content view can be set only after onCreateView");
		}
		// Detaching the view from any old parent first keeps addView from failing on a view that
		// already has one.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mContentContainer.removeAllViews();
		mContentContainer.addView(view);
		mContentView = view;
		updateViews();
	}

	/**
	 * Shows the content (or the empty view) when true, the progress when false.
	 */
	public void setContentShown(boolean shown) {
		mContentShown = shown;
		updateViews();
	}

	public void setContentEmpty(boolean isEmpty) {
		mIsContentEmpty = isEmpty;
		updateViews();
	}

	public boolean isContentEmpty() {
		return mIsContentEmpty;
	}

	private void updateViews() {
		// The setters may run while no view exists; the flags are still stored, and this returns
		// before touching any view.
		if (mProgressContainer == null) {
			return;
		}
		mProgressContainer.setVisibility(mContentShown ? View.GONE : View.VISIBLE);
		mContentContainer.setVisibility(mContentShown ? View.VISIBLE : View.GONE);
		if (mContentView != null) {
			// An empty state hides the content view itself while its container stays as
			// setContentShown left it.
			mContentView.setVisibility(mIsContentEmpty ? View.GONE : View.VISIBLE);
		}
		// The empty view shows only when both flags are true; with shown=true and empty=true,
		// progress is GONE, the container VISIBLE, the content view GONE and the empty view
		// VISIBLE.
		mEmptyView.setVisibility(mContentShown && mIsContentEmpty ? View.VISIBLE : View.GONE);
	}
}
