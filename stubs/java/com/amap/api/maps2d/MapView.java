/*
 * Stand-in for com.amap.api.maps2d.MapView (the map company's 2D map SDK), not the original library:
 * plain stand-in with no tiles and no network; a FrameLayout that draws a plain placeholder (camera
 * target, zoom, marker count) and passes a long press to its AMap as a long click at the camera
 * target. The life-cycle calls do nothing.
 */
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.LatLng;

public class MapView extends FrameLayout {

	private final AMap map = new AMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setWillNotDraw(false);
		setLongClickable(true);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean performLongClick() {
		return map.longClick() || super.performLongClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(28);
		paint.setTextAlign(Paint.Align.CENTER);
		LatLng target = map.target();
		canvas.drawText("Map " + target.latitude + ", " + target.longitude + "  zoom " + map.zoom(),
				getWidth() / 2f, getHeight() / 2f, paint);
		canvas.drawText(map.getMapScreenMarkers().size() + " marker(s)", getWidth() / 2f, getHeight() / 2f + 36, paint);
	}
}
