/*
 * Gives a pager the fragments of a list, one page per element, in list order.
 */
package com.belvodex.hmp_base_to_003_004.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Pager adapter over a fixed list of tab fragments. */
public class TasksFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentList;

	public TasksFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter asks for a position's fragment only when its manager has none for
		// it yet, so the list entries are the instances shown.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}
}
