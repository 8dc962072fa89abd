/*
 * Stand-in for com.joanzapata.pdfview.listener.OnPageChangeListener (Android PDFView), not the
 * original library: plain stand-in interface; page is 1-based.
 */
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {

	void onPageChanged(int page, int pageCount);
}
