package com.belvodex.hmp_tools.util;

import android.content.Context;

import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.service.BaseHttpService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;

/**
 * Blocking requests to the connector line: the URL gets "token" and "Location" like MaintainService's, a POST
 * sends the entity as JSON, and the reply is parsed with Gson. No answer or a reply that is not JSON gives null.
 */
public class RequestHelper {

	private final Context context;
	private final Gson gson = new Gson();

	public RequestHelper(Context context) {
		this.context = context;
	}

	/** GET of url, which may carry its own "?k=v". */
	public <T> T getRequest(String url, Type type) {
		return get(url, "", type);
	}

	/** GET of url with the parameters "k=v&k2=v2". */
	public <T> T getRequest(String url, String params, Type type) {
		return get(url, BaseStringUtil.isBlank(params) ? "" : "&" + params, type);
	}

	/** GET of url with the parameters "&k=v&k2=v2" (or "" / null). */
	public <T> T baseGetRequest(String url, String params, Type type) {
		String query = BaseStringUtil.isBlank(params) ? "" : params.startsWith("&") ? params : "&" + params;
		return get(url, query, type);
	}

	/** POST of body; the reply's Result is a String. */
	public BaseInputEntity<String> postRequest(Object body, String url) {
		return post(body, url, new TypeToken<BaseInputEntity<String>>() {
		}.getType());
	}

	public <T> T postRequest(Object body, String url, Type type) {
		return post(body, url, type);
	}

	public <T> T basePostRequest(Object body, String url, Type type) {
		return post(body, url, type);
	}

	/** POST of a SAP call (either SAPInputEntity) to api/SAPCall. */
	public BaseInputEntity<SAPOutputEntity> sapRequest(Object sapInputEntity) {
		return post(sapInputEntity, ApiConfig.SAP_CALL, new TypeToken<BaseInputEntity<SAPOutputEntity>>() {
		}.getType());
	}

	private <T> T get(String url, String query, Type type) {
		try {
			String json = new BaseHttpService(context).commonRequest(new HlmipURL(completeUrl(url, query), ApiConfig.GET));
			return parse(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private <T> T post(Object body, String url, Type type) {
		if (body == null) {
			return null;
		}
		try {
			String json = new BaseHttpService(context).commonRequest(
					new HlmipURL(completeUrl(url, ""), ApiConfig.POST), gson.toJson(body));
			return parse(json, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private <T> T parse(String json, Type type) {
		if (!JsonHelper.isGoodJson(json)) {
			return null;
		}
		return gson.fromJson(json, type);
	}

	/** Connector + url + token and Location (+ query, which starts with "&"). */
	private String completeUrl(String url, String query) throws Exception {
		BaseApplication app = BaseApplication.getInstance();
		NetWorkURL line = app.getNetWorkURL();
		StringBuilder sb = new StringBuilder(line.getConnectorURL());
		sb.append(url);
		sb.append(url.indexOf('?') >= 0 ? "&" : "?");
		sb.append("token=").append(app.getToken());
		sb.append("&Location=").append(URLEncoder.encode(app.getLatestLocation(), "UTF-8"));
		sb.append(query);
		return sb.toString();
	}
}
