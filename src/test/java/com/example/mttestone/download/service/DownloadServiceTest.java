/*
 * Robolectric tests that run DownloadDisplayEncryptionDecryptPDF against the copy of one PDF that
 * the backend serves, then check the files and thread records the download leaves behind. Each
 * test starts the display, then polls with Host.waitFor while deliverStarts hands every queued
 * service intent to one DownloadService. The fields whole, pdf and progress are rebuilt before
 * each test. The three cases are a fresh download, a resumed partial download, and an encode
 * followed by a decode and display.
 */
package com.example.mttestone.download.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;

import com.belvodex.hmp_004.host.Host;
import com.example.mttestone.download.ThreadInfo;
import com.example.mttestone.download.db.ThreadDAOImpl;
import com.joanzapata.pdfview.PDFView;

import hmp.standin.BackendStandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanreren.core.utils.DownloadDisplayEncryptionDecryptPDF;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

	/**
	 * Used as the file name under DOWNLOAD_PATH and as the name of the served resource.
	 */
	private static final String NAME = "maintenance_manual.pdf";

	private Application app;
	private DownloadService service;
	/**
	 * Incremented before each delivery, so start ids run 1, 2, 3 within one test's service.
	 */
	private int startId;
	/**
	 * The full resource bytes, read in setUp; the expected content of a completed download.
	 */
	private byte[] whole;
	private PDFView pdf;
	private ProgressBar progress;

	@BeforeClass
	public static void backend() {
		Host.backend();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Read through the class loader from the same resource tree, so whole matches what the
		// download should write.
		InputStream in = BackendStandIn.class.getClassLoader().getResourceAsStream("server-data/files/kb/" + NAME);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Stops when read returns 0 or -1.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		whole = out.toByteArray();
		pdf = new PDFView(app);
		// Determinate with a maximum of 100, so getProgress() == 100 means the display reported
		// completion.
		progress = new ProgressBar(app, null, android.R.attr.progressBarStyleHorizontal);
		progress.setIndeterminate(false);
		progress.setMax(100);
	}

	/** The host's part: hands each service start that the app asked for to one DownloadService. */
	private void deliverStarts() {
		Intent intent;
		// Robolectric only queues intents passed to startService, so they are popped here until
		// the queue is empty.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// Created once, from the first intent; later intents reach the same instance, as a
			// running service would receive them.
			if (service == null) {
				service = Robolectric.buildService(DownloadService.class, intent).create().get();
			}
			service.onStartCommand(intent, 0, ++startId);
		}
	}

	@Test
	public void aFreshDownloadMakesItsFolderAndReaches100() throws Exception {
		final String url = BackendStandIn.url() + "/FileManage/kb/" + NAME;
		// a fresh device: neither the download folder nor its parent exists yet
		File parent = new File(DownloadService.DOWNLOAD_PATH).getParentFile();
		if (parent.exists()) {
			try (Stream<Path> files = Files.walk(parent.toPath())) {
				// Reverse order puts children before their directories, because File.delete fails
				// on a directory that is not empty.
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		final ThreadDAOImpl dao = new ThreadDAOImpl(app);
		DownloadDisplayEncryptionDecryptPDF display = new DownloadDisplayEncryptionDecryptPDF(NAME, url, app, pdf, "",
				null, null, null);
		display.setProgress_horizontal(progress);

		display.StartUrl();

		assertTrue(Host.waitFor(() -> {
			deliverStarts();
			// Done only when progress is full and no thread record is left for the url.
			return progress.getProgress() == 100 && dao.getThreads(url).isEmpty();
		}, 5000));
		assertArrayEquals(whole, Files.readAllBytes(new File(DownloadService.DOWNLOAD_PATH + NAME).toPath()));
		// Unregisters the display's receiver so it does not outlive this test.
		display.unregisterReceiver();
	}

	@Test
	public void aPartDoneDownloadResumesWhereItStoppedAndReportsProgress() throws Exception {
		final String url = BackendStandIn.url() + "/FileManage/kb/" + NAME;
		// 300 bytes are taken as already fetched, out of whole.length.
		int done = 300;
		// the part on disk is marked, so that fetching it again would show
		byte[] part = new byte[done];
		Arrays.fill(part, (byte) '#');
		new File(DownloadService.DOWNLOAD_PATH).mkdirs();
		Files.write(new File(DownloadService.DOWNLOAD_PATH + NAME).toPath(), part);
		final ThreadDAOImpl dao = new ThreadDAOImpl(app);
		// Saves a record for url whose progress value is done, as if an earlier run had stopped
		// after 300 bytes.
		dao.insertThread(new ThreadInfo(0, url, 0, whole.length, done));
		DownloadDisplayEncryptionDecryptPDF display = new DownloadDisplayEncryptionDecryptPDF(NAME, url, app, pdf, "",
				null, null, null);
		display.setProgress_horizontal(progress);

		display.StartUrl();

		assertTrue(Host.waitFor(() -> {
			deliverStarts();
			return progress.getProgress() == 100 && dao.getThreads(url).isEmpty();
		}, 5000));
		byte[] expected = whole.clone();
		// If the download resumes, the first 300 bytes stay '#'. A restart from byte 0 would
		// overwrite them with the real content and fail this check.
		Arrays.fill(expected, 0, done, (byte) '#');
		assertArrayEquals(expected, Files.readAllBytes(new File(DownloadService.DOWNLOAD_PATH + NAME).toPath()));
		display.unregisterReceiver();
	}

	@Test
	public void anEncodedDownloadIsDecodedAndShown() throws Exception {
		new File(DownloadService.DOWNLOAD_PATH).mkdirs();
		Files.write(new File(DownloadService.DOWNLOAD_PATH + NAME).toPath(), whole);
		DownloadDisplayEncryptionDecryptPDF display = new DownloadDisplayEncryptionDecryptPDF(NAME, "url", app, pdf, "",
				null, null, null);
		display.setProgress_horizontal(progress);

		display.Encode();

		// encode (key from the aes.key asset), then the receiver asks for decode, then shows the result
		assertTrue(Host.waitFor(() -> {
			deliverStarts();
			// The view counts this PDF as two pages, so reaching 2 means the decoded file was
			// loaded.
			return pdf.getPageCount() == 2;
		}, 5000));
		assertArrayEquals(whole, Files.readAllBytes(new File(app.getFilesDir() + "de" + NAME).toPath()));
		// After decoding, neither the plain download nor its "en" encoded copy may remain.
		assertFalse(new File(DownloadService.DOWNLOAD_PATH + NAME).exists());
		assertFalse(new File(DownloadService.DOWNLOAD_PATH + "en" + NAME).exists());
		display.unregisterReceiver();
	}
}
