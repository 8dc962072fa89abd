/*
 * Runs the splash screen's background requests (network line test, version fetch and login) and
 * turns their results into actions. These include update prompts, saving the session, opening the
 * advertisement or main screen, and starting the IM service. getTask hands each flag to
 * MyAsyncTask, which calls onRequestAction to do the work and passes the result to the caller's
 * OnGetResultAction. The version request must finish before checkUpdate runs, because checkUpdate
 * reads the VersionControlHelper singleton that the request fills. Several methods cast context to
 * Activity, so the context must be one.
 */
package com.belvodex.hmp_login.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_core.util.SDCardOperation;
import com.belvodex.hmp_im.service.XmppService;
import com.belvodex.hmp_login.R;
import com.belvodex.hmp_login.activity.AdvertisementActivity;
import com.belvodex.hmp_login.entity.Advertisement;
import com.belvodex.hmp_login.service.impl.LoginService;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.config.FileConfig;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.belvodex.hmp_tools.entity.VersionEntity;
import com.belvodex.hmp_tools.method.BaseMethod;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.Download;
import com.belvodex.hmp_tools.util.UpdateManager;
import com.belvodex.hmp_tools.util.VersionControlHelper;
import com.belvodex.hmp_tools.util.requestTask.MyAsyncTask;
import com.belvodex.hmp_tools.util.requestTask.OnGetResultAction;
import com.belvodex.hmp_tools.util.requestTask.OnRequestAction;

import java.io.File;
import java.io.IOException;

/**
 * check update.
 */
public class WelcomeMethod extends BaseMethod {
	private final String TAG = getClass().getSimpleName();
	private LoginService login;
	/**
	 * These flag values are matched both here and in the caller's result callback, so they must
	 * stay distinct.
	 */
	public static final int LOGIN_REQUEST = 1;
	public static final int VERSION_REQUEST = 2;
	public static final int VERIFY_NETWORK_REQUEST = 3;
	private Context context;
	private UpdateManager updateManager;

	// 广告图片
	public static Bitmap bitmap = null;

	public WelcomeMethod(Context context) {
		super();
		this.context = context;
		login = new LoginService(context);
	}

