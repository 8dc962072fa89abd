/*
 * Copies a 64x48 sample photo into MEDIA_FILES, opens the drawing screen on it with its path and
 * picture name, and draws one horizontal stroke by touch. The stroke's photo coordinates are
 * mapped to view coordinates with the image's matrix before dispatch. The line recorded on the
 * activity's private canvas must come out in photo coordinates again, and in red. Confirming
 * through the title's right button must finish with RESULT_OK and rewrite the file, still at
 * 64x48.
 */
package com.belvodex.hmp_multimediatool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_multimediatool.R;
import com.belvodex.hmp_multimediatool.config.MultimediaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

/** Job M4: marking up a photo for the attachment screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawImageActivityTest {

	static {
		Host.backend();
	}

	/** M4: a stroke across the shown photo is drawn in the photo's own coordinates, and confirming saves it back. */
	@Test
	public void drawnPhotoIsSaved() throws Exception {
		// Set before the activity is built, so the screen sees mounted storage from its first
		// step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Path original = Paths.get("stubs/server/data/files/attachment/fault_photo.jpg");
		File photo = new File(MultimediaConfig.MEDIA_FILES, "20260101120000.jpg");
		photo.getParentFile().mkdirs();
		// Files.copy without REPLACE_EXISTING throws if the target exists, so the photo's name
		// must be free when the test starts.
		Files.copy(original, photo.toPath());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrawImageActivity.class);
		intent.putExtra("path", photo.getPath());
		intent.putExtra("picName", "20260101120000");
		DrawImageActivity activity = Robolectric.buildActivity(DrawImageActivity.class, intent).setup().get();

		// a finger from (8,24) to (56,24) of the 64x48 photo, as the screen shows it
		ImageView image = (ImageView) activity.findViewById(R.id.draw_image);
		float[] stroke = { 8, 24, 56, 24 };
		// mapPoints rewrites the array in place, so stroke now holds the view positions where the
		// photo's pixels (8,24) and (56,24) are shown.
		image.getImageMatrix().mapPoints(stroke);
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stroke[0], stroke[1], 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, stroke[2], stroke[3], 0));
		// The canvas is taken from the activity's field by reflection; its shadow records each
		// drawLine call, and index 0 is the first one drawn.
		ShadowCanvas.LinePaintHistoryEvent line = ((ShadowLegacyCanvas) Shadow.extract(
				(Canvas) ReflectionHelpers.getField(activity, "canvas"))).getDrawnLine(0);
		// A tolerance of 0.01 allows for float rounding on the way to view coordinates and back.
		assertEquals(8, line.startX, 0.01);
		assertEquals(24, line.startY, 0.01);
		assertEquals(56, line.stopX, 0.01);
		assertEquals(24, line.stopY, 0.01);
		assertEquals(Color.RED, line.paint.getColor());

		activity.findViewById(com.belvodex.hmp_tools.R.id.base_title_right).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// Unequal bytes against the untouched source show the file was written over; the size
		// checks then show it was kept at the photo's own 64x48, not at view size.
		assertFalse("not saved", Arrays.equals(Files.readAllBytes(original), Files.readAllBytes(photo.toPath())));
		Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
		assertEquals(64, saved.getWidth());
		assertEquals(48, saved.getHeight());
	}
}
