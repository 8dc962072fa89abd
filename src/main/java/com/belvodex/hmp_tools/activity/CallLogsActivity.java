/*
 * Queries the call log provider for id, cached name and number in the provider's default order and
 * binds the rows to a two-line list. A tap reads that row into a Customer, returns it and
 * finishes. The adapter holds the cursor until onDestroy.
 */
package com.belvodex.hmp_tools.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.Customer;

/**
 * Lists the phone's call log, newest first; the chosen call comes back with RESULT_OK as the "data" extra, a
 * Customer holding the caller's name as LinkMan and the number as Mobile.
 */
public class CallLogsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private SimpleCursorAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.activity_call_logs);
		setTitleText(R.string.call_logs_title);
		hideRightButton();
		// _ID is selected because SimpleCursorAdapter needs an "_id" column; the other two columns
		// fill the two text lines.
		Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
				new String[] { CallLog.Calls._ID, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER }, null, null,
				CallLog.Calls.DEFAULT_SORT_ORDER);
		adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
				new String[] { CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0);
		ListView listView = (ListView) findViewById(R.id.call_logs_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item is its cursor moved to the tapped position, so the reads below come
		// from that row.
		Cursor cursor = (Cursor) adapter.getItem(position);
		Customer customer = new Customer();
		customer.setLinkMan(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME)));
		customer.setMobile(cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER)));
		Intent intent = new Intent();
		intent.putExtra("data", customer);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// changeCursor(null) closes the old cursor, which ends the query along with the screen.
		adapter.changeCursor(null);
		super.onDestroy();
	}
}
