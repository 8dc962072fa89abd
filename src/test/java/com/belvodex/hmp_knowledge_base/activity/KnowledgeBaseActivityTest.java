/*
 * Checks the knowledge-base home screen: the three product slots and the contact list filled from
 * the backend, and the intents its product entries, buttons and category rows start. Each test
 * opens a fresh screen through ScreenHelper.start. Started intents are read with
 * getNextStartedActivity, which pops them in order, so each assertion reads the intent from the
 * click just before it.
 */
package com.belvodex.hmp_knowledge_base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.activity.ScreenHelper;
import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_knowledge_base.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeBaseActivityTest {

	@BeforeClass
	public static void backend() {
		// Set up once for the class, before any screen opens.
		Host.backend();
	}

	private KnowledgeBaseActivity open() {
		return ScreenHelper.start(KnowledgeBaseActivity.class, null);
	}

	@Test
	public void homeShowsTheFirstThreeProductsAndTheContacts() {
		KnowledgeBaseActivity activity = open();

		// The first three products fill the three slots in order, and the third slot's row is
		// shown.
		assertEquals("CPD15 电动叉车", ((TextView) activity.findViewById(R.id.tv_product1)).getText().toString());
		assertEquals("CPCD30 内燃叉车", ((TextView) activity.findViewById(R.id.tv_product2)).getText().toString());
		assertEquals("QD20 牵引车", ((TextView) activity.findViewById(R.id.tv_product3)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_product3).getVisibility());

		// Two contacts are listed, each row with its name in text1 and its number in text2.
		ListAdapter contacts = ((ListView) activity.findViewById(R.id.lv_contact_info)).getAdapter();
		assertEquals(2, contacts.getCount());
		View row = contacts.getView(0, null, (ListView) activity.findViewById(R.id.lv_contact_info));
		assertEquals("售后服务热线", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("010-5550101", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
	}

	@Test
	public void productsAndButtonsOpenTheirScreens() {
		KnowledgeBaseActivity activity = open();

		// A product entry opens ProductDetailListActivity with the product id as a String "data"
		// extra.
		activity.findViewById(R.id.ll_product2).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductDetailListActivity.class.getName(), next.getComponent().getClassName());
		// ProductDetailListActivity casts the extra to String
		assertEquals("500102", (String) next.getSerializableExtra("data"));

		// The more buttons pass their category ids in the same extra; the maintenance button opens
		// TrainingMaterialsListActivity instead, and the electric row opens MaintenanceActivity
		// with its id as a plain string extra.
		activity.findViewById(R.id.btn_product_more).performClick();
		assertEquals("5001", shadowOf(activity).getNextStartedActivity().getSerializableExtra("data"));
		activity.findViewById(R.id.btn_Training_materials_more).performClick();
		assertEquals("5005", shadowOf(activity).getNextStartedActivity().getSerializableExtra("data"));
		activity.findViewById(R.id.btn_maintenance_information).performClick();
		assertEquals(TrainingMaterialsListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.ll_electric).performClick();
		Intent tree = shadowOf(activity).getNextStartedActivity();
		assertEquals(MaintenanceActivity.class.getName(), tree.getComponent().getClassName());
		assertEquals("500202", tree.getStringExtra("id"));
	}

	@Test
	public void aContactOffersToCallItsNumber() {
		KnowledgeBaseActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.lv_contact_info);

		// Tapping the second contact opens a dialog titled with that row's number.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(sheet);
		assertEquals("010-5550102", shadowOf(sheet).getTitle().toString());
	}
}
