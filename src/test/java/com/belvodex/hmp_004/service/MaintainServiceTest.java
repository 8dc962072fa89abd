package com.belvodex.hmp_004.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.service.impl.SettingService;
import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_004.vo.SAPInputEntity;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_004.vo.setting.AuditorSetting;
import com.belvodex.hmp_004.vo.setting.SaveApplicantAuditor;
import com.belvodex.hmp_004.vo.setting.SaveApplicantAuditorParams;
import com.belvodex.hmp_core.config.ApiConfig;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import hmp.standin.BackendStandIn;

/** MaintainService through SettingService: token and Location on each URL, JSON in and out, null on failure. */
@RunWith(RobolectricTestRunner.class)
public class MaintainServiceTest {

	/**
	 * Path of the auditor settings GET; aReplyThatIsNotJsonGivesNull overrides its reply.
	 */
	private static final String SETTINGS = "/HMP_004/api/GetApplicantAuditorSetting";
	private static final String SAVE = "/HMP_004/api/SaveApplicantAuditor";
	/**
	 * SAP calls go to a path without the app prefix that the other two paths carry.
	 */
	private static final String SAP = "/api/SAPCall";

	static {
		Host.backend();
	}

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		BackendStandIn.clear();
		// Every request is expected to carry this token in its query (see assertTokenAndLocation).
		AfterSaleAPP.getInstance_4().setToken("tkn-b2");
	}

	@After
	public void tearDown() {
		BackendStandIn.reply(SETTINGS, null);
		BackendStandIn.reply(SAP, null);
	}

	/**
	 * Checks the query parameters the services add to every URL.
	 */
	private static void assertTokenAndLocation(BackendStandIn.Request request) {
		assertEquals("tkn-b2", request.query.get("token"));
		// the host's last-known fix (Host.inService)
		assertEquals(";;;;;120.5;31.25", request.query.get("Location"));
	}

	@Test
	public void aGetReachesTheStandInAndItsReplyIsParsed() {
		BaseInputEntity<List<AuditorSetting>> reply = new SettingService(app).getApplicantAuditorSetting();

		assertEquals("1", reply.getTag());
		assertEquals("维修经理", reply.getResult().get(0).getSettingName());
		assertEquals("李四", reply.getResult().get(0).getItemList().get(0).getRealName());
		BackendStandIn.Request request = BackendStandIn.requests().get(0);
		assertEquals("GET", request.method);
		assertEquals(SETTINGS, request.path);
		assertTokenAndLocation(request);
	}

	@Test
	public void aPostSendsTheEntityAsJson() {
		SaveApplicantAuditorParams params = new SaveApplicantAuditorParams();
		params.setRelationType("2");
		params.setAuditor("sunqi");
		SaveApplicantAuditor entity = new SaveApplicantAuditor();
		entity.setList(Collections.singletonList(params));

		BaseInputEntity<String> reply = new SettingService(app).saveApplicantAuditor(entity);

		assertEquals("1", reply.getTag());
		BackendStandIn.Request request = BackendStandIn.posts().get(0);
		assertEquals(SAVE, request.path);
		assertTokenAndLocation(request);
		// The body serialises the entity with capitalised keys: the list goes out under "List",
		// and each item carries RelationType and Auditor.
		JsonObject sent = JsonParser.parseString(request.body).getAsJsonObject().getAsJsonArray("List").get(0)
				.getAsJsonObject();
		assertEquals("2", sent.get("RelationType").getAsString());
		assertEquals("sunqi", sent.get("Auditor").getAsString());
	}

	@Test
	public void aReplyThatIsNotJsonGivesNull() {
		BackendStandIn.reply(SETTINGS, "<html>Server Error</html>");

		assertNull(new SettingService(app).getApplicantAuditorSetting());
	}

	@Test
	public void noAnswerGivesNull() throws Exception {
		String server = System.getProperty("hmp.server");
		// Binding port 0 gets a free port. Closing the socket at once leaves nothing listening
		// there, so the services' requests find no server.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		System.setProperty("hmp.server", "http://127.0.0.1:" + port);
		try {
			assertNull(new SettingService(app).getApplicantAuditorSetting());
			assertNull(new SettingService(app).saveApplicantAuditor(new SaveApplicantAuditor()));
		} finally {
			System.setProperty("hmp.server", server);
		}
	}

	@Test
	public void aSapCallReachesApiSapCall() {
		BackendStandIn.reply(SAP, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"OutField\":{\"NAME\":\"叉车\"}}}");
		SAPInputEntity entity = new SAPInputEntity();
		entity.setSAPName("ZSMP_GET_FORKLIFT_CONFIG");

		// MaintainService is given ApiConfig.SAP_CALL as the target, and the request must reach
		// the SAP path. OutField comes back as a map of SAP field names.
		BaseInputEntity<SAPOutputEntity> reply = new MaintainService(app).maintainSAPRequest(entity, ApiConfig.SAP_CALL);

		assertEquals("叉车", reply.getResult().getOutField().get("NAME"));
		BackendStandIn.Request request = BackendStandIn.posts().get(0);
		assertEquals(SAP, request.path);
		assertEquals("ZSMP_GET_FORKLIFT_CONFIG",
				JsonParser.parseString(request.body).getAsJsonObject().get("SAPName").getAsString());
	}
}
