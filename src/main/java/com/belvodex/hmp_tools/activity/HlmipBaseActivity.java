package com.belvodex.hmp_tools.activity;

import android.app.ActionBar;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.Toolbar;

import com.belvodex.hmp_tools.util.WaitLayer;

/** Base of the action-bar screens (framework action bar, so an action-bar theme): two-step init, wait layer, list navigation. */
public abstract class HlmipBaseActivity extends FragmentActivity {

	/** 界面编号 */
	private String id;
	private WaitLayer waitLayer;
	/** Last position handed to the navigation callback, so the initial selection is not reported. */
	private int navigationPosition = -1;

	public abstract void initVariable();

	public abstract void initContentView();

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the activity itself.
	 */
	public Context getmContext() {
		return this;
	}

	/**
	 * Returns null outside a tab when the theme has no action bar. initActionBarSp needs a
	 * non-null bar.
	 */
	public ActionBar getSupportActionBar() {
		if (getActionBar() == null && isChild()) {
			// a tab of an ActivityGroup gets no window action bar: it gets one of its own on a toolbar
			setActionBar(new Toolbar(this));
		}
		return getActionBar();
	}

	public void showWaitLayer() {
		if (waitLayer == null) {
			waitLayer = new WaitLayer(this);
		}
		waitLayer.show();
	}

	/**
	 * Unlike BaseActivity, the layer is kept, so a later showWaitLayer reuses it.
	 */
	public void closeWaitLayer() {
		if (waitLayer != null) {
			waitLayer.close();
		}
	}

	/**
	 * Puts the string array as list navigation in the action bar, selects the given position and
	 * reports each later choice of another item to the callback.
	 */
	public void initActionBarSp(int arrayRes, int selectedPosition, final ICallBack callBack) {
		ActionBar actionBar = getSupportActionBar();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(actionBar.getThemedContext(),
				android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(arrayRes));
		// Set before the listener and the selection, so selecting selectedPosition below is not
		// reported.
		navigationPosition = selectedPosition;
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
			@Override
			public boolean onNavigationItemSelected(int itemPosition, long itemId) {
				// Choosing the current item again is not reported either.
				if (itemPosition == navigationPosition) {
					return true;
				}
				navigationPosition = itemPosition;
				if (callBack != null) {
					callBack.onNavigationItemSelected(itemPosition);
				}
				return true;
			}
		});
		// If this selection reaches the listener, it equals navigationPosition and the callback is
		// skipped.
		actionBar.setSelectedNavigationItem(selectedPosition);
	}

	@Override
	protected void onDestroy() {
		closeWaitLayer();
		super.onDestroy();
	}

	public interface ICallBack {
		void onNavigationItemSelected(int itemPosition);
	}
}
