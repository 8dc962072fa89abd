/*
 * Holds a lazily created singleton of the application class and one shared thread pool for upload
 * and download work. getInstance() simply returns getInstance_2(). Callers submit work through
 * getUploadExecutorService(), which builds the pool on demand.
 */
package com.belvodex.hmp_multimediatool.application;

import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_tools.util.BaseApplication;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MultimediaApplication extends BaseApplication {
	
	static MultimediaApplication instance;

	/**
	 * 得到自身单例
	 */
	public static BaseApplication getInstance(){
		return getInstance_2();
	}
	

	/**
	 * 得到自身单例
	 */
	public static MultimediaApplication getInstance_2(){
		if (instance == null) {
			instance = new MultimediaApplication();
		}
		return instance;
	}
	
	/**
	 * Builds one shared pool on first call: 3 threads and a 256-slot queue; when full, the oldest
	 * queued task is discarded.
	 */
	private ExecutorService exector;

	/**
	 * Synchronized so that concurrent first calls create only one pool; a pool that has been shut
	 * down is replaced, so callers should fetch it each time rather than keep it.
	 */
	public synchronized ExecutorService getUploadExecutorService() {
		if (exector == null || exector.isShutdown()) {
			exector = new ThreadPoolExecutor(
				MultimediaConfig.UPLOAD_DOWNLOAD_THREAD_NUM,
				MultimediaConfig.UPLOAD_DOWNLOAD_THREAD_NUM, 0L,
				TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(
						MultimediaConfig.UPLOAD_DOWNLOAD_THREAD_CACHE_NUM),
						new ThreadPoolExecutor.DiscardOldestPolicy());
		}
		return exector;
	}
	
}
