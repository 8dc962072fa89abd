/*
 * Shows a repair order that technical support has already reviewed, and lets the reviewer approve
 * or reject it. onCreate sets up the views in initGui and starts a TechSupportDetailTask with flag
 * 0 and the "RepairOrderId" intent extra. The result comes back through initData, which fills the
 * vehicle header, may start MyVehicleInfoTask to fill blank vehicle fields, and inflates one
 * collapsible row per order item in addView. Each row is kept in views and tagged with its
 * ViewHold, so getVerifyRepairOrder can read the shown values and ids back into a
 * VerifyRepairOrder. The approve and reject dialogs in onClick send that order with flag 1.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.IInitData;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.util.TechSupportDetailTask;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_004.vo.order.VerifyRepairOrderById;
import com.belvodex.hmp_004.vo.order.VerifyRepairOrderItemStub;
import com.belvodex.hmp_004.vo.task.RepairVehicle;
import com.belvodex.hmp_004.vo.task.VehicleInfoTask;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrderItem;
import com.belvodex.hmp_base_to_003_004.activity.CustomerRatingActivity;
import com.belvodex.hmp_base_to_003_004.activity.TaskDetailActivity;
import com.belvodex.hmp_base_to_003_004.activity.VehicleDetailsActivity;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_multimediatool.vo.Attachment;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 技术支持审核(已审核)
 */

