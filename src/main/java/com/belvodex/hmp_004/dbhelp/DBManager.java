/*
 * Maps plain classes to SQLite tables by reflection over one connection taken when the object is
 * built. A class X maps to table TAB_X with an ID autoincrement key and one TEXT column per
 * declared field; inserts read field values, and getList turns rows back into new X objects
 * through setters. resetDBFile rebuilds the backend's database and reopens the connection, and
 * close ends use.
 */
package com.belvodex.hmp_004.dbhelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvodex.hmp_004.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 类功能说明：数据库管理<br>
 */
public class DBManager {
	/**
	 * Backend codes for init: SQLITE_HELPER builds a SQLiteHelp, SQLITE_FILE a SQLiteFile; any
	 * other value leaves sqLiteManager null, so the getConn call in init throws a
	 * NullPointerException.
	 */
	public static final int SQLITE_HELPER=0;
	public static final int SQLITE_FILE=1;
	
	
	private SQLiteManager sqLiteManager;
	private Context context;
	
	
	private String dbName;
	private SQLiteDatabase conn;
	/**
	 * Kept so resetDBFile can reopen the same kind of connection that was asked for at
	 * construction.
	 */
	private int connType=0;
	
	/**
	 * 创建数据库
	 */
	public DBManager(Context context){
		this.dbName=context.getString(R.string.maintain_db_file_name);
		init(context,dbName,SQLITE_HELPER,R.id.db_conn_type_write);
	}
	/**
	 * 创建数据库
	 * @param context
	 * @param name
	 * @param dbType 数据库保存类型:SQLITE_HELPER SQLITE_FILE
	 * @param conType  R.id.db_conn_type_read  //R.id.db_conn_type_write
	 */
	public DBManager(Context context,String name,int dbType,int conType) {
		init(context, name,dbType, conType);
	}
	private void init(Context context,String name,int dbType,int conType){
		this.context=context;
		switch (dbType) {
		case SQLITE_HELPER:
			sqLiteManager=new SQLiteHelp(context, name);
			break;
		case SQLITE_FILE:
			sqLiteManager=new SQLiteFile(context, name);
			break;
		}
		conn=getConn(conType);
		this.connType=conType;
	}
	
	
	/**
	 * 获取数据库连接
	 * @param type  R.id.db_conn_type_read  //R.id.db_conn_type_write
	 * @return
	 */
	public SQLiteDatabase getConn(int type) {
		return sqLiteManager.getConn(type);
	}
	public void deleteDB(){
		sqLiteManager.deleteDB();
	}

	public void execSQL(String sql){
		conn.execSQL(sql);
	}

	/**
	 * 根据类的名称创建相应的表
	 */
	public void createTable(Class<?> clazz){
		// For a class Note with fields title and body this runs CREATE TABLE IF NOT EXISTS
		// TAB_Note(ID INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,body TEXT); an existing table
		// is left as is, so fields added later get no column.
		conn.execSQL(getCreateTableSql(clazz));
	}
	/**
	 * 获取创建表的字段 已tab_开始
	 * @param clazz
	 * @return
	 */
	private String getCreateTableSql(Class<?> clazz){
		String create="CREATE TABLE IF NOT EXISTS TAB_"+clazz.getSimpleName()+"(ID INTEGER PRIMARY KEY AUTOINCREMENT";
		String[] filedsNames=getFieldsName(clazz);
		for (int i = 0; i < filedsNames.length; i++) {
			create+=","+filedsNames[i]+" TEXT";
		}
		create+=")";
		Log.e("tag", "create---->"+create);
		return create;
	}

