/*
 * Reads string values from the application's manifest meta-data through a static Context.
 * getInstance must be called first, because the static context field starts as null and
 * getMetaDataStringApplication dereferences it. Each later getInstance call replaces the context
 * with the newest caller's.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class MaintainType {
	private static volatile MaintainType instance = null;
	public static Context context;
	private MaintainType(){};
	
	public static MaintainType getInstance(Context context){
		if(instance == null){
			instance = new MaintainType();
		}
		MaintainType.context = context;
		return   instance;
		
	}
	
	public static String  getMetaDataStringApplication(String key,String defValue) {
		//获取当前包名
		String packageName = context.getPackageName();
    	PackageManager packageManager = context.getPackageManager();
        Bundle metaData = getAppMetaDataBundle(packageManager, packageName);
        // Missing meta-data or a missing key returns defValue. A key holding a non-string value
        // makes Bundle.getString return null.
        if ((metaData == null) || (!metaData.containsKey(key))) {
            return defValue;
        }
        
        return metaData.getString(key);
	}
	
	public static Bundle getAppMetaDataBundle(PackageManager packageManager,String packageName){
		Bundle metaData = null;
        ApplicationInfo ai;
        try {
            ai = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            metaData = ai.metaData;

        } catch (PackageManager.NameNotFoundException e) {
            // if we cant find it in the manifest, just return null
        	Log.e("getMetaDataBundle", e.getMessage(), e);
        }
        // After a failed package lookup this is still null, which the caller turns into defValue.
        return metaData;
	}
}
