/*
 * Drives the auditor set-up screen through a full lifecycle. Each test clears the recorded
 * requests and logs in, may replace a backend reply, opens the screen, waits with Host.settle,
 * then closes it with pause, stop and destroy and settles again, since closing is what sends the
 * save. The first test reads the loaded settings, changes one choice and checks the saved pairs
 * and toast; the others cover a refused save and an empty settings list. tearDown resets both
 * replaced paths.
 */
package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.host.Host;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hmp.standin.BackendStandIn;

/** Job B10: the auditor set-up loads the settings and saves the chosen auditors when it is closed. */
@RunWith(RobolectricTestRunner.class)
public class MaintainSetUpActivityTest {

	/**
	 * Settings request path.
	 */
	private static final String SETTINGS = "/HMP_004/api/GetApplicantAuditorSetting";
	/**
	 * Save request path.
	 */
	private static final String SAVE = "/HMP_004/api/SaveApplicantAuditor";

	static {
		Host.backend();
	}

	@Before
	public void setUp() {
		// Clearing first lets each test count only its own requests.
		BackendStandIn.clear();
		ScreenHelper.login();
	}

	@After
	public void tearDown() {
		// Passing null for both paths after every test resets the replies that two of the tests
		// replace.
		BackendStandIn.reply(SETTINGS, null);
		BackendStandIn.reply(SAVE, null);
	}

	private static boolean checked(GridView grid, int position) {
		// Builds a fresh row view for the position and reads its checkbox, so the result reflects
		// the adapter's current data.
		return ((CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.cb_worker)).isChecked();
	}

	@Test
	public void theChosenAuditorsAreSavedOnClose() {
		ActivityController<MaintainSetUpActivity> controller = Robolectric.buildActivity(MaintainSetUpActivity.class).setup();
		// Host.settle follows each lifecycle step, before any result of the work that step started
		// is read.
		Host.settle();
		MaintainSetUpActivity activity = controller.get();

		assertEquals("维修经理", ((TextView) activity.findViewById(R.id.tv_name1)).getText().toString());
		assertEquals("销售经理", ((TextView) activity.findViewById(R.id.tv_name4)).getText().toString());
		GridView managers = (GridView) activity.findViewById(R.id.gv_maintain_manager);
		// The row view itself is the CheckBox, with the auditor's name as its text.
		assertEquals("李四", ((CheckBox) managers.getAdapter().getView(0, null, managers)).getText().toString());
		assertTrue(checked(managers, 0));
		assertFalse(checked(managers, 1));

		// one choice per grid: choosing 王五 drops 李四
		managers.performItemClick(null, 1, 1);
		assertFalse(checked(managers, 0));
		assertTrue(checked(managers, 1));

		// Closing the screen is what triggers the save, hence the full pause, stop, destroy chain.
		controller.pause().stop().destroy();
		Host.settle();

		List<BackendStandIn.Request> saves = ScreenHelper.requests(SAVE);
		assertEquals(1, saves.size());
		JsonArray list = JsonParser.parseString(saves.get(0).body).getAsJsonObject().getAsJsonArray("List");
		// Three pairs: relation type 1 now holds wangwu after the click, while types 2 and 4 keep
		// their loaded auditors.
		assertEquals(3, list.size());
		assertPair(list.get(0).getAsJsonObject(), "1", "wangwu");
		assertPair(list.get(1).getAsJsonObject(), "2", "sunqi");
		assertPair(list.get(2).getAsJsonObject(), "4", "zhengshi");
		assertEquals(activity.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast());
	}

	private static void assertPair(JsonObject pair, String relationType, String auditor) {
		assertEquals(relationType, pair.get("RelationType").getAsString());
		assertEquals(auditor, pair.get("Auditor").getAsString());
	}

	@Test
	public void aRefusedSaveShowsTheServersMessage() {
		// Tag "0" marks a refused save; its Message text is expected as the toast.
		BackendStandIn.reply(SAVE, "{\"Tag\":\"0\",\"Message\":\"审核人不存在\",\"Result\":\"\"}");
		ActivityController<MaintainSetUpActivity> controller = Robolectric.buildActivity(MaintainSetUpActivity.class).setup();
		Host.settle();

		controller.pause().stop().destroy();
		Host.settle();

		assertEquals("审核人不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withNoSettingsNothingIsSaved() {
		BackendStandIn.reply(SETTINGS, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":[]}");
		ActivityController<MaintainSetUpActivity> controller = Robolectric.buildActivity(MaintainSetUpActivity.class).setup();
		Host.settle();

		controller.pause().stop().destroy();
		Host.settle();

		// The settings were still fetched once, but an empty Result sends no save at all.
		assertEquals(1, ScreenHelper.requests(SETTINGS).size());
		assertEquals(0, ScreenHelper.requests(SAVE).size());
	}
}
