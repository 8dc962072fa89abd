/*
 * Hosts a LazyPagerListFragment in a bare FragmentActivity. Its CallBack's getData asks
 * /api/GetOrgList through RequestHelper, and its adapter renders each row's OrgName as a TextView.
 * open() runs inside each test, after any reply is set, because adding the fragment triggers its
 * first load. The tests count BackendStandIn's requests to tell a fresh load from reused data, and
 * they read the fragment's progress, empty and list views.
 */
package com.belvodex.hmp_tools.view.LazyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.hmp_004.host.Host;
import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.RequestHelper;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import hmp.standin.BackendStandIn;

/** A LazyPagerListFragment list loading the organisations of the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LazyPagerListFragmentTest {

	static {
		// Runs once at class load, before any fragment is added.
		Host.backend();
	}

	private FragmentActivity activity;
	private LazyPagerListFragment fragment;

	@Before
	public void setUp() {
		// Starts every test with no recorded requests, so the counts below begin at zero.
		BackendStandIn.clear();
	}

	@After
	public void tearDown() {
		// Sets the org list reply back to null, since the failure test sets one.
		BackendStandIn.reply("/api/GetOrgList", null);
	}

	private void open() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The CallBack ignores curpage, so every load asks the same path with no paging.
		fragment = new LazyPagerListFragment(new LazyPagerListFragment.CallBack() {
			@Override
			public Object getData(int curpage) {
				// The type token asks for a list of Map, so each row arrives as a map and OrgName
				// is read by key.
				return new RequestHelper(activity).getRequest("/api/GetOrgList",
						new TypeToken<BaseInputEntity<List<Map<String, Object>>>>() {
						}.getType());
			}

			@Override
			public LazyPagerListFragment.LazyListAdapter initAdapter(List data) {
				return new LazyPagerListFragment.LazyListAdapter(activity, data) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// A new TextView is built on each call, and convertView is ignored.
						TextView row = new TextView(mContext);
						row.setText((String) ((Map) getItem(position)).get("OrgName"));
						return row;
					}
				};
			}

			// Clicks are not exercised here, so both handlers are left empty.
			@Override
			public void onItemClick(List lists, int postion) {
			}

			@Override
			public void onItemLongClick(List mData, int postion) {
			}
		}, false);
		// Adds the fragment over the content view and settles, so its first load has finished when
		// open returns.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		Host.settle();
	}

	private String rowText(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	@Test
	public void loadsOnFirstShowAndRefreshesWithoutDoubling() {
		open();

		ListView list = (ListView) fragment.getView().findViewById(R.id.lv);
		// Three rows come from the GetOrgList reply, and the first and last are checked by name.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("合力总部", rowText(list, 0));
		assertEquals("西区服务站", rowText(list, 2));
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_container).getVisibility());
		assertEquals(1, BackendStandIn.requests().size());
		assertEquals("/api/GetOrgList", BackendStandIn.requests().get(0).path);

		// shown again: the list keeps its data and asks nothing
		fragment.setUserVisibleHint(true);
		Host.settle();
		assertEquals(1, BackendStandIn.requests().size());

		// A refresh asks again, yet the data still holds three items, so the new reply replaces
		// the old rows instead of adding to them.
		fragment.onRefresh();
		Host.settle();
		assertEquals(3, fragment.getmData().size());
		assertEquals(2, BackendStandIn.requests().size());
	}

	@Test
	public void failedReplyShowsItsMessageAndTheEmptyView() {
		// Tag "0" marks a failed reply, and its Message is what the fragment shows as a toast.
		BackendStandIn.reply("/api/GetOrgList", "{\"Tag\":\"0\",\"Message\":\"无权限\",\"Result\":null}");
		open();

		assertEquals("无权限", ShadowToast.getTextOfLatestToast());
		// On failure the empty view shows, the progress view hides, and the data stays empty.
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.progress_empty).getVisibility());
		assertEquals(View.GONE, fragment.getView().findViewById(R.id.progress_container).getVisibility());
		assertTrue(fragment.getmData().isEmpty());
	}
}
