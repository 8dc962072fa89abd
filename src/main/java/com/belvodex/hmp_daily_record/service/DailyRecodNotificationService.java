/*
 * Started service whose only job is to keep a DialyRecordNotificationBroadcastReceiver registered
 * for ACTION_TIME_TICK, so that receiver gets a tick each minute while the service lives. onBind
 * returns null, so clients cannot bind to it.
 */
package com.belvodex.hmp_daily_record.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class DailyRecodNotificationService extends Service {
	DialyRecordNotificationBroadcastReceiver dialyRecordNotificationBroadcastReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		dialyRecordNotificationBroadcastReceiver = new DialyRecordNotificationBroadcastReceiver();//创建广播接收器对象
        // ACTION_TIME_TICK reaches only receivers registered in code, not ones declared in the
        // manifest.
        registerReceiver(dialyRecordNotificationBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));//注册广播接收器
	}
	public void onDestroy()
	{
		super.onDestroy();
		// Unregisters the same instance made in onCreate so the receiver does not outlive the
		// service.
		unregisterReceiver(dialyRecordNotificationBroadcastReceiver);
	}
	
}
