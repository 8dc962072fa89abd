/*
 * Stand-in for com.joanzapata.pdfview.listener.OnDrawListener (Android PDFView), not the original
 * library: plain stand-in interface, called after the page is drawn.
 */
package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

	void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
