/*
 * Application subclass that sets up app-wide services at start and holds lazily built shared
 * state. onCreate registers the crash handler, records the instance and the SIM carrier, copies
 * manifest meta-data into AppHelper and then configures the universal image loader. The executor,
 * server configuration and user info are each created on first request and cached in fields until
 * they are cleared or replaced. Activities registered through addActivity are kept in
 * CrashHandler's static list so that exit can finish them together.
 */
package com.belvodex.hmp_login.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_tools.config.FileConfig;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.belvodex.hmp_tools.method.BaseMethod;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.belvodex.hmp_tools.util.ContextUtils;
import com.belvodex.hmp_tools.util.CrashHandler;
import com.belvodex.hmp_tools.util.UrlHelper;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginApplication extends BaseApplication {
	
	/**
	 * Log tag; getClass() makes it the simple name of the runtime class.
	 */
	private final String TAG = this.getClass ().getSimpleName ();
	
	/**
	 * Set in onCreate; getInstance_2 falls back to constructing one if it is still null.
	 */
	private static LoginApplication instance;
	/**
	 * Created on the first call to getExecutorsService and reused after that.
	 */
	private ExecutorService executorsService;
	// 是否连接
	public static boolean networkState = false;
	// 系统配置信息
	private NetWorkURL netWorkUrl;
	/**
	 * Cached user info; while it is null, getUserinfo reads it from LoginSQLHelper.
	 */
	private UserInfo userInfo;
	// 运营商
	public String operator = "";
	
	/**
	 * Stays null until the first addActivity call.
	 */
	private List<Activity> activityList = null;
	
	/**
	 * Returns the same object as getInstance_2, typed as BaseApplication.
	 */
	public static BaseApplication getInstance() {
		return getInstance_2 ();
	};
	
	/**
	 * 获取Application实例
	 * 
	 * @return
	 */
	public static LoginApplication getInstance_2() {
		// If onCreate has not yet stored the running instance, a new object is built and cached
		// here.
		if (instance == null) {
			instance = new LoginApplication ();
		}
		return instance;
	}
	
	public static boolean isNetworkState() {
		return networkState;
	}
	
	public static void setNetworkState(boolean networkState) {
		LoginApplication.networkState = networkState;
	}
	
	@Override
	public void onCreate() {
		super.onCreate ();
		// Any exception in this block is only printed, so startup continues.
		try {
			CrashHandler crashHandler = CrashHandler.getInstance ();
			crashHandler.init (getApplicationContext ());
			// Stored after crash handler setup so that later static lookups return the running
			// application.
			instance = this;
			// 初始化网络类型
			getNetWorkType ();
			// 初始化运营商
			getOperator ();
		} catch (Exception e) {
			e.printStackTrace ();
		} finally {
			// The finally block copies manifest meta-data into AppHelper even when the try block
			// threw.
			AppHelper.getInstance ().setAppId (ContextUtils.getAppMetaValues (
					this, "APPID"));
			AppHelper.getInstance ().setIM (ContextUtils.getAppMetaIntValues (
					this, "IM"));
			AppHelper.getInstance ().setPackageName (
					ContextUtils.getAppMetaValues (this, "PK_NAME"));
			AppHelper.getInstance ().setClassName (
					ContextUtils.getAppMetaValues (this, "CLASS_NAME"));
			AppHelper.getInstance ().setIsAd (
					ContextUtils.getAppMetaIntValues (this, "IS_AD"));
			AppHelper.getInstance ().setIsGesturePassword (
					ContextUtils.getAppMetaIntValues (this,
							"IS_GESTURE_PASSWORD"));
		}

		BaseApplication.getInstance ().setAppId (
				ContextUtils.getAppMetaValues (this, "APPID"));
		
		// Runs after the try/finally, so the image loader is configured whatever happened above.
		initImageLoader (getApplicationContext ());
	}
	
	/**
	 * 初始化ImageLoader
	 */
	public static void initImageLoader(Context context) {
		// The disk cache directory sits under the app's own cache area, at the
		// FileConfig.IMAGE_PATH_CACHE subpath.
		File cacheDir = StorageUtils.getOwnCacheDirectory (context,
				FileConfig.IMAGE_PATH_CACHE);
		// 自定义缓存设置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder (
				context)
				.threadPriority (Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory ()
				.diskCacheFileNameGenerator (new Md5FileNameGenerator ())
				.diskCacheSize (50 * 1024 * 1024) // 50 Mb
				.discCache (new UnlimitedDiscCache (cacheDir))
				.memoryCache (new UsingFreqLimitedMemoryCache (2 * 1024 * 1024)) // 2 Mb
				.memoryCacheSize (2 * 1024 * 1024) // 2 Mb
				.tasksProcessingOrder (QueueProcessingType.LIFO).build ();
		// NORM_PRIORITY - 2 gives loader threads priority 3, LIFO serves the newest requests
		// first, and the limits work out to 50 × 1024 × 1024 = 52,428,800 bytes on disk and 2 ×
		// 1024 × 1024 = 2,097,152 bytes in memory.
		ImageLoader.getInstance ().init (config);
	}
	
	@Override
	public ExecutorService getExecutorsService() {
		// Lazily creates a pool of seven threads, which every later call reuses.
		if (executorsService == null) {
			executorsService = Executors.newFixedThreadPool (7);
		}
		return executorsService;
	}
	
	/**
	 * 添加操作页面到堆栈中
	 * 
	 * @param activity
	 */
	@Override
	public void addActivity(Activity activity) {
		// On first use the field is pointed at CrashHandler's static list, so exit finishes the
		// activities held there.
		if (activityList == null) {
			activityList = CrashHandler.activityList;
		}
		CrashHandler.activityList.add (activity);
		activityList.add (activity);
	}
	
	/**
	 * 程序退出
	 */
	@Override
	public void exit() {
		// Finishes activities in registration order; addActivity must have run at least once,
		// because activityList starts out null.
		for (Activity activity : activityList) {
			activity.finish ();
		}
	}
	
	/**
	 * 清空缓存
	 * 
	 */
	@Override
	public void cleanNetWorkURL() {
		// Clearing the cache makes the next getNetWorkURL call reload it through BaseMethod.
		netWorkUrl = null;
	}
	
	/**
	 * 获取系统配置信息
	 */
	@Override
	public NetWorkURL getNetWorkURL() {
		// Loaded once through BaseMethod.getRequestURL and reused until cleanNetWorkURL runs.
		if (netWorkUrl == null) {
			netWorkUrl = BaseMethod.getRequestURL (getApplicationContext ());
		}
		return netWorkUrl;
	}
	
	/**
	 * 读取成员信息
	 * 
	 * @return
	 */
	public UserInfo getUserinfo() {
		// Read from the login database on first access; a null result is not cached, so the
		// database is queried again on the next call.
		if (userInfo == null) {
			LoginSQLHelper helper = LoginSQLHelper.getInstance (this);
			userInfo = helper.getUserInfoList ();
		}
		return userInfo;
	}
	
	/**
	 * 设置成员信息
	 */
	public void setUserinfo(UserInfo userinfo) {
		// Both userinfo and its get_user() must be non-null; the head image stored in AppHelper is
		// the file name that UrlHelper extracts from the URL.
		AppHelper.getInstance ().setHeadImage (
				UrlHelper.getUrlFileName (userinfo.get_user ().getHeadImage ()));
		AppHelper.getInstance ().setUserName (userinfo.get_user ().getUserName ());
		// Only the in-memory copy is replaced; refreshLoginDB is what writes to the database.
		this.userInfo = userinfo;
	}
	
	/**
	 * 根据手机的IMSI判断运营商
	 */
	public void getOperator() {
		TelephonyManager telManager = (TelephonyManager) getSystemService (Context.TELEPHONY_SERVICE);
		// Holds the SIM's operator code, a numeric string such as 46001.
		String operator = telManager.getSimOperator ();
		if (operator != null) {
			// The listed codes become a carrier name; any other code, including an empty string,
			// is kept as the raw value.
			if (operator.equals ("46000") || operator.equals ("46002")
					|| operator.equals ("46007")) {
				// 中国移动
				operator = "中国移动";
			} else if (operator.equals ("46001")) {
				// 中国联通
				operator = "中国联通";
			} else if (operator.equals ("46003")) {
				// 中国电信
				operator = "中国电信";
			}
			// Writes the field; the local variable of the same name shadows it above.
			this.operator = operator;
			LogHelper.i (TAG, operator);
		}
	}
	
	/**
	 * 刷新本地登录数据库
	 */
	public void refreshLoginDB(UserInfo userInfo) {
		// Existing login info is deleted before the new record is saved; the cached userInfo field
		// is left unchanged.
		LoginSQLHelper.getInstance (this).deleteLoginInfo (this);
		LoginSQLHelper.getInstance (this).saveLoginInfo (this, userInfo);
	}
}
