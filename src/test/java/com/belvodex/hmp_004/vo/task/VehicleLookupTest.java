/*
 * Runs VehicleInfoTask with a caller-side MyonPostExecute that copies the SAP output into two
 * EditTexts, filling only the empty ones. When SAP returns MATNR or MAKTX, that handler also posts
 * the vehicle's plant through SaveRepairVehicleWerksTask. Each test starts from a cleared request
 * log and a logged-in user, then reads back the recorded bodies on the SAP path and the plant-save
 * path. The unknown-vehicle case also asks RepairCommonService003 directly and expects the same
 * empty answer, which makes a second SAP call.
 */
package com.belvodex.hmp_004.vo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_004.service.impl.RepairCommonService003;
import com.belvodex.hmp_004.util.SaveVehicleNumberWerks;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import hmp.standin.BackendStandIn;

/**
 * Job S8: the vehicle lookup through the SAP bridge and the plant save. The screens that run it come with later
 * issues; the lookup here does what their MyVehicleInfoTask does: fill the empty fields, then save the plant.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleLookupTest {

	/**
	 * Request paths whose recorded bodies the tests parse back as JSON.
	 */
	private static final String SAP = "/api/SAPCall";
	private static final String WERKS = "/HMP_004/api/SaveRepairVehicleWerks";

	static {
		Host.backend();
	}

	private Activity screen;
	private EditText vehicleType;
	private EditText buyDate;

	@Before
	public void setUp() {
		// Clearing first keeps request counts per test; the second SAP call counted in the
		// unknown-vehicle test holds only with a fresh log.
		BackendStandIn.clear();
		ScreenHelper.login();
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		// Plain EditTexts, outside any layout, stand for the fields a screen would fill; each test
		// gets new empty ones.
		vehicleType = new EditText(screen);
		buyDate = new EditText(screen);
	}

	/** A caller's lookup: fills the empty fields and, when SAP knows the vehicle, saves its plant. */
	private void lookUp(final String vehicleNumber) {
		// The anonymous subclass overrides MyonPostExecute, so the result handling lives here
		// while VehicleInfoTask builds and sends the SAP request.
		new VehicleInfoTask(vehicleNumber, screen) {
			@Override
			public void MyonPostExecute(BaseInputEntity<SAPOutputEntity> result) {
				Map<String, String> out = result.getResult().getOutField();
				// Only empty fields are filled, so a value already typed, such as "CPD30" in the
				// first test, is kept.
				if (vehicleType.getText().length() == 0) {
					vehicleType.setText(out.get("MATNR"));
				}
				if (buyDate.getText().length() == 0) {
					buyDate.setText(out.get("DELIVERY_DATE"));
				}
				// MATNR or MAKTX present means SAP knows the vehicle; an unknown vehicle returns
				// neither, so no plant save is posted.
				if (out.get("MATNR") != null || out.get("MAKTX") != null) {
					SaveVehicleNumberWerks werks = new SaveVehicleNumberWerks();
					// The plant is saved under the upper-cased number: "cpd30-190001" is posted as
					// "CPD30-190001".
					werks.setVehicleNumber(vehicleNumber.toUpperCase());
					werks.setWerks(out.get("MADE_IN_WERK"));
					new SaveRepairVehicleWerksTask(werks).executeTask();
				}
			}
		}.executeTask();
		Host.settle();
	}

	@Test
	public void theLookupFillsEmptyFieldsAndPostsThePlant() {
		vehicleType.setText("CPD30");
		lookUp("cpd30-190001");

		// The request names the SAP function, and the lower-case number passed to lookUp arrives
		// upper-cased in InField.FORKLIFT_NUM.
		JsonObject call = JsonParser.parseString(ScreenHelper.requests(SAP).get(0).body).getAsJsonObject();
		assertEquals("ZSMP_GET_FORKLIFT_BASEINFO", call.get("SAPName").getAsString());
		assertEquals("CPD30-190001", call.getAsJsonObject("InField").get("FORKLIFT_NUM").getAsString());
		assertEquals("CPD30", vehicleType.getText().toString());
		// buyDate started empty, so it takes DELIVERY_DATE from the reply, while vehicleType keeps
		// its typed value.
		assertEquals("2019-06-18", buyDate.getText().toString());
		List<BackendStandIn.Request> saves = ScreenHelper.requests(WERKS);
		assertEquals(1, saves.size());
		JsonObject plant = JsonParser.parseString(saves.get(0).body).getAsJsonObject();
		assertEquals("CPD30-190001", plant.get("VehicleNumber").getAsString());
		assertEquals("1010", plant.get("Werks").getAsString());
	}

	@Test
	public void anUnknownVehicleFillsNothingAndSavesNoPlant() {
		lookUp("XX-404");

		assertEquals("", vehicleType.getText().toString());
		assertEquals("", buyDate.getText().toString());
		assertTrue(ScreenHelper.requests(WERKS).isEmpty());
		// The repair-order screen asks through RepairCommonService003 (which opens its local database): the same answer.
		BaseInputEntity<SAPOutputEntity> reply = new RepairCommonService003(screen).getVehicleInfo("XX-404");
		assertEquals("1", reply.getTag());
		assertNull(reply.getResult().getOutField().get("MATNR"));
		assertEquals(2, ScreenHelper.requests(SAP).size());
	}
}
