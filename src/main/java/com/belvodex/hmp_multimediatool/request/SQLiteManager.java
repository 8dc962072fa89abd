package com.belvodex.hmp_multimediatool.request;

import android.database.sqlite.SQLiteDatabase;

public interface SQLiteManager {

	/**
	 * 创建数据库
	 * 
	 * @param dbName
	 */
	void createDB(String dbName);

	/**
	 * 关闭数据库连接
	 */
	void close();

	/**
	 * 删除DB文件
	 */
	void deleteDB();

	/**
	 * 重建立DB文件
	 */
	void resetDBFile();

	/**
	 * 获取数据库连接
	 * 
	 * @param retryTime
	 */
	SQLiteDatabase getConn(int retryTime);

}
