/*
 * Collects filter values for the maintenance task report and opens
 * MaintainTaskStatisticsReportActivity with them. Touching a field opens a picker instead of the
 * keyboard: an organisation tree popup, single-choice lists for repair and settlement type, or
 * date dialogs. The organisation id goes straight into params, and each type's id is stored as a
 * view tag under tag_first. On confirm the tags and texts are copied into params, which is passed
 * as the "params" extra; reset clears both the fields and the stored ids. The organisation tree
 * comes from a background task started in initContentView, and the popup reads that list.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.SimpleTreeAdapter;
import com.belvodex.hmp_004.service.impl.CommonService;
import com.belvodex.hmp_004.vo.ReportForms.OrgEntitry;
import com.belvodex.hmp_004.vo.ReportForms.RepairOrderReportParams;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.DateSelectDialogUtil;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.List;

public class MaintainTaskStatisticsActivity extends Hlmip004BaseActivity
		implements View.OnTouchListener {

	/**
	 * Filled only when MaintainRecordSearchTask finishes; until then the tree popup is given a
	 * null list.
	 */
	private List<OrgEntitry> list;//登录名所在组织树信息
	private EditText startDateET;//开始时间
	private EditText endDateET;//结束时间
	private EditText wxlxET;//维修类型
	private EditText jslxET;//结算类型
	private EditText cxET;//车型
	private EditText wdzzET;//网点组织
	private RepairOrderReportParams params;//报表查询入参
	private Toolbar toolbar;//菜单栏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_task_statistics);
		initVariable();
		initContentView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_maintain_task_statistics, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_reset:
			// The type tags are reset to "" rather than removed, so a later confirm sends empty
			// strings for them instead of leaving the earlier values in params.
			params.setOrgId("");
			wdzzET.setText("");
			wxlxET.setText("");
			wxlxET.setTag(R.id.tag_first, "");
			jslxET.setText("");
			jslxET.setTag(R.id.tag_first, "");
			startDateET.setText("");
			endDateET.setText("");
			cxET.setText("");
			break;
		case R.id.action_confirm:
			Intent intent=new Intent();
			intent.setClass(getmContext(), MaintainTaskStatisticsReportActivity.class);
			// tag_first is set only by the choice dialog or by reset; if neither has run, the
			// repair or settlement type in params is left unchanged.
			if(wxlxET.getTag(R.id.tag_first)!=null){
				params.setRepairType(wxlxET.getTag(R.id.tag_first).toString());
			}
			if(jslxET.getTag(R.id.tag_first)!=null){
				params.setSettlementType(jslxET.getTag(R.id.tag_first).toString());
			}
			params.setCreateDateStart(startDateET.getText().toString());	
			params.setCreateDateEnd(endDateET.getText().toString());	
			params.setVehicleType(cxET.getText().toString());	
			// params is reused across confirms, so values set earlier stay unless overwritten here
			// or by reset.
			intent.putExtra("params", params);
			startActivity(intent);
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * 注册监听事件
	 */
	@Override
	public void initContentView() {
		wxlxET.setOnTouchListener(this);
		jslxET.setOnTouchListener(this);
		wdzzET.setOnTouchListener(this);
		startDateET.setOnTouchListener(this);
		endDateET.setOnTouchListener(this);
		new MaintainRecordSearchTask().executeTask();
	}

	@Override
	public void initVariable() {
		wdzzET = (EditText) findViewById(R.id.et_wdzz);
		startDateET = (EditText) findViewById(R.id.et_kssj);
		endDateET = (EditText) findViewById(R.id.et_jssj);
		cxET=(EditText) findViewById(R.id.et_cx);
		wxlxET = (EditText) findViewById(R.id.et_wxlx);
		// This sets the view's plain tag, which is separate from the tag_first key read on
		// confirm, so it does not act as a default type id.
		wxlxET.setTag("");
		jslxET = (EditText) findViewById(R.id.et_jslx);
		jslxET.setTag("");
		params=new RepairOrderReportParams();
	}

	/**
	 * EditText被按下时做出的处理
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Only the initial press opens a picker; returning true consumes it so the EditText's own
		// touch handling does not run, while other actions and other views return false.
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.et_wdzz:
				// 显示网点组织树形列表
				showWdzzTreeListView(v);
				return true;
			case R.id.et_wxlx:
				// 显示维修类型对话框
				showSingleChoiceDialog(wxlxET, R.array.maintain_type,R.array.maintain_type_id);
				return true;
			case R.id.et_jslx:
				// 显示结算类型对话框
				showSingleChoiceDialog(jslxET, R.array.settletment_type,R.array.settlement_type_id);
				return true;
			case R.id.et_kssj:
				// 显示日历
				DateSelectDialogUtil.showDateDialog(getmContext(), startDateET);
				return true;
			case R.id.et_jssj:
				// 显示日历
				DateSelectDialogUtil.showDateDialog(getmContext(), endDateET);
				return true;
			default:
				break;
			}

		}
		return false;
	}

	/**
	 * 单选对话框（通用）
	 */
	private void showSingleChoiceDialog(final EditText editText, final int items,final int itemsId) {
		Dialog dialog = new AlertDialog.Builder(getmContext())
				.setTitle(R.string.choice)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The label and id arrays must line up by position; choosing which = 2
						// shows the third label, stores the third id under tag_first and the index
						// 2 under tag_second.
						editText.setText(getResources().getStringArray(
								items)[which]);
						editText.setTag(R.id.tag_first, getResources().getStringArray(
								itemsId)[which]);
						editText.setTag(R.id.tag_second, which);
					}

				}).create();
		dialog.show();
	}

	/**
	 * 显示网点组织列表
	 */
	private void showWdzzTreeListView(View v) {
		PopupWindow popupWindow = initPopupWindow();
		popupWindow.showAsDropDown(v);
	}

	/**
	 * 实例化PopupWindow窗体
	 */
	private PopupWindow initPopupWindow() {
		View popView = LayoutInflater.from(this).inflate(
				R.layout.tree_list_container, null);
		ListView mTree = (ListView) popView.findViewById(R.id.id_tree);
		SimpleTreeAdapter mAdapter = null;
		// If the tree adapter cannot be built, the popup still opens but has no adapter or
		// listener, so nothing can be picked from it.
		try {
			mAdapter = new SimpleTreeAdapter<OrgEntitry>(mTree, this, list, 0);
			mTree.setAdapter(mAdapter);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		final PopupWindow popupWindow = createPopupWindow(popView);
		if (mAdapter != null) {
				mAdapter.setOnTreeNodeIsCheckedClickListener(new SimpleTreeAdapter.OnTreeNodeIsCheckedClickListener() {
							@Override
							public void isChecked(String itemName,String id) {
								// Picking a node closes the popup, shows the node name and stores
								// its id as the organisation filter for the next confirm.
								popupWindow.dismiss();
								wdzzET.setText(itemName);
								params.setOrgId(id);
							}
						});
		}
		return popupWindow;
	}

	/**
	 * 创建PopupWindow
	 */
	private PopupWindow createPopupWindow(View popView) {
		// The popup fills the screen and is focusable, so it takes input ahead of the form until
		// it is dismissed.
		PopupWindow popupInstance = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupInstance.setFocusable(true);
		popupInstance.setBackgroundDrawable(new ColorDrawable(9));
		popupInstance.setOutsideTouchable(true);
		return popupInstance;
	}
	
	/**
	 * 获取登录用户组织树信息任务
	 */
	private class MaintainRecordSearchTask extends CustomAsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return new CommonService(getmContext()).getOrgList();
		}

		@Override
		public void onProcessingResult(Object result) {
			super.onProcessingResult(result);
				// Assumes the result is non-null and holds an organisation list; the list is kept
				// for later popups and the organisation field is made focusable once it arrives.
				BaseInputEntity<List<OrgEntitry>> orgEntitries=((BaseInputEntity<List<OrgEntitry>>) result);
				list=orgEntitries.getResult();
				wdzzET.setFocusable(true);			
		}
	}
}
