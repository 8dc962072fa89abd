/*
 * Loads the "url" extra into a WebView with JavaScript on and copies each finished page's title
 * into the title bar. The back key first steps back through the page history and leaves the screen
 * only when there is none.
 */
package com.belvodex.hmp_tools.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvodex.hmp_tools.R;

/**
 * Shows the page of the "url" extra in a WebView below the title bar; the title follows the page.
 */
public class BaseWebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_base_webview);
		hideRightButton();
		webView = (WebView) findViewById(R.id.base_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A page without a title leaves the previous title text shown.
				if (view.getTitle() != null) {
					setTitleText(view.getTitle());
				}
			}
		});
		webView.loadUrl(getIntentStringValue("url"));
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
