/*
 * Checks that the document list for one product, opened with the node id "500101" in the "data"
 * extra, shows two rows from the backend. Tapping the second row must start BaseWebViewActivity
 * with a detail-page URL built from the app's web URL, document id 900102 and the current token.
 * That same intent is then used to build the web screen, whose WebView must have loaded exactly
 * that URL.
 */
package com.belvodex.hmp_knowledge_base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_tools.activity.BaseWebViewActivity;
import com.belvodex.hmp_tools.util.AppHelper;

import hmp.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailListActivityTest {

	/**
	 * Runs once for the class, before any activity is built, so whatever Host.backend() prepares
	 * is in place for the list request.
	 */
	@BeforeClass
	public static void backend() {
		Host.backend();
	}

	@Test
	public void aDocumentOpensItsPageOnTheWebHost() {
		Intent intent = new Intent().putExtra("data", "500101");
		ProductDetailListActivity activity = Robolectric.buildActivity(ProductDetailListActivity.class, intent).setup().get();
		Host.settle();
		ListView list = (ListView) activity.findViewById(R.id.lv_list);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("CPD15 电动叉车零件图册",
				((TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1)).getText().toString());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("url");
		assertEquals(AppHelper.getInstance().getWebUrl() + "KnowledgeBase/Detail.aspx?id=900102&token="
				+ AppHelper.getInstance().getToken(), url);
		// Ties the app's web URL to BackendStandIn.url(), so the detail page comes from the same
		// backend that supplied the list.
		assertTrue(url, url.startsWith(BackendStandIn.url()));

		// The started intent is passed straight into a new activity, so the url extra it carries
		// is the one its WebView must load.
		BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, page).setup().get();
		Host.settle();
		assertEquals(url, shadowOf(ScreenHelper.find(web.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
	}
}
