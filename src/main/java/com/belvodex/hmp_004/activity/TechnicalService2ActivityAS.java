/*
 * Shows a technical-support repair order for editing and submission. It loads the order named by
 * the RepairOrderId extra, fills the vehicle header fields, and inflates one expandable row per
 * order item, with pickers for old-part return, OEM, supplier remark, settlement type and a
 * five-level fault tree. The loaded order arrives in initData, which calls addView. views keeps
 * each inflated row with its ViewHold tag, and getVerifyRepairOrder reads them back into a
 * VerifyRepairOrder when the user saves, confirms or rejects. Background tasks replace the oemList
 * and customList arrays that row dialogs read when they open, and a vehicle lookup fills header
 * fields that are still empty.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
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
import com.belvodex.hmp_004.service.impl.RepairManagerService;
import com.belvodex.hmp_004.util.SaveVehicleNumberWerks;
import com.belvodex.hmp_004.util.TechSupportDetailTask;
import com.belvodex.hmp_004.util.failuretree.FailureTreeHelper;
import com.belvodex.hmp_004.util.failuretree.OnFailureTreeDialogItemClickListener;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_004.vo.order.VerifyRepairOrderById;
import com.belvodex.hmp_004.vo.order.VerifyRepairOrderItemStub;
import com.belvodex.hmp_004.vo.task.CustomEntity;
import com.belvodex.hmp_004.vo.task.OEMEntity;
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
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/***
 * 技术支持单详细 修改
 */
public class TechnicalService2ActivityAS extends ASBaseActivity implements OnClickListener, IInitData<BaseInputEntity<VerifyRepairOrderById>> {

	/**
	 * repair_detail_addll1 receives the inflated item rows; the other layouts serve as tap targets
	 * or as expandable sections.
	 */
	private LinearLayout field_mxqzk_mx, field_mxqzk, gjlbjhLL, pzxxLL, rdi_taskinfo_ll, repair_detail_addll1, customerRating;
	private FaultFlagWidget head_attachment,head_attachment_gzms;
	private ImageView field_mxqzk_img;
	/**
	 * Static, so one attachment list is shared by every instance of this screen; onCreate replaces
	 * it and the reload after editing clears it.
	 */
	private static List<Attachment> faileInfoList;
	/**
	 * Default OEM choices until GetOemListTask replaces the array; each new row shows and tags the
	 * first entry.
	 */
	private String[] oemList = { "其他" };
	/**
	 * Supplier choices for the remark picker. It starts with a single prompt entry and is replaced
	 * by GetCustomListTask, so it holds the names for the system class looked up most recently.
	 */
	public String[] customList = { "请选择供应商" };

	private ImageView search_vehicle_btn, search_history_btn;
	private Button field_rejectbtn, field_confirmbtn,field_save;

	private EditText vechileType, materialInfo, usedHourET;
	private TextView vechileNum,used_hours;
	private TextView	 purchase_date, tv_reason, tv_auditdate;

	/**
	 * Inflated item rows in display order, each tagged with its ViewHold. It is null until addView
	 * runs, which is why the save, confirm and reject actions check it.
	 */
	private List<View> views;
	/**
	 * Holder most recently built or read. addView, the fault tree listeners and the submit paths
	 * all reassign it, so it is only a scratch reference.
	 */
	private ViewHold viewHold;
	private RepairCommonService repairCommonService;
	private BaseInputEntity<VerifyRepairOrderById> baseInputEntity;
	private List<FailItem> faileItemList;

