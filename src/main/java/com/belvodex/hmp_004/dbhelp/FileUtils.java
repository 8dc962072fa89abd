/*
 * Builds and creates the app's storage directories under external storage or the app files
 * directory, and offers recursive delete and running a system command. Both pathDir forms and
 * sdParentDir build <base>/<rootpath>[/<sub>] and create it through createDir before returning it.
 */
package com.belvodex.hmp_004.dbhelp;

import android.content.Context;
import android.os.Environment;

import com.belvodex.hmp_004.R;

import java.io.File;

/**
 * 类功能说明：文件工具<br>
 */
public class FileUtils {
	/**
	 * 类描述：删除文件
	 * 
	 * @param file
	 * @return 是否删除成功
	 */
	public static boolean deleteFile(File file) {
		// Returns false for a missing file; for a directory it deletes children first and stops at
		// the first child that fails, leaving the rest in place.
		boolean b = false;
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					File temp = files[i];
					b = deleteFile(temp);
					if (b==false) {
						return b;
					}
				}
			}
			b = file.delete();
		}
		return b;
	}

	/**
	 * 类描述：获取文件路径
	 */
	public static String pathDir(Context context, int typeResourceId) {
		String sdPath = getParentDir(context);
		StringBuffer path = new StringBuffer();
		path.append(sdPath).append(File.separator);
		String rootDir = context.getResources().getString(R.string.rootpath);
		path.append(rootDir);
		// An id of 0 means no subdirectory, giving just <base>/<rootpath>.
		if (typeResourceId != 0) {
			path.append(File.separator).append(
					context.getResources().getString(typeResourceId));
		}
		String dirPath = path.toString();
		createDir(dirPath);
		System.out.println("-->dirPath:" + dirPath);
		return dirPath;
	}

	/**
	 * 类描述：获取文件路径
	 */
	public static String pathDir(Context context, String typeDir) {
		String sdPath = getParentDir(context);
		StringBuffer path = new StringBuffer();
		path.append(sdPath).append(File.separator);
		path.append(context.getString(R.string.rootpath));
		if (typeDir != null) {
			path.append(File.separator).append(typeDir);
		}
		String dirPath = path.toString();
		createDir(dirPath);

		return dirPath;
	}

	/**
	 * 类描述：获取文件路径 始终在sdcard上面
	 */
	public static String sdParentDir(Context context, String typeDir) {
		// Unlike pathDir, uses external storage regardless of the db_save_sdcard setting or
		// whether storage is mounted.
		String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		StringBuffer path = new StringBuffer();
		path.append(sdPath).append(File.separator);
		path.append(context.getString(R.string.rootpath));
		if (typeDir != null) {
			path.append(File.separator).append(typeDir);
		}
		String dirPath = path.toString();
		createDir(dirPath);

		return dirPath;
	}

	/**
	 * 类描述：创建文件夹
	 */
	public static void createDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (!parent.exists()) {
				// mkdir makes only one level, so missing parents are created first, outermost
				// first.
				createDir(parent.getAbsolutePath());
			}
			file.mkdir();
		}
	}
	
	public static String getParentDir(Context context){
		String path="";
		try {
			// External storage is used only when the setting is true and storage is mounted; any
			// exception returns an empty string.
			Boolean isSaveSD=context.getResources().getBoolean(R.bool.db_save_sdcard);
			if(isSaveSD && Environment.MEDIA_MOUNTED.equals(Environment .getExternalStorageState())){
				path=Environment.getExternalStorageDirectory().getAbsolutePath();
			}else{
				path=context.getFilesDir().getAbsolutePath();
			}
		} catch (Exception e) {	}
		return path;
	}
	/**
	 * 类描述：运行系统命令
	 * @param command
	 */
	public static boolean runCommand(String command){
		Process process = null;
		try {
			process=Runtime.getRuntime().exec(command);
			// Returns true once the process ends, whatever its exit code; false only if starting
			// or waiting throws.
			process.waitFor();
		} catch (Exception e) {
			return false;
		}finally{
			try {
				process.destroy();
			} catch (Exception e2) {	}
		}
		return true;
	}
}
