/*
 * Runs upload and download work, as an async task or a plain runnable, on the application's shared
 * bounded pool.
 */
package com.belvodex.hmp_multimediatool.request;

import com.belvodex.hmp_multimediatool.application.MultimediaApplication;
import com.belvodex.hmp_multimediatool.util.LongTimeAsyncTask;

public class MaintainBaseMethod {
	public void startUploadDownloadThread(LongTimeAsyncTask ast){
		ast.executeOnExecutor(MultimediaApplication.getInstance_2().getUploadExecutorService());
	}
	
	public void startUploadDownloadThread(Runnable run){
		MultimediaApplication.getInstance_2().getUploadExecutorService().execute(run);
	}
}
