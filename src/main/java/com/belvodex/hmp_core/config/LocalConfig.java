package com.belvodex.hmp_core.config;

import com.belvodex.hmp_core.util.SDCardOperation;

import java.net.URI;

/**
 * Local build settings: the test/release switch, the storage root, and the hmp.server setting.
 */
public class LocalConfig {

	/** 0 = test lines ("beta"), any other value = release lines. */
	public static int APP_TYPE = 0;

	/** Storage root, ending with a separator. */
	public static String ROOT_PATH = SDCardOperation.getSDPath() + "/helimip/";

	/**
	 * The Java system property hmp.server (e.g. "http://127.0.0.1:PORT"), read on each call; null when unset.
	 */
	public static String getServer() {
		String server = System.getProperty("hmp.server");
		// A value that is blank or only spaces counts as unset.
		if (server == null || server.trim().length() == 0) {
			return null;
		}
		server = server.trim();
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server;
	}

	/**
	 * A line the code chose (scheme://host:port[/path]): with hmp.server set, its scheme, host and port become
	 * the server's and its path stays; unset, the line as it is.
	 */
	public static String serverLine(String url) {
		String server = getServer();
		if (server == null || url == null) {
			return url;
		}
		return url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", server);
	}

	/** An IM host the code chose: with hmp.server set, the server's host; unset, the host as it is. */
	public static String serverHost(String host) {
		String server = getServer();
		if (server == null) {
			return host;
		}
		// URI.create throws IllegalArgumentException on a malformed server value.
		return URI.create(server).getHost();
	}

	/**
	 * An IM port the code chose: with hmp.server set and the Java system property hmp.im.port given (the IM
	 * server's port there), that port; otherwise the port as it is.
	 */
	public static int serverIMPort(int port) {
		String imPort = System.getProperty("hmp.im.port");
		// The IM port is replaced only when hmp.server is also set.
		if (getServer() == null || imPort == null || imPort.trim().length() == 0) {
			return port;
		}
		// Integer.parseInt throws NumberFormatException when the value is not a number.
		return Integer.parseInt(imPort.trim());
	}
}
