/*
 * Keeps one shared wrapper around the private preferences file "DialyRecordMessage" for reading
 * and writing string values. getInstance creates the object once and, on every call, swaps in the
 * context passed to it. Each set or get first reopens the file and a fresh editor through
 * initSharePreference, so a non-null context must be in place before either runs.
 */
package com.belvodex.hmp_daily_record.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.tt.android.util.TTLogUtil;

public class DialyRecordSharedPreferences {

	public static DialyRecordSharedPreferences instance;
	
	/**
	 * Null until the first set or get, and both fields are reassigned on each such call.
	 */
	private SharedPreferences MySearchRecode;
	private SharedPreferences.Editor MySearchRecodeEditor;
	private Context context;
	
	public DialyRecordSharedPreferences(Context context) {
		this.context=context;
	}
	
	public static DialyRecordSharedPreferences getInstance(Context context){
		if(instance==null){
		  instance=new DialyRecordSharedPreferences(context);
		}
		// Runs on every call, so the latest caller's context is the one later reads and writes
		// use.
		instance.context=context;
		return instance;
	}
	
	private void initSharePreference(){
		MySearchRecode = context.getSharedPreferences("DialyRecordMessage", Context.MODE_PRIVATE);
		MySearchRecodeEditor = MySearchRecode.edit();
	}
		
	public void setDialyRecordSharedPreferences(String key,String getStr){
		initSharePreference();
		TTLogUtil.i("set-----"+key+"=="+getStr);
		MySearchRecodeEditor.putString(key, getStr);
		// commit writes to storage before returning, so a following get sees the new value.
		MySearchRecodeEditor.commit();
	}
	
	public String getDialyRecordSharedPreferences(String key,String defaultstr){
		initSharePreference();
		// Returns defaultstr when the key has never been set.
		String getstr=MySearchRecode.getString(key, defaultstr);
		TTLogUtil.i("get-----"+key+"=="+getstr);
		return getstr;
	}
	
}
