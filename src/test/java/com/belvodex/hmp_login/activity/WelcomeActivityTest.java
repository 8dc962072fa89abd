/*
 * Runs WelcomeActivity under Robolectric against BackendStandIn, scripting replies per API path
 * and then asserting which screen, dialog or service the splash chain ends in. Each test builds
 * the activity, waits in runChain until a screen is started or an alert dialog appears, and checks
 * the order of the recorded requests through paths(). A reply scripted in one test stays in place
 * until tearDown sets the three scripted paths back to null and clears the request log.
 * WelcomeMethod.bitmap is static, so tearDown also nulls it, keeping an advert image fetched in
 * one test out of the next.
 */
package com.belvodex.hmp_login.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_im.service.XmppService;
import com.belvodex.hmp_login.method.WelcomeMethod;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_login.util.LoginSQLHelper;
import com.belvodex.hmp_tools.config.FileConfig;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.CrashHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import hmp.standin.BackendStandIn;

/** The splash chain (A2, A3) against the backend stand-in: line test, version check, login and where each ends. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	static {
		// Runs once when the class loads, before the first activity is built.
		Host.backend();
	}

	/**
	 * Compared as a string against the class name of started intents' components.
	 */
	private static final String HOME = "com.belvodex.hmp_004.activity.MasterActivity";
	/**
	 * Used as the SharedPreferences file name, as the prefix of that file's keys, and as the
	 * prefix of the install intent's provider authority.
	 */
	private static final String PK = "com.belvodex.hmp_004";
	/**
	 * Serves twice: in the DownloadUrl under /FileManage/, and to read the expected bytes from
	 * stubs/server/data/files.
	 */
	private static final String APK = "setup/android/HMP_004/HMP_004.apk";

	@After
	public void tearDown() {
		// Resets every path a test may script, so a reply set in one test does not reach the next.
		BackendStandIn.reply("/api/CheckApiStatus", null);
		BackendStandIn.reply("/api/App/GetVersion", null);
		BackendStandIn.reply("/api/Login", null);
		BackendStandIn.clear();
		// The advert test asserts this is non-null after the download, so it must start out null.
		WelcomeMethod.bitmap = null;
	}

	/**
	 * Clears the log before the build, so paths() lists only this activity's requests; setup()
	 * runs create, start and resume, which starts the chain.
	 */
	private WelcomeActivity start() {
		BackendStandIn.clear();
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	/** Runs the chain until it starts a screen or shows a dialog. */
	private static void runChain(final WelcomeActivity activity) {
		// peekNextStartedActivity does not consume the intent, so the test can still take it with
		// getNextStartedActivity afterwards; the wait gives up after 15000 ms.
		Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null, 15000);
		Host.settle();
	}

	private static List<String> paths() {
		List<String> list = new ArrayList<String>();
		for (BackendStandIn.Request r : BackendStandIn.requests()) {
			// Entries read like "GET /api/checkapistatus"; lowercasing makes the checks
			// independent of how the client cases the path.
			list.add(r.method + " " + r.path.toLowerCase());
		}
		return list;
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs the click handler's posted work before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void goodAnswersEndInTheHomeIntentWithTheSessionSaved() {
		// With the advert flag at 0, the chain should start HOME itself rather than
		// AdvertisementActivity.
		AppHelper.getInstance().setIsAd(0);
		BackendStandIn.clear();
		// The controller is kept so the activity can be driven through destroy at the end.
		ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity activity = splash.get();
		runChain(activity);

		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HOME, home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
		List<String> paths = paths();
		// The status check must come first, the version check after it, and the login after the
		// version check.
		assertEquals("GET /api/checkapistatus", paths.get(0));
		assertTrue(paths.indexOf("GET /api/app/getversion") > 0);
		assertTrue(paths.indexOf("POST /api/login") > paths.indexOf("GET /api/app/getversion"));

		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences sp = app.getSharedPreferences(PK, 0);
		// Keys are PK plus a suffix, stored in the file named PK.
		assertEquals("zhangsan", sp.getString(PK + "_username", null));
		assertEquals("0001", sp.getString(PK + "_usernum", null));
		assertEquals("张三", sp.getString(PK + "_realname", null));
		assertEquals("tkn-standin-0001", sp.getString(PK + "_token", null));
		// The token must also reach the application object, AppHelper and the SQL helper, not only
		// the preferences.
		assertEquals("tkn-standin-0001", LoginApplication.getInstance_2().getToken());
		assertEquals("zhangsan", AppHelper.getInstance().getUserName());
		assertEquals("zhangsan", LoginSQLHelper.getInstance(app).getUserInfoList().get_user().getUserName());

		// IM 1: the service is started with the session, its host taken from hmp.server
		Intent im = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(XmppService.class.getName(), im.getComponent().getClassName());
		assertNull(im.getAction());
		SharedPreferences eim = app.getSharedPreferences("eim_login_set", 0);
		// The expected host is only the host part of the hmp.server URL, without scheme, port or
		// path.
		assertEquals(java.net.URI.create(System.getProperty("hmp.server")).getHost(), eim.getString("xmpp_host", null));
		assertEquals("tkn-standin-0001", eim.getString("password", null));
		assertEquals("HMP_004", eim.getString("appid", null));

		// the finished splash, once destroyed, is held no longer by the list that exit() finishes
		assertTrue(CrashHandler.activityList.contains(activity));
		// Steps through pause and stop first, because the controller needs that lifecycle order
		// before destroy.
		splash.pause().stop().destroy();
		assertFalse(CrashHandler.activityList.contains(activity));
	}

	@Test
	public void isAdOnePassesThroughTheAdvertScreen() {
		// Deleting the cached image forces the chain to fetch it, which the GET
		// /filemanage/advert.png check then proves.
		new File(FileConfig.IMAGE_PATH, "advert.png").delete();
		WelcomeActivity activity = start();
		runChain(activity);

		Intent advert = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdvertisementActivity.class.getName(), advert.getComponent().getClassName());
		assertTrue(paths().contains("GET /filemanage/advert.png"));
		assertNotNull(WelcomeMethod.bitmap);

		// Built with the exact intent the splash sent, as the system would start it.
		AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class, advert).setup().get();
		assertNotNull(((ImageView) ad.findViewById(com.belvodex.hmp_login.R.id.advert_image)).getDrawable());
		assertNull(shadowOf(ad).peekNextStartedActivity());
		// Nothing may start before SHOW_MILLIS; advancing the paused main looper's clock by
		// exactly that long runs the delayed move to HOME.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdvertisementActivity.SHOW_MILLIS));
		Intent home = shadowOf(ad).getNextStartedActivity();
		assertEquals(HOME, home.getComponent().getClassName());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void noNetworkShowsTheDialogWhoseConfirmOpensHome() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the chain must stop before any request, as the empty request log
		// confirms.
		shadowOf(cm).setActiveNetworkInfo(null);
		WelcomeActivity activity = start();
		Host.settle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(com.belvodex.hmp_login.R.string.none_network_model), shadowOf(dialog).getMessage().toString());
		assertTrue(BackendStandIn.requests().isEmpty());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(HOME, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aFailedLineTestShowsTheSameDialog() {
		// Tag "0" in the status reply marks the line as down.
		BackendStandIn.reply("/api/CheckApiStatus", "{\"Tag\":\"0\",\"Message\":\"down\",\"Result\":null}");
		WelcomeActivity activity = start();
		runChain(activity);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(com.belvodex.hmp_login.R.string.none_network_model), shadowOf(dialog).getMessage().toString());
		// both lines were tried, and nothing went further
		List<String> paths = paths();
		// Exactly two requests, the second also a status check, so no version or login request
		// followed.
		assertEquals(2, paths.size());
		assertEquals("GET /api/checkapistatus", paths.get(1));
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}

	@Test
	public void anOptionalUpdateCanBeDeclinedAndGoesOnToLogin() {
		// Flag "0" marks the update as optional, so the negative button must be visible.
		BackendStandIn.reply("/api/App/GetVersion", "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"Version\":\"9.9\","
				+ "\"DownloadUrl\":\"" + BackendStandIn.url() + "/FileManage/x.apk\",\"Remark\":\"新功能\",\"Flag\":\"0\"}}");
		WelcomeActivity activity = start();
		runChain(activity);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(com.belvodex.hmp_login.R.string.soft_update_info), shadowOf(dialog).getMessage().toString());
		// Login is held back until the dialog is answered.
		assertFalse(paths().contains("POST /api/login"));
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		// A second wait covers the part of the chain that resumes after the decline.
		runChain(activity);

		assertTrue(paths().contains("POST /api/login"));
		assertEquals(AdvertisementActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** A3: the forced update has no way past it; Update downloads the APK with progress and ends in the install intent. */
	@Test
	public void aForcedUpdateOffersOnlyUpdateWhoseDownloadEndsInTheInstallIntent() throws Exception {
		// The download path requires mounted external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Flag "1" forces the update; DownloadUrl points at the real APK served under
		// /FileManage/.
		BackendStandIn.reply("/api/App/GetVersion", "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"Version\":\"9.9\","
				+ "\"DownloadUrl\":\"" + BackendStandIn.url() + "/FileManage/" + APK + "\",\"Remark\":\"必须更新\",\"Flag\":\"1\"}}");
		final WelcomeActivity activity = start();
		runChain(activity);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A forced update shows the reply's Remark, not the soft_update_info string of the
		// optional case.
		assertEquals("必须更新", shadowOf(dialog).getMessage().toString());
		assertEquals(text(com.belvodex.hmp_login.R.string.soft_update_updatebtn),
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// With the negative button gone, Update is the only way out of the dialog.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertFalse(paths().contains("POST /api/login"));
		assertNull(shadowOf(activity).peekNextStartedActivity());

		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// Clicking Update replaces the question with a progress dialog, which is now the latest
		// one.
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(com.belvodex.hmp_tools.R.string.soft_updating), shadowOf(download).getTitle().toString());
		// The bar is taken now, while the dialog is up, so its last value can be read after the
		// download.
		ProgressBar progress = (ProgressBar) download.findViewById(com.belvodex.hmp_tools.R.id.update_progress);
		// Asserting on waitFor's result makes a download that never finishes fail here instead of
		// at a null intent.
		assertTrue(Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 15000));

		assertEquals(100, progress.getProgress());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(PK + ".fileprovider", install.getData().getAuthority());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// the manifest registers the provider that hands the installer the downloaded file
		assertEquals(FileProvider.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveContentProvider(install.getData().getAuthority(), 0).name);
		// The content URI's path is read as a file path, and the file must match the served APK
		// byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files", APK)),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
		assertTrue(activity.isFinishing());
		assertFalse(paths().contains("POST /api/login"));
	}

	@Test
	public void tagTwoOpensLoginActivity() {
		// Tag "2" means the server wants a fresh login.
		BackendStandIn.reply("/api/Login", "{\"Tag\":\"2\",\"Message\":\"请登录\"}");
		WelcomeActivity activity = start();
		runChain(activity);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请登录", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anotherTagShowsTheMessageAndExits() {
		BackendStandIn.reply("/api/Login", "{\"Tag\":\"0\",\"Message\":\"账号已停用\"}");
		WelcomeActivity activity = start();
		runChain(activity);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("账号已停用", shadowOf(dialog).getMessage().toString());
		// The activity must stay open until the message is acknowledged.
		assertFalse(activity.isFinishing());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}

	@Test
	public void aLoginWithoutAnAnswerShowsTheTimeoutDialog() {
		// A body that is not JSON must be handled like no answer at all.
		BackendStandIn.reply("/api/Login", "<html>gateway timeout</html>");
		WelcomeActivity activity = start();
		runChain(activity);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(text(com.belvodex.hmp_login.R.string.network_connection_timeout),
				shadowOf(dialog).getMessage().toString());
		// Only one button is offered, and no screen is started.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertNull(shadowOf(activity).peekNextStartedActivity());
	}
}
