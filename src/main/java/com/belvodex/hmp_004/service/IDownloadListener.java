/*
 * Callback that reports download progress as an int through onDownload.
 */
package com.belvodex.hmp_004.service;

/** 
 * 下载监听
 */
public interface IDownloadListener {
	
	void onDownload(int progress);

}
