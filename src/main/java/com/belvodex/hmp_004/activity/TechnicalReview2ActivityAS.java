/*
 * Shows one repair order for technical review, lets the reviewer edit the vehicle header and each
 * order item, and sends the result back with a save, confirm or reject state. onCreate starts a
 * TechSupportDetailTask with flag 0, and initData, the IInitData callback, fills the header and
 * calls addView, which inflates one expandable row per item and stores the rows in views. Each
 * row's ViewHold is kept as the row's tag, so getVerifyRepairOrder and the button checks can read
 * the edited values back into a VerifyRepairOrder. The save, confirm and reject buttons send that
 * order through requstData with state "0", "1" or "2". MyVehicleInfoTask looks up vehicle data and
 * fills only header fields that are still empty. Returning from the edit screen clears the rows
 * and loads the order again.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.IInitData;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.util.SaveVehicleNumberWerks;
import com.belvodex.hmp_004.util.TechSupportDetailTask;
import com.belvodex.hmp_004.util.failuretree.FailureTreeHelper;
import com.belvodex.hmp_004.util.failuretree.OnFailureTreeDialogItemClickListener;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_004.vo.order.VerifyRepairOrderById;
import com.belvodex.hmp_004.vo.order.VerifyRepairOrderItemStub;
import com.belvodex.hmp_004.vo.task.RepairVehicle;
import com.belvodex.hmp_004.vo.task.SaveRepairVehicleWerksTask;
import com.belvodex.hmp_004.vo.task.VehicleInfoTask;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrderItem;
import com.belvodex.hmp_base_to_003_004.activity.CustomerRatingActivity;
import com.belvodex.hmp_base_to_003_004.activity.TaskDetailChangeActivity;
import com.belvodex.hmp_base_to_003_004.activity.VehicleDetailsActivity;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Header widgets registered in initGui share this activity as their click listener, and onClick
 * dispatches on the view id; row widgets built in addView get their own anonymous listeners
 * instead.
 */
