/*
 * Checks how the hmp.server system property steers the network URLs from AfterSaleAPP and
 * AppHelper. While it is set, every URL is built on it, and when it is cleared the hosts written
 * in the code are used. The value is read when a URL is asked for, not when the NetWorkURL is
 * fetched. tearDown sets the property back to BackendStandIn's URL so later tests still reach it.
 */
package com.belvodex.hmp_core.config;

import static org.junit.Assert.assertEquals;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.util.AppHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hmp.standin.BackendStandIn;

/** The hmp.server setting: every line the code chooses points at it while it is set. */
@RunWith(RobolectricTestRunner.class)
public class LocalConfigTest {

	static {
		Host.backend();
	}

	/**
	 * BackendStandIn's URL, taken per test instance; tearDown restores hmp.server to it after each
	 * test.
	 */
	private final String server = BackendStandIn.url();

	@After
	public void tearDown() {
		System.setProperty("hmp.server", server);
	}

	@Test
	public void withTheSettingEveryLinePointsThere() {
		NetWorkURL line = AfterSaleAPP.getInstance_4().getNetWorkURL();

		assertEquals(server, line.getConnectorURL());
		assertEquals(server, line.getWebURL());
		assertEquals(server + "/FileManage/", line.getFileURL());
		assertEquals("127.0.0.1", line.getIMHost());
		assertEquals(server + "/FileManage/", AppHelper.getInstance().getFileUrl());
		assertEquals(server + "/", AppHelper.getInstance().getWebUrl());
	}

	@Test
	public void unsetTheCodesOwnHostsStand() {
		// Cleared here, the code falls back to its own hosts; tearDown sets the property again.
		System.clearProperty("hmp.server");
		NetWorkURL line = AfterSaleAPP.getInstance_4().getNetWorkURL();

		assertEquals("http://10.2.0.72:17777", line.getConnectorURL());
		assertEquals("http://10.2.0.72:16666", line.getWebURL());
		assertEquals("http://10.2.0.72:16666/FileManage/", line.getFileURL());
		assertEquals("10.2.0.72", line.getIMHost());
	}

	@Test
	public void theSettingIsReadWhenTheLineIsUsed() {
		NetWorkURL line = AfterSaleAPP.getInstance_4().getNetWorkURL();

		// Changed after the NetWorkURL was fetched, yet the getter returns the new value, so the
		// property is read on each call.
		System.setProperty("hmp.server", "http://127.0.0.1:9");
		assertEquals("http://127.0.0.1:9", line.getConnectorURL());
	}
}