public class TechnicalReview2AlreadyActivityAS extends ASBaseActivity implements OnClickListener,
		IInitData<BaseInputEntity<VerifyRepairOrderById>> {

	private LinearLayout  rdi_taskinfo_ll;
	private LinearLayout customerRating;
	private FaultFlagWidget head_attachment;
	private FaultFlagWidget head_attachment_gzms;
	private LinearLayout repair_detail_addll1;
	private LinearLayout field_mxqzk_mx;
	private ImageView field_mxqzk_img;
	private Button field_confirmbtn;  // 审核通过
	private Button field_rejectbtn;   // 审核驳回
	private LinearLayout field_mxqzk;
	private LinearLayout pzxxLL;
	private LinearLayout gjlbjhLL;
	/**
	 * Id of the repair task, taken from the loaded order in initData; it stays null until that
	 * callback has run, and the customer rating and task detail screens receive it.
	 */
	private String repairTaskId;
	/** 审核驳回字段 */
	private LinearLayout reject_confirm;
	private TextView vechileType;
	private TextView vechileNum;
	private TextView materialInfo;
	private TextView used_hours;
	private TextView purchase_date;

	/**
	 * Row views in the order addView inflated them, each tagged with its ViewHold;
	 * getVerifyRepairOrder walks this list to build the submitted item list.
	 */
	private List<View> views;
	private List<FailItem> faileItemList;
	/**
	 * Static, so every instance of this activity shares one list; onCreate replaces it with a new
	 * empty list, and it is passed as "AttachmentList" when the second header attachment widget is
	 * tapped.
	 */
	private static List<Attachment> faileInfoList;
	/**
	 * The holder most recently assigned; addView, the failure-tree click handler and
	 * getVerifyRepairOrder all overwrite this one field.
	 */
	private ViewHold viewHold;
	private RepairCommonService repairCommonService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.technicalreview2_activity);
		setTitleText(R.string.task_field_gfgs_sh);
		hideRightButton();
		initGui();
		repairCommonService = new RepairCommonService(this);
		// Replaced on each onCreate, so attachments from an earlier instance are not carried into
		// this screen.
		faileInfoList = new ArrayList<Attachment>();
		faileItemList = repairCommonService.getFaultItemListInLocal("2000");
		// Mytype keeps its default of "" unless the "Type" extra is present and non-empty.
		if(!TTStringUtil.isNullorEmpty(getIntentStringValue("Type"))){
			Mytype=getIntentStringValue("Type");
		}
		// Flag 0 marks the initial load of the order; submissions from the dialogs use flag 1 with
		// a VerifyRepairOrder instead of an id.
		requstData(0, getIntentStringValue("RepairOrderId"));
	}

	/**
	 * Field initializers run before onCreate, so this is already "" when onCreate checks the
	 * "Type" extra.
	 */
	private String Mytype="";


	/** requestdata */
	private void requstData(int taskFlag, Object... params) {
		// 发起请求
		new TechSupportDetailTask(this, taskFlag).executeTask(params);

	}

	/**
	 * Must run before any data arrives, because initData and addView write into the views found
	 * here; it also registers this activity as the click listener handled in onClick.
	 */
	protected void initGui() {
		reject_confirm = (LinearLayout) findViewById(R.id.reject_confirm);
		/** 隐藏审核驳回 */
		reject_confirm.setVisibility(View.GONE);
		pzxxLL = (LinearLayout) findViewById(R.id.ll_pzxx);
		gjlbjhLL = (LinearLayout) findViewById(R.id.ll_gjlbjh);

		repair_detail_addll1 = (LinearLayout) findViewById(R.id.repair_detail_addll1);
		rdi_taskinfo_ll = (LinearLayout) findViewById(R.id.rdi_taskinfo_ll);
		customerRating = (LinearLayout) findViewById(R.id.customerRating);
		head_attachment = (FaultFlagWidget) findViewById(R.id.widget_attachment);
		head_attachment_gzms = (FaultFlagWidget) findViewById(R.id.widget_attachment_gzms);
		field_mxqzk = (LinearLayout) findViewById(R.id.field_mxqzk);
		field_mxqzk_mx = (LinearLayout) findViewById(R.id.field_mxqzk_mx);
		field_mxqzk_img = (ImageView) findViewById(R.id.field_mxqzk_img);
		field_rejectbtn = (Button) findViewById(R.id.field_rejectbtn);
		field_confirmbtn = (Button) findViewById(R.id.field_confirmbtn);
		vechileType = (TextView) findViewById(R.id.vehicleTypeTV);
		materialInfo = (TextView) findViewById(R.id.vehicleDescriptionTV);
		vechileNum = (TextView) findViewById(R.id.vehicleNumber);
		used_hours = (TextView) findViewById(R.id.usedHour);
		purchase_date = (TextView) findViewById(R.id.buyDate);
		head_attachment_gzms.setOnClickListener(this);
		rdi_taskinfo_ll.setOnClickListener(this);
		customerRating.setOnClickListener(this);
		head_attachment.setOnClickListener(this);
		field_mxqzk.setOnClickListener(this);
		field_rejectbtn.setOnClickListener(this);
		field_confirmbtn.setOnClickListener(this);
		pzxxLL.setOnClickListener(this);
		gjlbjhLL.setOnClickListener(this);
		vechileType.setEnabled(false);
		materialInfo.setEnabled(false);
	}

	/**
	 * Stored only when the loaded result is non-null, so later checks against null mean the order
	 * has not loaded yet.
	 */
	private BaseInputEntity<VerifyRepairOrderById> baseInputEntity;

	@Override
	public void initData(BaseInputEntity<VerifyRepairOrderById> result) {
		// A null result leaves every view and repairTaskId untouched, so the screen stays empty.
		if (result.getResult() != null) {
			baseInputEntity = result;
			repairTaskId = result.getResult().getRepairTaskId();
			if (result.getResult().getRepairVehicle() != null) {
				RepairVehicle repairVehicle = result.getResult()
						.getRepairVehicle();
				vechileNum.setText(repairVehicle.getVehicleNum());
				purchase_date.setText(repairVehicle.getBuyDate());
				used_hours.setText(repairVehicle.getUsedHour());
				vechileType.setText(repairVehicle.getVehicleType());
				materialInfo.setText(repairVehicle.getVehcileDescription());
				// The SAP vehicle lookup runs only when a vehicle number exists; its callback
				// fills only fields that are still blank, so values from the order win.
				if (!TextUtils.isEmpty(repairVehicle.getVehicleNum())) {
					// 发起请求
					new MyVehicleInfoTask(repairVehicle.getVehicleNum(),this)
							.executeTask();
				}

			}
			head_attachment.setFlagType(result.getResult().getIsAttachment());
			head_attachment_gzms.setFlagType(result.getResult().getIsAttachmentEx());

			// Item rows are added after the header is filled; a null item list adds nothing but
			// still resets views to an empty list.
			addView(result.getResult().getItemList());

		}
		
		
		
	}
	
	

	@SuppressWarnings("deprecation")
	public void addView(List<VerifyRepairOrderItemStub> verifyRepairOrderItemStubList) {
		// A new list on every call; rows from any earlier call stay in repair_detail_addll1 but
		// are no longer submitted.
		views = new ArrayList<View>();
		if(verifyRepairOrderItemStubList!=null){
		for (final VerifyRepairOrderItemStub item : verifyRepairOrderItemStubList) {
			View va = LayoutInflater.from(this).inflate(
					R.layout.technicalreview2_already_addview, null);
			viewHold = new ViewHold();
			viewHold.ll1 = (LinearLayout) va.findViewById(R.id.ll1);
			viewHold.ll2 = (LinearLayout) va.findViewById(R.id.ll2);
			viewHold.gzms = (FaultFlagWidget) va.findViewById(R.id.widget_attachment);
			viewHold.sp_xq_imbtn = (ImageView) va.findViewById(R.id.sp_xq_imbtn);
			viewHold.net_name = (TextView) va.findViewById(R.id.net_name);
			viewHold.net_picNum = (TextView) va.findViewById(R.id.net_picNum);
			viewHold.stock_name = (TextView) va.findViewById(R.id.stock_name);
			viewHold.stock_picNum = (TextView) va.findViewById(R.id.stock_picNum);
			viewHold.count = (TextView) va.findViewById(R.id.count);
			viewHold.oldReturn = (TextView) va.findViewById(R.id.oldReturn); // 换件实退旧件
			viewHold.selectFailureTree = (TextView) va.findViewById(R.id.selectFailureTree);
			viewHold.failureTree = (LinearLayout) va.findViewById(R.id.failureTree);
			viewHold.failureTreePic = (ImageView) va.findViewById(R.id.failureTreePic);
			viewHold.failure = (LinearLayout) va.findViewById(R.id.failure);
			viewHold.systemClass = (TextView) va.findViewById(R.id.systemClass);
			viewHold.partClass = (TextView) va.findViewById(R.id.partClass);
			viewHold.claimPart = (TextView) va.findViewById(R.id.claimPart);
			viewHold.failurePhenomenon = (TextView) va.findViewById(R.id.failurePhenomenon);
			viewHold.failureMode = (TextView) va.findViewById(R.id.failureMode);
			viewHold.reMarks = (TextView) va.findViewById(R.id.reMarks);
			viewHold.fault_type = (TextView) va.findViewById(R.id.fault_type);
			viewHold.settlemen_type = (TextView) va.findViewById(R.id.settlemen_type);
			// The fault class is looked up locally; when no item matches, the fault type shows as
			// empty text.
			FailItem faileItem = repairCommonService.getFaultItemById(item.getFaultClass());
			viewHold.settlemen_type.setText(getSettlementType(item.getSettlementType()));
			viewHold.fault_type.setText(faileItem == null ? "" : faileItem.getSText());
			viewHold.net_name.setText(item.getMaterialName());
			viewHold.net_picNum.setText(item.getMaterialNum());				
			viewHold.stock_name.setText(item.getMaterialNameOfComp());
			viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
			viewHold.count.setText(item.getApplyAmount());
			// This TextView is created in ViewHold rather than found in the layout, so it is never
			// shown; it only carries the item id for getVerifyRepairOrder to read back.
			viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
			viewHold.oldReturn.setText(item.getIsReturnOldMaterial());
			viewHold.systemClass.setText(item.getSysType());
			// The tags hold the fault-tree ids behind each shown name; getStringTag reads them
			// back when the order is submitted.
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

			// Replaces the raw value set above with a readable label: "2" becomes the yes string,
			// "1" the no string, anything else empty.
			viewHold.oldReturn.setText(getIsReturnOld(item.getIsReturnOldMaterial()));
			
			if(viewHold.gzms!=null){
				viewHold.gzms.setFlagType(item.getIsAttachment());
				viewHold.gzms.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 故障描述附件
						Intent intent = new Intent();
						intent.putExtra("fkId",item.getRepairOrderItemId());
						// The cast needs the runtime list to be Serializable, otherwise it throws
						// ClassCastException when the widget is tapped.
						intent.putExtra("FailureList",(Serializable) item.getAttachmentList());
						intent.setClass(TechnicalReview2AlreadyActivityAS.this,RepairMediaViewActivity.class);
						startActivity(intent);

					}
				});
			}

			// The holder is stored as the tag so the shared listener below finds the panels of the
			// row that was tapped, not those of the last row built.
			viewHold.ll1.setTag(viewHold);
			viewHold.ll1.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewHold tag = (ViewHold) v.getTag();
					if (tag.ll2.getVisibility() == View.GONE) {
						tag.ll2.setVisibility(View.VISIBLE);
						// sp_click1 marks an expanded panel and sp_click2 a collapsed one, and the
						// same pair is used for the fault tree and the detail list.
						tag.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
					} else {
						tag.ll2.setVisibility(View.GONE);
						tag.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
					}

				}
			});

			viewHold.failureTree.setTag(viewHold);
			viewHold.failureTree.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reading the holder from the tag makes each row toggle only its own fault
					// panel.
					viewHold = (ViewHold) v.getTag();
					if (viewHold.failure.getVisibility() == View.GONE) {
						viewHold.failure.setVisibility(View.VISIBLE);
						viewHold.failureTreePic.setImageDrawable(getResources()
								.getDrawable(R.drawable.sp_click1));
					} else {
						viewHold.failure.setVisibility(View.GONE);
						viewHold.failureTreePic.setImageDrawable(getResources()
								.getDrawable(R.drawable.sp_click2));
					}

				}
			});

			// Each row starts collapsed; tapping ll1 expands it.
			viewHold.ll2.setVisibility(View.GONE);
			// getVerifyRepairOrder reads the holder from this tag, so a view added to views
			// without it would fail there.
			va.setTag(viewHold);
			views.add(va);
			repair_detail_addll1.addView(va);
		}
		}
	}

	/**
	 * Blank or null input returns "", and so does any value other than "1" or "2".
	 */
	private String getIsReturnOld(String isReturnOldMaterial) {
		String returnOld = "";
		if (BaseStringUtil.isNotBlank(isReturnOldMaterial)) {
			if (isReturnOldMaterial.equals("2")) {
				returnOld = getResources().getString(R.string.yes);
			} else if (isReturnOldMaterial.equals("1")) {
				returnOld = getResources().getString(R.string.no);
			}
		}
		return returnOld;
	}

	/** 获取控件标签中记录的故障树id */
	private String getStringTag(TextView textView) {
		String tag = "";
		// An id is returned only when the view has text and a tag; otherwise "" is sent. The cast
		// assumes the id getters gave String values.
		if (BaseStringUtil.textIsNotBlank(textView)&&textView.getTag()!=null) {
			tag = (String) textView.getTag();
		}
		return tag;
	}

	/** 获取输入框的值封装到实体对象 */
	private VerifyRepairOrder getVerifyRepairOrder(List<View> views,
			String... buttonType) {
		VerifyRepairOrder verifyRepairOrder = new VerifyRepairOrder();
		// With null views the returned order has no id, state or items.
		if (views != null) {
			ArrayList<VerifyRepairOrderItem> itemList = new ArrayList<VerifyRepairOrderItem>();
			VerifyRepairOrderItem verifyRepairOrderItem = null;
			for (View view : views) {
				// Fills the fields of the Submission from the shown text and tags of each row, in
				// the order of views.
				viewHold = (ViewHold) view.getTag();

				verifyRepairOrderItem = new VerifyRepairOrderItem();
				verifyRepairOrderItem.setMaterialNameOfComp(viewHold.stock_name.getText().toString()); // 原件名称
				verifyRepairOrderItem.setMaterialNumOfComp(viewHold.stock_picNum.getText().toString());// 原件物料号
				verifyRepairOrderItem.setRepairOrderItemId(viewHold.repairOrderItemId.getText().toString());
				verifyRepairOrderItem.setRemark(viewHold.reMarks.getText().toString());
				verifyRepairOrderItem.setSysTypeId(getStringTag(viewHold.systemClass));
				verifyRepairOrderItem.setPartTypeId(getStringTag(viewHold.partClass));
				verifyRepairOrderItem.setClaimsId(getStringTag(viewHold.claimPart));
				verifyRepairOrderItem.setTroubleDescId(getStringTag(viewHold.failurePhenomenon));
				verifyRepairOrderItem.setTroubleModelId(getStringTag(viewHold.failureMode));
				itemList.add(verifyRepairOrderItem);
			}

			// The first argument is the state and the optional second the reason; the reject
			// dialog passes ("2", typed text) and the approve dialog passes only "1".
			if (buttonType != null) {
				verifyRepairOrder.setState(buttonType[0]);
				if (buttonType.length > 1) {
					verifyRepairOrder.setReason(buttonType[1]);
				}
			}
			// The order id comes from the launching intent, not from the loaded result.
			verifyRepairOrder.setId(getIntentStringValue("RepairOrderId"));
			verifyRepairOrder.setItemList(itemList);
		}
		return verifyRepairOrder;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.field_mxqzk: // 明细清单
			// Toggles the detail list and swaps the arrow, using the same drawables as the item
			// rows.
			if (field_mxqzk_mx.getVisibility() == View.GONE) {
				field_mxqzk_mx.setVisibility(View.VISIBLE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(
						R.drawable.sp_click1));
			} else {
				field_mxqzk_mx.setVisibility(View.GONE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(
						R.drawable.sp_click2));
			}
			break;
		case R.id.widget_attachment:
			intent = new Intent();
			intent.putExtra("fkId",getIntentStringValue("RepairOrderId"));
			// The id is always passed, while the attachment list is added only after the order has
			// loaded and has one.
			if (baseInputEntity != null
					&& baseInputEntity.getResult() != null
					&& baseInputEntity.getResult().getAttachmentList() != null) {

				intent.putExtra("FailureList",(Serializable) baseInputEntity.getResult()
						.getAttachmentList());
			}
			intent.setClass(TechnicalReview2AlreadyActivityAS.this,RepairMediaViewActivity.class);
			startActivity(intent);
				
			break;
		case R.id.widget_attachment_gzms:
			intent = new Intent();
			intent.putExtra("fkId",repairTaskId);
			// This path uses the task id and the "AttachmentList" key, whereas the other
			// attachment screens get the order or item id under "FailureList".
			intent.putExtra("AttachmentList",(Serializable) faileInfoList);
			intent.setClass(TechnicalReview2AlreadyActivityAS.this,RepairMediaViewActivity.class);
			startActivity(intent);

			break;
		case R.id.ll_pzxx:

			// baseInputEntity is stored only with a non-null result, so getResult() is non-null
			// here; nothing opens before the vehicle is known.
			if (baseInputEntity != null
					&& baseInputEntity.getResult().getRepairVehicle() != null) {
				intent = new Intent();
				intent.putExtra("VehicleCode",baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
				// The two vehicle detail entries open the same activity and differ only in
				// ShowType: "2" here and "1" below.
				intent.putExtra("ShowType", "2");
				intent.setClass(TechnicalReview2AlreadyActivityAS.this,VehicleDetailsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_gjlbjh:
			if (baseInputEntity != null
					&& baseInputEntity.getResult().getRepairVehicle() != null) {
				intent = new Intent();
				intent.putExtra("VehicleCode",
						baseInputEntity.getResult().getRepairVehicle()
								.getVehicleNum());
				intent.putExtra("ShowType", "1");
				intent.setClass(TechnicalReview2AlreadyActivityAS.this,
						VehicleDetailsActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.customerRating: // 客户评价
			intent = new Intent();
			// repairTaskId is null if the order has not loaded yet.
			intent.putExtra("RepairTaskId", repairTaskId);
			intent.setClass(TechnicalReview2AlreadyActivityAS.this, CustomerRatingActivity.class);
			startActivity(intent);
			break;
		case R.id.rdi_taskinfo_ll:
			intent = new Intent();
			intent.putExtra("RepairTaskId", repairTaskId);
			intent.setClass(TechnicalReview2AlreadyActivityAS.this, TaskDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.field_rejectbtn: // 审核驳回
			LayoutInflater inflater = LayoutInflater.from(this);

			// The dialog view is inflated per tap, so each rejection starts with an empty reason
			// field.
			final View view = inflater.inflate(
					R.layout.technical_cancle_dialog, null, false);

			final EditText et = (EditText) view.findViewById(R.id.et_search);

			new AlertDialog.Builder(this)
					.setTitle(R.string.search)
					.setView(view)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.confrim,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// Rejection is sent with state "2" and the typed text as the
									// reason, which may be empty.
									requstData(1, getVerifyRepairOrder(views,
											"2", et.getText().toString()));
								}
							}).create().show();
			break;
		case R.id.field_confirmbtn: // 审核通过
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.dialog_title);
			dialog.setMessage(R.string.submit_message);
			// The positive button carries the dialog_no label and only closes the dialog; the
			// neutral dialog_ok button submits.
			dialog.setPositiveButton(R.string.dialog_no, null);
			dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Approval is sent with state "1" and no reason.
					requstData(1, getVerifyRepairOrder(views, "1"));
				}
			});
			dialog.create().show();
			break;

		default:
			break;
		}
	}

	/** 获取车型物料号等 */
	class MyVehicleInfoTask extends VehicleInfoTask {
		private String vehicleCode;

		public MyVehicleInfoTask(String vehicleCode,  Context context) {
			super( vehicleCode,  context);
			this.vehicleCode = vehicleCode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitLayer();
		}

		@Override
		public void MyonPostExecute(BaseInputEntity<SAPOutputEntity> result) {
			closeWaitLayer();
			// Values are read only when the result tag is "1"; any other tag, or a null result,
			// just closes the wait layer.
			if (result != null && "1".equals(result.getTag())) {
				SAPOutputEntity sAPOutputEntity = result.getResult();
				Map<String, String> outField = sAPOutputEntity.getOutField();
				String vehicleType = outField.get("MATNR");//车型
				String vehicleDescription = outField.get("MAKTX");//物料描述就是车型描述
				String registCompId = outField.get("MADE_IN_WERK");
				String purcharDate = outField.get("DELIVERY_DATE");//购买日期
				// 回显车辆信息
				if (TTStringUtil.isNullorEmpty(purchase_date.getText().toString())) {
					purchase_date.setText(purcharDate);
				}
				if (TTStringUtil.isNullorEmpty(vechileType.getText().toString())) {
					vechileType.setText(vehicleType);
				}
				if (TTStringUtil.isNullorEmpty(materialInfo.getText().toString())) {
					materialInfo.setText(vehicleDescription);
				}

			}
			closeWaitLayer();
		}

	}

	/**
	 * Holds the views of one item row; addView fills it, it is stored as the row's tag, and
	 * getVerifyRepairOrder reads the values back from it.
	 */
	private class ViewHold {
		private LinearLayout ll1;
		private LinearLayout ll2;

		private FaultFlagWidget gzms;

		/* 网购件 */
		protected TextView net_name;
		protected TextView net_picNum;
		/* 库存件 */
		protected TextView stock_name;
		protected TextView stock_picNum;

		protected TextView count;// 数量

		protected TextView oldReturn; // 配件实退旧件
		protected TextView selectFailureTree;// 选择故障树
		private ImageView sp_xq_imbtn; // 故障树箭头标识

		/* 故障树 */
		protected LinearLayout failureTree;
		protected ImageView failureTreePic;
		protected LinearLayout failure; // 装详细信息
		protected TextView systemClass; // 系统分类
		protected TextView partClass; // 零部件分类
		protected TextView claimPart; // 索赔零部件
		protected TextView failurePhenomenon; // 故障现象
		protected TextView failureMode; // 故障模式
		protected TextView reMarks; // 备注
		/** 故障类型 **/
		protected TextView fault_type;
		/** 结算类型 **/
		protected TextView settlemen_type;
		protected TextView repair_type; // 修复方法
		/**
		 * Created with the activity as context and never attached to a layout; it only stores the
		 * item id between addView and submission.
		 */
		protected TextView repairOrderItemId = new TextView(TechnicalReview2AlreadyActivityAS.this);
	}

}
