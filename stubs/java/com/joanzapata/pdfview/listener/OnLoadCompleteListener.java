/*
 * Stand-in for com.joanzapata.pdfview.listener.OnLoadCompleteListener (Android PDFView), not the
 * original library: plain stand-in interface, called once the file's page count is known.
 */
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {

	void loadComplete(int nbPages);
}
