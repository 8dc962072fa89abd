/*
 * Stand-in for com.joanzapata.pdfview.PDFView (Android PDFView, a PDF renderer), not the original
 * library: a plain stand-in that renders nothing. load() reads the file's page count from the PDF's
 * text (the /Count of its /Type /Pages object, else the number of /Type /Page objects, else 1),
 * then, on the main looper, calls loadComplete(count) and onPageChanged(defaultPage, count); the
 * view draws a plain placeholder page ("page x / n") and then calls onLayerDrawn.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

	private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
	private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private File file;
	private int pageCount;
	/** 0-based. */
	private int currentPage;
	private OnDrawListener onDrawListener;

	public PDFView(Context context) {
		super(context);
	}

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Configurator fromFile(File file) {
		return new Configurator(file);
	}

	public int getPageCount() {
		return pageCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Unlike the library's PDFView, which renders the pages of the document, this view draws
		// only a grey sheet with the page number, and only after the posted load result has set
		// pageCount.
		if (pageCount == 0) {
			return;
		}
		float w = getWidth();
		float h = getHeight();
		canvas.drawColor(Color.LTGRAY);
		paint.setColor(Color.WHITE);
		canvas.drawRect(w * 0.05f, h * 0.05f, w * 0.95f, h * 0.95f, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText((currentPage + 1) + " / " + pageCount, w / 2, h / 2, paint);
		if (onDrawListener != null) {
			onDrawListener.onLayerDrawn(canvas, w, h, currentPage);
		}
	}

	private void load(File file, final int defaultPage, final OnLoadCompleteListener onLoad,
			final OnPageChangeListener onPageChange, OnDrawListener onDraw) {
		this.file = file;
		this.pageCount = 0;
		this.currentPage = 0;
		this.onDrawListener = onDraw;
		invalidate();
		final int count;
		try {
			// The whole file is read and counted synchronously on the calling thread. The library
			// instead opens the document in a background task.
			count = countPages(file);
		} catch (IOException e) {
			Log.e("PDFView", "cannot read " + file, e);
			return;
		}
		final File loaded = file;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (PDFView.this.file != loaded) {
					return;
				}
				pageCount = count;
				if (onLoad != null) {
					onLoad.loadComplete(count);
				}
				currentPage = Math.max(0, Math.min(defaultPage - 1, count - 1));
				if (onPageChange != null) {
					onPageChange.onPageChanged(currentPage + 1, count);
				}
				invalidate();
			}
		});
	}

	private static int countPages(File file) throws IOException {
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int n;
			while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
				off += n;
			}
		} finally {
			in.close();
		}
		String text = new String(bytes, StandardCharsets.ISO_8859_1);
		int header = text.indexOf("%PDF");
		if (header < 0 || header > 1024) {
			throw new IOException("not a PDF file");
		}
		int count = 0;
		Matcher pages = PAGES.matcher(text);
		while (pages.find()) {
			// the /Count of the object holding this /Type /Pages
			int start = text.lastIndexOf(" obj", pages.start());
			int end = text.indexOf("endobj", pages.end());
			Matcher m = COUNT.matcher(text.substring(Math.max(start, 0), end < 0 ? text.length() : end));
			while (m.find()) {
				count = Math.max(count, Integer.parseInt(m.group(1)));
			}
		}
		if (count == 0) {
			Matcher page = PAGE.matcher(text);
			while (page.find()) {
				count++;
			}
		}
		return Math.max(count, 1);
	}

	/** Collects the settings of one load, as the original's builder does. */
	public class Configurator {

		private final File file;
		private int defaultPage = 1;
		private OnPageChangeListener onPageChangeListener;
		private OnLoadCompleteListener onLoadCompleteListener;
		private OnDrawListener onDrawListener;

		private Configurator(File file) {
			this.file = file;
		}

		/** 1-based. */
		public Configurator defaultPage(int defaultPage) {
			this.defaultPage = defaultPage;
			return this;
		}

		public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
			this.onPageChangeListener = onPageChangeListener;
			return this;
		}

		public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
			this.onLoadCompleteListener = onLoadCompleteListener;
			return this;
		}

		public Configurator onDraw(OnDrawListener onDrawListener) {
			this.onDrawListener = onDrawListener;
			return this;
		}

		/** No minimap in the stand-in. */
		public Configurator showMinimap(boolean showMinimap) {
			return this;
		}

		/** No swiping in the stand-in. */
		public Configurator swipeVertical(boolean swipeVertical) {
			return this;
		}

		/** No swiping in the stand-in. */
		public Configurator enableSwipe(boolean enableSwipe) {
			return this;
		}

		public void load() {
			PDFView.this.load(file, defaultPage, onLoadCompleteListener, onPageChangeListener, onDrawListener);
		}
	}
}
