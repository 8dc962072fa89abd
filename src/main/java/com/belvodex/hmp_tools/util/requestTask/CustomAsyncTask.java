package com.belvodex.hmp_tools.util.requestTask;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.ToastHelper;

/**
 * AsyncTask base (parallel, on AsyncTask's pool). With check (the default), a null result or a reply whose Tag is
 * not "1" is shown as a toast and not handed on; otherwise onProcessingResult gets the result.
 */
public abstract class CustomAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	protected boolean check = true;
	private int asyncTaskFlag;
	private Context context;

	public CustomAsyncTask() {
	}

	public CustomAsyncTask(int asyncTaskFlag, boolean check) {
		this.asyncTaskFlag = asyncTaskFlag;
		this.check = check;
	}

	public CustomAsyncTask(Context context, int asyncTaskFlag) {
		this.context = context;
		this.asyncTaskFlag = asyncTaskFlag;
	}

	public void executeTask(Params... params) {
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	public int getAsyncTaskFlag() {
		return asyncTaskFlag;
	}

	public Context getContext() {
		return context;
	}

	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		if (check) {
			Context toastContext = context != null ? context : BaseApplication.getInstance();
			if (result == null) {
				ToastHelper.showToast(toastContext, R.string.get_data_error);
				return;
			}
			if (result instanceof BaseInputEntity && !"1".equals(((BaseInputEntity<?>) result).getTag())) {
				String message = ((BaseInputEntity<?>) result).getMessage();
				if (BaseStringUtil.isBlank(message)) {
					ToastHelper.showToast(toastContext, R.string.get_data_error);
				} else {
					ToastHelper.showToast(toastContext, message);
				}
				return;
			}
		}
		onProcessingResult(result);
	}

	/** Called on the main thread with the result (a successful one, with check). */
	public void onProcessingResult(Object result) {
	}
}
