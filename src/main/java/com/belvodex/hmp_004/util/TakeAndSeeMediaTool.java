/*
 * Helpers for recording and photo screens: they format voice-clip lengths, estimate the length of
 * an AMR file by walking its frame headers, copy a picked image from a content Uri to a named
 * JPEG, and resolve the file path of a media Uri through MediaStore. Further helpers build
 * timestamp file names and stamp a photo with the current time and last known location. The class
 * holds no state, so each method works only on its arguments and the current clock.
 */
package com.belvodex.hmp_004.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.belvodex.hmp_login.util.LoginApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakeAndSeeMediaTool {
	
	/**
	 * 获取语音的时长
	 * @param millsecond
	 * @return
	 */
	 public String getYuyinTime(long millsecond){
		 String result = "";
		 // Whole seconds are truncated before formatting; for example 75000 ms gives 75 s, which
		 // becomes 1'15".
		 long seconds = millsecond/1000;
		 if(seconds>60){
			 long minutes = seconds/60;
			 seconds = seconds%60;
			 result = minutes+"'"+seconds+"\"";
		 }else{
			 // Short clips are rounded up by one second, so 30500 ms gives 30 s and then the label
			 // 31".
			 seconds = seconds + 1;
			 result = seconds+"\"";
		 }
		 
		 return result;
	    } 
	 
	 
	 public long getAmrDuration(File file) {  
	        long duration = -1;  
	        // Indexed by the four-bit mode taken from each frame header; the value is the number
	        // of bytes that follow that header.
	        int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };  
	        RandomAccessFile randomAccessFile = null;  
	        int frameCount = 0;//初始帧数  
	        try {  
	            randomAccessFile = new RandomAccessFile(file, "rw");  
	            long length = file.length();//文件的长度  
	            // Scanning starts at byte 6, skipping the file header before the first frame.
	            int pos = 6;//设置初始位置  
	            int packedPos = -1;  
	  
	  
	            byte[] datas = new byte[1];//初始数据值  
	            // Each pass reads one header byte, adds its frame size plus the header byte to
	            // pos, and counts one frame.
	            while (pos <= length) {  
	                randomAccessFile.seek(pos);  
	                if (randomAccessFile.read(datas, 0, 1) != 1) {  
	                    // When a read comes up short, duration is set from the file length alone;
	                    // the frame count is still added to it below.
	                    duration = length > 0 ? ((length - 6) / 650) : 0;  
	                    break;  
	                }  
	                // Bits 3 to 6 of the header byte select the packedSize entry, so the index
	                // always lies between 0 and 15.
	                packedPos = (datas[0] >> 3) & 0x0F;  
	                pos += packedSize[packedPos] + 1;  
	                frameCount++;  
	            }  
	        } catch (IOException e) {  
	            // An I/O failure returns the current duration without adding frames; the finally
	            // block still closes the file.
	            return duration;  
	        } finally {  
	            if (randomAccessFile != null) {  
	                try {  
	                    randomAccessFile.close();  
	                } catch (IOException e) {  
	  
	                }  
	            }  
	        }  
	        // Each counted frame adds 20 ms; for example 50 frames add 1000 ms.
	        duration += frameCount * 20;//帧数*20  
	        return duration;  
	    }  
	
	
	
	/**
	 * 获取语音时长
	 * @param millsecond
	 * @return
	 */
	 private String getYuyinTime(int millsecond){
		 String result = "";
		 // Same formatting as the long overload, except that short clips are not rounded up, so
		 // 30500 ms gives 30".
		 int seconds = millsecond/1000;
		 if(seconds>60){
			 int minutes = seconds/60;
			 seconds = seconds%60;
			 result = minutes+"'"+seconds+"\"";
		 }else{
			 result = seconds+"\"";
		 }
		 
		 return result;
	    } 	 
	 
	 /**
	     * 根据源文件的URI将文件蔟存到指定的路径下
	     * @param uri
	     */
	    public String getCopyPath(String pizhaoPicName, String resultPath, Uri uri, File paizhaoDir, ContentResolver resolver){
	    // The target is paizhaoDir/<pizhaoPicName>.jpg; resultPath is not read.
	    String objPath = paizhaoDir.getPath()+"/"+pizhaoPicName+".jpg";
			try {
				File tempFile = new File(objPath);
				InputStream in = null;
				AssetFileDescriptor inputfd_ = resolver.openAssetFileDescriptor(uri, "r");
				in = inputfd_.createInputStream();
				
				OutputStream out = new FileOutputStream(tempFile);
				byte[] buf = new byte[1024];
				int len;
				// The stream is copied in 1 KB chunks until read returns 0 or less.
				while((len=in.read(buf))>0){
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	
			// This path is returned even when opening or copying failed, because the exceptions
			// are only printed, so the file may be missing or partial.
			return objPath;
	}
	    
	 
	    public String getImageFile(Context context, Uri BC){
	    	String path = null;
			String[] proj = {MediaStore.Images.Media.DATA};      // 好像是android多媒体数据库的封装接口，具体的看Android文档     
			// The Uri must resolve to a row with a DATA column; a null cursor or an empty result
			// throws at the following calls.
			Cursor actualimagecursor = context.getContentResolver().query(BC,proj,null,null,null);
			
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);    
			actualimagecursor.moveToFirst();
			String img_path = actualimagecursor.getString(actual_image_column_index);
				path = img_path;
				return path;
			}
	    
	    
	    /**
	     * The same lookup as getImageFile, but it reads the video DATA column.
	     */
	    public String getVideoFile(Context context, Uri BC){
	    	String path = null;
			String[] proj = {MediaStore.Video.Media.DATA};      // 好像是android多媒体数据库的封装接口，具体的看Android文档     
			Cursor actualimagecursor = context.getContentResolver().query(BC,proj,null,null,null);
			
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);    
			actualimagecursor.moveToFirst();
			String video_path = actualimagecursor.getString(actual_image_column_index);
				path = video_path;
				return path;
			}
	    
	    
	    
	    /**
	     * Returns the local time to the second as 14 digits (year, month, day, hour, minute,
	     * second), for use as a file name.
	     */
	    public String getName(){
			//日期格式
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			//日期型变量
			Date date = new Date(System.currentTimeMillis());
			//获得日期
			String time = formatter.format(date);
			return time;
		}
	    
	    
	    /**
	     * 照片文件添加文字和地理位置
	     * @param src
	     * @return
	     */
	    public Bitmap watermarkBitmap(Bitmap src) {  
	    	Bitmap newb = null;
			// A null source yields a null result and draws nothing.
			if (src == null) {
				
			}else{
				int w = src.getWidth();  
				int h = src.getHeight();  
				// The drawing goes onto a new ARGB_8888 copy of the same size, so the source
				// bitmap is left unchanged.
				newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);  
				Canvas cv = new Canvas(newb);  
				cv.drawBitmap(src, 0, 0, null);
				Paint paint = new Paint(); 
				
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
				Date date = new Date(System.currentTimeMillis());
				// The timestamp and the application's latest location go on separate lines, split
				// by the newline.
				String text = formatter.format(date)+"\n"+LoginApplication.getInstance_2().getLatestLocation();//获得日期
				
				
				
				Typeface font = Typeface.create("宋体", Typeface.BOLD);  
				TextPaint textPaint = new TextPaint();  
				textPaint.setColor(Color.RED);  
				textPaint.setTypeface(font);
				textPaint.setTextSize(26);
				
				// The text wraps at the bitmap width and is drawn from the top-left corner in 26
				// px bold red.
				StaticLayout layout = new StaticLayout(text, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);  
				
				layout.draw(cv);  
				
				cv.save(Canvas.ALL_SAVE_FLAG);  
				cv.restore();  
			}
	        
	        return newb;  
	    }
}
