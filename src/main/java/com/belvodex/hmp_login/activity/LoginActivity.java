/*
 * Checks that both fields are filled, disables the button, and runs loginService.login(name, pwd)
 * through MyAsyncTask. The answer map comes back to onGetResultAction, which enables the button
 * again and branches on the map. A null map means no answer; otherwise Tag, UserInfo, Token and
 * Advertisement must all be present. On Tag "1" the user's name, number, real name and token go to
 * the preferences named after the app package before WelcomeMethod.saveLoginData takes over.
 */
package com.belvodex.hmp_login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belvodex.hmp_login.R;
import com.belvodex.hmp_login.entity.Advertisement;
import com.belvodex.hmp_login.method.WelcomeMethod;
import com.belvodex.hmp_login.service.impl.LoginService;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.requestTask.MyAsyncTask;
import com.belvodex.hmp_tools.util.requestTask.OnGetResultAction;
import com.belvodex.hmp_tools.util.requestTask.OnRequestAction;

import java.util.Map;

/**
 * Login screen, opened by WelcomeActivity on login Tag "2": user name and password go to the same
 * login request, and the answer is handled as the splash does: Tag "1" saves the session and goes on,
 * any other tag shows the message and exits.
 */
public class LoginActivity extends Activity {
	private EditText userName;
	private EditText password;
	private Button loginButton;
	/**
	 * Provides the alert dialog and saveLoginData, which are shared with the splash's login.
	 */
	private WelcomeMethod welcomeMethod;
	private LoginService loginService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Registers this screen in LoginApplication, whose exit() is called when the login is
		// refused.
		LoginApplication.getInstance_2().addActivity(this);
		welcomeMethod = new WelcomeMethod(this);
		loginService = new LoginService(this);
		userName = (EditText) findViewById(R.id.login_username);
		password = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_button);
		// The package name is both the preferences file and the key prefix, for example the key
		// pkg_username inside the file pkg. The same keys are written after a successful login.
		String sp_key = AppHelper.getInstance().getPackageName();
		userName.setText(getSharedPreferences(sp_key, MODE_PRIVATE).getString(
				sp_key + "_username", ""));
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private void login() {
		// The name is trimmed but the password is taken as typed, so spaces in a password are
		// kept.
		final String name = userName.getText().toString().trim();
		final String pwd = password.getText().toString();
		if (name.length() == 0 || pwd.length() == 0) {
			Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// Disabling the button stops a second tap from starting a parallel request, and getResult
		// enables it again on every path.
		loginButton.setEnabled(false);
		new MyAsyncTask<Object, Object, Object>(null, WelcomeMethod.LOGIN_REQUEST,
				null, false, new OnRequestAction() {
					@Override
					public Object getRequestResult(int flag, String requestURL,
							Object postEntity) {
						// The flag, URL and post entity are not used, because the service builds
						// its own request.
						return loginService.login(name, pwd);
					}
				}, onGetResultAction).executeTask();
	}

	OnGetResultAction onGetResultAction = new OnGetResultAction() {
		@SuppressWarnings("unchecked")
		@Override
		public void getResult(Object result, int flag) {
			loginButton.setEnabled(true);
			Map<String, Object> map = (Map<String, Object>) result;
			// LoginService returns null for no answer, for a reply that is not JSON, or for an
			// exception.
			if (map == null) {
				welcomeMethod.showAlertDailog(getString(R.string.message),
						getString(R.string.network_connection_timeout),
						getString(R.string.confrim), null);
				return;
			}
			String tag = (String) map.get("Tag");
			String message = (String) map.get("Message");
			UserInfo userInfo = (UserInfo) map.get("UserInfo");
			String token = (String) map.get("Token");
			Advertisement ad = (Advertisement) map.get("Advertisement");
			// For a Tag other than "1", LoginService fills UserInfo, Token and Advertisement with
			// empty values. This branch is therefore reached only for a missing Tag, or for a Tag
			// "1" reply that lacks one of them. Message is not checked, and the "1" test ignores
			// case.
			if (tag == null || userInfo == null || token == null || ad == null) {
				Toast.makeText(LoginActivity.this, R.string.get_error,
						Toast.LENGTH_SHORT).show();
			} else if ("1".equalsIgnoreCase(tag)) {
				// the same session as the splash's login: preferences, then token, user and record
				String sp_key = AppHelper.getInstance().getPackageName();
				SharedPreferences.Editor edit = getSharedPreferences(sp_key, MODE_PRIVATE).edit();
				// The _username and _token keys written here are the ones the automatic login in
				// LoginService reads back.
				edit.putString(sp_key + "_username", userInfo.get_user().getUserName());
				edit.putString(sp_key + "_usernum", userInfo.get_user().getUserNum());
				edit.putString(sp_key + "_realname", userInfo.get_user().getRealName());
				edit.putString(sp_key + "_token", userInfo.get_user().getToken());
				// commit writes synchronously, so the values are stored before saveLoginData runs.
				edit.commit();
				welcomeMethod.saveLoginData(userInfo, token, ad);
			} else {
				welcomeMethod.showAlertDailog(getString(R.string.message), message,
						getString(R.string.confirm), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// A refused login ends the app once the dialog is confirmed,
								// rather than returning to the form.
								LoginApplication.getInstance_2().exit();
							}
						});
			}
		}
	};
}
