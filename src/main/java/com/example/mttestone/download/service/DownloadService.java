/*
 * Runs download, encryption and decryption requests that arrive as intents carrying a serialized
 * FileInfo under "fileinfo". A start request launches initThread, which asks the server for the
 * file's length, creates a local file of that size under DOWNLOAD_PATH and hands the updated
 * FileInfo to myHandler. That handler then builds a DownloadTask and starts it, keeping it in
 * mTask so a later stop request can set its pause flag. Encode and decode requests are posted to
 * decode_encode, which runs EncryPtTask on the handler's thread. onBind returns null, so clients
 * cannot bind to the service.
 */
package com.example.mttestone.download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.example.mttestone.download.FileInfo;
import com.example.mttestone.encryption.EncryPtTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service{
	
	/**
	 * Only the most recent DownloadTask is kept, so a stop request pauses just that one; before
	 * any download has started, a stop does nothing.
	 */
	private DownloadTask mTask = null;
	
	private EncryPtTask  decryPtTask = null;
	
	/**
	 * 下载保存的路径
	 */
	public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory()
	.getAbsolutePath() + "/TestFile/.file/";
	
	
	public static final String ACTION_START = "ACTION_START";
	public static final String ACTION_START_BYTESTREAM = "ACTION_START_BYTESTREAM";
	public static final String ACTION_STOP = "ACTION_STOP";
	public static final String ACTION_ENCODE = "ACTION_ENCODE";
	public static final String ACTION_DECODE = "ACTION_DECODE";
	public static final String ACTION_UPDATEUI = "ACTION_UPDATEUI";
	
	public static final int MSG_INIT = 1;
	public static final int ENCODE = 2;
	public static final int DECODE = 3;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Both handlers are created without a Looper argument, so they attach to the thread that
	 * constructs the service, and their work runs there rather than on the thread that sent the
	 * message.
	 */
	Handler decode_encode = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INIT:
				
				break;
			case ENCODE:
				FileInfo fileInfo2 = (FileInfo)msg.obj;
				decryPtTask = new EncryPtTask(DownloadService.this, fileInfo2);
				decryPtTask.Encode();
				break;
			case DECODE:
				FileInfo fileInfo = (FileInfo)msg.obj;
				decryPtTask = new EncryPtTask(DownloadService.this, fileInfo);
				decryPtTask.Decode();
			default:
				break;
			}
		}
		
	};
	Handler myHandler = new Handler(){

		

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INIT:
				FileInfo fileInfo = (FileInfo)msg.obj;
				Log.i("test", fileInfo.toString());
				//start download
				mTask = new DownloadTask(DownloadService.this, fileInfo);
				mTask.download();
				break;

			default:
				break;
			}
		}
		
	};


	//先进行初始文件
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Nothing is read from a null intent; the superclass result is returned unchanged.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// A missing action makes the switch on action throw NullPointerException.
		FileInfo fileinfo = (FileInfo)intent.getSerializableExtra("fileinfo");
		String action = intent.getAction();
		switch (action) {
			case ACTION_START:
					Log.i("test", "start" +fileinfo.toString());
					//启动初始化线程
					new initThread(fileinfo).start();
				
				break;
			case ACTION_START_BYTESTREAM:
				Log.i("test", "ACTION_START_BYTESTREAM" +fileinfo.toString());
				break;	
			case ACTION_STOP:
					Log.i("test", "stop" +fileinfo.toString());
					if(mTask!=null){
						mTask.isPause = true;
					}
					
				break;
			case ACTION_ENCODE:
				//在服务里面开启线程加密
				 
				decode_encode.obtainMessage(ENCODE,fileinfo)//将消息发送到目标对象队列中并将对象从发送线程向服务线程进行传递。 
				.sendToTarget();
				
				break;
			case ACTION_DECODE:
				//在服务里面开启线程解密
				decode_encode.obtainMessage(DECODE,fileinfo)
				.sendToTarget();
				break;

		default:
			break;
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/***
	 * 获取解密后的资源路径
	 * @param context
	 * @return
	 */
	public static String getDecodeFilePath(Context context){
		// Concatenating the File with an empty string turns the app's private files directory into
		// its path string.
		String s="";
		s = context.getFilesDir()+"";
		return s;
	}

	class initThread extends Thread{
		private FileInfo mFileinfo;
		public initThread(FileInfo fileinfo){
			this.mFileinfo = fileinfo;
		}
		
		@Override
		public void run() {
			Log.i("test", "start_Thread");
			HttpURLConnection conn = null;
			RandomAccessFile mRandomAccessFile = null;
			try {
				URL url = new URL(mFileinfo.getUrl());
				conn = (HttpURLConnection)url.openConnection();
				
				conn.setReadTimeout(3000);
				conn.setRequestMethod("GET");
				int responseCode = conn.getResponseCode(); 
				// length stays -1 unless the server answers 200, and a reply with no
				// Content-Length also gives -1, so in both cases the thread ends before any file
				// is created.
				int length = -1;
				if(responseCode == HttpURLConnection.HTTP_OK){
					//获取整个下载文件的文件长度
					length = conn.getContentLength();
				}
				Log.i("test", "length = " + length);
				if(length<0){
					return;
				}
				
				File dir = new File(DOWNLOAD_PATH);
				if(!dir.exists()){
					dir.mkdirs();
				}
				File file = new File(dir,mFileinfo.getFileName());
				// Mode rwd writes file content synchronously to storage; setLength preallocates
				// the full size so that DownloadTask can seek to any offset and write its range in
				// place.
				mRandomAccessFile = new RandomAccessFile(file, "rwd");
				//设置本地文件的长度并获取整个下载文件的长度
				mRandomAccessFile.setLength(length);
				mFileinfo.setLength(length);
				Log.i("test", "THREAD"+mFileinfo.toString());
				// The DownloadTask is built on the handler's thread only after the file exists and
				// the length is set, because the task uses that length for its range end and its
				// percentage.
				myHandler.obtainMessage(MSG_INIT,mFileinfo).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				try {
					conn.disconnect();
					mRandomAccessFile.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			
		}
	}
	
}
