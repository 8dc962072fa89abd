/*
 * Runs the on-site repair order screen: it loads the order whose id arrives in the launching
 * intent, fills in the vehicle fields and builds one editable row in addll1 for each order item.
 * The user can look up the vehicle by typing a code or scanning one, add items by picking a leaf
 * from the failure tree, delete rows with a long press, and submit the order. repairOrder and
 * auditRepairOrderVo are set only after the load finishes, and the handlers that add items or
 * submit do nothing until then. repairVehicle holds the last vehicle lookup that matched.
 * Submitting copies the field text into auditRepairOrderVo and its items, checks it, and then
 * sends it in the background.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.impl.RepairCommonService003;
import com.belvodex.hmp_004.service.impl.RepairManagerService;
import com.belvodex.hmp_004.util.SaveVehicleNumberWerks;
import com.belvodex.hmp_004.vo.order.AuditRepairOrderVo;
import com.belvodex.hmp_004.vo.task.SaveRepairVehicleWerksTask;
import com.belvodex.hmp_base_to_003_004.activity.CustomerRatingActivity;
import com.belvodex.hmp_base_to_003_004.activity.TaskDetailActivity;
import com.belvodex.hmp_base_to_003_004.activity.VehicleDetailsActivity;
import com.belvodex.hmp_base_to_003_004.entitry.BaseItem;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrderInfoById;
import com.belvodex.hmp_base_to_003_004.entitry.RepairOrderItem;
import com.belvodex.hmp_base_to_003_004.entitry.RepairVehicle;
import com.belvodex.hmp_base_to_003_004.util.DateUtils;
import com.belvodex.hmp_base_to_003_004.util.failuretree.FailureTreeHelper;
import com.belvodex.hmp_base_to_003_004.util.failuretree.OnFailureTreeDialogItemClickListener;
import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_tools.tools.scan.activity.CaptureActivity;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.DialogHelper;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 现场维修
 */
public class TaskFieldMaintenanceActivity extends ASBaseActivity implements View.OnClickListener {

