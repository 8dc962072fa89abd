/*
 * Opens one SQLite database file directly, copying a seed database from the app assets when the
 * file does not yet exist. The file lives in a database subdirectory under the pathDir root when
 * db_save_sdcard is true, otherwise in app-private files. The connection opened in the constructor
 * is returned for every getConn call, whatever type is asked for.
 */
package com.belvodex.hmp_004.dbhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvodex.hmp_004.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SQLiteFile implements SQLiteManager{
	private Context context;
	private String dbName;
	private SQLiteDatabase conn;
	private boolean isSD=false;
	public SQLiteFile(Context context,String name){
		this.context=context;
		this.dbName=name;
		isSD=context.getResources().getBoolean(R.bool.db_save_sdcard);
		createDB(dbName);
	}
	public synchronized void createDB(String name){
		try {
			File file;
			if(isSD){
				String dirPath=FileUtils.pathDir(context, R.string.sync_database_dir);
				file=new File(dirPath,name);
			}else{
				// getFileStreamPath gives the app-private files path that context.deleteFile in
				// deleteDB also removes.
				file = context.getFileStreamPath(name);
			}
			if (!file.exists()) {
				createFile(file);
			}
			conn=SQLiteDatabase.openOrCreateDatabase(file, null);
		} catch (Exception e) {
			// A failed copy reaches here as a RuntimeException and is only logged, leaving conn
			// unchanged, so null on first use.
			e.printStackTrace();
		}
	}
	
	// 从assets中复制初始数据库文件
	private void createFile(File dbFile){
		FileOutputStream fos = null;
		BufferedInputStream inputStream = null;
		InputStream is=null;
		try {
			fos = new FileOutputStream(dbFile);
			// I/O failures remove the partly written file and are passed on, so it is not
			// opened as the database.
			is=context.getAssets().open("hlmip.sqlite3");
			inputStream = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
			fos.close();
			is.close();
			inputStream.close();
			fos = null;
			inputStream = null;
			buffer = null;
		} catch (FileNotFoundException e) {
			dbFile.delete();
			throw new RuntimeException(e);
		} catch (IOException e) {
			dbFile.delete();
			throw new RuntimeException(e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
		}
	}
	
	
	@Override
	public void deleteDB() {
		if(isSD){
			String dirPath=FileUtils.pathDir(context, R.string.sync_database_dir);
			File file = new File(dirPath,dbName);
			file.delete();
		}else{
			context.deleteFile(dbName);
		}
		
	}
	@Override
	public void close() {
		if(conn!=null && conn.isOpen()){
			conn.close();
			conn=null;
		}
	}
	@Override
	public SQLiteDatabase getConn(int type) {
		return conn;
	}
	@Override
	public void resetDBFile() {
		// Deleting the file makes createDB copy the seed database afresh, replacing all stored
		// data.
		deleteDB();
		close();
		createDB(dbName);
	}
	

}
