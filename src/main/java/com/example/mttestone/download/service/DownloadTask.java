/*
 * Downloads one file's remaining bytes on a background thread, resuming from progress stored
 * through ThreadDAOImpl. download() reuses the first saved ThreadInfo for the URL, or inserts a
 * fresh one spanning 0 to the file length, and then starts DownlaodThread. That thread requests
 * the byte range after the bytes already finished and writes them at the same offset in the
 * preallocated file. It broadcasts a percentage at most every half second, then either saves
 * progress when isPause is set or deletes the record when the stream ends. The file must already
 * exist under DownloadService.DOWNLOAD_PATH.
 */
package com.example.mttestone.download.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.mttestone.download.FileInfo;
import com.example.mttestone.download.ThreadInfo;
import com.example.mttestone.download.db.ThreadDAOImpl;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/***
 * 下载任务的业务层
 *
 */
public class DownloadTask {

	private Context mContext = null;
	private FileInfo fileInfo = null;
	private ThreadDAOImpl daoImpl;
	/**
	 * Counts bytes finished in earlier sessions plus this one; it drives the percentage and is the
	 * value saved on pause or error.
	 */
	private int mfinished = 0;

	/**
	 * Set by another thread to stop the loop; it is checked after each buffer is written, so one
	 * more buffer can land before progress is saved.
	 */
	public boolean isPause = false ;
	/**
	 * 构造函数
	 * @param mContext
	 * @param fileInfo
	 */
	public DownloadTask(Context mContext,FileInfo fileInfo) {
		this.mContext = mContext;
		this.fileInfo = fileInfo;
		daoImpl = new ThreadDAOImpl(mContext);
	}

	public void download(){
		//读取数据库的线程信息
		List<ThreadInfo> threadInfos = daoImpl.getThreads(fileInfo.getUrl());
		ThreadInfo threadInfo = null;
		// An empty list means no saved progress for this URL, so one record covering the whole
		// file with nothing finished is created; otherwise only the first record is used.
		if(threadInfos.size()==0){
			Log.i("test", "download- have");
			//初始化线程信息对象
			threadInfo = new ThreadInfo(0, fileInfo.getUrl(), 0,
					fileInfo.getLength(), 0);
			//插入线程信息
			daoImpl.insertThread(threadInfo);
		}else{
			Log.i("test", "download- no");
			threadInfo = threadInfos.get(0);
			
		}
		Log.i("test", "download");
		Log.i("test", "download info=" + threadInfo.toString());
		new DownlaodThread(threadInfo).start();
	}
	
	/***
	 * 下载线程
	 *
	 */
	class DownlaodThread extends Thread{
		private ThreadInfo threadInfo;
		public DownlaodThread(ThreadInfo threadInfo){
			this.threadInfo = threadInfo;
			Log.i("test", "download start");
		}
		@Override
		public void run() {
			Log.i("test", "download - run");
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream input = null;
			try {
				Log.i("test", "download - run try");
				URL url = new URL(threadInfo.getUrl());
				conn = (HttpURLConnection)url.openConnection();
				conn.setReadTimeout(3000);
				conn.setRequestMethod("GET");
				//设置下载位置
				int start = threadInfo.getStart() + threadInfo.getFinished();
				conn.addRequestProperty("Range", "bytes="+start+"-"+threadInfo.getEnd());
				//打开文件设置写入的开始位置
				File file = new File(DownloadService.DOWNLOAD_PATH + fileInfo.getFileName());
				raf = new RandomAccessFile(file, "rwd");
				raf.seek(start);
				Intent intent = new Intent(DownloadService.ACTION_UPDATEUI);
				// The saved count is added once, so the percentage reflects the whole file and not
				// just this session.
				mfinished = mfinished+threadInfo.getFinished();
				
				//开始下载
				long time = System.currentTimeMillis();
				Log.i("test", "download - run try if start");
				// Only a 206 reply is read; any other status is just logged and the stored record
				// is left unchanged.
				if(conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL){
					input = conn.getInputStream();
					byte[] buffer = new byte[4096];
					Log.i("test", "download - run getResponseCode");
					int len = -1;
					//读取的数据放到buffer中，让后将buffer中数据写入文件中
					while((len = input.read(buffer)) != -1){
						//写入文件
						raf.write(buffer, 0, len);
						//把下载进度广播到Activity中
						mfinished += len;
			
						// Broadcasts are throttled to one per 500 ms. The 100L makes the product a
						// long: at 30,000,000 bytes done, times 100 would pass the int range;
						// against a 40,000,000-byte file it gives 75.
						if(System.currentTimeMillis() - time > 500){
							time = System.currentTimeMillis();
							intent.putExtra("finished", (int) (mfinished * 100L / fileInfo.getLength()));
							mContext.sendBroadcast(intent);
							Log.i("test", "download - progress -send");
							
						}
						if(isPause){
							daoImpl.updateThread(threadInfo.getUrl(), threadInfo.getId(), mfinished);
							return;
						}
					}
					// Reaching the end of the stream always reports 100 and removes the record, so
					// a later download of the same URL starts from zero.
					intent.putExtra("finished", 100);
					mContext.sendBroadcast(intent);
					
					//删除线程信息
					daoImpl.deleteThread(threadInfo.getUrl(),threadInfo.getId());
				}else {
					Log.i("test", "conn.getResponseCode()="+conn.getResponseCode()+
							"HttpStatus.SC_PARTIAL_CONTENT206");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Keep the progress written so far so the download can resume later.
				if (input != null) {
					daoImpl.updateThread(threadInfo.getUrl(), threadInfo.getId(), mfinished);
				}
			}finally{
				try {
					if (conn != null) {
						conn.disconnect();
					}
					if (input != null) {
						input.close();
					}
					if (raf != null) {
						raf.close();
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			
		}
	}

}
