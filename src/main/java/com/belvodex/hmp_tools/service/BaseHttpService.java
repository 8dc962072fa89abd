package com.belvodex.hmp_tools.service;

import android.content.Context;

import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_core.systemmgr.vo.HlmipURL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Plain HTTP: GET, or POST of a JSON body; returns the reply text, throws when there is no 2xx answer. */
public class BaseHttpService {

	public BaseHttpService(Context context) {
	}

	/** GET. */
	public String commonRequest(HlmipURL hlmipURL) throws Exception {
		return request(hlmipURL, null);
	}

	/** POST of json. */
	public String commonRequest(HlmipURL hlmipURL, String json) throws Exception {
		return request(hlmipURL, json == null ? "" : json);
	}

	private String request(HlmipURL hlmipURL, String json) throws IOException {
		if (hlmipURL == null) {
			throw new IOException("no URL");
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(encodeUrl(hlmipURL.getUrl())).openConnection();
		try {
			connection.setConnectTimeout(ApiConfig.CONNECT_TIMEOUT);
			connection.setReadTimeout(ApiConfig.SOCKET_TIMEOUT);
			connection.setUseCaches(false);
			if (json == null) {
				connection.setRequestMethod(ApiConfig.GET_METHOD);
			} else {
				byte[] body = json.getBytes(StandardCharsets.UTF_8);
				connection.setRequestMethod(ApiConfig.POST_METHOD);
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				connection.setFixedLengthStreamingMode(body.length);
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " for " + hlmipURL.getUrl());
			}
			return readText(connection.getInputStream());
		} finally {
			connection.disconnect();
		}
	}

	/** Percent-encodes (UTF-8) the characters a URL cannot carry raw: spaces, quotes, non-ASCII and the like. */
	public static String encodeUrl(String url) {
		StringBuilder sb = new StringBuilder();
		byte[] bytes = url.getBytes(StandardCharsets.UTF_8);
		for (byte b : bytes) {
			int c = b & 0xff;
			if (c > 0x20 && c < 0x7f && "\"#<>\\^`{|}".indexOf(c) < 0) {
				sb.append((char) c);
			} else {
				sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
			}
		}
		return sb.toString();
	}

	/** The whole stream as UTF-8 text; closes it. */
	public static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
