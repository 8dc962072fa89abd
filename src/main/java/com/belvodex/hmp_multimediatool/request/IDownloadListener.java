/*
 * Progress callback for downloads, given the downloaded size and the total size.
 */
package com.belvodex.hmp_multimediatool.request;

public interface IDownloadListener {

	void onDownload(int downloadSize, int totalSize);

}
