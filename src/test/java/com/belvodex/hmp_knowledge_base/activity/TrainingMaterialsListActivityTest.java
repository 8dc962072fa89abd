/*
 * Opens the training materials list with no extras and lets the backend answer. It then checks
 * that the second of two rows shows its title in text2, and that tapping that row starts
 * PDFActivity with a StudyFileEntity in the "fileinfo" extra carrying the row's id and encipher
 * value.
 */
package com.belvodex.hmp_knowledge_base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_knowledge_base.R;
import com.belvodex.hmp_knowledge_base.vo.StudyFileEntity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrainingMaterialsListActivityTest {

	@BeforeClass
	public static void backend() {
		Host.backend();
	}

	@Test
	public void aTrainingMaterialOpensTheViewerWithItsFileInfo() {
		TrainingMaterialsListActivity activity = Robolectric.buildActivity(TrainingMaterialsListActivity.class).setup().get();
		Host.settle();
		ListView list = (ListView) activity.findViewById(R.id.lv_list);

		assertEquals(2, list.getAdapter().getCount());
		assertEquals("液压系统原理图",
				((TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text2)).getText().toString());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PDFActivity.class.getName(), next.getComponent().getClassName());
		// The cast holds only if the screen puts the entity itself under "fileinfo", not its
		// fields one by one.
		StudyFileEntity file = (StudyFileEntity) next.getSerializableExtra("fileinfo");
		assertEquals("102", file.getInformation_id());
		assertEquals("Im3v8LtW", file.getInformation_encipher());
	}
}
