/*
 * Keeps process-wide state: the running activities, a shared thread pool, the request URL object,
 * and cached token, app id and device id. onCreate stores the system-created object as the
 * singleton and registers a callback that drops destroyed activities from this list and from
 * CrashHandler's list. The token and app id setters write through to AppHelper, and their getters
 * reload from it when the cache is blank. The device id is found through a chain of fallbacks and
 * saved back to AppHelper. The location helpers read the latest AMapLocationUtil info and format
 * it as text or as a LatLonPoint.
 */
package com.belvodex.hmp_tools.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.AMapLocationInfo;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.method.BaseMethod;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Function 保存应用程序的全局状态<br/>
 */
public class BaseApplication extends Application {
    /** 用来保存应用中所有activity */
    private List<Activity> activityList = new LinkedList<Activity>();
    /** 该类的程序实例 */
    private static BaseApplication instance;
    private ExecutorService executorsService;
    /** 基础数据对象 */
    protected NetWorkURL netWorkUrl;
    //用户token
    private String token;
    //用户deviceId
    private String deviceId;
    //用户appId
    private String appId;

    /**
     * Returns the object stored by onCreate; only when nothing is stored yet does it construct a
     * new one, and the system has not attached that one to a context.
     */
    public static synchronized BaseApplication getInstance() {
        if (null == instance) {
            instance = new BaseApplication();
        }
        return instance;
    }

