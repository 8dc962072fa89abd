package com.belvodex.hmp_news.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belvodex.hmp_004.R;

/** News tab of MasterActivity; no news source is named, so it shows that there is no news. */
public class NewsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout; nothing is loaded and no state is kept.
		setContentView(R.layout.news_activity);
	}
}
