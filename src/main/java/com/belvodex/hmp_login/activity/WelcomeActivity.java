/*
 * Shows the splash screen and runs the startup chain: a network check, fetching and saving the
 * request URL, a version check, an automatic login, then handing off to the main screen. Each
 * step's background request reports back to the single onGetResultAction callback, which switches
 * on the request flag and starts the next request. The welcomeMethod helper created in onCreate
 * runs every request and dialog, so it must exist before hasNetWork runs.
 */
package com.belvodex.hmp_login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_core.config.LocalConfig;
import com.belvodex.hmp_login.R;
import com.belvodex.hmp_login.entity.Advertisement;
import com.belvodex.hmp_login.method.WelcomeMethod;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.belvodex.hmp_tools.method.BaseMethod;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.ContextUtils;
import com.belvodex.hmp_tools.util.CrashHandler;
import com.belvodex.hmp_tools.util.NetworkDetector;
import com.belvodex.hmp_tools.util.requestTask.OnGetResultAction;

import java.util.Map;

public class WelcomeActivity extends Activity {
	/**
	 * Tag string for logging; it is not read in this class.
	 */
	private final String TAG = getClass().getSimpleName();
	private WelcomeMethod welcomeMethod;
	private TextView versionInfo;
	private ImageView image;
	private AnimationDrawable animationDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);
		// Registers this activity with the application so that a later LoginApplication exit()
		// call can close it.
		LoginApplication.getInstance_2().addActivity(this);
		welcomeMethod = new WelcomeMethod(this);
		initView();
		hasNetWork();

	}

	public void initView() {
		versionInfo = (TextView) findViewById(R.id.versionInfo);
		// APP_TYPE 0 labels the build as beta and any other value as release; the version code is
		// appended, so the label reads as the beta or release string followed by that code.
		String version = LocalConfig.APP_TYPE == 0 ? this
				.getString(R.string.beta) : this.getString(R.string.release);
		String currentVersion = ContextUtils.getVersionCode(this);
		versionInfo.setText(version + currentVersion);
		image = (ImageView) findViewById(R.id.progressiv);
		image.setBackgroundResource(R.anim.welcome_anim);
		animationDrawable = (AnimationDrawable) image.getBackground();
		// The animation is started only if it is not already running.
		if (!animationDrawable.isRunning()) {
			animationDrawable.start();
		}
	}

	public void hasNetWork() {

		LoginApplication.networkState = NetworkDetector
				.isNetworkAvailable(this);
		// The detector's result is also stored in the shared LoginApplication.networkState field
		// for other code to read.
		if (LoginApplication.networkState) {
			// test the network line and fetch the request URL
			welcomeMethod.getTask(WelcomeMethod.VERIFY_NETWORK_REQUEST,
					onGetResultAction);

		} else {
			if (!LoginApplication.networkState) {
				Intent networkSetting = new Intent(
						Settings.ACTION_WIRELESS_SETTINGS);
				welcomeMethod.showAlertDailog(
						getString(R.string.message),
						getString(R.string.none_network_model),
						getString(R.string.confirm), new OnClickListener() {

							// Confirm opens the host app's activity, named by the package and
							// class that AppHelper holds; Cancel exits the app through
							// CloseListener.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent();
								intent.setClassName(AppHelper.getInstance()
										.getPackageName(), AppHelper
										.getInstance().getClassName());
								startActivity(intent);
							}
						}, getString(R.string.cancel),
						new CloseListener());

			}
		}
	}

	/**
	 * Receives the result of every request started here and advances the chain by flag:
	 * VERIFY_NETWORK_REQUEST leads to VERSION_REQUEST, which leads to LOGIN_REQUEST.
	 */
	OnGetResultAction onGetResultAction = new OnGetResultAction() {

		@Override
		public void getResult(Object result, int flag) {
			switch (flag) {
			case WelcomeMethod.VERIFY_NETWORK_REQUEST:
				NetWorkURL baseURL = (NetWorkURL) result;
				// A null URL means the line test failed; the same no-network dialog as in
				// hasNetWork is shown.
				if (baseURL == null) {
					Intent networkSetting = new Intent(
							Settings.ACTION_WIRELESS_SETTINGS);
					welcomeMethod.showAlertDailog(
							getString(R.string.message),
							getString(R.string.none_network_model),
							getString(R.string.confirm), new OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent();
									intent.setClassName(AppHelper.getInstance()
											.getPackageName(), AppHelper
											.getInstance().getClassName());
									startActivity(intent);
								}
							}, getString(R.string.cancel),
							new CloseListener());
				} else {
					// save requestURL
					BaseMethod.saveRequestURL(WelcomeActivity.this, baseURL);
					// check version
					welcomeMethod.getTask(WelcomeMethod.VERSION_REQUEST,
							onGetResultAction);

				}
				break;
			// The version data has already been copied into VersionControlHelper by the request
			// handler, and checkUpdate reads it; the login request is passed along so it can start
			// if no update is needed or the update is declined.
			case WelcomeMethod.VERSION_REQUEST:
				// check update version on server
				welcomeMethod.checkUpdate(onGetResultAction,
						WelcomeMethod.LOGIN_REQUEST);
				break;
			case WelcomeMethod.LOGIN_REQUEST:
				// checkLoginResult
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) result;
				// A null map is treated as a timeout, and the only button exits the app.
				if (map == null) {
					welcomeMethod.showAlertDailog(
							getString(R.string.message),
							getString(R.string.network_connection_timeout),
							getString(R.string.confrim), new CloseListener());

				} else {
					checkLoginResult(map);
				}
				break;

			}
		}
	};

	/**
	 * Reads the login result map by the keys "Tag", "Message", "UserInfo", "Token" and
	 * "Advertisement". If any of tag, user info, token or advertisement is null, only a toast is
	 * shown and the activity stays open, whatever the tag is. Tag "2" offers to open
	 * LoginActivity, tag "1" is a success, and any other tag shows the message and exits the app.
	 */
	public void checkLoginResult(Map<String, Object> map) {

		// get login result
		String tag = (String) map.get("Tag");
		String message = (String) map.get("Message");
		UserInfo userInfo = (UserInfo) map.get("UserInfo");
		String token = (String) map.get("Token");
		Advertisement ad = (Advertisement) map.get("Advertisement");

		// check login result
		if (tag == null || userInfo == null || token == null || ad == null) {
			Toast.makeText(this, R.string.get_error, Toast.LENGTH_SHORT).show();
		} else {
			if ("2".equals(tag)) {
				// ask the user to go to the login screen
				Intent passwordReset = new Intent();
				passwordReset.setClass(WelcomeActivity.this,
						LoginActivity.class);
				welcomeMethod.showAlertDailog("消息", message, "确定",
						new IntentListener(passwordReset), "取消",
						new CloseListener());

			} else if ("1".equalsIgnoreCase(tag)) {
				// login success
				// save user name, user number, real name and token in shared preferences

				String sp_key = AppHelper.getInstance().getPackageName();
				// Mode 0 is private mode. Every key is prefixed with the host package name, for
				// example the package name followed by "_token".
				SharedPreferences sharePreference = getSharedPreferences(
						sp_key, 0);
				SharedPreferences.Editor edit = sharePreference.edit();
				edit.putString(sp_key + "_username", userInfo.get_user().getUserName());
				edit.putString(sp_key + "_usernum", userInfo.get_user().getUserNum());
				edit.putString(sp_key + "_realname", userInfo.get_user().getRealName());
				edit.putString(sp_key + "_token", userInfo.get_user().getToken());
				// commit writes synchronously, so the values are stored before saveLoginData
				// starts the next screen.
				edit.commit();

				//save login userInfo in database
				welcomeMethod.saveLoginData(userInfo, token, ad);

			} else {
				// login failed
				// show alertDialog,no login,exit
				welcomeMethod.showAlertDailog("消息", message, "确定",
						new OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								LoginApplication.getInstance_2().exit();
							}
						});
			}

		}
	}

	/**
	 * Starts the given intent and then closes this splash screen.
	 */
	class IntentListener implements OnClickListener {
		Intent intent;

		public IntentListener(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Exits the whole app through CrashHandler.
	 */
	class CloseListener implements OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			CrashHandler.getInstance().exit();
		}

	}

}