	/**
	 * Request code for the edit screen; onActivityResult reloads the order only for this code.
	 */
	public static final int FINISH_MCHANGE = 151;
	/**
	 * Request code used when the barcode list is opened for an item that has no id yet.
	 */
	public static final int TRACE_ITEM_LIST = 150;
	/**
	 * Repair task id of the loaded order, passed to the task detail screen and used as the
	 * attachment key for the fault-description widget.
	 */
	private String repairTaskId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.technicalservice2_activity);
		setTitleText(R.string.task_field_gfgs_jsfwsh);
		hideRightButton();

		getOemList();

		initGui();
		repairCommonService = new RepairCommonService(this);
		faileInfoList = new ArrayList<Attachment>();
		// Fault items for the tree dialog are read from local storage; the reload after editing
		// reads them again.
		faileItemList = repairCommonService.getFaultItemListInLocal("2000");
		// Flag 0 asks TechSupportDetailTask to load the order; the other flags used here are 3 for
		// confirm or reject and 5 for save.
		requstData(0, getIntentStringValue("RepairOrderId"));
		setRightText("修改");
		// The right-hand 修改 text opens the edit screen for the same order and waits for its result
		// under FINISH_MCHANGE.
		setRightTextListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				    Intent intent = new Intent();
				    intent.setClass(TechnicalService2ActivityAS.this, TaskFieldMaintenanceActivity.class);
				    intent.putExtra("RepairOrderId",getIntentStringValue("RepairOrderId"));
				    startActivityForResult(intent, FINISH_MCHANGE);
			}
		});
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// After the edit screen returns, the rows and attachments are cleared and the fault
			// items read again before the order is loaded again, so the new rows do not add to the old ones.
			if (requestCode==FINISH_MCHANGE) {
				Log.i("123", "12344");
				 // views is still null if no order has loaded yet.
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
	 * Runs TechSupportDetailTask with this activity and a flag that selects the request; params is
	 * passed through unchanged and is either the order id or a built VerifyRepairOrder.
	 */
	private void requstData(int taskFlag, Object...params) {
		new TechSupportDetailTask(this,taskFlag).executeTask(params);
	}

	private void getOemList() {
		new GetOemListTask().execute();
	}

	/**
	 * Starts a background supplier lookup for one system class id; customList changes only when
	 * the result comes back.
	 */
	private void getCustomList(String systemClassId) {
		new GetCustomListTask().execute(systemClassId);
	}

	/**
	 * Binds the header widgets and routes their clicks to onClick; the hour counter is shown as an
	 * editable field in place of the read-only text.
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
		field_save = (Button) findViewById(R.id.field_save);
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

		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_auditdate = (TextView) findViewById(R.id.tv_auditdate);

	}

	/**
	 * Receives the loaded order; a null result leaves the screen unchanged. Otherwise it keeps the
	 * entity for later clicks, fills the vehicle header, starts a vehicle lookup when a vehicle
	 * number is present, sets the attachment flags and audit fields, then builds the item rows.
	 */
	@Override
	public void initData(BaseInputEntity<VerifyRepairOrderById> data) {
		if (data.getResult() != null) {

			baseInputEntity = data;
			repairTaskId = data.getResult().getRepairTaskId();
			if (data.getResult().getRepairVehicle() != null) {
				RepairVehicle repairVehicle = data.getResult().getRepairVehicle();
				vechileNum.setText(repairVehicle.getVehicleNum());
				purchase_date.setText(repairVehicle.getBuyDate());
				usedHourET.setText(repairVehicle.getUsedHour());
				vechileType.setText(repairVehicle.getVehicleType());
				materialInfo.setText(repairVehicle.getVehcileDescription());
				if (!TextUtils.isEmpty(repairVehicle.getVehicleNum())) {
					// The lookup fills only header fields that are still empty, so values from the
					// order take precedence over values from the vehicle service.
					new MyVehicleInfoTask(repairVehicle.getVehicleNum(),this).executeTask();
				}
			}

			head_attachment.setFlagType(baseInputEntity.getResult().getIsAttachment());
			head_attachment_gzms.setFlagType(baseInputEntity.getResult().getIsAttachmentEx());
			tv_reason.setText(baseInputEntity.getResult().getReason()+"");
			tv_auditdate.setText(baseInputEntity.getResult().getAuditDate()+"");
			
			

			addView(data.getResult().getItemList());
		}
	}

	/**
	 * Returns true and makes the field editable and focused when its text is exactly 其他. For any
	 * other text, including empty, it returns false and leaves the field as it is.
	 */
	private boolean newedittextenable(EditText partClass) {
		boolean n = true;
		if (!partClass.getText().toString().equals("其他")) {
			n = false;
		} else {
			partClass.setEnabled(true);
			partClass.setFocusable(true);
			partClass.setFocusableInTouchMode(true);
			partClass.requestFocus();
			partClass.findFocus();
		}
		return n;
	}

	/**
	 * Makes the field editable and moves focus to it without checking its text.
	 */
	private void setedittextenable(EditText partClass) {
		partClass.setEnabled(true);
		partClass.setFocusable(true);
		partClass.setFocusableInTouchMode(true);
		partClass.requestFocus();
		partClass.findFocus();
	}

	/**
	 * Builds one row per order item and appends it both to repair_detail_addll1 and to views. Each
	 * call replaces views with a new list while the container keeps its old children, which is why
	 * the reload removes all child views first. A null item list leaves views empty.
	 */
	public void addView(List<VerifyRepairOrderItemStub> veriyOrderItems) {
		views = new ArrayList<View>();
		if (veriyOrderItems != null) {
			for (final VerifyRepairOrderItemStub item : veriyOrderItems) {
				View v = LayoutInflater.from(this).inflate(R.layout.technicalservice2_addview, null);

				// rowHold is a final reference used by this row's listeners; viewHold itself is
				// reassigned later.
				final ViewHold rowHold = viewHold = new ViewHold();
				viewHold.ll1 = (LinearLayout) v.findViewById(R.id.ll1);
				viewHold.ll2 = (LinearLayout) v.findViewById(R.id.ll2);
				viewHold.gzms = (FaultFlagWidget) v.findViewById(R.id.widget_attachment);
				viewHold.sp_xq_imbtn = (ImageView) v.findViewById(R.id.sp_xq_imbtn);
				viewHold.net_name = (TextView) v.findViewById(R.id.net_name);
				viewHold.net_picNum = (TextView) v.findViewById(R.id.net_picNum);
				viewHold.stock_name = (EditText) v.findViewById(R.id.stock_name);
				viewHold.stock_picNum = (EditText) v.findViewById(R.id.stock_picNum);
				viewHold.count = (TextView) v.findViewById(R.id.count);
				viewHold.oldReturn = (TextView) v.findViewById(R.id.oldReturn);
				viewHold.peitaochangjia = (TextView) v.findViewById(R.id.peitaochangjia);
				viewHold.edt_remark = (EditText) v.findViewById(R.id.edt_remark);
				viewHold.selectFailureTree = (TextView) v.findViewById(R.id.selectFailureTree);
				viewHold.failureTree = (LinearLayout) v.findViewById(R.id.failureTree);
				viewHold.failureTreePic = (ImageView) v.findViewById(R.id.failureTreePic);
				viewHold.failure = (LinearLayout) v.findViewById(R.id.failure);
				viewHold.barcodeTV = (TextView) v.findViewById(R.id.barcode_tv);
				// The barcode list receives the item id. For an item without an id the screen is
				// started for a result under TRACE_ITEM_LIST; otherwise it is simply started.
				viewHold.barcodeTV.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent barcodrIntent=new Intent(TechnicalService2ActivityAS.this,OnsitePepairBarcodeList.class);
						barcodrIntent.putExtra("repairOrderItemId", item.getRepairOrderItemId());
						if (item.getRepairOrderItemId() == null || "".equals(item.getRepairOrderItemId())) {
							startActivityForResult(barcodrIntent, TRACE_ITEM_LIST);
						}else {
							startActivity(barcodrIntent);
						}
					}
				});

				viewHold.systemClass = (TextView) v.findViewById(R.id.systemClass);
				viewHold.partClass = (EditText) v.findViewById(R.id.partClass);
				viewHold.claimPart = (EditText) v.findViewById(R.id.claimPart);
				viewHold.failurePhenomenon = (EditText) v.findViewById(R.id.failurePhenomenon);
				viewHold.failureMode = (EditText) v.findViewById(R.id.failureMode);
				viewHold.fault_type = (TextView) v.findViewById(R.id.fault_type);
				viewHold.repair_type = (TextView) v.findViewById(R.id.repair_type);
				viewHold.reMarks = (TextView) v.findViewById(R.id.reMarks);
				viewHold.settlemen_type = (TextView) v.findViewById(R.id.SettlementType);
				viewHold.ln_newtask = (LinearLayout) v.findViewById(R.id.ln_newtask);
				

				String faultClass = item.getFaultClass();
				Log.i("FaultClass", String.valueOf(faultClass));

				// Looks up the fault item for the stored fault class to show its text; an unknown
				// class shows an empty fault type.
				FailItem faileItem = repairCommonService.getFaultItemById(faultClass);

				viewHold.fault_type.setText(faileItem == null ? "" : faileItem.getSText());
				
				viewHold.net_name.setText(item.getMaterialName());
				viewHold.net_picNum.setText(item.getMaterialNum());
				viewHold.stock_name.setText(item.getMaterialNameOfComp());
				viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
				viewHold.count.setText(item.getApplyAmount());
				// repairOrderItemId is an off-screen TextView that carries the item id into
				// getVerifyRepairOrder.
				viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
				viewHold.repair_type.setText(getRepairType(item.getRepairType()));
				viewHold.settlemen_type.setText(getSettlementType(item.getSettlementType()));

				
				// Any value other than 0, null included, is shown through getIsReturnOldByTag: 2
				// shows the yes text, 1 the no text, and anything else nothing. A 0 shows the
				// first yes_or_no entry and tags it with that entry's code from getIsReturnOld.
				if(!"0".equals(item.getIsReturnOldMaterial())){
					viewHold.oldReturn.setText(getIsReturnOldByTag(item.getIsReturnOldMaterial()));
					viewHold.oldReturn.setTag(item.getIsReturnOldMaterial());
				}else{
					String[] items = getResources().getStringArray(R.array.yes_or_no);
					viewHold.oldReturn.setText(items[0]);
					viewHold.oldReturn.setTag(getIsReturnOld(items[0]));
				}
				
				
				
				String[] items = getResources().getStringArray(R.array.yes_or_no);
				// The OEM and remark fields start on the first entry of their arrays, whatever the
				// order item held.
				viewHold.peitaochangjia.setText(oemList[0]);
				viewHold.peitaochangjia.setTag(oemList[0]);
				viewHold.edt_remark.setText(item.getUnit());
				viewHold.systemClass.setText(item.getSysType());
				// Each classification field keeps its display text as text and its id as tag.
				// getVerifyRepairOrder always sends the tag and sends the text too only when the
				// tag is 0.
				viewHold.systemClass.setTag(item.getSysTypeId());
				viewHold.partClass.setText(item.getPartType());
				viewHold.partClass.setTag(item.getPartTypeId());
				viewHold.claimPart.setText(item.getClaims());
				viewHold.claimPart.setTag(item.getClaimsId());
				viewHold.failurePhenomenon.setText(item.getTroubleDesc());
				viewHold.failurePhenomenon.setTag(item.getTroubleDescId());
				viewHold.failureMode.setText(item.getTroubleModel());
				viewHold.failureMode.setTag(item.getTroubleModelId());
				viewHold.reMarks.setText(customList[0]);
				viewHold.reMarks.setTag(customList[0]);
				// Unlocks the classification fields along the 其他 chain. If part class is not 其他,
				// claim part, phenomenon and mode are all unlocked. If part class is 其他 but claim
				// part is not, phenomenon and mode are unlocked. If both are 其他, mode is unlocked
				// only when phenomenon is not 其他. Every field found to be 其他 is unlocked by
				// newedittextenable itself.
				if (newedittextenable(viewHold.partClass)) {
					if (newedittextenable(viewHold.claimPart)) {
						if (!newedittextenable(viewHold.failurePhenomenon)) {
							setedittextenable(viewHold.failureMode);
						}
					} else {
						setedittextenable(viewHold.failurePhenomenon);
						setedittextenable(viewHold.failureMode);
					}
				} else {
					setedittextenable(viewHold.claimPart);
					setedittextenable(viewHold.failurePhenomenon);
					setedittextenable(viewHold.failureMode);
				}
				// Separately unlocks the mode field when its own text is 其他.
				newedittextenable(viewHold.failureMode);

				// The row's attachment widget is checked for presence before use; tapping it opens
				// the item's attachments, keyed by the item id.
				if(viewHold.gzms!=null){
					viewHold.gzms.setFlagType(item.getIsAttachment());
					viewHold.gzms.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("fkId", item.getRepairOrderItemId());
							intent.putExtra("FailureList", (Serializable)item.getAttachmentList());
							intent.setClass(TechnicalService2ActivityAS.this, RepairMediaViewActivity.class);
							startActivity(intent);
						}
					});					
				}
				
				
				
				
				
				// The header ll1 carries its holder as tag, so the listener toggles the detail
				// section of the right row.
				viewHold.ll1.setTag(viewHold);
				viewHold.ll1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						ViewHold vh = (ViewHold) v.getTag();
						if (vh.ll2.getVisibility() == View.GONE) {
							vh.ll2.setVisibility(View.VISIBLE);
							vh.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
						} else {
							vh.ll2.setVisibility(View.GONE);
							vh.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
						}
					}
				});

				/**
				 * 责任判定--是否拒绝费用
				 */
				viewHold.oldReturn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Choosing 是 disables this row's OEM picker and any other choice enables
						// it. The tag stores the code from getIsReturnOld: 2 for yes, 1 for no,
						// empty otherwise.
						final String[] items = getResources().getStringArray(R.array.yes_or_no2);
						AlertDialog.Builder dialog = new AlertDialog.Builder(TechnicalService2ActivityAS.this);
						dialog.setTitle(R.string.sfjjhs);

						dialog.setItems(items, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								((TextView) v).setText(items[which]);
								v.setTag(getIsReturnOld(items[which]));
								if (items[which].equals("是")) {
									rowHold.peitaochangjia.setEnabled(false);
								} else {
									rowHold.peitaochangjia.setEnabled(true);
								}

							}
						});
						dialog.create().show();
					}
				});

				/**
				 * 责任判定--配套厂家
				 */
				viewHold.peitaochangjia.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						AlertDialog.Builder dialog = new AlertDialog.Builder(TechnicalService2ActivityAS.this);
						dialog.setTitle(R.string.ptcj);

						// Reads oemList at the moment the dialog is built, so it offers whatever
						// list the OEM task set last.
						dialog.setItems(oemList, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								((TextView) v).setText(oemList[which]);
								v.setTag(oemList[which]);
							}
						});
						dialog.create().show();
					}
				});

				/**
				 * 责任判定--备注
				 */
				viewHold.reMarks.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The dialog is built from customList as it stands at the tap; the lookup
						// started here replaces the array when its result arrives.
						getCustomList(getStringTag(rowHold.systemClass));

						AlertDialog.Builder dialog = new AlertDialog.Builder(TechnicalService2ActivityAS.this);
						dialog.setTitle(R.string.beizhu);

						dialog.setItems(customList, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								((TextView) v).setText(customList[which]);
								v.setTag(customList[which]);
							}
						});
						dialog.create().show();
					}
				});

				/**
				 * 结算类型
				 */
				viewHold.settlemen_type.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// getVerifyRepairOrder reads the chosen text and sends 1 when it equals
						// SettlementType_1, and 2 otherwise.
						final String[] items = getResources().getStringArray(R.array.settlementType);
						AlertDialog.Builder dialog = new AlertDialog.Builder(TechnicalService2ActivityAS.this);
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

				// Toggles the fault section of the row whose holder is in the tag, swapping the
				// arrow image to match.
				viewHold.failureTree.setTag(viewHold);
				viewHold.failureTree.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						viewHold = (ViewHold) v.getTag();
						if (viewHold.failure.getVisibility() == View.GONE) {
							viewHold.failure.setVisibility(View.VISIBLE);
							viewHold.failureTreePic
									.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
						} else {
							viewHold.failure.setVisibility(View.GONE);
							viewHold.failureTreePic
									.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
						}
					}
				});

				// 缺陷分析树导入
				viewHold.selectFailureTree.setTag(viewHold);
				// Opens the fault tree dialog. The four editable classification fields are locked
				// first, and the callbacks unlock only the levels left open by the choice.
				viewHold.selectFailureTree.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						viewHold = (ViewHold) v.getTag();
						viewHold.partClass.setEnabled(false);
						viewHold.claimPart.setEnabled(false);
						viewHold.failurePhenomenon.setEnabled(false);
						viewHold.failureMode.setEnabled(false);
						
						
						
						// Collects the item picked at each level, in order; a new list is made on
						// every tap, so earlier openings do not contribute.
						final List<FailItem>  faileItems= new ArrayList<FailItem>();
						FailureTreeHelper.showFailureTreeDialog(TechnicalService2ActivityAS.this, faileItemList, repairCommonService,
								new OnFailureTreeDialogItemClickListener.DoSomething() {
					@Override
					public void notLastToDo(FailItem item) {

						// Intermediate levels are only recorded; the fields change once the last
						// level is picked.
						faileItems.add(item);
					}
										
					@Override
					public void lastToDo(FailItem item) {
						faileItems.add(item);
						
						
						// All five fields and their tags are cleared before refilling, so nothing
						// from an earlier choice remains.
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
						
						// Fills up to five levels. j picks the matching collected item, and once j
						// passes the collected count, item stays on the last one picked. Level 0
						// sets system class and fault type and refreshes suppliers for the new
						// system class; levels 1 to 4 go through Faulttreeitemvalue.
						for (int j=0;j<5;j++) {
							if (j<faileItems.size())
								item=faileItems.get(j);
							
						switch (j) {
						case 0:
							viewHold.systemClass.setText(item.getSText());
							viewHold.fault_type.setText(item.getSText());
							viewHold.systemClass.setTag(item.getSItemId());
							// The supplier list falls back to its prompt at once, so the picker
							// holds no names from the previous system class while the new lookup
							// runs.
							customList = new String[] { "请选择供应商" };
							getCustomList(getStringTag(viewHold.systemClass));
							break;
						case 1:
							Faulttreeitemvalue(faileItems.size(),j,viewHold.partClass,item);
							break;
						case 2:
							Faulttreeitemvalue(faileItems.size(),j,viewHold.claimPart,item);
							break;
						case 3:
							Faulttreeitemvalue(faileItems.size(),j,viewHold.failurePhenomenon,item);
							break;
						case 4:
							Faulttreeitemvalue(faileItems.size(),j,viewHold.failureMode,item);
							break;
						default:
							break;
						}
							
						}

						viewHold.selectFailureTree.setText(R.string.already_choise);
					}

					// Sets one level field from the collected count. Levels before the last
					// collected one get both text and id. The last collected level and any deeper
					// level are unlocked with tag 0, and the last one also gets its text, so it is
					// sent as free text. With three items collected: level 1 gets text and id,
					// level 2 (3 == j+1) gets its text with tag 0, and levels 3 and 4 stay empty
					// but unlocked. With all five collected, mode is locked again unless its text
					// is 其他 or 其它.
					private void Faulttreeitemvalue(int faileItemssize,int j,EditText partClass,FailItem item) {
						if (faileItemssize<j+2) {
							edittextenable(partClass);
							if (faileItemssize==j+1) {
								partClass.setText(item.getSText());
								partClass.setTag("0");
								if (faileItemssize==5&&!"其他".equals(item.getSText())&&!"其它".equals(item.getSText())) {
									partClass.setEnabled(false);
								}
							}
						}else {
							partClass.setText(item.getSText());
							partClass.setTag(item.getSItemId());
						}
						
					}

					// Tag 0 marks the field as free text for getVerifyRepairOrder; the field is
					// also unlocked and focused.
					private void edittextenable(EditText partclass) {
						partclass.setTag("0");
						partclass.setEnabled(true);
						partclass.setFocusable(true);
						partclass.setFocusableInTouchMode(true);
						partclass.requestFocus();
						partclass.findFocus();
					}
				});

			}
		});
				// Rows start collapsed. The row view's tag holds its holder, which the submit
				// paths read back.
				viewHold.ll2.setVisibility(View.GONE);
				v.setTag(viewHold);
				views.add(v);
				repair_detail_addll1.addView(v);
			}
		}
	}
	
	
	
	/**
	 * Maps the localized yes text to 2 and the no text to 1; blank or any other text gives an
	 * empty string. It is the inverse of getIsReturnOldByTag.
	 */
	private String getIsReturnOld(String string) {
		String eng = "";
		if (BaseStringUtil.isNotBlank(string)) {
			if (string.equals(getResources().getString(R.string.yes))) {
				eng = "2";
			} else if (string.equals(getResources().getString(R.string.no))) {
				eng = "1";
			}
		}

		return eng;
	}

	/**
	 * Maps code 2 to the yes text and 1 to the no text; blank or any other code gives an empty
	 * string.
	 */
	private String getIsReturnOldByTag(String string) {
		String eng = "";
		if (BaseStringUtil.isNotBlank(string)) {
			if (string.equals("2")) {
				eng = getResources().getString(R.string.yes);
			} else if (string.equals("1")) {
				eng = getResources().getString(R.string.no);
			}
		}

		return eng;
	}


	/**
	 * 车辆信息查询
	 * 
	 */
	class MyVehicleInfoTask extends VehicleInfoTask {
		/**
		 * Kept so that the plant can be saved under the number that was looked up.
		 */
		private String vehicleCode;

		public MyVehicleInfoTask(String vehicleCode,Context context) {
			super(vehicleCode, context);
			this.vehicleCode = vehicleCode;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the wait layer before the lookup; MyonPostExecute closes it.
			showWaitLayer();
		}
		
		@Override
		public void MyonPostExecute(BaseInputEntity<SAPOutputEntity> baseEntity) {
			closeWaitLayer();
			String showMsg = "";
			if (baseEntity != null) {
				if ("1".equals(baseEntity.getTag())) {
					SAPOutputEntity sapEntity = baseEntity.getResult();
					Map<String, String> mapTo = sapEntity.getOutField();

					String matnr = mapTo.get("MATNR");
					String maktx = mapTo.get("MAKTX");
					String werks = mapTo.get("MADE_IN_WERK");
					String delivery_date = mapTo.get("DELIVERY_DATE");

					if (TTStringUtil.isNullorEmpty(purchase_date.getText().toString())) {
						purchase_date.setText(delivery_date);
					}

					if (TTStringUtil.isNullorEmpty(vechileType.getText().toString())) {
						vechileType.setText(matnr);
					}

					if (TTStringUtil.isNullorEmpty(materialInfo.getText().toString())) {
						materialInfo.setText(maktx);
					}

					// When both material number and description are missing, the lookup counts as
					// failed and nothing is saved. Otherwise the plant from MADE_IN_WERK is saved
					// with the vehicle number by a further task.
					if ((matnr == null || "".equals(matnr)) && (maktx == null || "".equals(maktx))) {
						Toast.makeText(TechnicalService2ActivityAS.this, R.string.get_vehivle_info_error,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(TechnicalService2ActivityAS.this, R.string.get_vehivle_info_success,
								Toast.LENGTH_SHORT).show();
						
						//保存车辆工厂信息
						SaveVehicleNumberWerks saveVWerks=new SaveVehicleNumberWerks();
						saveVWerks.setVehicleNumber(vehicleCode);
						saveVWerks.setWerks(werks);
						new SaveRepairVehicleWerksTask(saveVWerks).executeTask();
						
					}

				} else {
					showMsg = baseEntity.getMessage();
				}
			} else {
				showMsg = getResources().getString(R.string.get_data_error);
			}
			// showMsg stays empty on every success path, so only failures raise this toast.
			if (!"".equals(showMsg)) {
				Toast.makeText(TechnicalService2ActivityAS.this, showMsg, Toast.LENGTH_SHORT).show();
			}
			closeWaitLayer();
		}
	}

	/**
	 * Returns the tag as a String only when BaseStringUtil.textIsNotBlank accepts the view and a
	 * tag is set, and an empty string otherwise. A field whose text was cleared therefore yields
	 * no id even if its tag remains. A non-String tag makes the cast throw ClassCastException.
	 */
	private String getStringTag(TextView tv) {
		String tag = "";
		if (BaseStringUtil.textIsNotBlank(tv) && tv.getTag() != null) {
			tag = (String) tv.getTag();
		}
		return tag;
	}

	/**
	 * References into one inflated item row. It is stored as the tag of the row, its ll1 header
	 * and its tree controls, so listeners and getVerifyRepairOrder can find that row's fields.
	 */
	private class ViewHold {
		private LinearLayout ll1, ll2;
		protected TextView systemClass;
		protected EditText partClass;
		protected EditText claimPart;
		protected EditText failurePhenomenon;
		protected EditText failureMode;
		protected TextView fault_type;
		protected TextView repair_type;
		protected TextView count;
		protected TextView oldReturn;
		private TextView peitaochangjia;
		protected TextView reMarks;
		protected EditText stock_name;
		protected EditText stock_picNum;
		protected TextView net_name;
		private TextView barcodeTV;
		protected TextView net_picNum;
		private EditText edt_remark;
		private FaultFlagWidget gzms;
		private ImageView sp_xq_imbtn;
		protected TextView settlemen_type;
		protected LinearLayout ln_newtask;
		
		protected TextView selectFailureTree;
		protected LinearLayout failureTree;
		protected ImageView failureTreePic;
		protected LinearLayout failure;
		/**
		 * Created in code rather than found in the layout; it holds the item id as text for
		 * submission.
		 */
		protected TextView repairOrderItemId=new TextView(TechnicalService2ActivityAS.this);

	}

	
	/**
	 * Builds the request from the header and from each row in views, in order. tag[0] becomes the
	 * state and an optional tag[1] the reason: this class passes 0 for save, 1 for confirm, and 2
	 * plus the typed text for reject. State, reason, hours, id and item list are set only when
	 * views is non-null.
	 */
	private VerifyRepairOrder getVerifyRepairOrder(List<View> views, String... tag) {
		final VerifyRepairOrder vefyOrder = new VerifyRepairOrder();
		vefyOrder.setBuyDate(purchase_date.getText()+"");
		vefyOrder.setVehicleDescription(materialInfo.getText().toString());
		vefyOrder.setVehicleType(vechileType.getText().toString());
		vefyOrder.setVehicleNumber(vechileNum.getText().toString());

		if (views != null) {
			List<VerifyRepairOrderItem> item = new ArrayList<VerifyRepairOrderItem>();
			Iterator<View> iter = views.iterator();
			while (iter.hasNext()) {
				View v = iter.next();
				viewHold = (ViewHold) v.getTag();
				VerifyRepairOrderItem veriItem = new VerifyRepairOrderItem();
				veriItem.setMaterialNameOfComp(viewHold.stock_name.getText().toString());
				veriItem.setMaterialNumOfComp(viewHold.stock_picNum.getText().toString());
				veriItem.setMaterialName(viewHold.net_name.getText().toString());
				veriItem.setMaterialNum(viewHold.net_picNum.getText().toString());
				veriItem.setRepairOrderItemId(viewHold.repairOrderItemId.getText().toString());
				veriItem.setRemark(getStringTag(viewHold.reMarks));
				veriItem.setSysTypeId(getStringTag(viewHold.systemClass));
				veriItem.setPartTypeId(getStringTag(viewHold.partClass));
				// An id tag of 0 marks a free-text entry, so the text is sent too; any other tag
				// sends only the id.
				if ("0".equals(getStringTag(viewHold.partClass))) {
					veriItem.setPartType(viewHold.partClass.getText().toString());
				}
				veriItem.setClaimsId(getStringTag(viewHold.claimPart));
				if ("0".equals(getStringTag(viewHold.claimPart))) {
					veriItem.setClaims(viewHold.claimPart.getText().toString());
				}
				veriItem.setTroubleDescId(getStringTag(viewHold.failurePhenomenon));
				if ("0".equals(getStringTag(viewHold.failurePhenomenon))) {
					veriItem.setTroubleDesc(viewHold.failurePhenomenon.getText().toString());
				}
				veriItem.setTroubleModelId(getStringTag(viewHold.failureMode));
				if ("0".equals(getStringTag(viewHold.failureMode))) {
					veriItem.setTroubleModel(viewHold.failureMode.getText().toString());
				}
				// The return code comes from the row tag, set either from the order or by
				// getIsReturnOld.
				veriItem.setIsReturnOldMaterial(getStringTag(viewHold.oldReturn));
				veriItem.setFaultClass(getStringTag(viewHold.peitaochangjia));
				veriItem.setUnit(viewHold.edt_remark.getText().toString());

				veriItem.setSettlementType(viewHold.settlemen_type.getText().toString()
						.equals(getString(R.string.SettlementType_1)) ? "1" : "2");

				item.add(veriItem);
			}

			if (tag != null) {
				vefyOrder.setState(tag[0]);
				if (tag.length > 1) {
					vefyOrder.setReason(tag[1]);
				}
			}
			vefyOrder.setUsedHour(usedHourET.getText().toString());
			vefyOrder.setId(getIntentStringValue("RepairOrderId"));
			vefyOrder.setItemList(item);

		}
		return vefyOrder;
	}

	@Override
	public void onClick(View v) {
		// The hour counter text is read once for the check shared by reject, confirm and save.
		final String usernum=usedHourET.getText().toString();
	
		switch (v.getId()) {
		// Order-level attachments, keyed by the order id once an order has loaded.
		case R.id.widget_attachment:
			Intent intent = new Intent();
			if (baseInputEntity != null && baseInputEntity.getResult() != null) {
				intent.putExtra("fkId", baseInputEntity.getResult().getRepairOrderId());
			}
			if (baseInputEntity!=null&&baseInputEntity.getResult() != null&&baseInputEntity.getResult().getAttachmentList()!=null) {
				intent.putExtra("FailureList", (Serializable) baseInputEntity.getResult().getAttachmentList());
			}
			intent.setClass(TechnicalService2ActivityAS.this, RepairMediaViewActivity.class);
			startActivity(intent);
			break;
		// Fault-description attachments, keyed by repair task id with the shared faileInfoList.
		case R.id.widget_attachment_gzms:
			Intent intent2 = new Intent();
			intent2.putExtra("fkId",repairTaskId);
			intent2.putExtra("AttachmentList", (Serializable) faileInfoList);
			intent2.setClass(TechnicalService2ActivityAS.this, RepairMediaViewActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.search_vehicle_btn:
			new MyVehicleInfoTask(vechileNum.getText().toString(),this).executeTask();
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

		// Configuration details (ShowType 2) for the loaded vehicle; nothing happens before an
		// order with a vehicle has loaded.
		case R.id.ll_pzxx:
			if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {

				Intent intent_pzxx = new Intent();
				intent_pzxx.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
				intent_pzxx.putExtra("ShowType", "2");
				intent_pzxx.setClass(TechnicalService2ActivityAS.this, VehicleDetailsActivity.class);
				startActivity(intent_pzxx);
			}
			break;

		// Opens the same details screen with ShowType 1 for the loaded vehicle.
		case R.id.ll_gjlbjh:
			if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {

				Intent intent_gjlb = new Intent();
				intent_gjlb.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
				intent_gjlb.putExtra("ShowType", "1");
				intent_gjlb.setClass(TechnicalService2ActivityAS.this, VehicleDetailsActivity.class);
				startActivity(intent_gjlb);
			}
			break;

		// Opens a date picker preset to the date in the field, or to today when the field is
		// empty; TTDatePickerDialog, built on purchase_date, receives the picked date.
		case R.id.buyDate:
			TTDatePickerDialog ttdate = new TTDatePickerDialog(purchase_date);
			Date date;
			if (purchase_date.getText() != null && !purchase_date.getText().equals("")) {
				date = TTStringUtil.getDateFromStr(purchase_date.getText().toString());
				TTLogUtil.i("ed_FetchDate:" + purchase_date.getText().toString());
			} else {
				date = new Date();
			}
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, ttdate, TTStringUtil.getYear(date),
					TTStringUtil.getMonth(date), TTStringUtil.getDay(date));

			datePickerDialog.show();
			break;
			//我对用户的评价
		case R.id.customerRating: {
			Intent intent1=new Intent();
			intent1.setClass(this,CustomerRatingActivity.class);
			startActivity(intent1);
			};break;
			//保养做过记录查詢
		case R.id.search_history_btn:
			Intent intent_search = new Intent();
			intent_search.putExtra("itemcode", vechileNum.getText().toString());
			intent_search.setClass(TechnicalService2ActivityAS.this, MaintainHistoryActivity.class);
			startActivity(intent_search);
			break;

		case R.id.rdi_taskinfo_ll:
			Intent intent_task = new Intent();
			intent_task.putExtra("RepairTaskId", repairTaskId);
			intent_task.setClass(TechnicalService2ActivityAS.this, TaskDetailChangeActivity.class);
			startActivity(intent_task);
			break;

		// 驳回
		case R.id.field_rejectbtn:
			if (views != null) {
				// Allows at most one digit after a decimal point. 12 and 12.5 pass, while 12.55
				// has 2 digits and 12. has 0, so both are refused with a toast.
				if(!usernum.contains(".") || usernum.length()-1-usernum.indexOf(".")==1){
					View view= LayoutInflater.from(TechnicalService2ActivityAS.this).inflate(R.layout.technical_cancle_dialog, null, false);
					final EditText et=(EditText)view.findViewById(R.id.et_search);
					TextView tv=(TextView)view.findViewById(R.id.et_reason);
					tv.setVisibility(View.VISIBLE);
					
				// Rejection asks for a reason in a dialog and sends state 2 with that text under
				// request flag 3.
				new AlertDialog.Builder(this)
						.setTitle(R.string.illustrate).setView(view)
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.confrim, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								requstData(3, getVerifyRepairOrder(views, "2",et.getText().toString()));
							}
						}).create().show();
				}else {
					TTDialogUtil.showMyToast(this, "小时计小数点后只能保留一位");
				}
			}
			break;

		case R.id.field_confirmbtn:
			
			// Confirm needs every row to have both component name and number; the first row
			// missing either ends the check with a toast. Only when all rows pass does a dialog
			// ask before sending state 1 under flag 3.
			if(!usernum.contains(".") || usernum.length()-1-usernum.indexOf(".")==1){
				if (views != null) {
					 boolean bl=true;
					 Iterator<View>iterator=views.iterator();
					 while (iterator.hasNext()) {
						 View v1 = (View) iterator.next();
						 viewHold = (ViewHold) v1.getTag();
						 if (BaseStringUtil.isBlank(viewHold.stock_name)
									|| BaseStringUtil.isBlank(viewHold.stock_picNum)) {
							 bl=false;
							Toast.makeText(this, R.string.tjm_does_not_empty, Toast.LENGTH_SHORT).show();
							break;
						}
					}
					 if (bl) {
						 AlertDialog.Builder dialog = new AlertDialog.Builder(TechnicalService2ActivityAS.this);
							dialog.setTitle(R.string.dialog_title);
							dialog.setMessage(R.string.submit_message);

							dialog.setPositiveButton(R.string.dialog_no, null);
							dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Toast.makeText(TechnicalService2ActivityAS.this, "准备提交", Toast.LENGTH_SHORT).show();
									requstData(3, getVerifyRepairOrder(views, "1"));
								}
							});
							dialog.create().show();
					}
				}
			}else {
				TTDialogUtil.showMyToast(this, "小时计小数点后只能保留一位");
			}
			break;

		// Save runs the same hour and row checks, then sends state 0 under request flag 5 with no
		// confirmation dialog.
		case R.id.field_save:
			if(!usernum.contains(".") || usernum.length()-1-usernum.indexOf(".")==1){
				if (views != null) {
					boolean bl=true;
					Iterator<View>iterator=views.iterator();
					 while (iterator.hasNext()) {
						 View v1 = (View) iterator.next();
						 viewHold = (ViewHold) v1.getTag();
						 if (BaseStringUtil.isBlank(viewHold.stock_name)
									|| BaseStringUtil.isBlank(viewHold.stock_picNum)) {
							Toast.makeText(this, R.string.tjm_does_not_empty, Toast.LENGTH_SHORT).show();
							bl=false;
							break;
						}
					}
					if (bl) {
						requstData(5, getVerifyRepairOrder(views, "0"));
					}
				}
			}else {
				TTDialogUtil.showMyToast(this, "小时计小数点后只能保留一位");
			}
			break;

		}
	}

	/**
	 * Fetches suppliers for the system class id given to execute and replaces customList with
	 * their names. An empty result restores the single prompt entry; a null result leaves the
	 * array as it was.
	 */
	class GetCustomListTask extends CustomAsyncTask<String, Void, BaseInputEntity<List<CustomEntity>>> {

		private RepairManagerService repairManagerService = new RepairManagerService(getContext());

		@Override
		protected BaseInputEntity<List<CustomEntity>> doInBackground(String... params) {
			return repairCommonService.getCustomListInService(params);
		}

		@Override
		protected void onPostExecute(BaseInputEntity<List<CustomEntity>> result) {
			super.onPostExecute(result);

			if (result != null) {
				customList = new String[result.getResult().size()];
				if(result.getResult().size() <= 0){
					customList = new String[] { "请选择供应商" };
				}
				for (int i = 0; i < result.getResult().size(); i++) {
					customList[i] = result.getResult().get(i).getSupplierName();
				}
			}
		}
	}

	/**
	 * Fetches the OEM names with an empty string argument; it runs once, from onCreate.
	 */
	class GetOemListTask extends CustomAsyncTask<Void, Void, BaseInputEntity<List<OEMEntity>>> {
		private RepairManagerService repairManagerService = new RepairManagerService(getContext());

		private RepairCommonService rpcs = new RepairCommonService(getContext());

		@Override
		protected BaseInputEntity<List<OEMEntity>> doInBackground(Void... params) {
			return rpcs.getOEMListInService("");
		}
		
		
		@Override
		protected void onPostExecute(BaseInputEntity<List<OEMEntity>> result) {
			super.onPostExecute(result);
			// The OEM list starts as the single entry "其他" and is replaced by server names only on
			// a non-null result; an empty result leaves only "其他".
			if (result != null) {
				// Sized to the result, so each OEM name gets exactly one slot.
				oemList = new String[result.getResult().size()];
				if(result.getResult().size() <= 0){
					oemList = new String[] { "其他" };
				}
				
				for (int i = 0; i < result.getResult().size(); i++) {
					oemList[i] = result.getResult().get(i).getOemName();
				}
			}
		}
	}
}
