package com.belvodex.hmp_login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.belvodex.hmp_login.R;
import com.belvodex.hmp_login.method.WelcomeMethod;
import com.belvodex.hmp_tools.util.AppHelper;

/**
 * Shows the advert image that WelcomeMethod loaded for a few seconds (or until Skip), then opens
 * the home screen that AppHelper names.
 */
public class AdvertisementActivity extends Activity {
	/** How long the advert stays on screen. */
	public static final long SHOW_MILLIS = 3000;
	private Handler handler = new Handler();
	/**
	 * Guards goHome, so Skip, the timer and the no-image path open the home screen only once.
	 */
	private boolean leaving = false;

	private Runnable goHome = new Runnable() {
		@Override
		public void run() {
			goHome();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advertisement);
		Bitmap bitmap = WelcomeMethod.bitmap;
		// Without an image there is nothing to show: go on at once.
		if (bitmap == null) {
			goHome();
			return;
		}
		((ImageView) findViewById(R.id.advert_image)).setImageBitmap(bitmap);
		findViewById(R.id.advert_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		handler.postDelayed(goHome, SHOW_MILLIS);
	}

	private void goHome() {
		if (leaving) {
			return;
		}
		leaving = true;
		// The pending timer is dropped so it cannot fire again after Skip.
		handler.removeCallbacks(goHome);
		Intent intent = new Intent();
		// CLEAR_TOP removes the activities above an existing home instance in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClassName(AppHelper.getInstance().getPackageName(), AppHelper
				.getInstance().getClassName());
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removing the timer here stops it from opening the home screen after this screen was left
		// some other way, such as Back.
		handler.removeCallbacks(goHome);
		super.onDestroy();
	}
}
