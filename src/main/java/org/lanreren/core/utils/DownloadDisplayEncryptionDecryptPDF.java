/*
 * Downloads a file through DownloadService, asks the same service to encrypt and decrypt it, and
 * shows the result in a PDFView or as a bitmap in an ImageView. Every request is an Intent to
 * DownloadService carrying the shared fileInfo, whose encode and decode names are set to "en" or
 * "de" plus the file name before encrypt or decrypt requests. Results come back as broadcasts to a
 * receiver that each constructor registers: ACTION_ENCODE starts Decode, and ACTION_DECODE
 * displays the decoded file. The receiver stays registered until unregisterReceiver is called, so
 * the two are used as a pair.
 */
package org.lanreren.core.utils;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.mttestone.download.DownloadFileAsyncTask;
import com.example.mttestone.download.FileInfo;
import com.example.mttestone.download.service.DownloadService;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.tt.android.util.TTLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class DownloadDisplayEncryptionDecryptPDF {
	private String filename;
	private String enfilename;
	private String defilename;
	private String filedownloadpath;
	private Context context;
	private PDFView pdfView;
	private String password;
	private ProgressBar progress_horizontal;
	private OnPageChangeListener changeListener;
	private OnLoadCompleteListener completeListener;
	private OnDrawListener drawListener;
	/**
	 * Describes the file for every service request; each constructor builds it once, and Encode
	 * and Decode rewrite its encode and decode names.
	 */
	private FileInfo fileInfo;
	/**
	 * Display target for image files; when set, displayFromFile decodes the file into it as a
	 * bitmap.
	 */
	public ImageView imageView=null;
	public ProgressBar getProgress_horizontal() {
		return progress_horizontal;
	}
	public void setProgress_horizontal(ProgressBar progress_horizontal) {
		this.progress_horizontal = progress_horizontal;
	}
	public FileInfo getFileInfo() {
		return fileInfo;
	}
	/**型构造器
	 * 
	 * @param filename
	 * @param enfilename
	 * @param defilename
	 * @param filedownloadpath
	 * @param context
	 * @param pdfView
	 * @param password
	 * @param progress_horizontal
	 * @param changeListener
	 * @param completeListener
	 * @param drawListener
	 */
	public DownloadDisplayEncryptionDecryptPDF(				
			String filename, String enfilename, String defilename,
			String filedownloadpath, Context context, PDFView pdfView,
			String password, ProgressBar progress_horizontal,
			OnPageChangeListener changeListener,
			OnLoadCompleteListener completeListener,
			OnDrawListener drawListener) {
		super();
		this.filename = filename;
		this.enfilename = enfilename;
		this.defilename = defilename;
		this.filedownloadpath = filedownloadpath;
		this.context = context;
		this.pdfView = pdfView;
		this.password = password;
		this.progress_horizontal = progress_horizontal;
		this.changeListener = changeListener;
		this.completeListener = completeListener;
		this.drawListener = drawListener;
		// fileInfo and the broadcast receiver are both ready when the constructor returns, so
		// StartUrl or Encode can be called at once.
		fileInfo=new FileInfo(0, filedownloadpath, this.filename, -1, -1, this.password);
		initReceiver();
	}
	/**
	 *  型构造器    不指定下载进度条
	 * @param filename
	 * @param enfilename
	 * @param defilename
	 * @param filedownloadpath
	 * @param context
	 * @param pdfView
	 * @param password
	 * @param changeListener
	 * @param completeListener
	 * @param drawListener
	 */
	public DownloadDisplayEncryptionDecryptPDF(					
			String filename, String enfilename, String defilename,
			String filedownloadpath, Context context, PDFView pdfView,
			String password,
			OnPageChangeListener changeListener,
			OnLoadCompleteListener completeListener,
			OnDrawListener drawListener) {
		// Same as the full constructor but without a progress bar; every use of the bar in the
		// receiver checks for null first.
		super();
		this.filename = filename;
		this.enfilename = enfilename;
		this.defilename = defilename;
		this.filedownloadpath = filedownloadpath;
		this.context = context;
		this.pdfView = pdfView;
		this.password = password;
		this.changeListener = changeListener;
		this.completeListener = completeListener;
		this.drawListener = drawListener;
		fileInfo=new FileInfo(0, filedownloadpath, this.filename, -1, -1, this.password);
		initReceiver();
	}
	/**
	 * 简略型构造器
	 * @param filename
	 * @param filedownloadpath
	 * @param context
	 * @param pdfView
	 * @param password
	 * @param changeListener
	 * @param completeListener
	 * @param drawListener
	 */
	public DownloadDisplayEncryptionDecryptPDF(
            String filename,
            String filedownloadpath, Context context, PDFView pdfView,
            String password,
            OnPageChangeListener changeListener,
            OnLoadCompleteListener completeListener,
            OnDrawListener drawListener) {
		super();
		this.filename = filename;
		// The names are derived by prefixing the file name, the same way Encode and Decode name
		// fileInfo's copies; for "a.pdf" they are "ena.pdf" and "dea.pdf".
		this.enfilename = "en"+filename;
		this.defilename = "de"+filename;
        this.filedownloadpath = filedownloadpath;
        this.context = context;
        this.pdfView = pdfView;
        this.password = password;
        this.changeListener = changeListener;
        this.completeListener = completeListener;
        this.drawListener = drawListener;
        fileInfo=new FileInfo(0, filedownloadpath, this.filename, -1, -1, this.password);
        initReceiver();
    }
	   
	public void displayFromFile(File file,ImageView imageView) {
		this.imageView=imageView;
		// Clearing pdfView makes displayFromFile use only the image target; the PDFView overload
		// does the reverse.
		pdfView=null;
		displayFromFile(file);  
	  }
	
	public void displayFromFile(File file,PDFView pdfView) {
		this.imageView=null;
		this.pdfView=pdfView;
		displayFromFile(file);  
	  }
	
	@SuppressLint("WrongCall")
	public void displayFromFile(File file) {
		// Each non-null target is tried in turn; the PDF view loads only names containing "PDF" in
		// any case, e.g. "report.pdf", so other files show nothing there.
		if(pdfView!=null){
			if(file.getName().toUpperCase().contains("PDF")){
				pdfView.fromFile( file)
			            .defaultPage(1)
			            .onPageChange(changeListener)
			            .onLoad(completeListener)
			            .onDraw(drawListener)
			            .showMinimap(false)
			            .swipeVertical(false)
			            .enableSwipe(true)
			            .load();
				TTLogUtil.i("PDFVIEW - SHOW");  
						
			}		
		}
		
		
		if(imageView != null){
			TTLogUtil.i("IMAGEVIEW - SHOW");  
			 // A file that cannot be read or decoded gives a null bitmap, which leaves the current
			 // image unchanged.
			 Bitmap bitmap = getLoacalBitmap(file.getAbsolutePath());    
			 if(bitmap!=null)imageView.setImageBitmap(bitmap);     
		}
	  }
	
	/**
	 * Returns null when the path does not exist, and also when BitmapFactory cannot decode the
	 * stream.
	 */
	public static Bitmap getLoacalBitmap(String url) {
	     Bitmap bitmap = null;
	     try {
	          FileInputStream fis = new FileInputStream(url);
	          bitmap = BitmapFactory.decodeStream(fis);   
	     } catch (FileNotFoundException e) {
	          e.printStackTrace();
	     }
	     return bitmap;
	}



	/**
	 * Handles three actions; ACTION_ENCODE chains to Decode and ACTION_DECODE shows the result, so
	 * one Encode call ends with the decrypted file displayed once both broadcasts arrive.
	 */
	BroadcastReceiver receiver=new BroadcastReceiver() {		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent!=null && "ACTION_UPDATEUI".equals(intent.getAction())){
				// The finished extra is used directly as the progress value, and is 0 when absent.
				int pro=intent.getIntExtra("finished", 0);
				if(progress_horizontal!=null)progress_horizontal.setProgress(pro);
			}
			if(intent!=null && "ACTION_DECODE".equals(intent.getAction())){
				intent.getIntExtra("finished", 0);
				if(progress_horizontal!=null)progress_horizontal.setProgress(100);
				// The path is built by appending the decode name to the files-directory string.
				displayFromFile(new File(context.getFilesDir()+fileInfo.getDecodeName()));

			}
			if(intent!=null && "ACTION_ENCODE".equals(intent.getAction())){
				intent.getIntExtra("finished", 0);
				// Decryption follows encryption, with or without a progress bar.
				if(progress_horizontal!=null){
					progress_horizontal.setProgress(100);
				}
				Decode();

			}
		}
	};

	private void initReceiver() {
		IntentFilter filter=new IntentFilter();
		filter.addAction("ACTION_UPDATEUI");
		filter.addAction("ACTION_DECODE");
		filter.addAction("ACTION_ENCODE");
		// Registered on the given Context for the three actions; unregisterReceiver is the only
		// place it is removed.
		context.registerReceiver(receiver, filter);
	}
	public void unregisterReceiver(){
		context.unregisterReceiver(receiver);
	}
	/**
	 * 开始异步网络请求下载文件
	 */
	public void StartUrl() {
		// Sends ACTION_START with fileInfo; the progress bar moves only through ACTION_UPDATEUI
		// broadcasts, not through this call.
		Intent intent=new Intent(context, DownloadService.class);
		intent.setAction("ACTION_START");	
		intent.putExtra("fileinfo", fileInfo);	
		context.startService(intent);
	}
	/**
	 * 立即开个线程在后台打开二进制文件
	 * @param downloadFileAsyncTask
	 */
	public void StartbyteStream(DownloadFileAsyncTask downloadFileAsyncTask) {
		// Only executes the given task; nothing here ties its result to fileInfo or to the display
		// targets.
		downloadFileAsyncTask.execute();
	}
	/**
	 * 停止下载文件
	 */
	public void Stop() {
		Intent intent=new Intent(context, DownloadService.class);
		// Uses the same fileInfo object that StartUrl sent.
		intent.setAction("ACTION_STOP");	
		intent.putExtra("fileinfo", fileInfo);	
		context.startService(intent);
	}
	/**
	 * 文件解密
	 */
	public void Decode(){
		TTLogUtil.i("Decode");
		Intent intent=new Intent(context, DownloadService.class);	
		intent.setAction("ACTION_DECODE");		
		// The names are set again on every call, before the Intent is built, so the service
		// receives names that match the current file name.
		fileInfo.setEncodeName("en"+fileInfo.getFileName());
		fileInfo.setDecodeName("de"+fileInfo.getFileName());
		intent.putExtra("fileinfo", fileInfo);	
		context.startService(intent);
	}
	/**
	 * 文件加密
	 */
	public void Encode(){
		TTLogUtil.i("Encode");
		Intent intent=new Intent(context, DownloadService.class);	
		intent.setAction("ACTION_ENCODE");		
		fileInfo.setEncodeName("en"+fileInfo.getFileName());
		fileInfo.setDecodeName("de"+fileInfo.getFileName());
		intent.putExtra("fileinfo", fileInfo);	
		context.startService(intent);
	}
	/**
	 * Like Encode(), but first switches display to the image view, so the decrypted file that
	 * arrives later is shown as a bitmap.
	 */
	public void Encode(ImageView imageView){
		this.imageView=imageView;
		pdfView=null;
		TTLogUtil.i("Encode");
		Intent intent=new Intent(context, DownloadService.class);	
		intent.setAction("ACTION_ENCODE");		
		fileInfo.setEncodeName("en"+fileInfo.getFileName());
		fileInfo.setDecodeName("de"+fileInfo.getFileName());
		intent.putExtra("fileinfo", fileInfo);	
		context.startService(intent);
	}
	/**
	 * 文件删除操作
	 */
	public void DeleteFiel() {
		// Removes the decrypted and encrypted copies under DOWNLOAD_PATH, skipping any that are
		// missing, then empties the decode directory.
		File file=new File(DownloadService.DOWNLOAD_PATH+fileInfo.getDecodeName());
		File enfile=new File(DownloadService.DOWNLOAD_PATH+fileInfo.getEncodeName());
		if(file.exists()){
			file.delete();
		}
		if(enfile.exists()){
			enfile.delete();
		}
		file=new File(DownloadService.getDecodeFilePath(context));
		deleteAllFile(file);
	}
	/** 
	  * 递归删除目录下的所有文件
	  * @param root 
	  * @return 
	  */  
	   public boolean deleteAllFile(File root) {  
	    // listFiles gives null for a path that is not a directory or cannot be read, which leaves
	    // nothing to delete.
	    File files[] = root.listFiles();  
	    if (files != null)  
	     for (File f : files) {  
	      if (f.isDirectory()) { // 判断是否为文件夹  
	       // Subdirectories are emptied first because File.delete removes only empty directories.
	       deleteAllFile(f);  
	       try {  
	        f.delete();  
	       } catch (Exception e) {  
	       }  
	      } else {  
	       if (f.exists()) { // 判断是否存在  
	        try {  
	         f.delete();  
	        } catch (Exception e) {  
	        }  
	       }  
	      }  
	     }  
	    // Always returns false, whatever was deleted; the root directory itself is kept.
	    return false;  
	   } 	
}
