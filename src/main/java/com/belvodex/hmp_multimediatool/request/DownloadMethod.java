package com.belvodex.hmp_multimediatool.request;

import android.content.Context;

import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_tools.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file of the file host into saveDir (under the URL's last name) with threadCount threads, each
 * fetching its own byte range; fileSize is read in the constructor. Run it off the UI thread.
 */
public class DownloadMethod {

	/** Length of the remote file in bytes. */
	public int fileSize;
	/** Set to true to stop the threads; the file then stays unfinished (a ".tmp" beside it). */
	public boolean isPause;

	private final int index;
	private final String url;
	private final File saveFile;
	private final int threadCount;
	private int downloaded;
	private volatile boolean failed;

	public DownloadMethod(int index, String url, String saveDir, int threadCount, Context context) throws Exception {
		this.index = index;
		this.url = url;
		// At least one thread, so the block size below never divides by zero.
		this.threadCount = Math.max(1, threadCount);
		this.saveFile = new File(saveDir, FileUtils.getFileName(url));
		HttpURLConnection conn = open(url);
		try {
			// A length of -1 means the server gave none; byte ranges need the exact size.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK || conn.getContentLength() < 0) {
				throw new Exception("cannot download " + url + ": HTTP " + conn.getResponseCode());
			}
			fileSize = conn.getContentLength();
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Blocks until the file is saved; calls listener.onDownload(index, bytes so far) as the bytes arrive, the last
	 * time with fileSize once the file is in place. Throws when a range fails.
	 */
	public void download(IDownloadListener listener) throws Exception {
		saveFile.getParentFile().mkdirs();
		File part = new File(saveFile.getPath() + ".tmp");
		RandomAccessFile raf = new RandomAccessFile(part, "rw");
		// Sized in advance so each thread can seek straight into its own range.
		raf.setLength(fileSize);
		raf.close();
		// The +1 makes the blocks cover every byte. With 10 bytes and 3 threads, block is 4: 0-3,
		// 4-7, 8-9. With 2 bytes and 3 threads the last range is 2-1 (empty), which run() skips; a
		// 0-byte file gives 0--1.
		int block = fileSize / threadCount + 1;
		Thread[] threads = new Thread[threadCount];
		for (int i = 0; i < threadCount; i++) {
			threads[i] = new RangeThread(part, i * block, Math.min(fileSize, (i + 1) * block) - 1);
			threads[i].start();
		}
		int reported = -1;
		boolean alive = true;
		while (alive) {
			alive = false;
			for (Thread t : threads) {
				// Waits at most 200 ms per thread, so progress is polled while ranges run. The
				// loop ends only once no thread is alive.
				t.join(200);
				alive |= t.isAlive();
			}
			int now = downloaded();
			// Only changed counts below fileSize while threads run; the fileSize report is kept
			// for after the rename.
			if (alive && now != reported && now < fileSize) {
				listener.onDownload(index, now);
				reported = now;
			}
		}
		// A short count means a range ended early, from end of stream or pause, with no exception.
		if (failed || isPause || downloaded() != fileSize) {
			throw new Exception("download of " + url + " stopped at " + downloaded() + " of " + fileSize);
		}
		// An earlier copy is removed so the finished .tmp can take its name.
		saveFile.delete();
		if (!part.renameTo(saveFile)) {
			throw new Exception("cannot save " + saveFile);
		}
		listener.onDownload(index, fileSize);
	}

	/**
	 * All range threads add concurrently, so reads and adds share this lock.
	 */
	private synchronized int downloaded() {
		return downloaded;
	}

	private synchronized void add(int n) {
		downloaded += n;
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(ApiConfig.CONNECT_TIMEOUT);
		conn.setReadTimeout(ApiConfig.SOCKET_TIMEOUT);
		return conn;
	}

	/** Fetches bytes start..end (inclusive) into their place in the file. */
	private final class RangeThread extends Thread {
		private final File file;
		private final int start;
		private final int end;

		RangeThread(File file, int start, int end) {
			this.file = file;
			this.start = start;
			this.end = end;
		}

		@Override
		public void run() {
			if (start > end) {
				return;
			}
			try {
				HttpURLConnection conn = open(url);
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
				try {
					int code = conn.getResponseCode();
					// 206 is required. 200 passes only when this range is the whole file, because
					// only then does a full body match it.
					if (code != HttpURLConnection.HTTP_PARTIAL && !(code == HttpURLConnection.HTTP_OK && start == 0
							&& end == fileSize - 1)) {
						throw new Exception("HTTP " + code + " for range " + start + "-" + end + " of " + url);
					}
					InputStream in = conn.getInputStream();
					RandomAccessFile out = new RandomAccessFile(file, "rw");
					try {
						out.seek(start);
						byte[] buf = new byte[8192];
						int left = end - start + 1;
						int n;
						// Never reads past the range's remaining bytes, so a longer body cannot
						// overwrite the next range.
						while (left > 0 && !isPause && (n = in.read(buf, 0, Math.min(buf.length, left))) > 0) {
							out.write(buf, 0, n);
							left -= n;
							add(n);
						}
					} finally {
						out.close();
						in.close();
					}
				} finally {
					conn.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Read only after every thread has ended.
				failed = true;
			}
		}
	}
}