    /**
     * 添加Activity到activityList中
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // Duplicates are allowed; the destroy callback removes only the first matching entry from
        // this list.
        activityList.add(activity);
    }

    /**
     * 退出,移除所有的Activity
     */
    public void exit() {
        // A destroyed activity has left the list (see onCreate); finish can still be called on one
        // that is finishing. System.exit then ends the process anyway.
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so getInstance returns this system-created object instead of building
        // its own.
        instance = this;
        // 销毁的Activity移出列表，列表不再持有已关闭的页面
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                // List.remove drops one entry, while removeAll clears every copy from
                // CrashHandler's list.
                activityList.remove(activity);
                CrashHandler.activityList.removeAll(Collections.singleton(activity));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 获取线程的服务
     *
     * @return
     */
    public ExecutorService getExecutorsService() {
        if (executorsService == null) {
            // The pool is created on the first call and reused afterwards; it has seven worker
            // threads, and further tasks queue until one is free.
            executorsService = Executors.newFixedThreadPool(7);
        }
        return executorsService;
    }

    /**
     * 清除NetWorkURL数据对象
     */
    public void cleanNetWorkURL() {
        // The next getNetWorkURL call rebuilds the object through BaseMethod.getRequestURL from
        // the application context.
        this.netWorkUrl = null;
    }

    /**
     * 获取NetWorkURL对象
     */
    public NetWorkURL getNetWorkURL() {
        if (this.netWorkUrl == null) {
            this.netWorkUrl = BaseMethod.getRequestURL(this.getApplicationContext());
        }
        return netWorkUrl;
    }
    /**
     * 设置token值
     */
    public void setToken(String _token){
        // Writes to AppHelper first, so AppHelper and this cache hold the same token.
        AppHelper.getInstance().setToken(_token);
        this.token=_token;
    }
    /**
     * 获取token值
     */
    public String getToken(){
        // A blank cached token is reloaded from AppHelper; because there are no braces, only the
        // next line belongs to the if.
        if(BaseStringUtil.isBlank(token))
        this.token=AppHelper.getInstance().getToken();
        return this.token;
    }
    /**
     * 获取deviceId值
     */
    public String getDeviceId_2(){
        if(BaseStringUtil.isBlank(deviceId)) {
            this.deviceId = AppHelper.getInstance().getDeviceId();
        }
            Log.i("TT",  "tms   wifis  bltooths ");
            // Treats the id as too uniform when it has fewer than 3 distinct characters or its
            // distinct pairs join to fewer than 4 characters. For 00000000, DcLength(...,1) gives
            // 0, which has length 1, so the telephony id is tried next.
            if (BaseStringUtil.isBlank(deviceId)||DcLength(deviceId, 1).length()<3||DcLength(deviceId, 2).length()<4) {
                TelephonyManager tm = (TelephonyManager) getSystemService(this.TELEPHONY_SERVICE);
                String tms = BaseStringUtil.GetString(tm.getDeviceId());
                deviceId = tms;
                Log.i("TT", "设备号 =" + tms);
            }

            if (BaseStringUtil.isBlank(deviceId)||DcLength(deviceId, 1).length()<3||DcLength(deviceId, 2).length()<4) {
                WifiManager wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                String wifis = info.getMacAddress().replace(":", "");
                deviceId = wifis;
                Log.i("TT", "wifi  mac 地址=" + wifis);
            }
        // A value equal to this fixed string is replaced with the serial-plus-Android-id value
        // from getMyUUID.
        if (deviceId .equals("020000000000")) {
            String UUid = "";
            UUid = getMyUUID();
            deviceId = UUid;
            Log.i("TT", "UUid= " + UUid);
        }
        // Because && binds tighter than ||, a blank id always falls back to getMyUUID, while a
        // too-uniform id does so only when Build.MODEL matches the named model.
        if (BaseStringUtil.isBlank(deviceId)||(DcLength(deviceId, 1).length()<3||DcLength(deviceId, 2).length()<4)&&(Build.MODEL.equals("Lenovo YT-X703F"))) {
            String UUid="";
            UUid = getMyUUID();
            deviceId = UUid;
            Log.i("TT", "UUid= " + UUid);
        }
        // Whichever step produced the id, it is saved to AppHelper on every call.
        AppHelper.getInstance().setDeviceId(deviceId);

        return deviceId;
    }
    private String getMyUUID(){
        final TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(getApplicationContext().TELEPHONY_SERVICE);
        final String tmSerial, androidId;
        // Prefixing with an empty string turns a null into the text null instead of failing.
        tmSerial = "" + android.os.Build.SERIAL;
        Log.i("TT", "tmSerial=" + tmSerial);
        androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        Log.i("TT", "androidId="+androidId);
       // Joins the serial, the Android id and the literal UUID, then uppercases the whole string.
       String uniqueId = tmSerial.toString()+androidId.toString()+"UUID";
        Log.i("TT","uuid="  + uniqueId);


        return uniqueId.toUpperCase();
    }
    /**
     * 拼接所有不重复的长度为l的子串，用于判断设备号是否过于单一
     */
    public String DcLength(String diviceid,int l){
        String did = diviceid;
        String backid = "";
        // Walks every start index that has l characters left; a string shorter than l skips the
        // loop and yields an empty result.
        for (int i = 0; i < did.length() - l + 1; i++) {
            // The check searches the joined result, so a piece formed across two earlier pieces
            // also counts as already seen. For abab with l=2, the pieces ab and ba give abba,
            // which has length 4.
            if (!backid.contains(did.substring(i,i+l))) {
                backid += did.substring(i,i+l);
            }
        }
        return backid;
    }
    /**
     * 设置appId
     */
    public void setAppId(String _appId){
        // Uses the same write-through as setToken: AppHelper first, then the cached field.
        AppHelper.getInstance().setAppId(_appId);
        this.appId=_appId;
    }


    /**
     * 获取AppId
     */
    public String getAppId(){
        // A blank cache falls back to AppHelper; only the next line is the body of the if.
        if(BaseStringUtil.isBlank(appId))
        this.appId=AppHelper.getInstance().getAppId();
        return this.appId;
    }

    /**
     * 获取高德地图信息
     */
    public AMapLocationInfo getAMapLocationInfo(){
        return AMapLocationUtil.getInstance().getAMapLocationInfo();
    }

    /**
     * 获取高德地图的最新信息
     * @return ;省;市;区;街道;经度;纬度
     */
    public String getLatestLocation(){
        AMapLocationInfo amapInfo =  AMapLocationUtil.getInstance().getAMapLocationInfo();
        // Each value is preceded by a semicolon, and null values print as the text null.
        String curLocation = ";" + amapInfo.getProvince() + ";" + amapInfo.getCity() + ";" + amapInfo.getDistrict()
        + ";" + amapInfo.getStreet() + ";" + amapInfo.getLongitude() + ";" + amapInfo.getLatitude();
        // A length of 6 means only the six separators are present, so all six values were empty
        // strings and an empty string is returned.
        if(curLocation.length()==6)
            return "";
        return curLocation;
    }
    /**
     * 获取高德地图的最新信息
     * @return ;省;市;区;街道
     */
    public String getLatestLocationEx(){
        AMapLocationInfo amapInfo =  AMapLocationUtil.getInstance().getAMapLocationInfo();
        String curLocation = ";" + amapInfo.getProvince() + ";" + amapInfo.getCity() + ";" + amapInfo.getDistrict()
                + ";" + amapInfo.getStreet() ;
        // Applies the same check with four separators.
        if(curLocation.length()==4)
            return "";
        return curLocation;
    }
    /**
     * 获取高德地图的最新信息（详细）
     * @return 省市区街道
     */
    public String getLatestLocationDetail(){
        AMapLocationInfo amapInfo =  AMapLocationUtil.getInstance().getAMapLocationInfo();
        String curLocation = "";
        // The values are joined with no separator and no empty check, so an all-empty location
        // returns an empty string.
        curLocation = curLocation
                + amapInfo.getProvince() + amapInfo.getCity()
                + amapInfo.getDistrict() + amapInfo.getStreet();
        return curLocation;
    }
    /**
     * 获取geo对象的
     * @return
     */
    public LatLonPoint getLatLonPoint(){
        AMapLocationInfo amapInfo =  AMapLocationUtil.getInstance().getAMapLocationInfo();
        // Both strings go through Double.parseDouble, which throws on null or on text that is not
        // a number; latitude is passed first.
        LatLonPoint llp = new LatLonPoint(Double.parseDouble(amapInfo.getLatitude()),Double.parseDouble(amapInfo.getLongitude()));
        return llp;
    }
    /**
     *
     * 获取手机的网络类型
     *
     * @param context
     * @return
     */
    @Deprecated
    public String getNetWorkType(Context context) {
       // The context argument is ignored, and the application's own context is used instead.
       return this.getNetWorkType();
    }
    /**
     *
     * 获取手机的网络类型
     *
     * @return
     */
    public String getNetWorkType() {
        String netWorkType = "";
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();
            // A connected network of any other type name leaves the result empty.
            if (type.equalsIgnoreCase("WIFI")) {
                netWorkType = BaseApplication.this.getString(R.string.network_type1);
            } else if (type.equalsIgnoreCase("MOBILE")) {
                netWorkType = BaseApplication.this.getString(R.string.network_type2);
            }
        } else{
            // No active network, or one that is not connected, yields the third network string.
            netWorkType= BaseApplication.this.getString(R.string.network_type3);
        }
        return netWorkType;
    }
}
