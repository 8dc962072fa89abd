package com.belvodex.hmp_004.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.belvodex.hmp_004.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import hmp.standin.BackendStandIn;

/** What the report-form tests do on a form (touch, choose, pick an organisation) and read from the stand-in. */
public final class FormHelper {

	private FormHelper() {
	}

	public static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Touches a choice field and picks the item at the given position of its dialog. */
	public static void choose(EditText field, int position) {
		touch(field);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
	}

	/** Opens the organisation popup of the field, expands the root and checks the node of the given row. */
	public static void pickOrg(EditText field, int row) {
		touch(field);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView tree = (ListView) popup.getContentView().findViewById(R.id.id_tree);
		tree.performItemClick(null, 0, 0);
		View rowView = tree.getAdapter().getView(row, null, tree);
		rowView.findViewById(R.id.rb).performClick();
		assertFalse(popup.isShowing());
	}

	/** The query of the last request to the path, or null. */
	public static Map<String, String> lastQuery(String path) {
		Map<String, String> query = null;
		for (BackendStandIn.Request r : BackendStandIn.requests()) {
			if (r.path.equalsIgnoreCase(path)) {
				query = r.query;
			}
		}
		return query;
	}

	/** The spinner of the action bar's list navigation. */
	public static Spinner actionBarSpinner(Activity activity) {
		return findSpinner(activity.getWindow().getDecorView());
	}

	private static Spinner findSpinner(View view) {
		if (view instanceof Spinner) {
			return (Spinner) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				Spinner found = findSpinner(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static int count(String path) {
		int n = 0;
		for (BackendStandIn.Request r : BackendStandIn.requests()) {
			if (r.path.equalsIgnoreCase(path)) {
				n++;
			}
		}
		return n;
	}
}
