/*
 * Builds the "more" list from the menu entries passed in the intent and appends one about-us row.
 * Tapping an entry starts the activity whose class name it holds. Tapping the last row shows the
 * about-us text in a dialog. Rows and menu entries share positions, so the row index matches the
 * menu index for every row except the last.
 */
package com.belvodex.hmp_setting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvodex.hmp_setting.R;
import com.belvodex.hmp_setting.vo.MoreModel;
import com.belvodex.hmp_tools.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The "more" menu: extra "menu" lists the entries, each opening its screen; the last row shows "about_us". */
public class MoreActivity extends BaseActivity {
	private List<MoreModel.MenuItem> menu;
	private String aboutUs;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.more_activity);
		rigthButton.setVisibility(View.GONE);
		titleTextView.setText(R.string.more_title);
		menu = (List<MoreModel.MenuItem>) getIntent().getSerializableExtra("menu");
		// With no extra the menu is empty, so the list shows only the about-us row and every tap
		// opens the dialog.
		if (menu == null) {
			menu = new ArrayList<MoreModel.MenuItem>();
		}
		aboutUs = getIntent().getStringExtra("about_us");

		List<String> names = new ArrayList<String>();
		for (MoreModel.MenuItem item : menu) {
			names.add(item.getName());
		}
		// The about-us row always sits at position menu.size(), for example position 3 after three
		// entries.
		names.add(getString(R.string.about_us));
		ListView moreList = (ListView) findViewById(R.id.more_list);
		moreList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		moreList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A position below menu.size() picks that menu entry; for example, position 1 of
				// three starts menu.get(1).getClassName().
				if (position < menu.size()) {
					Intent intent = new Intent();
					intent.setClassName(MoreActivity.this, menu.get(position).getClassName());
					startActivity(intent);
				} else {
					new AlertDialog.Builder(MoreActivity.this).setTitle(R.string.about_us)
							.setMessage(aboutUs).setPositiveButton(android.R.string.ok, null).show();
				}
			}
		});
	}
}
