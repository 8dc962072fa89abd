package com.belvodex.hmp_tools.util.requestTask;

import android.os.AsyncTask;

import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

/** Task bound to a ProgressFragment: progress before, then content; a success goes to onDetailExecute, else message and empty view. */
public abstract class LazyFragmentAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	protected ProgressFragment progressFragment;
	protected int taskFlag;

	public LazyFragmentAsyncTask(ProgressFragment progressFragment) {
		this.progressFragment = progressFragment;
	}

	public LazyFragmentAsyncTask(ProgressFragment progressFragment, int taskFlag) {
		this.progressFragment = progressFragment;
		this.taskFlag = taskFlag;
	}

	public ProgressFragment getProgressFragment() {
		return progressFragment;
	}

	public void executeTask(Params... params) {
		execute(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressFragment.setContentShown(false);
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// The fragment may have left its activity while the work ran.
		if (progressFragment.getActivity() == null || progressFragment.getView() == null) {
			return;
		}
		progressFragment.setContentShown(true);
		if (result == null) {
			ToastHelper.showToast(progressFragment.getActivity(), R.string.ui_request_failed);
			progressFragment.setContentEmpty(true);
			return;
		}
		if (result instanceof BaseInputEntity && !"1".equals(((BaseInputEntity) result).getTag())) {
			String message = ((BaseInputEntity) result).getMessage();
			ToastHelper.showToast(progressFragment.getActivity(),
					message == null || message.length() == 0
							? progressFragment.getString(R.string.ui_request_failed) : message);
			progressFragment.setContentEmpty(true);
			return;
		}
		progressFragment.setContentEmpty(false);
		onDetailExecute(result);
	}

	/**
	 * Called on the main thread with a successful result.
	 */
	public abstract void onDetailExecute(Object result);
}
