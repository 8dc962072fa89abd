/*
 * Opens the maintenance tree for one category id and walks it from a branch to a leaf. A tap on a
 * branch only expands it in place, adding its children as rows below it, while a tap on a leaf
 * starts the document list for that leaf's id. The label helper renders a row's view to read its
 * text, and tap passes the row's position as both position and id.
 */
package com.belvodex.hmp_knowledge_base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_knowledge_base.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceActivityTest {

	@BeforeClass
	public static void backend() {
		Host.backend();
	}

	private static String label(ListView tree, int position) {
		return ((TextView) tree.getAdapter().getView(position, null, tree).findViewById(R.id.id_treenode_label))
				.getText().toString();
	}

	private static void tap(ListView tree, int position) {
		tree.performItemClick(tree.getAdapter().getView(position, null, tree), position, position);
	}

	@Test
	public void theTreeExpandsToALeafThatOpensItsDocumentList() {
		Intent intent = new Intent().putExtra("id", "500201");
		// setup runs the full start sequence; settling then lets the tree data load.
		MaintenanceActivity activity = Robolectric.buildActivity(MaintenanceActivity.class, intent).setup().get();
		Host.settle();
		ListView tree = (ListView) activity.findViewById(R.id.lv_tree);

		assertEquals(2, tree.getAdapter().getCount());
		assertEquals("发动机系统", label(tree, 0));

		// Expanding the first branch adds two rows, taking the count from 2 to 4, and starts
		// nothing.
		tap(tree, 0);
		assertNull("a branch only expands", shadowOf(activity).getNextStartedActivity());
		assertEquals(4, tree.getAdapter().getCount());
		// A leaf's label ends with its document count in parentheses.
		assertEquals("机油与滤清器(2)", label(tree, 1));

		// The leaf opens ProductDetailListActivity with the leaf's id as "data".
		tap(tree, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProductDetailListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5002010101", next.getSerializableExtra("data"));
	}
}
