/*
 * Runs doInBackground on an executor the caller supplies. Progress and the result come back
 * through a Handler bound to the thread that created the task, and onProgressUpdate and
 * onPostExecute run there. executeOnExecutor calls onPreExecute on the calling thread before
 * queuing the work. When doInBackground returns, the runnable posts the result as a message.
 */
package com.belvodex.hmp_004.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;

//耗时异步类
abstract public class LongTimeAsyncTask {

	private boolean isCancle = false;//取消任务

	/**
	 * These message codes let handleMessage tell a progress update from the final result.
	 */
	private static final int PROGRESSMESSAGE = 100001;
	private static final int USERMESSAGE = 100002;

	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so the task must be
	 * created on a thread that has one, normally the main thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case PROGRESSMESSAGE:
				onProgressUpdate(msg.arg1);
				break;
			case USERMESSAGE:
				onPostExecute(msg.obj);
				break;
			default:
				break;
			}
		};

	};

	//设置任务是否取消
	public void setIsCancle(boolean isCancle){
		this.isCancle = isCancle;
	}

	//得到任务是否取消
	public boolean getIsCancle(){
		return isCancle ;
	}

	//在后台线程中执行
	public abstract Object doInBackground();

	//更新UI界面
	public abstract void onPostExecute(Object resultObj);

	//更新UI前动作，初始化UI
	protected void onPreExecute() {

	}

	protected void onProgressUpdate(int progress) {

	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Object object = doInBackground();
			Message message = handler.obtainMessage();
			message.what = LongTimeAsyncTask.USERMESSAGE;
			message.obj = object;
			// The result is delivered asynchronously, and onPostExecute is called even when
			// doInBackground returned null.
			handler.sendMessage(message);
		}
	};

	/**
	 * Call this from doInBackground on the worker thread; the value travels in arg1 and reaches
	 * onProgressUpdate on the handler's thread.
	 */
	public void publishProgress(int progress) {
		Message message = handler.obtainMessage();
		message.what = LongTimeAsyncTask.PROGRESSMESSAGE;
		message.arg1 = progress;
		handler.sendMessage(message);
	}

	/**
	 * onPreExecute runs synchronously here, so it finishes before the background work is queued.
	 */
	public void executeOnExecutor(ExecutorService executor){
		onPreExecute();
		executor.execute(runnable);
	}
}
