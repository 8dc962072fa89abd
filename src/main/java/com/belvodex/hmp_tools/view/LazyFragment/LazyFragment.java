package com.belvodex.hmp_tools.view.LazyFragment;

/** ProgressFragment that calls lazyLoad once its view is ready and it is shown (first start, or made the visible ViewPager page). */
public abstract class LazyFragment extends ProgressFragment {

	/** True between the first start after onCreateView and onDestroyView. */
	private boolean isPrepared = false;

	protected abstract void initVariable();

	protected abstract void lazyLoad();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A hint before the first onStart is not lost: onStart reads getUserVisibleHint and loads
		// then.
		if (isVisibleToUser && isPrepared) {
			lazyLoad();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The view is ready only now: subclasses build it in onActivityCreated after super.
		if (!isPrepared) {
			isPrepared = true;
			if (getUserVisibleHint()) {
				lazyLoad();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Cleared before super so a visible hint arriving after the view is gone cannot load into
		// it. The next onStart after onCreateView sets it again.
		isPrepared = false;
		super.onDestroyView();
	}
}
