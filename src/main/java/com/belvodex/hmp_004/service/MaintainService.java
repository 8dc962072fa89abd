/*
 * Builds endpoint URLs from the app-wide connector URL, token and latest location, then runs GET
 * or JSON-body requests through BaseHttpService.commonRequest and parses the replies with one
 * shared Gson instance. Failures do not propagate: request exceptions are printed and leave the
 * reply empty. A reply that JsonHelper does not accept yields null, so callers must check for
 * null. maintainRequest and maintainSAPRequest differ only in the result type they parse.
 */
package com.belvodex.hmp_004.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;
import com.belvodex.hmp_core.util.HMPException;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.service.BaseHttpService;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;

public class MaintainService extends BaseHttpService{
	protected Context context;
	protected Gson gson;

	public MaintainService(Context context) {
		super(context);
		this.context = context;
		gson = new Gson();
	}
	/**
	 * 拼接接口地址，附带 token 与当前位置
	 */
	public static HlmipURL createHlmipURL(String url,String param,int method){
		// Stays null if reading app state or encoding throws, and that null is what the caller
		// receives.
		HlmipURL hlmipURL=null;
		try {
			NetWorkURL temp = AfterSaleAPP.getInstance_4().getNetWorkURL();
			StringBuffer completeURL = new StringBuffer(temp.getConnectorURL());
			completeURL.append(url);
			// The token is appended as-is while Location is URL-encoded as UTF-8; param is then
			// concatenated unchanged right after the Location value.
			completeURL.append(("?token="+AfterSaleAPP.getInstance_4().getToken()));
			completeURL.append(("&Location="+URLEncoder.encode(AfterSaleAPP.getInstance_4().getLatestLocation(), "UTF-8")));
			if(BaseStringUtil.isNotBlank(param)){
				completeURL.append(param);
			}
			hlmipURL=new HlmipURL(completeURL.toString(), method);
			// Logs only the relative path passed in, not the full URL carrying the token.
			Log.e("url-->", url);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HMPException e) {
			e.printStackTrace();
		}
		return hlmipURL;
	}

	public <T> T baseMaintainGetRequest(String url, String param, Type type) {
		HlmipURL hlmipURL = createHlmipURL(url,param, 1);
		String json = "";
		T object = null;
		try {
			json = this.commonRequest(hlmipURL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty reply from a failed request fails this check, so object stays null.
		if(JsonHelper.isGoodJson(json)){
			object = gson.fromJson(json, type);
		}
		return object;
	}
	
	
	public <T> BaseInputEntity<String> maintainRequest(T t, String url){
		HlmipURL hlmipURL = createHlmipURL(url,"", 0);
		BaseInputEntity<String> input = null;
		// A null payload returns null without sending anything, although the URL has already been
		// built by this point.
		if (t==null) {
			return input;
		}
		String json=gson.toJson(t);
		String resultJson="";
		try {
			resultJson = commonRequest(hlmipURL, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(JsonHelper.isGoodJson(resultJson)){
			// The TypeToken keeps the String type argument for Gson.
			input=gson.fromJson(resultJson, new TypeToken<BaseInputEntity<String>>(){}.getType());
		}
		return input;		
		
	}
	
	public <T> BaseInputEntity<SAPOutputEntity> maintainSAPRequest(T t, String url){
		HlmipURL hlmipURL = createHlmipURL(url,"", 0);
		BaseInputEntity<SAPOutputEntity> input = null;
		if (t==null) {
			return input;
		}
		String json=gson.toJson(t);
		String resultJson="";
		try {
			resultJson = commonRequest(hlmipURL, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(JsonHelper.isGoodJson(resultJson)){
			input=gson.fromJson(resultJson, new TypeToken<BaseInputEntity<SAPOutputEntity>>(){}.getType());
		}
		return input;		
		
	}


	public <T> BaseInputEntity<String> maintainOutEntityRequst(T t, String url) {
		// Forwards unchanged to maintainRequest with the same arguments.
		return maintainRequest(t, url);
	}	
	
	
}
