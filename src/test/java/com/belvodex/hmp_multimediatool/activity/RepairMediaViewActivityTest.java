/*
 * Opens the attachment viewer as a record screen would, with the id as a String and an empty list,
 * and follows one record from the backend. The record's text shows at once, while its photo waits
 * for Download. Confirming the download dialog fetches the photo from the file host by GET, writes
 * it under MEDIA_FILES byte for byte as the server's copy, lists it by name and hides the Download
 * button. A tap on the listed photo then opens ImageShowActivity on the local file.
 */
package com.belvodex.hmp_multimediatool.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_multimediatool.R;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.view.imageLoader.ImageShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import hmp.standin.BackendStandIn;

/** Job M2: the attachment viewer lists a record's attachments and downloads them from the file host. */
@RunWith(RobolectricTestRunner.class)
public class RepairMediaViewActivityTest {

	static {
		Host.backend();
	}

	/** M2: text shown at once; the photo is fetched from the file host on Download, saved under MEDIA_FILES and listed. */
	@Test
	public void listsAndDownloadsTheAttachments() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File photo = new File(MultimediaConfig.MEDIA_FILES, "fault_photo.jpg");
		// The local copy is removed first, so the later byte comparison can only pass if the
		// download wrote it.
		photo.delete();
		// Clearing here makes index 0 of requests() the viewer's own list query.
		BackendStandIn.clear();

		// as TaskDetailChangeActivity opens it: the task id as a String, an empty list
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepairMediaViewActivity.class);
		// The id goes in as a String, and the query must still carry "7".
		intent.putExtra("fkId", "7");
		intent.putExtra("AttachmentList", (Serializable) new ArrayList<Attachment>());
		final RepairMediaViewActivity activity = Robolectric.buildActivity(RepairMediaViewActivity.class, intent).setup().get();
		Host.settle();

		List<BackendStandIn.Request> asked = BackendStandIn.requests();
		assertEquals("/api/GetAttachmentListByFKId", asked.get(0).path);
		assertEquals("7", asked.get(0).query.get("id"));
		// typeEx goes out as "0" alongside the id.
		assertEquals("0", asked.get(0).query.get("typeEx"));
		assertEquals("门架起升时有异响", ((TextView) activity.findViewById(R.id.wenzi_info)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_text).getVisibility());
		final LinearLayout images = (LinearLayout) activity.findViewById(R.id.paizhao_img_ll);
		// No photo rows yet: the photo is known from the list but is not fetched until Download is
		// confirmed.
		assertEquals(0, images.getChildCount());
		View download = activity.findViewById(R.id.download);
		assertEquals(View.VISIBLE, download.getVisibility());

		download.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The download only begins after a dialog whose message starts with "WIFI" is confirmed.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("WIFI"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polls up to 10000 ms for the single photo row, since fetching and listing finish after
		// the click returns.
		assertTrue("the photo was not listed", Host.waitFor(() -> images.getChildCount() == 1, 10000));

		assertEquals(View.GONE, download.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_picture).getVisibility());
		assertEquals("fault_photo.jpg", ((TextView) images.getChildAt(0).findViewById(R.id.paizhao_list_picname)).getText().toString());
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/attachment/fault_photo.jpg")),
				Files.readAllBytes(photo.toPath()));
		// Among the requests recorded for the photo's path under /FileManage, at least one must be
		// a GET.
		assertTrue("no download from the file host", ScreenHelper.requests("/FileManage/attachment/fault_photo.jpg").stream()
				.anyMatch(r -> "GET".equals(r.method)));

		// a tap opens the gallery on the local copy
		images.getChildAt(0).findViewById(R.id.paizhao_list_imag).performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageShowActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals("file://" + photo.getPath() + ";", gallery.getStringExtra("imgUrls"));
		assertEquals(0, gallery.getIntExtra("current", -1));
	}
}
