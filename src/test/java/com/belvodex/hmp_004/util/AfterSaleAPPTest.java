/*
 * Checks the application Robolectric builds from the manifest: it is an AfterSaleAPP and is the
 * same object every static getInstance accessor returns. The manifest's meta-data must reach
 * AppHelper, and saving a new NetWorkURL through BaseMethod must replace the one the app holds.
 */
package com.belvodex.hmp_004.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_base_to_003_004.util.Hmp003004Application;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_tools.method.BaseMethod;
import com.belvodex.hmp_tools.util.AppHelper;
import com.belvodex.hmp_tools.util.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application: one instance behind every getInstance, the meta-data, the saved line. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleAPPTest {

	static {
		Host.backend();
	}

	@Test
	public void theManifestApplicationIsEveryInstance() {
		Application app = RuntimeEnvironment.getApplication();

		assertTrue(app instanceof AfterSaleAPP);
		// Each accessor of each base class must return the one application object, not a separate
		// instance.
		assertSame(app, BaseApplication.getInstance());
		assertSame(app, LoginApplication.getInstance());
		assertSame(app, LoginApplication.getInstance_2());
		assertSame(app, Hmp003004Application.getInstance_2());
		assertSame(app, Hmp003004Application.getInstance_3());
		assertSame(app, AfterSaleAPP.getInstance_3());
		assertSame(app, AfterSaleAPP.getInstance_4());
	}

	@Test
	public void theManifestMetaDataLandsInAppHelper() {
		AppHelper helper = AppHelper.getInstance();

		assertEquals("HMP_004", helper.getAppId());
		assertEquals("HMP_004", AfterSaleAPP.getInstance_4().getAppId());
		assertEquals("com.belvodex.hmp_004", helper.getPackageName());
		assertEquals("com.belvodex.hmp_004.activity.MasterActivity", helper.getClassName());
		// IM and IsAd come from the manifest meta-data as the integer 1.
		assertEquals(1, helper.getIM());
		assertEquals(1, helper.getIsAd());
	}

	@Test
	public void aSavedLineReplacesTheOneTheAppHolds() {
		AfterSaleAPP app = AfterSaleAPP.getInstance_4();
		// The app starts with a line whose flag is 0, so the flag of 1 checked below can only come
		// from the saved one.
		assertEquals(0, app.getNetWorkURL().getFlag());
		NetWorkURL saved = new NetWorkURL();
		saved.setFlag(1);
		saved.setIMDomain("saved.example");

		BaseMethod.saveRequestURL(app, saved);

		assertEquals(1, app.getNetWorkURL().getFlag());
		assertEquals("saved.example", app.getNetWorkURL().getIMDomain());
	}
}
