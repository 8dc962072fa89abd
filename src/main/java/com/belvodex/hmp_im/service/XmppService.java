package com.belvodex.hmp_im.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.belvodex.hmp_core.util.LogHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * IM service: logs in to the IM server named in the eim_login_set preferences with the line
 * "LOGIN user@domain/appid password" (answer "OK") and keeps that session open until it is stopped.
 */
public class XmppService extends Service {
	private final String TAG = getClass().getSimpleName();
	private static final int CONNECT_TIMEOUT = 10000;
	private Thread loginThread;
	private Socket socket;
	/**
	 * volatile because onDestroy sets it on the main thread while the login thread polls it in its
	 * read loop.
	 */
	private volatile boolean stopped = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences settings = getSharedPreferences("eim_login_set", MODE_PRIVATE);
		// A session that is open or being opened is kept; a second start does not log in again.
		synchronized (this) {
			if (loginThread != null) {
				return START_STICKY;
			}
			// isLogining stays true from here until the login thread's finally block, including
			// while the socket connects.
			settings.edit().putBoolean("isLogining", true).commit();
			loginThread = new Thread(new Runnable() {
				@Override
				public void run() {
					login();
				}
			}, "XmppService");
			loginThread.start();
		}
		return START_STICKY;
	}

	private void login() {
		SharedPreferences settings = getSharedPreferences("eim_login_set", MODE_PRIVATE);
		// A null host makes the InetSocketAddress constructor throw; the catch logs it and finally
		// resets the state.
		String host = settings.getString("xmpp_host", null);
		int port = settings.getInt("xmpp_port", 0);
		String jid = settings.getString("username", "") + "@"
				+ settings.getString("xmpp_service_name", "") + "/"
				+ settings.getString("appid", "");
		String password = settings.getString("password", "");
		Socket s = new Socket();
		try {
			// Under the lock either the stop is seen and nothing connects, or onDestroy finds this
			// socket and closes it, which unblocks connect or readLine.
			synchronized (this) {
				if (stopped) {
					return;
				}
				socket = s;
			}
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					s.getInputStream(), "UTF-8"));
			PrintWriter out = new PrintWriter(new OutputStreamWriter(
					s.getOutputStream(), "UTF-8"), true);
			out.println("LOGIN " + jid + " " + password);
			String answer = in.readLine();
			// Cleared as soon as any answer arrives; a closed stream gives null, which counts as a
			// refusal.
			settings.edit().putBoolean("isLogining", false).commit();
			if (!"OK".equals(answer)) {
				LogHelper.e(TAG, "IM login refused: " + answer);
				return;
			}
			LogHelper.i(TAG, "IM logged in as " + jid);
			// The session lasts as long as the connection: read until the server or onDestroy closes it.
			while (!stopped && in.readLine() != null) {
			}
		} catch (Exception e) {
			// After onDestroy the close makes the blocking call throw; that exception is expected
			// and not logged.
			if (!stopped) {
				LogHelper.e(TAG, "IM connection failed: " + e);
			}
		} finally {
			settings.edit().putBoolean("isLogining", false).commit();
			close(s);
			synchronized (this) {
				// Clearing the thread lets a later onStartCommand log in again once this session
				// has ended.
				loginThread = null;
			}
		}
	}

	@Override
	public void onDestroy() {
		synchronized (this) {
			stopped = true;
			if (socket != null) {
				close(socket);
			}
		}
		super.onDestroy();
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
		}
	}
}
