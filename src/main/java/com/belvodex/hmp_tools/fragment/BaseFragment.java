package com.belvodex.hmp_tools.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment with a root view set in onCreateView and a two-step init.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Null until the subclass sets it in onCreateView.
	 */
	protected View rootView;

	public abstract void initVariable();

	public abstract void initContentView();
}