public class TechnicalReview2ActivityAS extends ASBaseActivity implements OnClickListener, IInitData<BaseInputEntity<VerifyRepairOrderById>> {
	private Button field_save, field_rejectbtn, field_confirmbtn;
	private ImageView search_vehicle_btn, field_mxqzk_img, search_history_btn;
	private LinearLayout field_mxqzk;
	private LinearLayout field_mxqzk_mx;
	private LinearLayout repair_detail_addll1;
	private LinearLayout rdi_taskinfo_ll;
	private TextView vechileNum;
	private TextView used_hours;
	private EditText usedHourET;
	private EditText vechileType;
	private EditText materialInfo;
	private TextView purchase_date;
	private FaultFlagWidget head_attachment;
	private FaultFlagWidget head_attachment_gzms;
	/**
	 * Holds one inflated row per order item, in item order. It stays null until the first addView,
	 * and the button handlers do nothing while it is null.
	 */
	private List<View> views;
	private String repairTaskId;
	/**
	 * Request code used only when the barcode list is opened for an item that has no
	 * repairOrderItemId; onActivityResult here reacts only to FINISH_MCHANGE.
	 */
	public static final int TRACE_ITEM_LIST = 150;
	private BaseInputEntity<VerifyRepairOrderById> baseInputEntity;
	private LinearLayout pzxxLL, gjlbjhLL;
	private LinearLayout customerRating;
	/**
	 * Root fault items handed to the failure tree dialog. They are read from the local store with
	 * key "2000" in onCreate and read again on every reload.
	 */
	private List<FailItem> faileItemList;
	private RepairCommonService repairCommonService;
	/**
	 * Request code for TaskFieldMaintenanceActivity. Any return with this code, whatever its
	 * result code, clears the rows and reloads the order.
	 */
	public static final int FINISH_MCHANGE = 151;
	/**
	 * Static, so it is shared by every instance of this activity; onCreate replaces it and each
	 * reload clears it. It is passed as "AttachmentList" by the widget_attachment_gzms click, and
	 * this class never adds to it.
	 */
	private static List<Attachment> faileInfoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.technicalreview2_activity);
		setTitleText(R.string.task_field_gfgs_sh);
		hideRightButton();
		initGui();
		repairCommonService = new RepairCommonService(this);
		faileInfoList = new ArrayList<Attachment>();
		faileItemList = repairCommonService.getFaultItemListInLocal("2000");
		// Flag 0 loads the order; the row list is built later in initData, not here.
		requstData(0, getIntentStringValue("RepairOrderId"));
		// A value of "2" hides reject and save so only confirm stays. The same extra is parsed as
		// an int and used as the task flag at confirm time, so it must hold a numeric string.
		if (getIntentStringValue("PriceEstimationback").equals("2")) {
			field_rejectbtn.setVisibility(View.GONE);
			field_save.setVisibility(View.GONE);
		}
		setRightText("修改");
		// The right-hand title text opens the maintenance screen for result, so edits made there
		// come back through onActivityResult.
		setRightTextListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(TechnicalReview2ActivityAS.this, TaskFieldMaintenanceActivity.class);
				intent.putExtra("RepairOrderId", getIntentStringValue("RepairOrderId"));

				startActivityForResult(intent, FINISH_MCHANGE);

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The order of these steps matters: removeAllViews must run before requstData, because
		// addView appends to repair_detail_addll1 and stale rows would otherwise stay on screen
		// next to the reloaded ones.
		if (requestCode == FINISH_MCHANGE) {
			Log.i("123", "12344");
			if (views != null) {
				views.clear();
			}
			faileItemList = repairCommonService.getFaultItemListInLocal("2000");
			faileInfoList.clear();
			repair_detail_addll1.removeAllViews();
			requstData(0, getIntentStringValue("RepairOrderId"));
		}
	}

	/**
	 * Flags used in this class are 0 for loading, 1 for reject, 6 for save, and the
	 * PriceEstimationback value for confirm; params are forwarded unchanged to executeTask.
	 */
	private void requstData(int taskFlag, Object... params) {
		new TechSupportDetailTask(this, taskFlag).executeTask(params);
	}

	/**
	 * The read-only used_hours view is hidden and usedHourET is shown instead, so the hour meter
	 * can be edited and is later read in onClick and getVerifyRepairOrder.
	 */
	protected void initGui() {
		repair_detail_addll1 = (LinearLayout) findViewById(R.id.repair_detail_addll1);
		rdi_taskinfo_ll = (LinearLayout) findViewById(R.id.rdi_taskinfo_ll);
		pzxxLL = (LinearLayout) findViewById(R.id.ll_pzxx);
		gjlbjhLL = (LinearLayout) findViewById(R.id.ll_gjlbjh);
		customerRating = (LinearLayout) findViewById(R.id.customerRating);
		head_attachment = (FaultFlagWidget) findViewById(R.id.widget_attachment);
		head_attachment_gzms = (FaultFlagWidget) findViewById(R.id.widget_attachment_gzms);
		field_mxqzk = (LinearLayout) findViewById(R.id.field_mxqzk);
		field_mxqzk_mx = (LinearLayout) findViewById(R.id.field_mxqzk_mx);
		field_mxqzk_img = (ImageView) findViewById(R.id.field_mxqzk_img);
		search_vehicle_btn = (ImageView) findViewById(R.id.search_vehicle_btn);
		search_history_btn = (ImageView) findViewById(R.id.search_history_btn);
		field_rejectbtn = (Button) findViewById(R.id.field_rejectbtn);
		field_confirmbtn = (Button) findViewById(R.id.field_confirmbtn);
		field_save = (Button) findViewById(R.id.field_save_review);
		vechileType = (EditText) findViewById(R.id.vehicleTypeTV);
		materialInfo = (EditText) findViewById(R.id.vehicleDescriptionTV);
		vechileNum = (TextView) findViewById(R.id.vehicleNumber);
		used_hours = (TextView) findViewById(R.id.usedHour);
		usedHourET = (EditText) findViewById(R.id.et_usedHour);
		used_hours.setVisibility(View.GONE);
		usedHourET.setVisibility(View.VISIBLE);
		purchase_date = (TextView) findViewById(R.id.buyDate);
		purchase_date.setOnClickListener(this);
		rdi_taskinfo_ll.setOnClickListener(this);
		customerRating.setOnClickListener(this);
		head_attachment.setOnClickListener(this);
		head_attachment_gzms.setOnClickListener(this);
		field_mxqzk_img.setOnClickListener(this);
		search_vehicle_btn.setOnClickListener(this);
		search_history_btn.setOnClickListener(this);
		field_rejectbtn.setOnClickListener(this);
		field_confirmbtn.setOnClickListener(this);
		field_save.setOnClickListener(this);
		pzxxLL.setOnClickListener(this);
		gjlbjhLL.setOnClickListener(this);
	}

	@Override
	public void initData(BaseInputEntity<VerifyRepairOrderById> baseInputEntity) {
		// A null result is ignored, so the screen stays empty and baseInputEntity keeps any
		// earlier value. The stored entity is read later by the attachment and vehicle detail
		// clicks.
		if (baseInputEntity.getResult() != null) {
			this.baseInputEntity = baseInputEntity;
			repairTaskId = baseInputEntity.getResult().getRepairTaskId();
			if (baseInputEntity.getResult().getRepairVehicle() != null) {
				RepairVehicle repairVehicle = baseInputEntity.getResult().getRepairVehicle();
				vechileNum.setText(repairVehicle.getVehicleNum());
				purchase_date.setText(repairVehicle.getBuyDate());
				usedHourET.setText(repairVehicle.getUsedHour());
				vechileType.setText(repairVehicle.getVehicleType());
				materialInfo.setText(repairVehicle.getVehcileDescription());
				// The SAP lookup runs on its own only when a vehicle number is present; the search
				// button runs it even with empty text.
				if (!TextUtils.isEmpty(repairVehicle.getVehicleNum())) {
					new MyVehicleInfoTask(repairVehicle.getVehicleNum(), TechnicalReview2ActivityAS.this).executeTask();
				}
			}
			head_attachment.setFlagType(baseInputEntity.getResult().getIsAttachment());
			head_attachment_gzms.setFlagType(baseInputEntity.getResult().getIsAttachmentEx());
			// Builds the item rows from the loaded list; a null list leaves views as an empty list
			// rather than null.
			addView(baseInputEntity.getResult().getItemList());

		}
	}

	// Enables the field for free input when it holds "其他"; returns whether it did
	private boolean newedittextenable(EditText partClass) {
		boolean result;
		if (partClass.getText().toString().equals("其他")) {
			result = true;

			partClass.setEnabled(true);
			partClass.setFocusable(true);
			partClass.setFocusableInTouchMode(true);
			partClass.requestFocus();
			partClass.findFocus();
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Unlike newedittextenable, this makes the field editable and focused whatever its text, and
	 * the row cascade uses it for the levels below the first non-"其他" field.
	 */
	private void setedittextenable(EditText partClass) {

		partClass.setEnabled(true);
		partClass.setFocusable(true);
		partClass.setFocusableInTouchMode(true);
		partClass.requestFocus();
		partClass.findFocus();

	}

	/**
	 * One holder field shared by the whole activity. addView reassigns it for each row, and the
	 * click handlers and loops overwrite it, so each listener reads its own row's holder from the
	 * view tag before using it.
	 */
	private ViewHold viewHold;

	/**
	 * Replaces views with a new list, then inflates technicalreview2_addview once per item, fills
	 * it, wires its listeners and appends it to repair_detail_addll1.
	 */
	public void addView(List<VerifyRepairOrderItemStub> repairOrderItems) {
		views = new ArrayList<View>();
		if (repairOrderItems != null) {
			for (final VerifyRepairOrderItemStub item : repairOrderItems) {
				View view;
				view = LayoutInflater.from(this).inflate(R.layout.technicalreview2_addview, null);
				viewHold = new ViewHold();
				viewHold.ll1 = (LinearLayout) view.findViewById(R.id.ll1);
				viewHold.ll2 = (LinearLayout) view.findViewById(R.id.ll2);
				viewHold.gzms = (FaultFlagWidget) view.findViewById(R.id.widget_attachment);
				viewHold.sp_xq_imbtn = (ImageView) view.findViewById(R.id.sp_xq_imbtn);
				viewHold.net_name = (TextView) view.findViewById(R.id.net_name);
				viewHold.net_picNum = (TextView) view.findViewById(R.id.net_picNum);
				viewHold.stock_name = (EditText) view.findViewById(R.id.stock_name);
				viewHold.stock_picNum = (EditText) view.findViewById(R.id.stock_picNum);
				viewHold.count = (TextView) view.findViewById(R.id.count);
				viewHold.oldReturn = (TextView) view.findViewById(R.id.oldReturn);
				viewHold.selectFailureTree = (TextView) view.findViewById(R.id.selectFailureTree);
				viewHold.failureTree = (LinearLayout) view.findViewById(R.id.failureTree);
				viewHold.failureTreePic = (ImageView) view.findViewById(R.id.failureTreePic);
				viewHold.failure = (LinearLayout) view.findViewById(R.id.failure);
				viewHold.barcodeTV = (TextView) view.findViewById(R.id.barcode_tv);
				viewHold.edt_remark = (EditText) view.findViewById(R.id.edt_remark);
				// The barcode list gets the item id. When that id is null or empty it is started
				// for result with TRACE_ITEM_LIST, otherwise as a plain activity.
				viewHold.barcodeTV.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent barcodrIntent = new Intent(TechnicalReview2ActivityAS.this, OnsitePepairBarcodeList.class);
						barcodrIntent.putExtra("repairOrderItemId", item.getRepairOrderItemId());
						if (item.getRepairOrderItemId() == null || "".equals(item.getRepairOrderItemId())) {
							startActivityForResult(barcodrIntent, TRACE_ITEM_LIST);
						} else {
							startActivity(barcodrIntent);
						}
					}
				});
				viewHold.systemClass = (TextView) view.findViewById(R.id.systemClass);
				viewHold.partClass = (EditText) view.findViewById(R.id.partClass);
				viewHold.claimPart = (EditText) view.findViewById(R.id.claimPart);
				viewHold.failurePhenomenon = (EditText) view.findViewById(R.id.failurePhenomenon);
				viewHold.failureMode = (EditText) view.findViewById(R.id.failureMode);
				viewHold.fault_type = (TextView) view.findViewById(R.id.fault_type);
				viewHold.repair_type = (TextView) view.findViewById(R.id.repair_type);
				viewHold.reMarks = (EditText) view.findViewById(R.id.reMarks);
				viewHold.settlemen_type = (TextView) view.findViewById(R.id.SettlementType);
				viewHold.ln_newtask = (LinearLayout) view.findViewById(R.id.ln_newtask);
				Log.i("FaultClass", String.valueOf(item.getFaultClass()));
				// The fault class is resolved through the local fault items; if no match is found
				// the fault type text is left empty.
				FailItem faileItem = repairCommonService.getFaultItemById(item.getFaultClass());
				viewHold.fault_type.setText((faileItem == null ? "" : faileItem.getSText()));
				viewHold.net_name.setText(item.getMaterialName());
				viewHold.net_picNum.setText(item.getMaterialNum());
				viewHold.stock_name.setText(item.getMaterialNameOfComp());
				viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
				viewHold.count.setText(item.getApplyAmount());
				// repairOrderItemId is a detached TextView created in ViewHold and never shown; it
				// only carries the id so getVerifyRepairOrder can read it back as text.
				viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
				viewHold.repair_type.setText(getRepairType(item.getRepairType()));
				viewHold.settlemen_type.setText(getSettlementType(item.getSettlementType()));
				// The remark field shows the item's unit, and getVerifyRepairOrder writes it back
				// with setUnit.
				viewHold.edt_remark.setText(item.getUnit());
				// "0" counts as not set: the first yes_or_no entry is shown and its tag comes from
				// getIsReturnOld. Any other code is shown through getIsReturnOldByTag, e.g. "2"
				// shows the R.string.yes text and keeps tag "2".
				if (!"0".equals(item.getIsReturnOldMaterial())) {
					viewHold.oldReturn.setText(getIsReturnOldByTag(item.getIsReturnOldMaterial()));
					viewHold.oldReturn.setTag(item.getIsReturnOldMaterial());
				} else {
					String[] items = getResources().getStringArray(R.array.yes_or_no);
					viewHold.oldReturn.setText(items[0]);
					viewHold.oldReturn.setTag(getIsReturnOld(items[0]));
				}
				// Each tree field shows its name and keeps its id as the tag; getStringTag reads
				// these ids back when the order is sent.
				viewHold.systemClass.setText(item.getSysType());
				viewHold.systemClass.setTag(item.getSysTypeId());
				viewHold.partClass.setText(item.getPartType());
				viewHold.partClass.setTag(item.getPartTypeId());
				viewHold.claimPart.setText(item.getClaims());
				viewHold.claimPart.setTag(item.getClaimsId());
				viewHold.failurePhenomenon.setText(item.getTroubleDesc());
				viewHold.failurePhenomenon.setTag(item.getTroubleDescId());
				viewHold.failureMode.setText(item.getTroubleModel());
				viewHold.failureMode.setTag(item.getTroubleModelId());
				viewHold.reMarks.setText(item.getRemark());


				// Each newedittextenable call also enables its own field when it holds "其他".
				// Trace: partClass "A" makes claimPart, phenomenon and mode editable. partClass
				// "其他" with claimPart "B" enables partClass, phenomenon and mode, and claimPart
				// keeps its layout state.
				if (!newedittextenable(viewHold.partClass)) {
					setedittextenable(viewHold.claimPart);
					setedittextenable(viewHold.failurePhenomenon);
					setedittextenable(viewHold.failureMode);
				} else if (!newedittextenable(viewHold.claimPart)) {
					setedittextenable(viewHold.failurePhenomenon);
					setedittextenable(viewHold.failureMode);
				} else if (!newedittextenable(viewHold.failurePhenomenon)) {
					setedittextenable(viewHold.failureMode);
				}

				// Checked outside the cascade, so a failure mode of "其他" is always editable,
				// whatever the higher levels hold.
				newedittextenable(viewHold.failureMode);
				// The row may have no attachment widget; when it does, its click opens the media
				// view with this item's id as "fkId" and its own attachment list.
				if (viewHold.gzms != null) {
					viewHold.gzms.setFlagType(item.getIsAttachment());
					viewHold.gzms.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("fkId", item.getRepairOrderItemId());
							intent.putExtra("FailureList", (Serializable) item.getAttachmentList());
							intent.setClass(TechnicalReview2ActivityAS.this, RepairMediaViewActivity.class);
							startActivity(intent);
						}
					});
				}
				// The header's tag holds its own row holder, so the toggle acts on the right row.
				// The details area ll2 starts GONE (set further down); sp_click1 shows it expanded
				// and sp_click2 collapsed.
				viewHold.ll1.setTag(viewHold);
				viewHold.ll1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						ViewHold holder = (ViewHold) view.getTag();
						if (holder.ll2.getVisibility() == android.view.View.GONE) {
							holder.ll2.setVisibility(View.VISIBLE);
							holder.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));

						} else {
							holder.ll2.setVisibility(View.GONE);
							holder.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
						}

					}
				});
				// The picked text is shown, and the tag becomes "2" for yes or "1" for no through
				// getIsReturnOld; that tag is what getVerifyRepairOrder sends.
				viewHold.oldReturn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						final String[] items = getResources().getStringArray(R.array.yes_or_no);
						Builder dialog = new AlertDialog.Builder(TechnicalReview2ActivityAS.this);
						dialog.setTitle(R.string.sfjjhs);
						dialog.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((TextView) v).setText(items[which]);
								v.setTag(getIsReturnOld(items[which]));
							}
						});
						dialog.create().show();
					}
				});
				// Only the chosen text matters on submit: getVerifyRepairOrder derives the
				// settlement code from the label, not from this tag.
				viewHold.settlemen_type.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(final View v) {
						final String[] items = getResources().getStringArray(R.array.settlementType);
						Builder dialog = new AlertDialog.Builder(TechnicalReview2ActivityAS.this);
						dialog.setTitle(R.string.select_jslx);
						dialog.setItems(items, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((TextView) v).setText(items[which]);
								v.setTag(getIsReturnOld(items[which]));
							}
						});
						dialog.create().show();
					}
				});
				// Shows or hides this row's failure section, using the same two icons as the row
				// header.
				viewHold.failureTree.setTag(viewHold);
				viewHold.failureTree.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						viewHold = (ViewHold) v.getTag();
						if (viewHold.failure.getVisibility() == android.view.View.GONE) {
							viewHold.failure.setVisibility(View.VISIBLE);
							viewHold.failureTreePic.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));

						} else {
							viewHold.failure.setVisibility(View.GONE);
							viewHold.failureTreePic.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
						}
					}
				});
				viewHold.selectFailureTree.setTag(viewHold);
				// All four tree fields are locked first; Faulttreeitemvalue then makes editable
				// only the levels that need free text. faileItems collects the chosen path in
				// order: notLastToDo gets each inner node and lastToDo gets the leaf.
				viewHold.selectFailureTree.setOnClickListener(new OnClickListener() {

					public void onClick(View view) {
						viewHold = (ViewHold) view.getTag();
						viewHold.partClass.setEnabled(false);
						viewHold.claimPart.setEnabled(false);
						viewHold.failurePhenomenon.setEnabled(false);
						viewHold.failureMode.setEnabled(false);
						final ArrayList<FailItem> faileItems = new ArrayList<FailItem>();
						FailureTreeHelper.showFailureTreeDialog(TechnicalReview2ActivityAS.this, faileItemList, repairCommonService, new OnFailureTreeDialogItemClickListener.DoSomething() {

							public void notLastToDo(FailItem faileItem) {
								faileItems.add(faileItem);
							}

							public void lastToDo(FailItem faileItem) {
								faileItems.add(faileItem);
								// Every level's text and tag is cleared first, so a path shorter
								// than an earlier one leaves no stale values in the deeper fields.
								viewHold.systemClass.setText("");
								viewHold.systemClass.setTag("");
								viewHold.partClass.setText("");
								viewHold.partClass.setTag("");
								viewHold.claimPart.setText("");
								viewHold.claimPart.setTag("");
								viewHold.failurePhenomenon.setText("");
								viewHold.failurePhenomenon.setTag("");
								viewHold.failureMode.setText("");
								viewHold.failureMode.setTag("");
								// Runs five levels even when the path is shorter; then faileItem
								// keeps the leaf. Path of 3: level 0 gets the system, level 1 the
								// part with its id, level 2 the leaf text with tag "0", and levels
								// 3 and 4 stay empty, editable, with tag "0".
								for (int i = 0; i < 5; i++) {
									if (i < faileItems.size()) {
										faileItem = faileItems.get(i);
									}
									switch (i) {
									case 0:
										viewHold.systemClass.setText(faileItem.getSText());
										// The system level also sets the row's fault type text,
										// which otherwise comes from the item's fault class.
										viewHold.fault_type.setText(faileItem.getSText());
										viewHold.systemClass.setTag(faileItem.getSItemId());
										break;
									case 1:
										Faulttreeitemvalue(faileItems.size(), i, viewHold.partClass, faileItem);
										break;
									case 2:
										Faulttreeitemvalue(faileItems.size(), i, viewHold.claimPart, faileItem);
										break;
									case 3:

										Faulttreeitemvalue(faileItems.size(), i, viewHold.failurePhenomenon, faileItem);

										break;
									case 4:
										Faulttreeitemvalue(faileItems.size(), i, viewHold.failureMode, faileItem);
										break;
									default:
										break;
									}
								}
								// Marks the row as chosen; nothing else reads this label.
								viewHold.selectFailureTree.setText(R.string.already_choise);
							}

							// Level i gets the path node's text and real id when the path goes
							// deeper (size at least i + 2). The deepest level gets the leaf text
							// but tag "0", so its text is sent as free input. Levels past the path
							// become empty, editable and tagged "0".
							private void Faulttreeitemvalue(int size, int i, EditText claimPart, FailItem faileItem) {

								if (size < i + 2) {
									edittextenable(claimPart);
									if (size == i + 1) {
										claimPart.setText(faileItem.getSText());
										claimPart.setTag("0");
										// Only with a full five-level path: a leaf other than "其他"
										// or "其它" is locked, so a concrete leaf can't be edited
										// while an "other" leaf stays open for typing.
										if (size == 5) {
											if (!"其他".equals(faileItem.getSText()) && !"其它".equals(faileItem.getSText())) {
												claimPart.setEnabled(false);
											}
										}

									}
								} else {
									claimPart.setText(faileItem.getSText());
									claimPart.setTag(faileItem.getSItemId());
								}

							}

							// Tag "0" marks the field as free text, which makes
							// getVerifyRepairOrder send its text along with the "0" id.
							private void edittextenable(EditText partClass) {
								partClass.setTag("0");
								partClass.setEnabled(true);
								partClass.setFocusable(true);
								partClass.setFocusableInTouchMode(true);
								partClass.requestFocus();
								partClass.findFocus();

							}
						});
					}
				});
				// Rows start collapsed, and the holder set as the view tag is what the save,
				// confirm and build loops read back.
				viewHold.ll2.setVisibility(View.GONE);
				view.setTag(viewHold);
				views.add(view);
				repair_detail_addll1.addView(view);
			}
		}
	}

	/**
	 * Maps the yes label to "2" and the no label to "1"; blank or any other text, such as a
	 * settlement label, gives "".
	 */
	private String getIsReturnOld(String param) {
		String str = "";
		if (BaseStringUtil.isNotBlank(param)) {
			if (param.equals(getResources().getString(R.string.yes))) {
				str = "2";
			} else if (param.equals(getResources().getString(R.string.no))) {
				str = "1";
			}
		}
		return str;
	}

	/**
	 * Inverse of getIsReturnOld: "2" gives the yes text, "1" the no text, and any other or blank
	 * code gives "".
	 */
	private String getIsReturnOldByTag(String tag) {
		String str = "";
		if (BaseStringUtil.isNotBlank(tag)) {
			if (tag.equals("2")) {
				str = getResources().getString(R.string.yes);
			} else if (tag.equals("1")) {
				str = getResources().getString(R.string.no);
			}
		}
		return str;
	}

	/**
	 * A tag is returned only when the view's text is not blank, so a cleared field yields "" even
	 * if a tag was left on it.
	 */
	private String getStringTag(TextView textView) {
		String tag = "";
		if (BaseStringUtil.textIsNotBlank(textView)) {
			if (textView.getTag() != null) {
				tag = (String) textView.getTag();
			}
		}
		return tag;
	}

	/**
	 * The header fields are always filled. Items, state, reason, used hours and id are added only
	 * when views is not null, so without rows the order carries just the header. params[0] is the
	 * state and params[1], if present, the reject reason.
	 */
	private VerifyRepairOrder getVerifyRepairOrder(List<View> views, String... params) {
		VerifyRepairOrder verifyRepairOrder = new VerifyRepairOrder();
		verifyRepairOrder.setBuyDate(String.valueOf(purchase_date.getText()));
		verifyRepairOrder.setVehicleDescription(materialInfo.getText().toString());
		verifyRepairOrder.setVehicleType(vechileType.getText().toString());
		verifyRepairOrder.setVehicleNumber(vechileNum.getText().toString());
		if (views != null) {
			ArrayList<VerifyRepairOrderItem> verifyRepairOrderItems = new ArrayList<VerifyRepairOrderItem>();
			for (View view : views) {
				viewHold = (ViewHold) view.getTag();
				VerifyRepairOrderItem verifyRepairOrderItem = new VerifyRepairOrderItem();
				verifyRepairOrderItem.setMaterialNameOfComp(viewHold.stock_name.getText().toString());
				verifyRepairOrderItem.setMaterialNumOfComp(viewHold.stock_picNum.getText().toString());
				verifyRepairOrderItem.setMaterialName(viewHold.net_name.getText().toString());
				verifyRepairOrderItem.setMaterialNum(viewHold.net_picNum.getText().toString());
				verifyRepairOrderItem.setRepairOrderItemId(viewHold.repairOrderItemId.getText().toString());
				verifyRepairOrderItem.setRemark(viewHold.reMarks.getText().toString());

				verifyRepairOrderItem.setSysTypeId(getStringTag(viewHold.systemClass));
				verifyRepairOrderItem.setPartTypeId(getStringTag(viewHold.partClass));
				verifyRepairOrderItem.setUnit(viewHold.edt_remark.getText().toString());
				// Names are sent only for levels tagged "0", meaning free text; levels picked from
				// the tree send just their id.
				if ("0".equals(getStringTag(viewHold.partClass))) {
					verifyRepairOrderItem.setPartType(viewHold.partClass.getText().toString());
				}
				verifyRepairOrderItem.setClaimsId(getStringTag(viewHold.claimPart));
				if ("0".equals(getStringTag(viewHold.claimPart))) {
					verifyRepairOrderItem.setClaims(viewHold.claimPart.getText().toString());
				}
				verifyRepairOrderItem.setTroubleDescId(getStringTag(viewHold.failurePhenomenon));
				if ("0".equals(getStringTag(viewHold.failurePhenomenon))) {
					verifyRepairOrderItem.setTroubleDesc(viewHold.failurePhenomenon.getText().toString());
				}
				verifyRepairOrderItem.setTroubleModelId(getStringTag(viewHold.failureMode));
				if ("0".equals(getStringTag(viewHold.failureMode))) {
					verifyRepairOrderItem.setTroubleModel(viewHold.failureMode.getText().toString());
				}

				verifyRepairOrderItem.setIsReturnOldMaterial(getStringTag(viewHold.oldReturn));
				// "1" only when the label equals SettlementType_1; any other label, blank
				// included, is sent as "2".
				verifyRepairOrderItem.setSettlementType(viewHold.settlemen_type.getText().toString().equals(getString(R.string.SettlementType_1)) ? "1" : "2");
				verifyRepairOrderItems.add(verifyRepairOrderItem);
			}
			if (params != null) {
				verifyRepairOrder.setState(params[0]);
				if (params.length > 1) {
					verifyRepairOrder.setReason(params[1]);
				}
			}
			verifyRepairOrder.setUsedHour(usedHourET.getText().toString());
			verifyRepairOrder.setId(getIntentStringValue("RepairOrderId"));
			verifyRepairOrder.setItemList(verifyRepairOrderItems);
			return verifyRepairOrder;
		}
		return verifyRepairOrder;
	}

	@Override
	public void onClick(View v) {
		// Read once before the switch because reject, confirm and save all run the same
		// one-decimal check on it.
		String usernum = usedHourET.getText().toString();
		switch (v.getId()) {
		// Row attachment widgets share this id but have their own listeners, so only the header
		// widget reaches this case; the order's attachments are passed only when the order has
		// been loaded.
		case R.id.widget_attachment: {
			Intent intent = new Intent();
			if (baseInputEntity != null && baseInputEntity.getResult() != null) {
				intent.putExtra("fkId", baseInputEntity.getResult().getRepairOrderId());
				if (baseInputEntity.getResult().getAttachmentList() != null) {
					intent.putExtra("FailureList", (Serializable) baseInputEntity.getResult().getAttachmentList());
				}
			}
			intent.setClass(this, RepairMediaViewActivity.class);
			startActivity(intent);
			break;
		}
		// Sends the task id with the shared static list under "AttachmentList", a different key
		// from the "FailureList" used by the other attachment views.
		case R.id.widget_attachment_gzms: {
			Intent intent = new Intent();
			intent.putExtra("fkId", repairTaskId);
			intent.putExtra("AttachmentList", (Serializable) faileInfoList);
			intent.setClass(this, RepairMediaViewActivity.class);
			startActivity(intent);
			break;
		}
		// Uses whatever number is shown, even an empty one; results only fill header fields that
		// are still empty.
		case R.id.search_vehicle_btn:
			new MyVehicleInfoTask(vechileNum.getText().toString(), this).executeTask();
			break;
		case R.id.field_mxqzk_img:
			if (field_mxqzk_mx.getVisibility() == View.GONE) {
				field_mxqzk_mx.setVisibility(View.VISIBLE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
			} else {
				field_mxqzk_mx.setVisibility(View.GONE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
			}
			break;
		// This case and the next open the same screen with the loaded vehicle number and differ
		// only in ShowType, "2" here and "1" there.
		case R.id.ll_pzxx:
			if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {
				Intent intent = new Intent();
				intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
				intent.putExtra("ShowType", "2");
				intent.setClass(this, VehicleDetailsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_gjlbjh:
			if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {
				Intent intent = new Intent();
				intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
				intent.putExtra("ShowType", "1");
				intent.setClass(this, VehicleDetailsActivity.class);
				startActivity(intent);
			}
			break;
		// The picker starts at the date parsed from the current text, or today when it is empty;
		// ttdate, built around purchase_date, is the date-set listener.
		case R.id.buyDate: {
			TTDatePickerDialog ttdate = new TTDatePickerDialog(purchase_date);
			Date date;
			if (purchase_date.getText() != null && !purchase_date.getText().equals("")) {
				date = TTStringUtil.getDateFromStr(purchase_date.getText().toString());
				TTLogUtil.i("ed_FetchDate:" + purchase_date.getText().toString());
			} else {
				date = new Date();
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, ttdate, TTStringUtil.getYear(date), TTStringUtil.getMonth(date), TTStringUtil.getDay(date));
			datePickerDialog.show();
			break;
		}
		case R.id.customerRating: {
			Intent intent = new Intent();
			intent.setClass(this, CustomerRatingActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.search_history_btn: {
			Intent intent = new Intent();
			intent.putExtra("itemcode", vechileNum.getText().toString());
			intent.setClass(this, MaintainHistoryActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rdi_taskinfo_ll: {
			Intent intent = new Intent();
			intent.putExtra("RepairTaskId", repairTaskId);
			intent.setClass(this, TaskDetailChangeActivity.class);
			startActivity(intent);
			break;
		}
		// Reject needs loaded rows but does not check the stock fields. It asks for a reason and
		// sends state "2" with that reason using task flag 1.
		case R.id.field_rejectbtn:
			if (views != null) {
				// used hours may have at most one digit after the decimal point
				if (usernum.contains(".") && usernum.length() - 1 - usernum.indexOf(".") != 1) {
					TTDialogUtil.showMyToast(this, "小时计小数点后只能保留一位");
					break;
				}
				View view = LayoutInflater.from(this).inflate(R.layout.technical_cancle_dialog, null, false);
				final EditText et = (EditText) view.findViewById(R.id.et_search);
				((TextView) view.findViewById(R.id.et_reason)).setVisibility(View.VISIBLE);
				new AlertDialog.Builder(this).setTitle(R.string.illustrate).setView(view)
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.confrim, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requstData(1, getVerifyRepairOrder(views, "2", et.getText().toString()));
							}
						}).create().show();
			}
			break;
		case R.id.field_confirmbtn:
			// The digits after the point are length - 1 - indexOf("."): "12.5" gives 1 and passes,
			// "12.50" gives 2 and "12." gives 0, and both are refused. A value without a point
			// always passes.
			if (usernum.contains(".") && usernum.length() - 1 - usernum.indexOf(".") != 1) {
				TTDialogUtil.showMyToast(this, "小时计小数点后只能保留一位");
				break;
			}
			// Every row needs a non-blank stock name and number; the first blank one shows a toast
			// and stops the loop, and no dialog is opened.
			if (views != null) {
				boolean complete = true;
				for (View itemView : views) {
					viewHold = (ViewHold) itemView.getTag();
					if (BaseStringUtil.isBlank(viewHold.stock_name) || BaseStringUtil.isBlank(viewHold.stock_picNum)) {
						Toast.makeText(this, R.string.tjm_does_not_empty, Toast.LENGTH_SHORT).show();
						complete = false;
						break;
					}
				}
				if (complete) {
					Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle(R.string.dialog_title);
					dialog.setMessage(R.string.submit_message);
					// The positive button carries the "no" label and just closes; submitting
					// happens only on the neutral "ok" button, with state "1".
					dialog.setPositiveButton(R.string.dialog_no, null);
					dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requstData(Integer.parseInt(getIntentStringValue("PriceEstimationback")), getVerifyRepairOrder(views, "1"));
						}
					});
					dialog.create().show();
				}
			}
			break;
		// Same hour check and stock field check as confirm, but it sends state "0" with task flag
		// 6 straight away, without a confirm dialog.
		case R.id.field_save_review:
			if (usernum.contains(".") && usernum.length() - 1 - usernum.indexOf(".") != 1) {
				TTDialogUtil.showMyToast(this, "小时计小数点后只能保留一位");
				break;
			}
			if (views != null) {
				boolean complete = true;
				for (View itemView : views) {
					viewHold = (ViewHold) itemView.getTag();
					if (BaseStringUtil.isBlank(viewHold.stock_name) || BaseStringUtil.isBlank(viewHold.stock_picNum)) {
						Toast.makeText(this, R.string.tjm_does_not_empty, Toast.LENGTH_SHORT).show();
						complete = false;
						break;
					}
				}
				if (complete) {
					requstData(6, getVerifyRepairOrder(views, "0"));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the wait layer to the base vehicle lookup and handles its result here; vehicleCode is
	 * kept so the plant found by the lookup can be saved for that number.
	 */
	class MyVehicleInfoTask extends VehicleInfoTask {

		protected void onPreExecute() {
			super.onPreExecute();
			showWaitLayer();
		}

		private String vehicleCode;

		public MyVehicleInfoTask(String vehicleCode, Context context) {
			super(vehicleCode, context);
			this.vehicleCode = vehicleCode;
		}

		@Override
		public void MyonPostExecute(BaseInputEntity<SAPOutputEntity> result) {
			closeWaitLayer();
			String msg = "";
			if (result != null) {
				// Tag "1" counts as success. MATNR, MAKTX and DELIVERY_DATE fill only header
				// fields that are still empty, so values the reviewer typed or loaded are kept.
				if ("1".equals(result.getTag())) {
					SAPOutputEntity sapOutputEntity = result.getResult();
					Map<String, String> map = sapOutputEntity.getOutField();
					String matnr = map.get("MATNR");
					String maktx = map.get("MAKTX");
					String werks = map.get("MADE_IN_WERK");
					String deliveryDate = map.get("DELIVERY_DATE");
					if (TTStringUtil.isNullorEmpty(purchase_date.getText().toString())) {
						purchase_date.setText(deliveryDate);
					}
					if (TTStringUtil.isNullorEmpty(vechileType.getText().toString())) {
						vechileType.setText(matnr);
					}
					if (TTStringUtil.isNullorEmpty(materialInfo.getText().toString())) {
						materialInfo.setText(maktx);
					}
					// If either the material number or the description came back, the plant from
					// MADE_IN_WERK is saved for this vehicle number; if both are empty only the
					// error toast is shown.
					if ((matnr != null && !"".equals(matnr)) || (maktx != null && !"".equals(maktx))) {
						Toast.makeText(TechnicalReview2ActivityAS.this, R.string.get_vehivle_info_success, Toast.LENGTH_SHORT).show();
						SaveVehicleNumberWerks saveVehicleNumberWerks = new SaveVehicleNumberWerks();
						saveVehicleNumberWerks.setVehicleNumber(vehicleCode);
						saveVehicleNumberWerks.setWerks(werks);
						new SaveRepairVehicleWerksTask(saveVehicleNumberWerks).executeTask();
					} else {
						Toast.makeText(TechnicalReview2ActivityAS.this, R.string.get_vehivle_info_error, Toast.LENGTH_SHORT).show();
					}
				} else {
					msg = result.getMessage();
				}
			} else {
				msg = getResources().getString(R.string.get_data_error);
			}
			// msg stays empty on success, so the generic toast appears only for a server message
			// or a null result.
			if (!"".equals(msg)) {
				Toast.makeText(TechnicalReview2ActivityAS.this, msg, Toast.LENGTH_SHORT).show();
			}
			closeWaitLayer();
		}
	}

	/**
	 * Widgets of one item row: ll1 is the clickable header, ll2 the collapsible details, failure
	 * the tree section. Tags on the tree fields hold ids, with "0" marking free text.
	 */
	private class ViewHold {
		private LinearLayout ll1;
		private LinearLayout ll2;
		private FaultFlagWidget gzms;
		private ImageView sp_xq_imbtn;
		protected TextView net_name;
		protected TextView net_picNum;
		protected EditText stock_name;
		protected EditText stock_picNum;
		protected TextView count;
		protected TextView oldReturn;
		protected TextView selectFailureTree;
		protected LinearLayout failureTree;
		protected ImageView failureTreePic;
		protected LinearLayout failure;
		private TextView barcodeTV;
		protected TextView systemClass, repair_type, settlemen_type;
		protected EditText partClass, claimPart, failurePhenomenon, failureMode, reMarks;
		protected TextView repairOrderItemId = new TextView(TechnicalReview2ActivityAS.this);
		protected TextView fault_type;
		protected LinearLayout ln_newtask;
		private EditText edt_remark;
	}
}