	/**
	 * If an update exists and the version flag is "1", the only button opens the download dialog
	 * and there is no path that continues to the next task. With any other flag, Cancel runs the
	 * task for flag, normally the login, through CancelListener. If there is no update, the task
	 * starts at once.
	 */
	public void checkUpdate(OnGetResultAction onGetResultAction, int flag) {

		updateManager = new UpdateManager((Activity) context);
		if (updateManager.isUpdate()) {
			if (VersionControlHelper.getInstance().getFlag().trim()
					.equalsIgnoreCase("1")) {
				showAlertDailog(getString(R.string.soft_update_title),
						VersionControlHelper.getInstance().getRemark(),
						getString(R.string.soft_update_updatebtn),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								updateManager.showDownloadDialog();
							}
						});
			} else {
				showAlertDailog(getString(R.string.soft_update_title),
						getString(R.string.soft_update_info),
						getString(R.string.soft_update_updatebtn),
						new ConfirmListener(),
						getString(R.string.cancel),
						new CancelListener(onGetResultAction, flag));

			}

		} else {
			getTask(flag, onGetResultAction);
		}

	}

	/**
	 * Loads the advertisement image, using the stored file if present and otherwise downloading
	 * it. It then stores the token and user in the application, refreshes the login database,
	 * opens the next screen and starts IM. The finally block always closes the calling activity,
	 * even after an exception is caught and shown as a toast.
	 */
	public void saveLoginData(UserInfo userinfo, String token, Advertisement ad) {
		try {
			// 加载广告
			bitmap = null;
			// The image is loaded only when the file name resolves inside the image folder;
			// otherwise bitmap stays null.
			if (isInImageFolder(ad.getFileName()))
			{
				boolean flag = SDCardOperation.fileIsExists(FileConfig.IMAGE_PATH+ad.getFileName());
				if(flag)
				{
					bitmap = BitmapFactory.decodeFile(FileConfig.IMAGE_PATH+ad.getFileName());
				}
				else
				{
					Download down = new Download();
					down.DownloadImage(ad.getFileUrl(), ad.getFileName());
					bitmap = down.mBitmap;
				}
			}
			// 保存token
			LoginApplication.getInstance_2().setToken(token);
			// 保存用户信息
			LoginApplication.getInstance_2().setUserinfo(userinfo);
			// 保存登录信息到数据库
			LoginApplication.getInstance_2().refreshLoginDB(userinfo);
			Intent mainIntent = new Intent();
			// An isAd value of 1 opens AdvertisementActivity; any other value opens the host app's
			// own activity.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			//是否显示广告
			int id = AppHelper.getInstance().getIsAd();
			LogHelper.i(TAG, "是否显示广告："+id);
			if (id == 1)
			{
				mainIntent.setClass(context, AdvertisementActivity.class);
			}
			else
			{
				mainIntent.setClassName(AppHelper.getInstance()
						.getPackageName(), AppHelper.getInstance()
						.getClassName());
			}
			context.startActivity(mainIntent);
			StartIM();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "抱歉，系统出错了" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		} finally {
			((Activity) context).finish();
		}

	}

	/**
	 * Compares canonical paths, so ".." parts and links are resolved first. For example, "a.png"
	 * resolves to IMAGE_PATH/a.png and returns true, while "../a.png" resolves to the parent
	 * folder and returns false. A null name or an IOException also returns false. The separator is
	 * appended so that a sibling folder whose name starts with the same text does not match.
	 */
	private static boolean isInImageFolder(String fileName) {
		if (fileName == null) {
			return false;
		}
		try {
			String base = new File(FileConfig.IMAGE_PATH).getCanonicalPath();
			String target = new File(FileConfig.IMAGE_PATH + fileName)
					.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base
					+ File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Does nothing unless the IM setting is above 0. Otherwise it stores the IM login settings in
	 * "eim_login_set", using the session token as the password and the saved request URL's host,
	 * domain and port. The service starts without UI for 1 and with UI for 2; any other positive
	 * value saves the settings but starts nothing.
	 */
	private void StartIM() {
		int id = AppHelper.getInstance().getIM();
		if (id > 0) {
			NetWorkURL requestURL = BaseMethod
					.getRequestURL(context);
			SharedPreferences settings1 = LoginApplication
					.getInstance_2().getSharedPreferences("eim_login_set", Context.MODE_PRIVATE);
			settings1.edit()
					.putString("username",
							AppHelper.getInstance()
									.getUserName()).commit();
			settings1.edit()
					.putString(
							"appid",
							AppHelper.getInstance().getAppId())
					.commit();
			settings1.edit()
					.putString("deviceid",
							LoginApplication.getInstance_2().getDeviceId_2())
					.commit();
			settings1.edit()
					.putString("password",
							LoginApplication.getInstance_2().getToken())
					.commit();
			settings1
					.edit()
					.putString("xmpp_host", requestURL.getIMHost())
					.commit();
			settings1
					.edit()
					.putString("xmpp_service_name",
							requestURL.getIMDomain()).commit();
			settings1.edit()
					.putInt("xmpp_port", requestURL.getIMPort())
					.commit();
			if (id == 1) {
				startIMService(false);

			} else if (id == 2) {
				startIMService(true);

			}

		}
	}

	/**
	 * Clears the "isLogining" flag before starting XmppService; the "StartUI" action is set only
	 * when isOpenUI is true.
	 */
	private void startIMService(boolean isOpenUI) {
		SharedPreferences settings = LoginApplication.getInstance_2()
				.getSharedPreferences("eim_login_set", Context.MODE_PRIVATE);
		settings.edit().putBoolean("isLogining", false).commit();
		Intent startIMIntent = new Intent();
		if (isOpenUI) {
			startIMIntent.setAction("StartUI");
		}
		startIMIntent.setClass(context, XmppService.class);
		context.startService(startIMIntent);
	}
	
	/**
	 * Runs the request for taskID in the background and passes its result to resultInt.
	 */
	public void getTask(int taskID, OnGetResultAction resultInt) {
		new MyAsyncTask<Object, Object, Object>(null, taskID, null, false, onRequestAction,
				resultInt).executeTask();
	}

	/**
	 * Does the work for each flag and returns its result, which is null for an unknown flag. For
	 * the version flag, the fetched entity is also copied into the VersionControlHelper singleton,
	 * field by field, when it is not null.
	 */
	OnRequestAction onRequestAction = new OnRequestAction() {
		@Override
		public Object getRequestResult(int flag, String requestURL,
				Object postEntity) {
			Object obj = null;
			switch (flag) {
			case LOGIN_REQUEST:
				// request login
				obj = login.login();
				break;
			case VERSION_REQUEST:
				// check UpdateVersion
				obj = login.getVersionInfo("");
				// get VersionEntity
				VersionEntity versionEntity = (VersionEntity) obj;
				// save VersionEntity to VersionControlHelper
				if (versionEntity != null) {
					VersionControlHelper verHelp = VersionControlHelper
							.getInstance();
					verHelp.setVersion(versionEntity.getVersion());
					verHelp.setUpdateDate(versionEntity.getUpdateDate());
					verHelp.setDownloadApkName(versionEntity
							.getDownloadApkName());
					verHelp.setDownloadUrl(versionEntity.getDownloadUrl());
					verHelp.setRemark(versionEntity.getRemark());
					verHelp.setFlag(versionEntity.getFlag());
					verHelp.setVersionTitle(versionEntity.getVersionTitle());
				}

				break;

			case VERIFY_NETWORK_REQUEST:
				// test the network line and fetch the request URL
				obj = login.netWorkLineTest();
				NetWorkURL baseURL = (NetWorkURL) obj;
				break;

			}
			return obj;
		}
	};

	/*
	 * confirm update on server
	 */
	class ConfirmListener implements OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			updateManager.showDownloadDialog();
		}
	}

	/*
	 * cancel update on server
	 */
	class CancelListener implements OnClickListener {

		/**
		 * The callback and task flag to run when the user declines the update.
		 */
		OnGetResultAction onGetResultAction;
		int type;

		public CancelListener(OnGetResultAction onGetResultAction, int type) {
			this.onGetResultAction = onGetResultAction;
			this.type = type;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			getTask(type, onGetResultAction);
		}

	}

	class IntentListener implements OnClickListener {
		Intent intent;

		public IntentListener(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Unlike the activity's listener of the same name, this one does not finish anything.
			context.startActivity(intent);
		}
	}

	/**
	 * 获取屏幕宽度,单位px
	 */
	public int getScreenWidthDp() {
		// Returns the width in pixels from the activity's default display metrics; the height is
		// only printed.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		System.out.println("-->screenWidth:" + screenWidth + "dp" + " "
				+ "screenHeight:" + screenHeight + "dp");
		return screenWidth;
	}

	/**
	 * 弹出错误警告框
	 */
	public void showAlertDailog(String title, String message,
			String leftBtnName, OnClickListener ocl, String rigthBtnName,
			OnClickListener ocl2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message);

		builder.setPositiveButton(leftBtnName, ocl)
				.setNegativeButton(rigthBtnName, ocl2).create().show();
	}

	/*
	 * edit request alertDailog
	 */
	public void showAlertDailog(String title, String message, String BtnName,
			OnClickListener ocl) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message);

		builder.setPositiveButton(BtnName, ocl)
				.setIcon(android.R.drawable.ic_dialog_info).create().show();
	}

	public String getString(int resID) {
		String message = context.getString(resID);
		// A null lookup result is replaced with an empty string.
		if (message == null) {
			message = "";
		}
		return message;
	}

}
