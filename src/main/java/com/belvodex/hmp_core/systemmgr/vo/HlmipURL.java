package com.belvodex.hmp_core.systemmgr.vo;

import com.belvodex.hmp_core.util.HMPException;

/**
 * A complete request URL. The method argument (ApiConfig.POST/GET) is not kept: BaseHttpService posts when
 * given a body.
 */
public class HlmipURL {

	private String url;

	/** Joins base and path with one "/" (a base without one, or "//" after the host). */
	public HlmipURL(String completeUrl, int method) throws HMPException {
		if (completeUrl == null || !completeUrl.matches("(?s)^[A-Za-z][A-Za-z0-9+.-]*://.*")) {
			throw new HMPException("not a URL: " + completeUrl);
		}
		this.url = joinPath(completeUrl);
	}

	/** "http://h:1api/x" becomes "http://h:1/api/x", and "//" in the path before the query becomes "/". */
	public static String joinPath(String url) {
		String fixed = url.replaceFirst("^([A-Za-z][A-Za-z0-9+.-]*://[^/?#:]*:\\d+)(?=[^\\d/?#])", "$1/");
		int end = fixed.indexOf('?');
		if (end < 0) {
			end = fixed.length();
		}
		// The path starts after "://", so the scheme's own "//" is never collapsed.
		int start = fixed.indexOf("://") + 3;
		String path = fixed.substring(start, end).replaceAll("/{2,}", "/");
		return fixed.substring(0, start) + path + fixed.substring(end);
	}

	public String getUrl() {
		return url;
	}
}
