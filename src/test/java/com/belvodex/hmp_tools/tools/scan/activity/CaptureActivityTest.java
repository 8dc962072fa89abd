package com.belvodex.hmp_tools.tools.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_tools.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Job P4: the scanner decodes the camera's preview frames and returns the code as its callers read it. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/** A frame without a code returns nothing and the next frame is read; a frame holding one returns its text. */
	@Test
	public void aPreviewFrameHoldingACodeReturnsItsText() throws Exception {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		Host.createSurface((SurfaceView) activity.findViewById(R.id.capture_preview));
		// Read by reflection, so renaming the private "camera" field breaks this test.
		Camera camera = ReflectionHelpers.getField(activity, "camera");
		assertTrue(shadowOf(camera).isPreviewing());
		// Frames are built at the preview size so the decoder reads them with the dimensions it
		// expects.
		Camera.Size size = camera.getParameters().getPreviewSize();

		// An empty matrix gives an all-white frame; with no code found the scanner keeps running.
		shadowOf(camera).invokePreviewCallback(frame(new BitMatrix(size.width, size.height)));
		assertFalse(activity.isFinishing());

		shadowOf(camera).invokePreviewCallback(
				frame(new QRCodeWriter().encode("LSV12345678", BarcodeFormat.QR_CODE, size.width, size.height)));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("LSV12345678", shadowOf(activity).getResultIntent().getStringExtra("barCode"));
	}

	/** An NV21 preview frame: the code black on white in the luminance plane, grey chroma. */
	private static byte[] frame(BitMatrix code) throws WriterException {
		int width = code.getWidth();
		int height = code.getHeight();
		// NV21 holds a full-size luminance plane plus a half-size chroma plane: 640x480 gives
		// 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		// 128 leaves the chroma grey; the luminance bytes are overwritten below.
		Arrays.fill(frame, (byte) 128);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Set bits become black (0) and the rest white (255).
				frame[y * width + x] = code.get(x, y) ? 0 : (byte) 255;
			}
		}
		return frame;
	}
}
