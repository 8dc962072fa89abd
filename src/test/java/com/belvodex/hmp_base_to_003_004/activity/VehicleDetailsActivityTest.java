/*
 * Starts VehicleDetailsActivity with VehicleCode and ShowType extras and flattens what it shows
 * into one string: the SAP function name it asked for, then each list row as label=value. ShowType
 * "2" must give the configuration function and title, and "1" the key-parts function and title.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_base_to_003_004.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hmp.standin.BackendStandIn;

/** Job S3: a vehicle's configuration (ShowType "2") or key parts (otherwise) from the SAP bridge. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailsActivityTest {

	static {
		Host.backend();
	}

	/** Starts the screen as the detail screens do and returns the rows as "label=value". */
	private static String rows(String vehicle, String showType, String title) {
		// Clearing after login leaves only this start's SAP call in the log, which the one-call
		// check needs, since both calls in the test share one run.
		ScreenHelper.login();
		BackendStandIn.clear();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleDetailsActivity.class);
		intent.putExtra("VehicleCode", vehicle);
		intent.putExtra("ShowType", showType);
		VehicleDetailsActivity activity = Robolectric.buildActivity(VehicleDetailsActivity.class, intent).setup().get();
		Host.settle();
		assertEquals(title, ScreenHelper.text(activity.getWindow().getDecorView(), R.id.base_title_text));
		List<BackendStandIn.Request> calls = ScreenHelper.requests("/api/SAPCall");
		assertEquals(1, calls.size());
		JsonObject body = JsonParser.parseString(calls.get(0).body).getAsJsonObject();
		assertEquals(vehicle, body.getAsJsonObject("InField").get("FORKLIFT_NUM").getAsString());
		ListView list = (ListView) activity.findViewById(R.id.data_list);
		ListAdapter adapter = list.getAdapter();
		// Starting the string with the requested SAPName lets one comparison check both the
		// function a ShowType picks and the rows; two rows give
		// "NAME;label1=value1;label2=value2".
		StringBuilder rows = new StringBuilder(body.get("SAPName").getAsString());
		// A null adapter yields just the function name instead of throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.append(";").append(ScreenHelper.text(row, R.id.item_name)).append("=").append(ScreenHelper.text(row, R.id.item_value));
		}
		return rows.toString();
	}

	@Test
	public void listsConfigurationAndKeyPartsOfAVehicle() {
		assertEquals("ZSMP_GET_FORKLIFT_CONFIG;发动机=新柴C490;门架=二级门架3米", rows("CPD30-1001", "2", "配置信息"));
		assertEquals("ZSMP_GET_FORKLIFT_TRACELNFO;发动机号=E19120001;变速箱号=G19120002", rows("CPD30-1001", "1", "重要部件信息"));
	}

}
