/*
 * Runs the IM service against ImStandIn, which listens on a local port published through the
 * hmp.im.port system property. Each test writes the login settings the service reads, builds the
 * service with Robolectric and then waits, up to ten seconds, for the login and session lists
 * recorded by ImStandIn to change. The settings must be written before the service is created and
 * started.
 */
package com.belvodex.hmp_im.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_login.util.NetWorkCheck;
import com.belvodex.hmp_tools.entity.NetWorkURL;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import hmp.standin.ImStandIn;

/** The IM service (A6) against its stand-in, reached through the line's IM host and port (hmp.server). */
@RunWith(RobolectricTestRunner.class)
public class XmppServiceTest {

	static {
		Host.backend();
	}

	private ImStandIn im;

	@Before
	public void setUp() {
		// A fresh instance per test; its port is published before any service is built, and after
		// each test the property is cleared and the instance stopped.
		im = ImStandIn.start();
		System.setProperty("hmp.im.port", String.valueOf(im.port()));
	}

	@After
	public void tearDown() {
		System.clearProperty("hmp.im.port");
		im.stop();
	}

	/** The settings as WelcomeMethod.StartIM writes them from the chosen line. */
	private static SharedPreferences settings(String password) {
		// The IM host, domain and port come from the intranet line returned by
		// NetWorkCheck.getIntranet.
		NetWorkURL line = NetWorkCheck.getIntranet();
		SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("eim_login_set", 0);
		settings.edit().putString("username", "zhangsan").putString("appid", "HMP_004")
				.putString("deviceid", "dev1").putString("password", password)
				.putString("xmpp_host", line.getIMHost()).putString("xmpp_service_name", line.getIMDomain())
				.putInt("xmpp_port", line.getIMPort()).putBoolean("isLogining", false).commit();
		return settings;
	}

	@Test
	public void logsInToItsStandInAndKeepsTheSessionUntilStopped() {
		settings("tkn-standin-0001");
		// Start id 1 triggers the login; the session appears from background work, hence the wait.
		ServiceController<XmppService> service = Robolectric.buildService(XmppService.class).create().startCommand(0, 1);
		final String jid = "zhangsan@im-test.corp.example/HMP_004";
		assertTrue(Host.waitFor(() -> im.sessions().contains(jid), 10000));
		// The single recorded login pairs the full user address with the password.
		assertEquals(Collections.singletonList(jid + " tkn-standin-0001"), im.logins());

		// a second start keeps the session and does not log in again
		service.startCommand(0, 2);
		Host.settle();
		assertEquals(1, im.logins().size());

		// Destroying the service ends the session.
		service.destroy();
		assertTrue(Host.waitFor(() -> im.sessions().isEmpty(), 10000));
	}

	@Test
	public void aRefusedLoginLeavesNoSession() {
		// An empty password is refused: the attempt is still recorded once, isLogining ends false
		// and no session remains.
		final SharedPreferences settings = settings("");
		Robolectric.buildService(XmppService.class).create().startCommand(0, 1);
		assertTrue(Host.waitFor(() -> im.logins().size() == 1, 10000));
		assertTrue(Host.waitFor(() -> !settings.getBoolean("isLogining", true), 10000));
		assertTrue(im.sessions().isEmpty());
		assertFalse(settings.getBoolean("isLogining", true));
	}
}
