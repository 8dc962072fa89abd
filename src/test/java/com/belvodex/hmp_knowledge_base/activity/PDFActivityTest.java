/*
 * Opens PDFActivity with a study-file entry and checks how it fetches the file from the
 * byte-stream path, decrypts it with the entry's key, writes it under the app's files directory
 * and shows it. Type "1" files go to the PDFView and type "0" files to the ImageView. Failure
 * cases check for a toast or its absence, for a saved file and for the request log. Tests that
 * read the request log clear it first, and the byte-stream reply is reset after each test.
 */
package com.belvodex.hmp_knowledge_base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_knowledge_base.vo.StudyFileEntity;
import com.joanzapata.pdfview.PDFView;

import hmp.standin.BackendStandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

	private static final String BYTE_STREAM = "/HMP_004/api/GetByteStreamByID";

	@BeforeClass
	public static void backend() {
		Host.backend();
	}

	@After
	public void reset() {
		// Undoes any reply override, such as the failed-fetch test's, so later tests get the
		// backend's usual answer for this path.
		BackendStandIn.reply(BYTE_STREAM, null);
	}

	/**
	 * In these tests the type is "1" for a PDF and "0" for an image; the key is what the screen
	 * decrypts with.
	 */
	private static StudyFileEntity file(String id, String name, String type, String key) {
		StudyFileEntity f = new StudyFileEntity();
		f.setInformation_id(id);
		f.setInformation_name(name);
		f.setInformation_type(type);
		f.setInformation_encipher(key);
		return f;
	}

	private static ActivityController<PDFActivity> open(StudyFileEntity file) {
		// The entry travels as the "fileinfo" extra; setup runs create, start and resume, and
		// settling lets the fetch begin.
		ActivityController<PDFActivity> controller = Robolectric
				.buildActivity(PDFActivity.class, new Intent().putExtra("fileinfo", file)).setup();
		Host.settle();
		return controller;
	}

	@Test
	public void aStudyPdfIsFetchedDecryptedShownAndGoneAfterClose() throws Exception {
		// Clearing first makes the byte-stream request read at index 0 the one this screen sent.
		BackendStandIn.clear();
		ActivityController<PDFActivity> controller = open(file("101", "/safety_training.pdf", "1", "Pk7x2QaR"));
		PDFActivity activity = controller.get();
		final PDFView pdf = (PDFView) activity.findViewById(R.id.pdfview);

		// Fetching and decrypting finish off the main thread, so the page count is polled for up
		// to five seconds.
		assertTrue("the PDF is shown", Host.waitFor(() -> pdf.getPageCount() == 2, 5000));
		assertEquals("101", ScreenHelper.requests(BYTE_STREAM).get(0).query.get("id"));
		// The saved file drops the name's leading separator; ISO-8859-1 maps each byte to one
		// char, so the header check reads the raw bytes.
		File saved = new File(activity.getFilesDir(), "safety_training.pdf");
		assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-1.4"));
		assertFalse("the wait layer is closed", ShadowDialog.getLatestDialog().isShowing());

		// Running the close lifecycle deletes the decrypted copy.
		controller.pause().stop().destroy();
		assertFalse("the decrypted file is deleted on close", saved.exists());
	}

	@Test
	public void aStudyImageIsShownInTheImageView() {
		PDFActivity activity = open(file("102", "/hydraulic_circuit.png", "0", "Im3v8LtW")).get();
		final ImageView image = (ImageView) activity.findViewById(R.id.image);

		assertTrue(Host.waitFor(() -> image.getDrawable() != null, 5000));
		// The decoded image is 64 pixels wide and the PDF view is hidden.
		assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		assertEquals(View.GONE, activity.findViewById(R.id.pdfview).getVisibility());
	}

	@Test
	public void aWrongKeyShowsNothingAndSavesNoFile() {
		// A wrong key ends quietly: no file, no pages, no toast, and the wait dialog closed.
		PDFActivity activity = open(file("101", "/safety_training.pdf", "1", "Wr0ngKey")).get();
		// A condition that is never true makes this a fixed half-second wait for background work.
		Host.waitFor(() -> false, 500);

		assertFalse(new File(activity.getFilesDir(), "safety_training.pdf").exists());
		assertEquals(0, ((PDFView) activity.findViewById(R.id.pdfview)).getPageCount());
		assertNull(ShadowToast.getLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedFetchOnlyClosesTheWaitLayer() {
		// A reply with Tag "0" and a null Result makes the fetch fail; only the wait dialog
		// closes.
		BackendStandIn.reply(BYTE_STREAM, "{\"Tag\":\"0\",\"Message\":\"file not found\",\"Result\":null}");
		PDFActivity activity = open(file("101", "/safety_training.pdf", "1", "Pk7x2QaR")).get();
		Host.waitFor(() -> false, 500);

		assertFalse(new File(activity.getFilesDir(), "safety_training.pdf").exists());
		assertNull(ShadowToast.getLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anEmptyStreamShowsNoFileFetched() {
		// Id 999 yields an empty stream, which is reported by toast as soon as the screen settles.
		open(file("999", "/missing.pdf", "1", "Pk7x2QaR"));

		assertEquals("未获取到文件", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNameWithoutLeadingSeparatorFailsTheSaveCheck() {
		// Without the leading separator the save check fails and a download-failure toast appears
		// after background work.
		open(file("101", "safety_training.pdf", "1", "Pk7x2QaR"));

		assertTrue(Host.waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void aNameOutsideTheFilesDirectoryIsRefused() {
		BackendStandIn.clear();
		// A name that climbs out of the files directory is refused before any fetch: the toast
		// appears and the cleared request log stays empty.
		open(file("101", "/../../outside.pdf", "1", "Pk7x2QaR"));

		assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(ScreenHelper.requests(BYTE_STREAM).isEmpty());
	}
}
