/*
 * Runs one service call off the UI thread and hands the outcome back on it. onPreExecute shows the
 * optional WaitLayer, and doInBackground passes the task's CommonServiceImpl and arguments to the
 * subclass's doBack. onPostExecute then closes the layer and gives a non-null result to OnpostEx,
 * or shows a failure toast when the result is null, so OnpostEx never receives null.
 */
package com.belvodex.hmp_004.aynsTask;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.hmp_004.service.impl.CommonServiceImpl;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.tt.android.util.TTDialogUtil;

/**
 * 类描述: 封装Asynctask，可选显示加载层，结果为空时提示接口调用失败
 */
public abstract class BaseAsyncTask<E, T> extends
		AsyncTask<E, Void, BaseInputEntity<T>> {
	protected Context context;
	protected CommonServiceImpl commonService;
	protected WaitLayer waitLayer = null;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param waitLayer
	 *            是否显示加载
	 */
	public BaseAsyncTask(Context context, Boolean waitLayer) {
		super();
		this.context = context;
		// The Boolean is unboxed here, so passing null throws a NullPointerException. Passing
		// false leaves the field null, and every later step then skips the layer.
		if (waitLayer) {
			this.waitLayer = new WaitLayer(context, true, false);
		}
		commonService = new CommonServiceImpl(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		super.onPreExecute();
		if (waitLayer != null) {
			waitLayer.show();
		}
	}

	@Override
	protected BaseInputEntity<T> doInBackground(E... param) {
		return this.doBack(commonService, param);
	}

	@Override
	protected void onPostExecute(BaseInputEntity<T> result) {
		super.onPostExecute(result);
		if (waitLayer != null) {
			waitLayer.close();
		}
		if (result != null) {
			this.OnpostEx(result);
		} else {
			TTDialogUtil.showMyToast(context, "接口调用失败");
		}
	}

	/**
	 * 重写，实现异步执行
	 * 
	 * @param commonService
	 * @param param
	 */
	protected abstract BaseInputEntity<T> doBack(CommonServiceImpl commonService,
			E... param);

	protected abstract void OnpostEx(BaseInputEntity<T> result);

}
