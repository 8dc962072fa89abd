/*
 * Shows a paged list of repair orders, loaded twelve at a time through an
 * OldReturnFragmentAsyncTask of type 0, and lets the user narrow it with four text filters. Each
 * loaded page is appended to repairOrdersalldata, which holds the full set, and to orderInfos, the
 * list the adapter draws. Filtering rebuilds orderInfos from the full set. The next page is
 * requested when the list settles at its last row. Pull-to-refresh, or resuming after a pause,
 * clears the filters, the page counter and both lists, then loads the first page again. Searchrwwd
 * opens the search dialog, whose submit button applies the filters.
 */
package com.belvodex.hmp_004.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.activity.OldReturnActivityAS;
import com.belvodex.hmp_004.adapter.OldReturnListFragmentAdapter;
import com.belvodex.hmp_004.util.OldReturnFragmentAsyncTask;
import com.belvodex.hmp_004.vo.task.RepairOrder;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * initVariable builds the views, lists and adapter, so it has to run before obtainData, which
 * reads orderInfos, approval_listview and mSwipeLayout.
 */
public class OldReturnListFragment extends Hmp004LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
	private OldReturnListFragmentAdapter adapter;
	private ListView approval_listview;
	/**
	 * Rows currently shown: a filtered subset of repairOrdersalldata, kept in the same order. The
	 * adapter and the row-click handler both index into this list.
	 */
	private ArrayList<RepairOrder> orderInfos;
	private SwipeRefreshLayout mSwipeLayout;
	private Context context;
	private boolean isOnPause = false;
	private MySearchDialog Mydialog;
	/**
	 * The four filters are static, so every instance shares them and they outlive the fragment.
	 * chehao is matched against getVehicleNumber, renwud against getRepairTaskNum, wangdiannm
	 * against getDotName and kehu against the customer's getCName.
	 */
	public static String chehao = "";
	public static String renwud = "";
	public static String wangdiannm = "";
	public static String kehu = "";
	/**
	 * Number of the last page requested. It is incremented before each request, so the first
	 * request after a reset asks for page 1.
	 */
	private int pager = 0;
	/**
	 * Becomes false once a request returns null or an empty page. While it is false, obtainData
	 * only shows a toast and scrolling requests nothing.
	 */
	private boolean pagermore = true;
	/**
	 * Every order loaded since the last reset, unfiltered. The filters and the search dialog's
	 * pick lists are both built from it.
	 */
	private ArrayList<RepairOrder> repairOrdersalldata;
	private View mView;

	@Override
	protected void initVariable() {
		LayoutInflater li = getActivity().getLayoutInflater();
		// The view pager is passed only to supply layout parameters. With attachToRoot false, the
		// inflated view is not added to it.
		mView = li.inflate(R.layout.oldreturnlist_fragment, (ViewGroup) getActivity()
				.findViewById(R.id.viewpager), false);
		ViewGroup viewGroup = (ViewGroup) mView.getParent();
		if (viewGroup != null) {
			viewGroup.removeAllViewsInLayout();
		}
		context = getActivity();
		orderInfos = new ArrayList<RepairOrder>();
		repairOrdersalldata = new ArrayList<RepairOrder>();
		approval_listview = (ListView) mView.findViewById(R.id.approval_listview);
		adapter = new OldReturnListFragmentAdapter(context, orderInfos);
		approval_listview.setAdapter(adapter);
		mSwipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_orange_light,
				android.R.color.holo_green_light, android.R.color.holo_blue_bright);
		approval_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 点击
				Intent intent = new Intent();
				// The row is looked up in orderInfos, the adapter's own list, so the position
				// stays correct while a filter hides rows.
				intent.putExtra("RepairOrderId", orderInfos.get(position).getRepairOrderId());
				intent.putExtra("PriceEstimationback", orderInfos.get(position).getPriceEstimationback());
				intent.setClass(context, OldReturnActivityAS.class);
				context.startActivity(intent);
			}
		});
		approval_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性滑动
					break;
				// When scrolling settles on the last item, the next page is requested. For
				// example, with 12 rows and last visible position 11, page 2 is loaded. Flinging
				// and touch scrolling load nothing.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					/**
					 * view.getCount() 获取条目总数 view.getLastVisiblePosition() 最后一个可见条目的位置
					 */
					if (view.getLastVisiblePosition() == view.getCount() - 1 && pagermore) {
						// 如果是最后一个表项，加载下一页
						obtainData();
					}
					break;
				}
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mView is only created inside initVariable, so initVariable has to run before
		// setContentView.
		initVariable();
		setContentView(mView);
	}

	@Override
	protected void lazyLoad() {
		obtainData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any pause, such as opening the detail screen from a row, makes the next resume discard
		// the filters and loaded pages and load page 1 again.
		if (isOnPause) {
			pagermore = true;
			orderInfos.clear();
			chehao = "";
			renwud = "";
			wangdiannm = "";
			kehu = "";
			pager = 0;
			orderInfos.clear();
			repairOrdersalldata.clear();
			obtainData();
			isOnPause = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isOnPause = true;
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Same reset as in onResume: the filters are cleared, paging is re-enabled and the counter
		// goes back to 0, so the request below is for page 1.
		pagermore = true;
		chehao = "";
		renwud = "";
		wangdiannm = "";
		kehu = "";
		pager = 0;
		orderInfos.clear();
		repairOrdersalldata.clear();
		obtainData();
	}

	private void obtainData() {

		// Once the end has been reached, no task is created and the counter is not advanced.
		if (!pagermore) {
			TTDialogUtil.showMyToast(getActivity(), "最后一页");
		} else {
			OldReturnFragmentAsyncTask task = new OldReturnFragmentAsyncTask(this, 0) {
				@Override
				protected void Retrieverefreshdata() {
					super.Retrieverefreshdata();
					updateshuju();
				};

				@Override
				protected Object doInBackground(Object... params) {
					// The service receives the first two params unchanged and the third as the
					// page number. With fewer than three params, "-1" is sent in its place.
					String s = "-1";
					if (params.length == 3) {
						s = (String) params[2];
					}
					return requsetService.GetQualitySupportRepairOrderPIndexList((String) params[0],
							(String) params[1], s);
				}

				@Override
				public void onDetailExecute(Object result) {
					// A null result stops paging and leaves the refresh spinner as it is; only a
					// non-null result reaches setRefreshing(false).
					if (result == null) {
						pagermore = false;
					} else {
						@SuppressWarnings("unchecked")
						BaseInputEntity<List<RepairOrder>> detailResult = (BaseInputEntity<List<RepairOrder>>) result;
						// The same page is appended to both lists, so with no filter set they stay
						// equal. An empty page marks the end and stops paging.
						if (detailResult.getResult().size() > 0) {
							OldReturnListFragment.this.orderInfos.addAll(detailResult.getResult());
							repairOrdersalldata.addAll(detailResult.getResult());
						} else {
							pagermore = false;
						}
						// The empty-content state is set only while no row has been added at all;
						// nothing here clears it when rows arrive later.
						if (OldReturnListFragment.this.orderInfos.size() == 0) {
							progressFragment.setContentEmpty(true);
						}
						OldReturnListFragment.this.mSwipeLayout.setRefreshing(false);
					}

				}
			};
			task.setParams(getActivity(), orderInfos, approval_listview, mSwipeLayout);
			// The counter is advanced before the call, so executeTask gets "0", the page size "12"
			// and the new page. For example, the second request after a reset sends "2".
			pager++;
			task.executeTask("0", "12", pager + "");

		}

	}

	/**
	 * Rebuilds orderInfos from the full set using the current static filters, the same way the
	 * search dialog's submit does. It runs from the task's Retrieverefreshdata override.
	 */
	private void updateshuju() {
		TTLogUtil.i("chehao" + chehao + "renwud" + renwud + "wangdiannm" + wangdiannm + "kehu" + kehu);
		// The shown list is emptied first, so only orders that pass all four filters remain, in
		// loading order.
		orderInfos.clear();
		for (int i = 0; i < repairOrdersalldata.size(); i++) {

			// The filter is a plain substring match, so an empty filter matches every order. A null
			// field is treated as empty.
			if (OldReturnListAlreadyFragment.fieldContains(repairOrdersalldata.get(i).getVehicleNumber(), chehao) // 按车号筛选
					&& OldReturnListAlreadyFragment.fieldContains(repairOrdersalldata.get(i).getCustomer().getCName(), kehu) // 按客户名筛选
					&& OldReturnListAlreadyFragment.fieldContains(repairOrdersalldata.get(i).getDotName(), wangdiannm) // 按网点名筛选
					&& OldReturnListAlreadyFragment.fieldContains(repairOrdersalldata.get(i).getRepairTaskNum(), renwud)) { // 按任务单筛选
				orderInfos.add(repairOrdersalldata.get(i));
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 拉起搜索框
	 */
	public void Searchrwwd() {
		// Does nothing until initVariable has created the full list and the adapter.
		if (repairOrdersalldata == null || adapter == null) {
		} else {
			// The task-number choices keep one entry per loaded order, in the same order as
			// repairOrdersalldata, with duplicates and blanks included. The other three lists skip
			// null or empty values and repeats, so three orders at the same dot give a single
			// choice.
			String[] Renwud = new String[repairOrdersalldata.size()];
			List<String> Wangdianmlist = new ArrayList<String>();
			List<String> Kehulist = new ArrayList<String>();
			List<String> ChHaolist = new ArrayList<String>();
			for (int i = 0; i < Renwud.length; i++) {
				Renwud[i] = repairOrdersalldata.get(i).getRepairTaskNum();
				if (!Wangdianmlist.contains(repairOrdersalldata.get(i).getDotName()) && !TTStringUtil.isNullorEmpty(repairOrdersalldata.get(i).getDotName())) {
					Wangdianmlist.add(repairOrdersalldata.get(i).getDotName());
				}
				if (!Kehulist.contains(repairOrdersalldata.get(i).getCustomer().getCName()) && !TTStringUtil.isNullorEmpty(repairOrdersalldata.get(i).getCustomer().getCName())) {
					Kehulist.add(repairOrdersalldata.get(i).getCustomer().getCName());
				}
				if (!ChHaolist.contains(repairOrdersalldata.get(i).getVehicleNumber()) && !TTStringUtil.isNullorEmpty(repairOrdersalldata.get(i).getVehicleNumber())) {
					ChHaolist.add(repairOrdersalldata.get(i).getVehicleNumber());
				}
			}
			final String[] Wangdianm = Wangdianmlist.toArray(new String[Wangdianmlist.size()]);
			final String[] Kehu = Kehulist.toArray(new String[Kehulist.size()]);
			final String[] CheHao = ChHaolist.toArray(new String[ChHaolist.size()]);
			// The subclass fills each field's text and tag with the current filters as soon as the
			// dialog's views exist.
			Mydialog = new MySearchDialog(getActivity()) {
				@Override
				protected void settext(EditText ed_chehao2, EditText ed_kehu2, EditText ed_renwud2,
						EditText ed_wangdianm2) {
					ed_chehao2.setText(chehao);
					ed_chehao2.setTag(chehao);
					ed_kehu2.setText(kehu);
					ed_kehu2.setTag(kehu);
					ed_renwud2.setText(renwud);
					ed_renwud2.setTag(renwud);
					ed_wangdianm2.setText(wangdiannm);
					ed_wangdianm2.setTag(wangdiannm);
				}
			};
			View.OnClickListener onKeyListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					// Clear resets the static filters and empties the fields but does not rebuild
					// the list, so the filtered rows stay until submit.
					case R.id.clear:
						// 清空数据
						chehao = "";
						renwud = "";
						wangdiannm = "";
						kehu = "";
						Mydialog.getEd_chehao().setText("");
						Mydialog.getEd_kehu().setText("");
						Mydialog.getEd_renwud().setText("");
						Mydialog.getEd_wangdianm().setText("");
						break;
					case R.id.bt_chehaolist:
						// 车号列表
						new AlertDialog.Builder(getActivity()).setTitle("选择车号").setIcon(R.drawable.apply_nu)
								.setItems(CheHao, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Mydialog.getEd_chehao().setText(CheHao[which]);
									}
								}).show();

						break;
					case R.id.bt_renwudlist:
						// 任务单列表
						new AlertDialog.Builder(getActivity()).setTitle("选择任务单").setIcon(R.drawable.apply_nu)
								.setItems(Renwud, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The index of the choice matches repairOrdersalldata
										// because Renwud was filled from it in the same order.
										Mydialog.getEd_renwud().setText(
												repairOrdersalldata.get(which).getRepairTaskNum());
									}
								}).show();
						break;
					case R.id.bt_wangdianmlist:
						// 网点列表
						new AlertDialog.Builder(getActivity()).setTitle("选择网点名").setIcon(R.drawable.apply_nu)
								.setItems(Wangdianm, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Mydialog.getEd_wangdianm().setText(Wangdianm[which]);
									}
								}).show();
						break;
					case R.id.bt_kehumlist:
						// 客户列表
						new AlertDialog.Builder(getActivity()).setTitle("选择客户名").setIcon(R.drawable.apply_nu)
								.setItems(Kehu, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Mydialog.getEd_kehu().setText(Kehu[which]);
									}
								}).show();
						break;
					// Submit uppercases each field before storing it, so typing "ab12" sets the
					// filter to "AB12". It then keeps only the orders that pass all four filters.
					case R.id.submit:
						// 确认
						chehao = Mydialog.getEd_chehao().getText().toString().toUpperCase(); // 车号条件
						renwud = Mydialog.getEd_renwud().getText().toString().toUpperCase(); // 任务单条件
						wangdiannm = Mydialog.getEd_wangdianm().getText().toString().toUpperCase(); // 网点名条件
						kehu = Mydialog.getEd_kehu().getText().toString().toUpperCase(); // 客户名条件
						TTLogUtil.i("chehao" + chehao + "renwud" + renwud + "wangdiannm" + wangdiannm + "kehu"
								+ kehu);
						orderInfos.clear();
						for (int i = 0; i < repairOrdersalldata.size(); i++) {
							if (OldReturnListAlreadyFragment.fieldContains(repairOrdersalldata.get(i).getVehicleNumber(), chehao) // 按车号筛选
									&& OldReturnListAlreadyFragment.fieldContains(repairOrdersalldata.get(i).getCustomer().getCName(), kehu) // 按客户名筛选
									&& OldReturnListAlreadyFragment.fieldContains(repairOrdersalldata.get(i).getDotName(), wangdiannm) // 按网点名筛选
									&& OldReturnListAlreadyFragment.fieldContains(repairOrdersalldata.get(i).getRepairTaskNum(), renwud)) { // 按任务单筛选
								orderInfos.add(repairOrdersalldata.get(i));
							}
						}
						// The dialog is closed only on submit; clear and the pick lists leave it
						// open.
						Mydialog.dismiss();
						adapter.notifyDataSetChanged();
						break;
					}
					// Runs after every button, including bt_renwud, bt_wangdianm and bt_kehu,
					// which the switch does not handle.
					adapter.notifyDataSetChanged();
				}
			};
			Mydialog.setClickListener(onKeyListener);
			Mydialog.setTitle("任务单检索");
			Mydialog.show();
		}

	}

	/**
	 * Search dialog whose field and button views exist only after onCreate, so its getters return
	 * null until it has been shown. Clicks on its registered buttons are passed on to
	 * clickListener, which has to be set before any click.
	 */
	public class MySearchDialog extends Dialog implements android.view.View.OnClickListener,
			DialogInterface.OnClickListener {
		private View.OnClickListener clickListener;
		private EditText ed_chehao;
		private EditText ed_renwud;

		public EditText getEd_renwud() {
			return ed_renwud;
		}

		public void setEd_renwud(EditText ed_renwud) {
			this.ed_renwud = ed_renwud;
		}

		public EditText getEd_wangdianm() {
			return ed_wangdianm;
		}

		public void setEd_wangdianm(EditText ed_wangdianm) {
			this.ed_wangdianm = ed_wangdianm;
		}

		public EditText getEd_kehu() {
			return ed_kehu;
		}

		public void setEd_kehu(EditText ed_kehu) {
			this.ed_kehu = ed_kehu;
		}

		public EditText getEd_chehao() {
			return ed_chehao;
		}

		public void setEd_chehao(EditText ed_chehao) {
			this.ed_chehao = ed_chehao;
		}

		private EditText ed_kehu;
		private EditText ed_wangdianm;
		private Button clear;
		private Button submit;
		private Button bt_kehulist;
		private Button bt_renwudlist;
		private Button bt_wangdianmlist;
		private Button bt_chehaolist;
		private Button bt_renwud;
		private Button bt_wangdianm;
		private Button bt_kehu;

		/**
		 * The listener may also be supplied later through setClickListener, as Searchrwwd does.
		 */
		public MySearchDialog(Context context, View.OnClickListener clickListener) {
			super(context);
			this.clickListener = clickListener;
		}

		public MySearchDialog(Context context) {
			super(context);
		}

		public void setClickListener(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_oldreturnlist_search);
			clear = (Button) findViewById(R.id.clear);
			submit = (Button) findViewById(R.id.submit);
			ed_chehao = (EditText) findViewById(R.id.ed_chehao);
			ed_renwud = (EditText) findViewById(R.id.ed_renwud);
			ed_wangdianm = (EditText) findViewById(R.id.ed_wangdianm);
			ed_kehu = (EditText) findViewById(R.id.ed_kehu);
			bt_renwud = (Button) findViewById(R.id.bt_renwud);
			bt_wangdianm = (Button) findViewById(R.id.bt_wangdianm);
			bt_kehu = (Button) findViewById(R.id.bt_kehu);
			bt_chehaolist = (Button) findViewById(R.id.bt_chehaolist);
			bt_renwudlist = (Button) findViewById(R.id.bt_renwudlist);
			bt_wangdianmlist = (Button) findViewById(R.id.bt_wangdianmlist);
			bt_kehulist = (Button) findViewById(R.id.bt_kehumlist);
			clear.setOnClickListener(this);
			submit.setOnClickListener(this);
			bt_renwud.setOnClickListener(this);
			bt_wangdianm.setOnClickListener(this);
			bt_kehu.setOnClickListener(this);
			bt_renwudlist.setOnClickListener(this);
			bt_wangdianmlist.setOnClickListener(this);
			bt_kehulist.setOnClickListener(this);
			bt_chehaolist.setOnClickListener(this);
			// Called last, after every field has been found, so an override of settext can write
			// into them.
			settext(ed_chehao, ed_kehu, ed_renwud, ed_wangdianm);

		}

		/**
		 * Empty hook, overridden to fill the fields when the dialog is created.
		 */
		protected void settext(EditText ed_chehao2, EditText ed_kehu2, EditText ed_renwud2, EditText ed_wangdianm2) {

		}

		/**
		 * The switch has only a default branch, so every registered button forwards to
		 * clickListener.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				clickListener.onClick(v);
				break;
			}
		}

		/**
		 * Dismisses whichever dialog is passed in.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

	}

}
