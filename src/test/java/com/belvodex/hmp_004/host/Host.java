package com.belvodex.hmp_004.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.CallLog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSurfaceView;

import hmp.standin.BackendStandIn;

/**
 * The host's part, shared by the start and the tests: the backend stand-in, the device of a phone in service, the
 * ActivityGroup fix, waiting.
 */
public final class Host {

	/**
	 * Created once per JVM and shared by every test class, since each one calls backend() from its
	 * static initializer.
	 */
	private static BackendStandIn backend;

	private Host() {
	}

	/** Starts the backend stand-in once and points the app at it through the hmp.server setting. */
	public static synchronized BackendStandIn backend() {
		if (backend == null) {
			backend = BackendStandIn.start();
			// Each test class calls this from a static initializer, so the property is set before
			// any of its tests runs.
			System.setProperty("hmp.server", backend.url());
		}
		return backend;
	}

	/**
	 * Gives the device what a phone in service has: a connected Wi-Fi line with its type name (Robolectric leaves
	 * it null), and a last-known location fix. Called by {@link InServiceApplication} for the start and every test.
	 */
	static void inService(Application app) {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// ReflectionHelpers throws if the platform class has no field with this name.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// These are the numbers that MaintainServiceTest expects in the Location parameter,
		// longitude first: ";;;;;120.5;31.25".
		fix.setLongitude(120.5);
		fix.setLatitude(31.25);
		// The timestamp is taken when this runs, so the fix is never older than the test run.
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * LocalActivityManager (MasterActivity is an ActivityGroup) needs the system context and the SDK sandbox
	 * package name, which Robolectric's ActivityThread lacks: give it the application's base context, and a
	 * package manager that answers getSdkSandboxPackageName and hands every other call to the original.
	 */
	public static void allowActivityGroup() {
		try {
			Application app = RuntimeEnvironment.getApplication();
			Context base = app.getBaseContext();
			ActivityThread thread = ActivityThread.currentActivityThread();
			// The field names here and below are private platform names. A missing one surfaces as
			// the IllegalStateException below.
			Field systemContext = ActivityThread.class.getDeclaredField("mSystemContext");
			systemContext.setAccessible(true);
			systemContext.set(thread, base);
			PackageManager pm = base.getPackageManager();
			Field mPM = pm.getClass().getDeclaredField("mPM");
			mPM.setAccessible(true);
			Object original = mPM.get(pm);
			// A second call finds the proxy already installed and stops here, so the proxy is
			// never wrapped in another proxy. mSystemContext is still set on every call.
			if (Proxy.isProxyClass(original.getClass()) && Proxy.getInvocationHandler(original) instanceof SandboxName) {
				return;
			}
			// The proxy implements only IPackageManager, so mPM must accept that interface type.
			Class<?> ipm = Class.forName("android.content.pm.IPackageManager");
			mPM.set(pm, Proxy.newProxyInstance(ipm.getClassLoader(), new Class<?>[] { ipm }, new SandboxName(original)));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Answers getSdkSandboxPackageName and hands every other call to the original package manager. */
	private static final class SandboxName implements InvocationHandler {
		private final Object original;

		SandboxName(Object original) {
			this.original = original;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// The match is on the name alone, so every overload gets the same fixed answer
			// whatever its arguments.
			if ("getSdkSandboxPackageName".equals(method.getName())) {
				return "com.android.sdksandbox";
			}
			try {
				return method.invoke(original, args);
			} catch (InvocationTargetException e) {
				// The target's own exception is rethrown. Otherwise callers would see
				// InvocationTargetException, and a checked one would reach them as
				// UndeclaredThrowableException.
				throw e.getCause();
			}
		}
	}

	/** A phone's window system creates a SurfaceView's surface; Robolectric's does not, so the host calls its callbacks. */
	public static void createSurface(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// Iterating over a copy lets a callback add or remove callbacks inside surfaceCreated
		// without a ConcurrentModificationException.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	/** The phone's call log: rows of cached name and number, newest first, as its content provider answers them. */
	public static void callLog(String[]... rows) {
		// Each call replaces the rows of the provider it sets up. A row needs at least name and
		// number, and any entries after those two are ignored.
		Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY).rows = rows;
	}

	/** A phone's call-log provider, reduced to a query that lists the rows given to callLog(). */
	public static final class CallLogProvider extends ContentProvider {
		/**
		 * A query made before callLog() returns an empty cursor rather than failing.
		 */
		private String[][] rows = new String[0][];

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER });
			for (int i = 0; i < rows.length; i++) {
				// Every query returns the same rows, whatever its projection, selection or sort
				// order. _ID is the 1-based position: rows given as {a, b} get ids 1 and 2.
				cursor.addRow(new Object[] { i + 1, rows[i][0], rows[i][1] });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	/** A media player that plays every file, for a second (Robolectric's knows no file until told). */
	public static void media() {
		// A duration of 1000 ms and a preparation delay of 0 apply to any data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** A back camera that records at low quality (Robolectric's device has no camera until told). */
	public static void camera() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Camera id 0 is the same id that the profile below is registered for.
		ShadowCamera.addCameraInfo(0, back);
		// 640×480 H.264 video at 1 Mbit/s and 15 fps, in MPEG-4, with AAC audio at 64 kbit/s, 44.1
		// kHz, one channel.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(
				10, 0, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1000000, 15, 640, 480,
				MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
	}

	/** The phone's gallery holding one picture; returns the picture's uri, as the gallery hands it to the app. */
	public static Uri gallery(File picture) {
		// This must be set before the provider is set up; query and openFile read it. A later call
		// replaces the picture for every Gallery.
		Gallery.picture = picture;
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		// The id is always 1. Query ignores the uri, so any id answers with the same picture.
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
	}

	/** The media store of the gallery: the picture's path (its DATA column) and its bytes. */
	public static class Gallery extends ContentProvider {
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// picture is null until gallery() has run.
			cursor.addRow(new Object[] { picture.getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Waits until AsyncTask work and the main looper are quiet (at most ten seconds). */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 10000;
		// The loop ends only after four consecutive quiet checks, about 200 ms with the 50 ms
		// pauses. A task can finish and post work that starts another task, so a single quiet look
		// could fall in that gap.
		int quiet = 0;
		// After ten seconds the loop gives up without failing. The caller's own assertions show
		// whether the work finished.
		while (quiet < 4 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			// Any busy check resets the count to 0.
			quiet = busy ? 0 : quiet + 1;
			pause(50);
		}
		// One more idle runs whatever the last finished task posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds; false when it still does not after the given time. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		// The condition is checked at least once, even when millis is 0.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() >= end) {
				return false;
			}
			pause(50);
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// The interrupt flag is restored. Every later pause then returns at once, so waiting
			// loops run until their deadlines without sleeping.
			Thread.currentThread().interrupt();
		}
	}
}
