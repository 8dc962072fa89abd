/*
 * Opens ShareAPPActivity after setting the download file name on VersionControlHelper, and checks
 * which drawable resource the quickmark image was made from. It then clicks share and unwraps the
 * chooser to the ACTION_SEND intent, whose text must carry the rebuilt download link.
 */
package com.belvodex.hmp_setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_setting.R;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.VersionControlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job B9: the share screen shows the test build's QR code and shares the download link of the file host. */
@RunWith(RobolectricTestRunner.class)
public class ShareAPPActivityTest {

	static {
		// Runs once at class load, before the activity is built.
		Host.backend();
	}

	@Test
	public void shareSendsTheDownloadLink() {
		// Must be set before the activity is built, since the expected link ends with this name.
		VersionControlHelper.getInstance().setDownloadApkName("HMP_004.apk");
		ShareAPPActivity activity = Robolectric.buildActivity(ShareAPPActivity.class).setup().get();
		assertEquals(R.drawable.ic_qr_code_test,
				shadowOf(((ImageView) activity.findViewById(R.id.quickmark)).getDrawable()).getCreatedFromResId());

		activity.findViewById(R.id.share).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The link is rebuilt from the file URL and the download path and must start with the
		// hmp.server system property; the expected text replaces its first "4444" with "5555".
		String link = AppHelper.getInstance().getFileUrl() + VersionControlHelper.getInstance().getDownloadUrlEx()
				+ "/HMP_004.apk";
		assertTrue(link.startsWith(System.getProperty("hmp.server")));
		assertEquals("欢迎使用示例APP，下载地址：" + link.replaceFirst("4444", "5555"), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