	private EditText vehicleCodeEditText, usedTimeEditText, timeFeeEdit;
	private ImageView searchVehicleBtn;
	private ImageView twoDimensionCode, field_mxqzk_img;
	private TextView vehicleMatnrTextView;
	private TextView vehicleMaktxTextView;
	private LinearLayout vehicleConfigLayout;
	private LinearLayout componentInfoTextView;
	private TextView purchaseDate;
	/**
	 * Request code for the scanner screen, checked in onActivityResult. Item attachment screens
	 * use the row index as their request code instead.
	 */
	private final int TWODIMENSIONCODE = 10001;
	private LinearLayout field_mxqzk, field_mxqzk_mx, addll1, addClaimPart,
			customerRating, fm_taskinfo_ll;
	private Button field_confirmbtn;
	private FaultFlagWidget gzms;
	/**
	 * Starts at 0, so the first tap on field_mxqzk collapses the detail section.
	 */
	private int detailExpandState = 0;// 零件展开收缩状态 0展开 1收缩
	private RepairCommonService003 repairCommonService;
	private RepairManagerService repairManagerService;
	/**
	 * Failure tree items read from local storage once in onCreate and handed to the failure tree
	 * dialog when an item is added.
	 */
	private List<FailItem> faileItemList;
	/**
	 * Filled in MyAsyncTask.onPostExecute from the loaded result. The vehicle detail handlers
	 * check it for null before reading its vehicle.
	 */
	private RepairOrderInfoById repairOrder;
	private String repairOrderId;
	/**
	 * Request object created when the order loads. It collects the state, vehicle, time fee, item
	 * list and deleted item ids, and ApplyAsyncTask sends it. While it is null, adding items and
	 * submitting do nothing.
	 */
	private AuditRepairOrderVo auditRepairOrderVo;
	/**
	 * Set by a VehicleInfoTask lookup that matched, and cleared when a lookup returns no model and
	 * no description. saveOrSubmit builds a vehicle from the fields when this is null.
	 */
	private RepairVehicle repairVehicle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.taskfield_maintenance_activity);
		setTitleText(R.string.task_field_maintenance_info);
		hideRightButton();
		repairCommonService = new RepairCommonService003(this);
		repairManagerService = new RepairManagerService(this);
		faileItemList = repairCommonService
				.getFaultItemListInLocal("2000");
		repairOrderId = getIntentStringValue("RepairOrderId");
		// The wait layer stays up until MyAsyncTask's onPostExecute closes it, on both the null
		// and non-null result paths.
		showWaitLayer();
		new MyAsyncTask(repairOrderId).executeTask();
		initGui();
	}

	protected void initGui() {
		vehicleCodeEditText = (EditText) findViewById(R.id.vehiclecode_edit);
		searchVehicleBtn = (ImageView) findViewById(R.id.search_vehicle_btn);
		twoDimensionCode = (ImageView) findViewById(R.id.two_dimension_code);
		field_mxqzk_img = (ImageView) findViewById(R.id.field_mxqzk_img);
		vehicleMatnrTextView = (TextView) findViewById(R.id.vehiclematnr_text);
		vehicleMaktxTextView = (TextView) findViewById(R.id.vehiclemaktx_text);
		vehicleConfigLayout = (LinearLayout) findViewById(R.id.vehicleConfig_layout);
		purchaseDate = (TextView) findViewById(R.id.purchase_date);
		field_mxqzk = (LinearLayout) findViewById(R.id.field_mxqzk);
		field_mxqzk_mx = (LinearLayout) findViewById(R.id.field_mxqzk_mx);
		gzms = (FaultFlagWidget) findViewById(R.id.widget_attachment);
		customerRating = (LinearLayout) findViewById(R.id.customerRating);
		fm_taskinfo_ll = (LinearLayout) findViewById(R.id.fm_taskinfo_ll);

		componentInfoTextView = (LinearLayout) findViewById(R.id.componentInfo_layout);
		usedTimeEditText = (EditText) findViewById(R.id.usedtime_edit);
		timeFeeEdit = (EditText) findViewById(R.id.time_fee_edit);

		field_confirmbtn = (Button) findViewById(R.id.field_confirmbtn);
		addClaimPart = (LinearLayout) findViewById(R.id.add_claimPart);
		addll1 = (LinearLayout) findViewById(R.id.addll1);

		addClaimPart.setOnClickListener(this);
		customerRating.setOnClickListener(this);
		fm_taskinfo_ll.setOnClickListener(this);
		field_mxqzk.setOnClickListener(this);
		field_confirmbtn.setOnClickListener(this);
		componentInfoTextView.setOnClickListener(this);
		vehicleConfigLayout.setOnClickListener(this);
		gzms.setOnClickListener(this);
		vehicleCodeEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView view, int actionId,
							KeyEvent event) {
						boolean ret = false;
						// Only the Done action starts a lookup and consumes the event. Any other
						// editor action returns false and is handled as usual.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							showWaitLayer();
							new VehicleInfoTask(view.getText().toString())
									.executeTask();
							ret = true;
						}
						return ret;
					}
				});
		searchVehicleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String vehicleCode = vehicleCodeEditText.getText().toString();
				// Only an empty string is rejected here. VehicleInfoTask upper-cases whatever it
				// is given, so "ab12" is looked up as "AB12".
				if (!"".equals(vehicleCode)) {
					showWaitLayer();
					new VehicleInfoTask(vehicleCode).executeTask();
				} else {
					Toast.makeText(TaskFieldMaintenanceActivity.this,
							R.string.please_fill_in_the_number,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		twoDimensionCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TaskFieldMaintenanceActivity.this,
						CaptureActivity.class);
				// The scanned code comes back under the TWODIMENSIONCODE branch of
				// onActivityResult, which starts the vehicle lookup itself.
				startActivityForResult(intent, TWODIMENSIONCODE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fm_taskinfo_ll:
			Intent intentv = new Intent();
			// Reads repairOrder with no null check, so this tap depends on the order having
			// loaded.
			intentv.putExtra("RepairTaskId",
					repairOrder.getRepairTaskId());
			intentv.setClass(TaskFieldMaintenanceActivity.this,
					TaskDetailActivity.class);
			startActivity(intentv);
			break;
		case R.id.field_mxqzk:
			if (detailExpandState == 1) {
				field_mxqzk_mx.setVisibility(View.VISIBLE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(
						R.drawable.sp_click1));
				detailExpandState = 0;
			} else {
				field_mxqzk_mx.setVisibility(View.GONE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(
						R.drawable.sp_click2));
				detailExpandState = 1;
			}
			break;
		case R.id.add_claimPart:
			// Only picking a leaf (lastToDo) opens the add-failure dialog. Picking a non-leaf
			// (notLastToDo) does nothing here.
			FailureTreeHelper.showFailureTreeDialog(this, faileItemList,
					repairCommonService, 1,
					new OnFailureTreeDialogItemClickListener.DoSomething() {
						@Override
						public void notLastToDo(FailItem faileItem) {
						}

						@Override
						public void lastToDo(FailItem faileItem) {
							FailureTreeHelper.addFailureDialog(
									TaskFieldMaintenanceActivity.this,
									faileItem,
									new FailureTreeHelper.AddFailureInterface<RepairOrderItem>() {
										@Override
										public void getRepairOrderItem(
												RepairOrderItem repairOrderItem) {
											// The row is inserted at the current list size before
											// the item is appended, so the row index and the list
											// position match. For example, with 3 loaded items the
											// new row goes to index 3 and the item becomes list
											// element 3. That index is also the row's attachment
											// request code.
											if (auditRepairOrderVo != null
													&& auditRepairOrderVo
															.getItemList() != null) {
												addView(
														repairOrderItem,
														auditRepairOrderVo
																.getItemList()
																.size());
												auditRepairOrderVo
														.getItemList().add(
																repairOrderItem);
											}
										}
									});
						}
					});
			break;

		case R.id.vehicleConfig_layout:
			if (repairOrder != null && repairOrder.getRepairVehicle() != null) {
				Intent intent1 = new Intent();
				// Opens the details using the vehicle number stored on the order, with ShowType
				// "2". The component info case below uses the code currently typed in the field
				// and passes no ShowType.
				intent1.putExtra("VehicleCode", repairOrder
						.getRepairVehicle().getVehicleNum());
				intent1.putExtra("ShowType", "2");
				intent1.setClass(TaskFieldMaintenanceActivity.this,
						VehicleDetailsActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.componentInfo_layout:
			if (repairOrder != null && repairOrder.getRepairVehicle() != null) {
				Intent intent2 = new Intent();
				intent2.putExtra("VehicleCode", vehicleCodeEditText
						.getText().toString());
				intent2.setClass(TaskFieldMaintenanceActivity.this,
						VehicleDetailsActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.customerRating:
			Intent intent3 = new Intent();
			intent3.setClass(TaskFieldMaintenanceActivity.this,
					CustomerRatingActivity.class);
			startActivity(intent3);
			break;
		case R.id.field_confirmbtn:
			DialogHelper.Confirm(TaskFieldMaintenanceActivity.this,
					R.string.dialog_title, R.string.submit_message,
					R.string.dialog_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							saveOrSubmit("1");// 1是提交
						}
					}, R.string.dialog_no, null);
			break;
		case R.id.widget_attachment:
			Intent intent4 = new Intent();
			// Opens the attachment viewer for the order itself. Item rows open the add-attachment
			// screen instead.
			intent4.putExtra("fkId", repairOrder.getRepairOrderId());
			intent4.putExtra("AttachmentList",
					(Serializable) repairOrder.getAttachmentList());
			intent4.setClass(TaskFieldMaintenanceActivity.this,
					RepairMediaViewActivity.class);
			startActivity(intent4);
			break;
		}
	}

	// 保存和提交
	private void saveOrSubmit(String state) {
		if (auditRepairOrderVo != null) {
			// The state and the vehicle are written to the request before the checks below, so
			// they stay on it even when a later check stops the send.
			auditRepairOrderVo.setState(state);
			// Without a matched lookup, the vehicle is built from the fields; on both paths the
			// hour meter is read from its field and checked, since a lookup gives no hours.
			if (repairVehicle == null) {
				repairVehicle = new RepairVehicle();
				repairVehicle.setVehicleNumber(vehicleCodeEditText.getText()
						.toString());
				repairVehicle.setVehicleType(vehicleMatnrTextView.getText()
						.toString());
				repairVehicle.setVehicleDescription(vehicleMaktxTextView
						.getText().toString());
			}
			String usernum = usedTimeEditText.getText().toString();
			// When the hour text has a dot, exactly one character must follow the first dot.
			// "12.5" gives 4-1-2 = 1 and passes, "12." gives 0 and "12.55" gives 2, and both of
			// those are rejected. Text with no dot, including empty text, is stored as typed.
			if ((usernum.contains(".") && (usernum.length() - 1 - usernum
					.indexOf(".")) != 1)) {
				TTDialogUtil.showMyToast(mContext,
						"小时计小数点后只能保留一位");
				return;
			} else {
				repairVehicle.setUsedHour(usedTimeEditText.getText()
						.toString());
			}
			auditRepairOrderVo.setRepairVehicle(repairVehicle);
			// The fee text must parse as an int. A negative value or a value of exactly 1 shows
			// the gsfbnwy toast and nothing is sent.
			int timeFee = Integer.parseInt(timeFeeEdit.getText().toString());
			if (timeFee < 0 || timeFee == 1) {
				ToastHelper.showToast(TaskFieldMaintenanceActivity.this,
						R.string.gsfbnwy);
			} else {
				auditRepairOrderVo.setTimeFee(timeFeeEdit.getText().toString());
				if (auditRepairOrderVo.getItemList() != null) {
					// Each row is checked in display order, and the same call copies the row's
					// field text into its item. At the first failing row the method returns
					// without sending, but the rows before it have already been updated.
					for (int i = 0; i < addll1.getChildCount(); i++) {
						View view = addll1.getChildAt(i);
						if (!checkSaveItem(view, true)) { // 如果必填项没填，弹提示。有一个没填，则没数据
							return;
						}
					}
				}
				showWaitLayer();
				new ApplyAsyncTask(auditRepairOrderVo).executeTask();
			}

		}
	}

	// 数据保存数据和必填项验证
	private boolean checkSaveItem(View view, boolean checkStatus) {
		// The tag is the RepairOrderItem that addView attached to this row. Checks run in this
		// order: name, apply amount, plan amount, unit, repair type, then the two repair-type-"2"
		// rules. The tjh field is copied but never required.
		RepairOrderItem repairOrderItem = (RepairOrderItem) view.getTag();
		EditText mc_edit = (EditText) view.findViewById(R.id.mc_editText);
		EditText tjh_edit = (EditText) view.findViewById(R.id.tjh_editText);
		EditText apply_edit = (EditText) view
				.findViewById(R.id.apply_num_editText);
		EditText plan_edit = (EditText) view
				.findViewById(R.id.plan_num_editText);
		EditText unit_edit = (EditText) view.findViewById(R.id.dw_editText);
		// With false, the checks are skipped and only the field copy below runs. The one caller
		// here passes true.
		if (checkStatus) {
			if ("".equals(mc_edit.getText().toString())) {
				Toast.makeText(TaskFieldMaintenanceActivity.this,
						R.string.input_name, Toast.LENGTH_SHORT).show();
				return false;

			}
			if ("".equals(apply_edit.getText().toString())) {
				Toast.makeText(TaskFieldMaintenanceActivity.this,
						R.string.input_sqsl, Toast.LENGTH_SHORT).show();
				return false;
			}
			if ("".equals(plan_edit.getText().toString())) {
				Toast.makeText(TaskFieldMaintenanceActivity.this,
						R.string.input_xqsl, Toast.LENGTH_SHORT).show();

				return false;
			}
			if ("".equals(unit_edit.getText().toString())) {
				Toast.makeText(TaskFieldMaintenanceActivity.this,
						R.string.input_unit, Toast.LENGTH_SHORT).show();
				return false;
			}
			// A null, empty or "0" repair type counts as not chosen.
			if (repairOrderItem.getRepairType() == null
					|| "".equals(repairOrderItem.getRepairType())
					|| "0".equals(repairOrderItem.getRepairType())) {
				Toast.makeText(TaskFieldMaintenanceActivity.this,
						R.string.select_wxlx, Toast.LENGTH_SHORT).show();
				return false;
			}
			// Repair type "2" also requires a vehicle code and a chosen settlement type. This
			// matches addView, which shows the settlement row only for that type.
			if ("2".equals(repairOrderItem.getRepairType())
					&& "".equals(vehicleCodeEditText.getText().toString())) {
				Toast.makeText(TaskFieldMaintenanceActivity.this,
						R.string.input_vehcle_num, Toast.LENGTH_SHORT).show();
				return false;
			}
			if ("2".equals(repairOrderItem.getRepairType())
					&& (repairOrderItem.getSettlementType() == null
							|| "".equals(repairOrderItem.getSettlementType()) || "0"
								.equals(repairOrderItem.getSettlementType()))) {
				Toast.makeText(TaskFieldMaintenanceActivity.this,
						R.string.select_jslx, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		repairOrderItem.setMaterialName(mc_edit.getText().toString());
		repairOrderItem.setMaterialNum(tjh_edit.getText().toString());
		repairOrderItem.setApplyAmount(apply_edit.getText().toString());
		repairOrderItem.setPlanAmount(plan_edit.getText().toString());
		repairOrderItem.setUnit(unit_edit.getText().toString());
		return true;
	}

	// 添加部件
	public void addView(final RepairOrderItem repairOrderItem, final int point) {
		// point is both the index where the row is inserted into addll1 and the request code for
		// this row's attachment screen. onActivityResult uses the returned code as the child
		// index.
		View view = LayoutInflater.from(TaskFieldMaintenanceActivity.this)
				.inflate(R.layout.fieldmaintenance_addview_edit, null);
		TextView gzfl_textView = (TextView) view
				.findViewById(R.id.gzfl_textView);
		TextView mc_editText = (TextView) view.findViewById(R.id.mc_editText);
		final FaultFlagWidget item_attachment = (FaultFlagWidget) view
				.findViewById(R.id.widget_attachment);
		TextView tjh_editText = (TextView) view.findViewById(R.id.tjh_editText);
		TextView apply_num_editText = (TextView) view
				.findViewById(R.id.apply_num_editText);
		TextView dw_editText = (TextView) view.findViewById(R.id.dw_editText);
		TextView plan_num_editText = (TextView) view
				.findViewById(R.id.plan_num_editText);
		final ImageView sp_xq_imbtn = (ImageView) view
				.findViewById(R.id.sp_xq_imbtn);
		final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
		final LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
		final TextView repairTypeTV = (TextView) view
				.findViewById(R.id.repairType_textView);
		final LinearLayout settlementTypeLinearLayout = (LinearLayout) view
				.findViewById(R.id.settlementType_linearLayout);
		final TextView settlementTypeTV = (TextView) view
				.findViewById(R.id.settlementType_editText);
		// When the failure class is not found, an empty FailItem stands in, so the label takes
		// whatever getSText gives for a fresh item.
		FailItem faileItem = repairCommonService
				.getFaultItemById(repairOrderItem.getFaultClass());
		if (faileItem == null) {
			faileItem = new FailItem();
		}
		gzfl_textView.setText(faileItem.getSText());
		plan_num_editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		mc_editText.setText(repairOrderItem.getMaterialName());
		tjh_editText.setText(repairOrderItem.getMaterialNum());
		apply_num_editText.setText(repairOrderItem.getApplyAmount());
		dw_editText.setText(repairOrderItem.getUnit());
		plan_num_editText.setText(repairOrderItem.getPlanAmount());
		// The flag starts from the item's own attachment marker and is updated when the attachment
		// screen returns result code 200.
		item_attachment.setFlagType(repairOrderItem.getIsAttachment());
		item_attachment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("fkId", repairOrderItem.getRepairOrderItemId());
				intent.putExtra("type", 4);
				intent.putExtra("AttachmentList",
						(Serializable) repairOrderItem.getAttachmentList());
				intent.setClass(TaskFieldMaintenanceActivity.this,
						RepairMediaAddActivity.class);
				// Result code 200 from this screen is handled in onActivityResult, which finds
				// this row again by point.
				startActivityForResult(intent, point);
			}
		});
		ll1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ll2.getVisibility() == View.VISIBLE) {
					ll2.setVisibility(View.GONE);
					sp_xq_imbtn.setImageDrawable(getResources().getDrawable(
							R.drawable.sp_click2));
					sp_xq_imbtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					ll2.setVisibility(View.VISIBLE);
					sp_xq_imbtn.setImageDrawable(getResources().getDrawable(
							R.drawable.sp_click1));
					sp_xq_imbtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
				}
			}
		});
		// A long press on the header row carries the item id, or "" when the id is null or empty,
		// so a confirmed delete records that id. A long press on the rest of the row carries no id
		// and only removes the view.
		ll1.setOnLongClickListener(new OnLongClickListener(
				view,
				TTStringUtil.isNullorEmpty(repairOrderItem
						.getRepairOrderItemId()) ? "" : repairOrderItem
						.getRepairOrderItemId()));
		view.setOnLongClickListener(new OnLongClickListener(view));
		// 维修类型
		if (!"".equals(getRepairType(repairOrderItem.getRepairType()))) {
			repairTypeTV.setText(getRepairType(repairOrderItem.getRepairType()));
			repairTypeTV.setTextColor(getResources().getColor(
					android.R.color.black));
		}
		// 结算类型
		if ("2".equals(repairOrderItem.getRepairType())) {
			settlementTypeLinearLayout.setVisibility(View.VISIBLE);
		} else {
			settlementTypeLinearLayout.setVisibility(View.GONE);
		}
		if (!"".equals(getSettlementType(repairOrderItem.getSettlementType()))) {
			settlementTypeTV.setText(getSettlementType(repairOrderItem
					.getSettlementType()));
			settlementTypeTV.setTextColor(getResources().getColor(
					android.R.color.black));
		}
		repairTypeTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取列表
				final List<BaseItem> repairTypeList = FailureTreeHelper
						.getRepairTypeList(TaskFieldMaintenanceActivity.this);
				AlertDialog.Builder chooseRepairType = new AlertDialog.Builder(
						TaskFieldMaintenanceActivity.this);
				chooseRepairType.setTitle(R.string.wxlx);
				String[] repairType = getStringArray(repairTypeList);
				chooseRepairType.setItems(repairType,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The picked id is written both to the tag and to the item.
								// checkSaveItem reads the item field, not the tag.
								repairTypeTV.setTag(repairTypeList.get(which)
										.getId());
								repairTypeTV
										.setText(repairTypeList.get(which)
												.getName());
								repairTypeTV.setTextColor(getResources()
										.getColor(android.R.color.black));
								repairOrderItem
										.setRepairType(repairTypeList
												.get(which).getId());
								// Picking a type other than "2" hides the settlement row but
								// leaves any settlement type already stored on the item.
								if ("2"
										.equals(repairTypeList.get(which)
												.getId())) {
									settlementTypeLinearLayout
											.setVisibility(View.VISIBLE);
								} else {
									settlementTypeLinearLayout
											.setVisibility(View.GONE);
								}
							}
						});

				chooseRepairType.create().show();
			}
		});

		// 结算类型
		settlementTypeTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取列表
				final List<BaseItem> settlementTypeList = FailureTreeHelper
						.getSettlementTypeList(TaskFieldMaintenanceActivity.this);
				AlertDialog.Builder chooseRepairType = new AlertDialog.Builder(
						TaskFieldMaintenanceActivity.this);
				chooseRepairType.setTitle(R.string.jslx);
				String[] payType = getStringArray(settlementTypeList);
				chooseRepairType.setItems(payType,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								settlementTypeTV
										.setTag(settlementTypeList.get(which)
												.getId());
								settlementTypeTV.setText(settlementTypeList
										.get(which).getName());
								settlementTypeTV.setTextColor(getResources()
										.getColor(android.R.color.black));
								// Stored on the item straight away, so checkSaveItem sees it even
								// before the order is submitted.
								repairOrderItem
										.setSettlementType(settlementTypeList
												.get(which).getId());
							}
						});

				chooseRepairType.create().show();
			}
		});

		// The tag lets checkSaveItem and onActivityResult get the item back from the row view.
		view.setTag(repairOrderItem);
		addll1.addView(view, point);
	}

	// 给报修车辆赋值
	public void setVehicleView(RepairVehicle repairVehicle) {
		// A null vehicle, such as after an unmatched lookup, leaves all fields showing their
		// previous text. The buy date is shown exactly as stored, unlike the load path, which
		// formats it with DateUtils.
		if (repairVehicle != null) {
			vehicleCodeEditText.setText(repairVehicle.getVehicleNum());
			vehicleMatnrTextView.setText(repairVehicle.getVehicleType());
			vehicleMaktxTextView.setText(repairVehicle.getVehcileDescription());
			purchaseDate.setText(repairVehicle.getBuyDate());
			usedTimeEditText.setText(repairVehicle.getUsedHour());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful scan with a barCode extra fills the code field and starts the same lookup
		// as the search button.
		if (requestCode == TWODIMENSIONCODE) {
			if (resultCode == RESULT_OK) {
				if (data != null && data.hasExtra("barCode")) {
					String barCode = data.getStringExtra("barCode");
					vehicleCodeEditText.setText(barCode);
					showWaitLayer();
					new VehicleInfoTask(barCode).executeTask();
				}
			}
		}
		// This check does not depend on the request code, because the scanner branch above needs
		// RESULT_OK. The request code is taken as the addll1 child index that addView gave as
		// point.
		if (resultCode == 200) {
			int IsAttachment = data.getIntExtra("IsAttachment", 0);// 附件存在标识
			FaultFlagWidget add_gzms = (FaultFlagWidget) addll1.getChildAt(
					requestCode).findViewById(R.id.widget_attachment);
			add_gzms.setFlagType(IsAttachment);
			RepairOrderItem repairOrderItem = (RepairOrderItem) addll1
					.getChildAt(requestCode).getTag();
			// The returned list is stored only on items that have no id yet, that is, items added
			// on this screen. Items that already have an id only get their flag updated.
			if (repairOrderItem != null
					&& BaseStringUtil.isBlank(repairOrderItem
							.getRepairOrderItemId())) {
				repairOrderItem.setAttachmentList((ArrayList) data
						.getSerializableExtra("FailureList"));
			}
		}
	}

	/**
	 * 行删除
	 */
	private class OnLongClickListener implements View.OnLongClickListener {
		/**
		 * The row view that a confirmed delete removes from addll1.
		 */
		View view = null;
		/**
		 * Id of the order item behind the row, or "" when the row has none. A non-empty value is
		 * queued for deletion on the request.
		 */
		String DeleteauditRepairOrderVoid = "";

		public OnLongClickListener(View view) {
			this.view = view;
		}

		public OnLongClickListener(View view, String string) {
			this.view = view;
			DeleteauditRepairOrderVoid = string;
		}

		@Override
		public boolean onLongClick(View v) {

			AlertDialog.Builder dialog = new AlertDialog.Builder(
					TaskFieldMaintenanceActivity.this);
			dialog.setTitle(R.string.delect);
			dialog.setMessage(R.string.whether_delect_this_data);
			// The button labeled dialog_no is in the positive slot and does nothing. The deletion
			// happens on the negative slot, labeled dialog_ok.
			dialog.setPositiveButton(R.string.dialog_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			dialog.setNegativeButton(R.string.dialog_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only ids that are not empty are queued, so rows added on this screen
							// and never saved are just removed from the layout.
							if (!TTStringUtil
									.isNullorEmpty(DeleteauditRepairOrderVoid)) {
								auditRepairOrderVo.getDelItemList().add(
										DeleteauditRepairOrderVoid);
							}
							addll1.removeView(view);

						}
					});
			dialog.create().show();
			// Returns false, so the long click is reported as not consumed.
			return false;
		}
	}

	/**
	 * 页面初始化
	 */
	private class MyAsyncTask extends
			CustomAsyncTask<Void, Void, BaseInputEntity<RepairOrderInfoById>> {
		String repairOrderId = "";

		public MyAsyncTask(String repairOrderId) {
			super();
			this.repairOrderId = repairOrderId;
		}

		@Override
		protected BaseInputEntity<RepairOrderInfoById> doInBackground(
				Void... params) {
			return repairCommonService.getRepairOrderById(repairOrderId);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(BaseInputEntity<RepairOrderInfoById> result) {
			super.onPostExecute(result);
			// On a null result, auditRepairOrderVo stays null. Submitting and adding items then do
			// nothing, and only the wait layer is closed.
			if (result != null) {
				auditRepairOrderVo = new AuditRepairOrderVo();
				repairOrder = result.getResult();
				vehicleCodeEditText.setText(repairOrder.getRepairVehicle()
						.getVehicleNum());
				vehicleMatnrTextView.setText(repairOrder.getRepairVehicle()
						.getVehicleType());
				vehicleMaktxTextView.setText(repairOrder.getRepairVehicle()
						.getVehcileDescription());
				// The buy date goes through DateUtils before it is shown. setVehicleView shows it
				// as stored.
				purchaseDate.setText(DateUtils.getDateString(repairOrder
						.getRepairVehicle().getBuyDate()));
				usedTimeEditText.setText(repairOrder.getRepairVehicle()
						.getUsedHour());
				auditRepairOrderVo.setId(repairOrder.getRepairOrderId());
				timeFeeEdit.setText(repairOrder.getTimeFee());
				gzms.setFlagType(repairOrder.getIsAttachment());

				List<RepairOrderItem> repairOrderItemList = repairOrder
						.getItemList();
				if (repairOrderItemList != null) {
					for (int i = 0; i < repairOrderItemList.size(); i++) {
						RepairOrderItem repairOrderItem = repairOrderItemList
								.get(i);
						// Passing the list position as point keeps each row index equal to its
						// item's position in the list.
						addView(repairOrderItem, i);
					}
				}
				// The same list object gets new items from the add-item handler, so the rows and
				// this list grow together.
				auditRepairOrderVo.setItemList(repairOrderItemList);
			}
			closeWaitLayer();
		}
	}

	/**
	 * 保存和提交
	 */
	private class ApplyAsyncTask extends
			CustomAsyncTask<Void, Void, BaseInputEntity<String>> {

		AuditRepairOrderVo auditRepairOrderVo;

		public ApplyAsyncTask(AuditRepairOrderVo auditRepairOrderVo) {
			super();
			this.auditRepairOrderVo = auditRepairOrderVo;
		}

		@Override
		protected BaseInputEntity<String> doInBackground(Void... params) {
			return repairManagerService
					.AuditRepairOrderById(auditRepairOrderVo);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(BaseInputEntity<String> result) {
			super.onPostExecute(result);
			// The server message is shown whatever the tag. Only tag "1" closes the screen;
			// otherwise the user stays and can edit and submit again.
			closeWaitLayer();
			if (result != null) {
				Toast.makeText(TaskFieldMaintenanceActivity.this,
						result.getMessage(), Toast.LENGTH_SHORT).show();
				if ("1".equals(result.getTag())) {
					finish();
				}

			}
			closeWaitLayer();
		}
	}

	/**
	 * 获取车辆信息
	 */
	private class VehicleInfoTask extends
			CustomAsyncTask<Void, Void, BaseInputEntity<SAPOutputEntity>> {

		String vehicleCode;

		public VehicleInfoTask(String vehicleCode) {
			// The code is upper-cased once here. The same value goes to the lookup and, when a
			// match is found, to the new vehicle and the werks record.
			this.vehicleCode = vehicleCode.toUpperCase();
		}

		@Override
		protected BaseInputEntity<SAPOutputEntity> doInBackground(Void... params) {
			return repairCommonService.getVehicleInfo(vehicleCode);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(BaseInputEntity<SAPOutputEntity> result) {
			super.onPostExecute(result);
			String msg = "";
			if (result != null) {
				// Tag "1" means the call succeeded, but the vehicle counts as found only when
				// MATNR or MAKTX is non-empty. For example, an empty MATNR with a MAKTX value
				// still matches.
				if ("1".equals(result.getTag())) {
					SAPOutputEntity sapOutputEntity = result.getResult();
					Map<String, String> map = sapOutputEntity.getOutField();
					String matnr = map.get("MATNR");// 设备型号编码
					String maktx = map.get("MAKTX");// 描述
					String werks = map.get("MADE_IN_WERK");// 车辆生产工厂编号
					String deliveryDate = map.get("DELIVERY_DATE");// 交车日期
					if ((matnr != null && !"".equals(matnr))
							|| (maktx != null && !"".equals(maktx))) {
						Toast.makeText(TaskFieldMaintenanceActivity.this,
								R.string.get_vehivle_info_success,
								Toast.LENGTH_SHORT).show();
						// A match replaces any earlier vehicle with a new one holding the code,
						// delivery date, model and description. The hours are read from their
						// field later in saveOrSubmit.
						repairVehicle = new RepairVehicle();
						repairVehicle.setVehicleNum(vehicleCode);
						repairVehicle.setBuyDate(deliveryDate);
						repairVehicle.setVehicleType(matnr);
						repairVehicle.setVehcileDescription(maktx);
						SaveVehicleNumberWerks vehicleMap = new SaveVehicleNumberWerks();
						vehicleMap.setVehicleNumber(vehicleCode);
						vehicleMap.setWerks(werks);
						// Saves the code-to-werks pairing through a separate task, without waiting
						// for it and without affecting this screen.
						new SaveRepairVehicleWerksTask(vehicleMap)
								.executeTask();
					} else {
						Toast.makeText(TaskFieldMaintenanceActivity.this,
								R.string.get_vehivle_info_error,
								Toast.LENGTH_SHORT).show();
						// Clearing the vehicle makes saveOrSubmit rebuild it from whatever the
						// fields show.
						repairVehicle = null;
					}
					// When there is no match this receives null and leaves the fields unchanged,
					// with only the error toast shown.
					setVehicleView(repairVehicle);
				} else {
					msg = result.getMessage();
				}
			} else {
				msg = TaskFieldMaintenanceActivity.this.getResources()
						.getString(R.string.get_data_error);
			}
			// msg is set only for a non-"1" tag or a null result. The success and no-match paths
			// have already shown their own toast.
			if (!"".equals(msg)) {
				Toast.makeText(TaskFieldMaintenanceActivity.this, msg,
						Toast.LENGTH_SHORT).show();
			}
			closeWaitLayer();
		}
	}

}
