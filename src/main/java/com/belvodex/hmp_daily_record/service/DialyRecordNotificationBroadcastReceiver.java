/*
 * Runs on each minute tick: unless the user's daily-record setting is CLOSE, at 10:30 and 16:01 it
 * reads a stored submit count and, when none is recorded for today, posts a notification. The
 * count is read from private preferences as "date=count"; this class only reads it.
 */
package com.belvodex.hmp_daily_record.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.activity.DialyRecordSetingActivity;
import com.belvodex.hmp_daily_record.config.DialyRecordSharedPreferences;
import com.tt.android.util.TTStringUtil;

import java.util.Date;

public class DialyRecordNotificationBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Notification channel id, needed from Android 8 on.
	 */
	private static final String CHANNEL_ID = "DAILYRECODE";
	private static boolean StartFlag = true;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("TIME","TIMECHANGE"); 
		//通过获取共享参数的方式判断日志提交通知是否被用户关闭
		String dialyRecordIsOpen = DialyRecordSharedPreferences.getInstance(context).getDialyRecordSharedPreferences(
				DialyRecordSetingActivity.DIALYRECORDISOPEN, DialyRecordSetingActivity.OPEN);
		// The setting defaults to OPEN, so reminders fire unless it was stored as CLOSE.
		if(dialyRecordIsOpen.equals(DialyRecordSetingActivity.CLOSE))
		{
			Log.i("TIME","TIMECHANGE----CLOSE"); 
		}else
		{
			Log.i("TIME","TIMECHANGE----OPEN"); 
			 if(Intent.ACTION_TIME_TICK.equals(intent.getAction())){//如果获得的广播是时间改变的广播
		            Date dt = new Date();
		            // Ticks come once a minute, so each of the two times matches one tick a day,
		            // e.g. 10:30 matches while 10:31 does not.
		            if((dt.getHours()==10 && dt.getMinutes()==30||
		            		dt.getHours() ==16 && dt.getMinutes()==1)
		            		&&dt.getDay() != 7)
		            {
		            	SharedPreferences settings = context.getSharedPreferences("DAILYRECODEPREFERENCES", Context.MODE_PRIVATE);
		        		// The default "0" means no count stored, leaving mycount at 0.
		        		String showcount = settings.getString("DAILYRECODESUBMITCOUNT", "0");
		        		int mycount = 0;
		        		// E.g. "<today>=3" gives mycount 3 and no notification; a value from
		        		// another day or without exactly one "=" keeps 0, and a non-numeric count
		        		// makes parseInt throw NumberFormatException.
		        		if(!showcount.equals("0"))
		        		{
		        			String[] message = showcount.split("=");
		        			if(message.length == 2)
		        			{
		        				if(message[0].equals(TTStringUtil.getCurrentDate()))
		        				{
		        					mycount = Integer.parseInt(message[1]);
		        				}
		        			}
		        		}
		        		if(mycount == 0)
		        		{
		    			//通知系统的管理器 
		    			NotificationManager manager =  (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		    			Notification.Builder builder = new Notification.Builder(context.getApplicationContext());
		    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
		    				// From Android 8 a notification is shown only on a channel of the app's.
		    				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "整车宝提交日志", NotificationManager.IMPORTANCE_DEFAULT));
		    				builder.setChannelId(CHANNEL_ID);
		    			}
		    			Notification mynotify = builder.setSmallIcon(R.drawable.ic_launcher)
		    					.setTicker("整车宝提交日志").setContentTitle("整车宝提交日志").setContentText("您今天还未提交日志").build();
		    			// DEFAULT_ALL uses the default sound, vibration and lights.
		    			mynotify.defaults = Notification.DEFAULT_ALL;
		    			// A fixed id of 1, so the second reminder of a day replaces the first
		    			// rather than stacking.
		    			manager.notify(1,mynotify);
		        		}
		            }
			}
		}
	}

}
