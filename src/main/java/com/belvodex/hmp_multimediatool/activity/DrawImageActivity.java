package com.belvodex.hmp_multimediatool.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.belvodex.hmp_multimediatool.R;
import com.belvodex.hmp_tools.util.ToastHelper;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Marks up the photo at the extra "path" (the file of the extra "picName"): each finger stroke is drawn in red on
 * the picture. The title's right button saves it back to "path" as JPEG and returns RESULT_OK; back leaves the
 * photo as it was and returns RESULT_CANCELED.
 */
public class DrawImageActivity extends MultimediaBaseActivity implements OnTouchListener {

	private String path;
	private Bitmap bitmap;
	private Canvas canvas;
	private final Paint paint = new Paint();
	private ImageView image;
	private float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_drawimage);
		setTitleText(R.string.media_draw_title);
		setRightImage(R.drawable.confirm_btn_icon);
		path = getIntent().getStringExtra("path");
		Bitmap photo = BitmapFactory.decodeFile(path);
		if (photo == null) {
			ToastHelper.showToast(this, R.string.the_file_does_not_exist);
			finish();
			return;
		}
		// Decoded bitmaps are immutable and a Canvas needs a mutable one, so it is copied and the
		// decoded one freed at once.
		bitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
		photo.recycle();
		canvas = new Canvas(bitmap);
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Stroke is 1% of the picture width, at least 4 px: 3000 px wide gives 30, 200 px wide
		// gives 4.
		paint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 100f));
		image = (ImageView) findViewById(R.id.draw_image);
		image.setImageBitmap(bitmap);
		image.setOnTouchListener(this);
		setRightListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/** Draws the stroke in the picture's own coordinates. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches come in view coordinates. The inverted image matrix maps them to bitmap pixels,
		// so the line lands under the finger however the view scales the picture.
		float[] point = { event.getX(), event.getY() };
		Matrix inverse = new Matrix();
		image.getImageMatrix().invert(inverse);
		inverse.mapPoints(point);
		// A down starts a stroke with a dot. Every other action draws on from the last point, so a
		// stroke joins only within one gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			canvas.drawPoint(point[0], point[1], paint);
		} else {
			canvas.drawLine(lastX, lastY, point[0], point[1], paint);
		}
		lastX = point[0];
		lastY = point[1];
		image.invalidate();
		// Consuming the down is what brings the move events of the gesture.
		return true;
	}

	/**
	 * Overwrites the original file. On an IOException it stays open and returns nothing.
	 */
	private void save() {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				// Closed even when compress throws, so the file is not left held.
				out.close();
			}
			setResult(RESULT_OK);
			finish();
		} catch (IOException e) {
			e.printStackTrace();
			ToastHelper.showToast(this, R.string.the_file_does_not_exist);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when onCreate finished early for an unreadable photo.
		if (bitmap != null) {
			bitmap.recycle();
		}
	}
}
