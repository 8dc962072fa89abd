/*
 * Exercises RequestHelper indirectly, through CommonService and CommonServiceImpl calls answered
 * by replies BackendStandIn keeps per path. setUp sets the token that every query is expected to
 * carry. tearDown sets the history path's reply back to null after each test, since two tests set
 * one.
 */
package com.belvodex.hmp_tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.service.impl.CommonService;
import com.belvodex.hmp_004.service.impl.CommonServiceImpl;
import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_004.vo.MaintainHistoryEntity;
import com.belvodex.hmp_004.vo.ReportForms.OrgEntitry;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hmp.standin.BackendStandIn;

/** RequestHelper through the services that use it: the query it builds and what it makes of the reply. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

	/**
	 * Paths as BackendStandIn records them, without host or query.
	 */
	private static final String HISTORY = "/api/GetVehicleMaintenanceRecords";
	private static final String ORGS = "/api/GetOrgList";

	static {
		Host.backend();
	}

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		BackendStandIn.clear();
		// The token that the first test expects as the "token" query parameter.
		AfterSaleAPP.getInstance_4().setToken("tkn-b2");
	}

	@After
	public void tearDown() {
		BackendStandIn.reply(HISTORY, null);
	}

	@Test
	public void tokenAndLocationFollowTheUrlsOwnQuery() {
		// No reply is set for ORGS, so the organisations come from whatever the path answers by
		// default.
		BaseInputEntity<List<OrgEntitry>> reply = new CommonService(app).getOrgList("2");

		assertEquals("合力总部", reply.getResult().get(0).getOrgName());
		BackendStandIn.Request request = BackendStandIn.requests().get(0);
		assertEquals(ORGS, request.path);
		assertEquals("2", request.query.get("id"));
		assertEquals("tkn-b2", request.query.get("token"));
		// Only the presence of Location is checked, not its value.
		assertTrue(request.query.containsKey("Location"));
	}

	@Test
	public void aRawValueWithASpaceAndChineseArrivesIntact() {
		// A value with a space and Chinese characters must pass through query encoding and reply
		// parsing unchanged.
		BackendStandIn.reply(HISTORY, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":[{\"VehicleNumber\":\"叉车 A01\"}]}");

		BaseInputEntity<List<MaintainHistoryEntity>> reply = new CommonServiceImpl(app).getVehicleMaintenanceRecords("叉车 A01");

		assertEquals("叉车 A01", reply.getResult().get(0).getVehicleNumber());
		assertEquals("叉车 A01", BackendStandIn.requests().get(0).query.get("vehicleNum"));
	}

	@Test
	public void aReplyThatIsNotJsonOrOfTheWrongShapeGivesNull() {
		CommonServiceImpl service = new CommonServiceImpl(app);
		// Plain text cannot parse as JSON; the service returns null instead of throwing.
		BackendStandIn.reply(HISTORY, "Service Unavailable");
		assertNull(service.getVehicleMaintenanceRecords("V001"));

		// Result holds an object where a list is expected, which also gives null.
		BackendStandIn.reply(HISTORY, "{\"Tag\":\"1\",\"Message\":\"\",\"Result\":{\"VehicleNumber\":\"V001\"}}");
		assertNull(service.getVehicleMaintenanceRecords("V001"));
	}
}