	/**
	 * 根据反射获取类的属性值 集合到数组中
	 * @param clazz
	 * @return
	 */
	private String[] getFieldsName(Class<?> clazz){
		// Takes every field the class itself declares, whatever its modifier, and none from
		// superclasses; these names serve as column names both for table creation and for row
		// mapping.
		Field[] fileds=clazz.getDeclaredFields();
		String[] filedNames=new String[fileds.length];
		for (int i = 0; i < fileds.length; i++) {
			fileds[i].setAccessible(true);
			filedNames[i]=fileds[i].getName();
		}
		return filedNames;
	}
	/**
	 * 根据属性获取具体值 
	 * @param t
	 * @return
	 */
	private  <T> ContentValues getFieldsNameValue(T t){
		Field[] fileds=t.getClass().getDeclaredFields();		
		ContentValues cv = new ContentValues();
		for (int i = 0; i < fileds.length; i++) {
			String value="";
			fileds[i].setAccessible(true);
			try {
				// Only String fields carry over: a field of any other type fails the cast, is
				// logged and stored as an empty string, while a null String stays null.
				value=(String) fileds[i].get(t);
			} catch (Exception e) {
				value="";
				e.printStackTrace();
			}
			cv.put(fileds[i].getName(), value);
		}
		return cv;
	}
	/**
	 * 插入集合数据
	 * @param list
	 */
	public  <T> void insertListIntoTable(List<T> list){
		if(list!=null){
			for(Object obj:list){
				insert("TAB_"+obj.getClass().getSimpleName(), null, getFieldsNameValue((T) obj));
			}
		}
	}
	/**
	 * 插入一条数据
	 * @param t
	 */
	public  <T> void insertIntoTable(T t){
		if(t!=null){
			insert("TAB_"+t.getClass().getSimpleName(), null, getFieldsNameValue(t));
		}
	}
	/**
	 * 根据ID查询一个序列
	 * @param clazz
	 * @param whereName
	 * @param whereValue
	 */
	public  <T> T selectById(Class<T> clazz,String[] whereName,String[] whereValue){
		List<T> list=getList(clazz, whereName, whereValue,null);
		Log.v("tag", "list---->"+list);
		// Only the first matching row is returned; null covers both no rows and a null list.
		if(list!=null &&  list.size()>0){
			return list.get(0);
		}
		return null;
	}
	/**
	 * 根据条件查询列表
	 * @param clazz
	 * @param whereName
	 * @param whereValue
	 * @param orderName
	 * @return
	 */
	public  <T> List<T> getList(Class<T> clazz,String[] whereName,String[] whereValue,String[] orderName){
		// SQLite matches table names case-insensitively, so tab_ finds the TAB_ table; 1=1 lets
		// every condition begin with and. With whereName {a,b} and orderName {c,d} the query is
		// ... where 1=1 and a = ? and b = ? order by c, d desc.
		String sql="select * from tab_"+clazz.getSimpleName()+" where 1=1 ";
		//处理where
		if(whereName!=null && whereName.length>0){
			for (int i = 0; i < whereName.length; i++) {
				sql+=" and "+whereName[i]+" = ? ";
				// whereValue binds to the placeholders by position, so it needs at least as many
				// entries as whereName.
				Log.v("tag", whereName[i]+"-->"+whereValue[i]);
			}
		}
		//处理ORDER
		if(orderName!=null && orderName.length>0){
			sql+=" order by ";
			for (int i = 0; i < orderName.length; i++) {
				if(i!=0)	sql+=",";
				sql+=" "+orderName[i]; 
			}
			// The single desc applies to the last listed column only; earlier order columns sort
			// ascending.
			sql+=" desc ";
		}
		Cursor cursor=rawQuery(sql, whereValue);
		if(cursor.moveToFirst()){
			List<T> list=new ArrayList<T>();
			do{
				String[] filesName=getFieldsName(clazz);
				T obj=null;
				try {
					obj=clazz.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
				for (int i = 0; i < filesName.length; i++) {
					// Each field is read from the column of the same name; a setter that is
					// missing or fails is logged and the field keeps its default.
					int index=cursor.getColumnIndex(filesName[i]);
					String value=cursor.getString(index);
					if(obj!=null)	setter(obj, filesName[i], value, String.class);
				}
				list.add(obj);
			}while(cursor.moveToNext());
			cursor.close();
			Log.e("tag", "list ---->"+list.size());
			return list;
		}
		cursor.close();
		return null;
	}

	//调用set方法
	private void setter(Object obj, String att, String value, Class<?> type)
	{
		try {
			// The setter name is set plus the field name unchanged, taking one String: field Name
			// needs setName(String).
			Method met = obj.getClass().getMethod("set" + att, type);
			met.invoke(obj, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Cursor rawQuery(String sql, String[] selectionArgs){
		return	conn.rawQuery(sql, selectionArgs);
	}
	
	public long insert(String table, String nullColumnHack, ContentValues values){
		return conn.insert(table, nullColumnHack, values);
	}
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs){
		return conn.update(table, values, whereClause, whereArgs);
	}
	
	@Deprecated
	public int delete(String table, String whereClause, String[] whereArgs){
		return conn.delete(table, whereClause, whereArgs);
	}
	
	/**
	 * 关闭连接
	 */
	public void close(){
		if(conn!=null && conn.isOpen()){
			conn.close();
			conn=null;
		}
		sqLiteManager.close();
	}
	public void resetDBFile(){
		sqLiteManager.resetDBFile();
		// The old connection is replaced by a new one of the type saved at construction.
		conn=getConn(connType);
	}
	
}
