package com.belvodex.hmp_login.service.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.util.LogHelper;
import com.belvodex.hmp_login.entity.Advertisement;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_login.util.NetWorkCheck;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.entity.UserInfo;
import com.belvodex.hmp_tools.entity.VersionEntity;
import com.belvodex.hmp_tools.service.BaseHttpService;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.ContextUtils;
import com.belvodex.hmp_tools.util.JsonHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The start's requests: the line test over the lines of NetWorkCheck, the version check and the login
 * (automatic with the stored user, or with a user name and password from LoginActivity).
 */
public class LoginService {
	private final String TAG = getClass().getSimpleName();
	/** A line that does not answer within this time is passed over. */
	private static final int LINE_TEST_TIMEOUT = 5000;
	private Context context;
	private Gson gson = new Gson();

	public LoginService(Context context) {
		this.context = context;
	}

	/** The first line (intranet, then extranet) whose /api/CheckApiStatus answers; null if none does. */
	public NetWorkURL netWorkLineTest() {
		// Order matters: the extranet is tried only when the intranet does not answer.
		NetWorkURL[] lines = { NetWorkCheck.getIntranet(), NetWorkCheck.getExtranet() };
		for (NetWorkURL line : lines) {
			if (answers(line.getConnectorURL() + ApiConfig.NETWORK_LINE_TEST)) {
				return line;
			}
		}
		return null;
	}

	/** HTTP 200, and Tag "1" when the reply is JSON. */
	private boolean answers(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					new HlmipURL(url, ApiConfig.GET).getUrl()).openConnection();
			try {
				// A line that never connects costs up to 5 s, so two dead lines take about 10 s
				// before null is returned.
				connection.setConnectTimeout(LINE_TEST_TIMEOUT);
				connection.setReadTimeout(LINE_TEST_TIMEOUT);
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return false;
				}
				String text = BaseHttpService.readText(connection.getInputStream());
				// A non-JSON body with HTTP 200 still counts as answering.
				if (!JsonHelper.isGoodJson(text)) {
					return true;
				}
				BaseInputEntity<?> reply = gson.fromJson(text, BaseInputEntity.class);
				// JSON counts as answering unless its Tag is set to something other than "1"; a
				// null reply or a missing Tag also counts.
				return reply == null || reply.getTag() == null || "1".equals(reply.getTag());
			} finally {
				// Runs on every path, including the early returns.
				connection.disconnect();
			}
		} catch (Exception e) {
			LogHelper.i(TAG, "line " + url + " does not answer: " + e);
			return false;
		}
	}

	/** The server's version information (Result of api/App/GetVersion); null without an answer. */
	public VersionEntity getVersionInfo(String token) {
		try {
			String json = new BaseHttpService(context).commonRequest(new HlmipURL(
					url(ApiConfig.Get_VERSION_INFO, token) + "&appId="
							+ AppHelper.getInstance().getAppId(), ApiConfig.GET));
			if (!JsonHelper.isGoodJson(json)) {
				return null;
			}
			BaseInputEntity<VersionEntity> reply = gson.fromJson(json,
					new TypeToken<BaseInputEntity<VersionEntity>>() {
					}.getType());
			return reply != null && "1".equals(reply.getTag()) ? reply.getResult() : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Automatic login with the stored user name and token. */
	public Map<String, Object> login() {
		String sp_key = AppHelper.getInstance().getPackageName();
		SharedPreferences sp = context.getSharedPreferences(sp_key, Context.MODE_PRIVATE);
		// Automatic login sends a null password; the stored token goes in the query instead.
		return login(sp.getString(sp_key + "_username", ""), null,
				sp.getString(sp_key + "_token", ""));
	}

	/** Login with a user name and password (LoginActivity). */
	public Map<String, Object> login(String userName, String password) {
		// Password login sends an empty token.
		return login(userName, password, "");
	}

	/**
	 * POST api/Login; the map carries Tag, Message, UserInfo, Token and Advertisement (the last three
	 * empty, not null, when the Tag is not "1"); null without an answer.
	 */
	private Map<String, Object> login(String userName, String password, String token) {
		LoginParam param = new LoginParam();
		param.AppId = AppHelper.getInstance().getAppId();
		param.UserName = userName;
		param.Password = password;
		param.Version = ContextUtils.getVersionCode(context);
		try {
			// Kept in its own try so a failure leaves DeviceId null and the login still goes out.
			param.DeviceId = LoginApplication.getInstance_2().getDeviceId_2();
		} catch (Exception e) {
			// the device id is optional (newer systems refuse it)
			LogHelper.i(TAG, "no device id: " + e);
		}
		LoginReply reply;
		try {
			String json = new BaseHttpService(context).commonRequest(new HlmipURL(
					url(ApiConfig.USER_LOGIN, token), ApiConfig.POST), gson.toJson(param));
			if (!JsonHelper.isGoodJson(json)) {
				return null;
			}
			reply = gson.fromJson(json, LoginReply.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (reply == null) {
			return null;
		}
		// On a refusal the missing parts become empty objects, so LoginActivity's null check
		// passes and it shows the Message.
		if (!"1".equals(reply.Tag)) {
			if (reply.UserInfo == null) {
				reply.UserInfo = new UserInfo();
			}
			if (reply.Token == null) {
				reply.Token = "";
			}
			if (reply.Advertisement == null) {
				reply.Advertisement = new Advertisement();
			}
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Tag", reply.Tag);
		map.put("Message", reply.Message);
		map.put("UserInfo", reply.UserInfo);
		map.put("Token", reply.Token);
		map.put("Advertisement", reply.Advertisement);
		return map;
	}

	/** Connector of the chosen line + path + "?token=". */
	private String url(String path, String token) throws Exception {
		NetWorkURL line = LoginApplication.getInstance_2().getNetWorkURL();
		// A null token becomes an empty one, and the token is URL-encoded; for example "a b" gives
		// "?token=a+b".
		return line.getConnectorURL() + "/" + path + "?token="
				+ URLEncoder.encode(token == null ? "" : token, "UTF-8");
	}

	/** The body of api/Login. */
	private static class LoginParam {
		/**
		 * Gson writes these field names as the JSON keys, so renaming a field changes the request
		 * body.
		 */
		String AppId;
		String DeviceId;
		String UserName;
		String Password;
		String Version;
	}

	/** The reply of api/Login. */
	private static class LoginReply {
		/**
		 * Gson fills these fields by JSON key, so a renamed field stays null.
		 */
		String Tag;
		String Message;
		String Token;
		UserInfo UserInfo;
		Advertisement Advertisement;
	}
}
