/*
 * Runs the video path end to end. The attachment screen, opened with type 3, starts
 * TakeVideoActivity for a result with MEDIA_FILES as the path and a generated name. The recorder
 * is built from that intent, given a surface, started with Button02 and stopped with Button03, and
 * the test writes the .mp4 itself between the two clicks. The recorder's result goes back to the
 * attachment screen, which must show the video and hold it as its only attachment, not yet
 * uploaded. A confirmed long press must then remove both the file and the attachment.
 */
package com.belvodex.hmp_multimediatool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_multimediatool.R;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;
import com.belvodex.hmp_multimediatool.vo.Attachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Job M3: recording a video for the attachment screen (and M1 deleting it there). */
@RunWith(RobolectricTestRunner.class)
public class TakeVideoActivityTest {

	static {
		Host.backend();
	}

	/** M3: the attachment screen opens the recorder; the recorded video comes back to it as its video attachment. */
	@Test
	public void recordedVideoComesBackToTheAttachmentScreen() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Called before either screen is built, so what Host.camera() prepares is in place when
		// the recorder starts.
		Host.camera();
		Intent open = new Intent(RuntimeEnvironment.getApplication(), RepairMediaAddActivity.class);
		open.putExtra("type", 3);
		RepairMediaAddActivity screen = Robolectric.buildActivity(RepairMediaAddActivity.class, open).setup().get();
		screen.video_btn.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(TakeVideoActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(MultimediaConfig.MEDIA_FILES, asked.intent.getStringExtra("path"));
		// The name chosen by the attachment screen is kept, because both the video's file name and
		// the attachment's name follow from it.
		String name = asked.intent.getStringExtra("shipinName");

		TakeVideoActivity recorder = Robolectric.buildActivity(TakeVideoActivity.class, asked.intent).setup().get();
		// The recorder's SurfaceView gets its surface before Button02 starts the recording.
		Host.createSurface((SurfaceView) recorder.findViewById(R.id.SurfaceView));
		recorder.findViewById(R.id.Button02).performClick();
		assertEquals(View.VISIBLE, recorder.findViewById(R.id.TextView05).getVisibility());
		// what the host's recorder writes
		File video = new File(MultimediaConfig.MEDIA_FILES, name + ".mp4");
		// A few bytes are written under the chosen name before Button03 is clicked, so the file
		// exists when the recording stops.
		Files.write(video.toPath(), new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		recorder.findViewById(R.id.Button03).performClick();
		assertTrue(recorder.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());

		// The recorder's own result intent is delivered for the request the attachment screen
		// made, closing the round trip.
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
		assertEquals(View.VISIBLE, screen.video_image.getVisibility());
		assertEquals(video, screen.shipinFile);
		Attachment attachment = screen.list.get(0);
		// The video attachment is held with type 8, named after the chosen name plus ".mp4", and
		// with IsUpload 0.
		assertEquals(8, attachment.getAttachmentType());
		assertEquals(name + ".mp4", attachment.getOriginalFileName());
		assertEquals(0, attachment.getIsUpload());

		// a long press deletes a video that only the device holds, with its file
		screen.video_image.performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		// Deletion is checked three ways: the file is gone, the thumbnail is hidden and the list
		// is empty.
		assertFalse(video.exists());
		assertEquals(View.GONE, screen.video_image.getVisibility());
		assertTrue(screen.list.isEmpty());
	}
}
