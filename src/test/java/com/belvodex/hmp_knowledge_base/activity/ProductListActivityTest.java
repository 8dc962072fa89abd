/*
 * Builds the product list screen without any backend, from a BaseInputEntity holding two
 * name-to-node pairs passed as the "data" extra. It checks that the second row shows its name and
 * that tapping that row starts ProductDetailListActivity with the product's node id. The product
 * helper fills one KeyValueEntitry with the name as key and the node id as value.
 */
package com.belvodex.hmp_knowledge_base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;
import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {

	private static KeyValueEntitry<String> product(String name, String node) {
		KeyValueEntitry<String> p = new KeyValueEntitry<String>();
		p.setKey(name);
		p.setValue(node);
		return p;
	}

	@Test
	public void aProductOfTheGivenListOpensItsDocumentList() {
		List<KeyValueEntitry<String>> list = new ArrayList<KeyValueEntitry<String>>();
		list.add(product("CPD15 电动叉车", "500101"));
		list.add(product("QD20 牵引车", "500103"));
		BaseInputEntity<List<KeyValueEntitry<String>>> products = new BaseInputEntity<List<KeyValueEntitry<String>>>();
		// The list is set as the entity's result, and the whole entity travels as one extra.
		products.setResult(list);
		ProductListActivity activity = Robolectric
				.buildActivity(ProductListActivity.class, new Intent().putExtra("data", products)).setup().get();
		ListView lv = (ListView) activity.findViewById(R.id.lv_list);

		assertEquals("QD20 牵引车",
				((TextView) lv.getAdapter().getView(1, null, lv).findViewById(android.R.id.text1)).getText().toString());
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductDetailListActivity.class.getName(), next.getComponent().getClassName());
		// The node id is read back with getSerializableExtra and compared as a String, so the
		// screen passes the value of the tapped pair, "500103" for row 1.
		assertEquals("500103", next.getSerializableExtra("data"));
	}
}
