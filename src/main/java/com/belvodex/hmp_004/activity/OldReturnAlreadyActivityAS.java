/*
 * Shows a repair order whose old parts have already been returned, and lets the user confirm or
 * reject it. onCreate requests the order with task flag 0, using the intent extra "RepairOrderId".
 * initData fills in the vehicle fields and calls addView, which inflates one expandable row per
 * order item. Each row's ViewHold is kept as the row's tag. On reject or confirm,
 * getVerifyRepairOrder reads those rows back into a VerifyRepairOrder and sends it with task flag
 * 1. Other taps open task, rating, vehicle or media screens using the loaded order's IDs.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.IInitData;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.util.OldReturnAsyncTask;
import com.belvodex.hmp_004.vo.order.QualityRepairOrderById;
import com.belvodex.hmp_004.vo.order.QualityRepairOrderItemStub;
import com.belvodex.hmp_004.vo.task.RepairVehicle;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrderItem;
import com.belvodex.hmp_base_to_003_004.activity.CustomerRatingActivity;
import com.belvodex.hmp_base_to_003_004.activity.TaskDetailActivity;
import com.belvodex.hmp_base_to_003_004.activity.VehicleDetailsActivity;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own header views and implements IInitData so it can be handed
 * the loaded order entity.
 */
public class OldReturnAlreadyActivityAS extends ASBaseActivity implements
		View.OnClickListener, IInitData<BaseInputEntity<QualityRepairOrderById>> {
	private LinearLayout repair_detail_addll1, rdi_taskinfo_ll, customerRating;
	private LinearLayout field_mxqzk;// 内容块
	private FaultFlagWidget head_attachment;
	private LinearLayout field_mxqzk_mx;
	private ImageView field_mxqzk_img;// 图片
	private Button field_rejectbtn;// 拒绝
	private Button field_confirmbtn;// 确认
	private LinearLayout reject_confirm;
	private LinearLayout pzxxLL,gjlbjhLL;
	private TextView vechileType;// 车辆型号：
	private TextView materialInfo;// 总装物料信息：
	private TextView vechileNum;// 底盘号
	private TextView used_hours;// 已用时间
	private TextView purchase_date;// 购买日期
	
	/**
	 * Stays null until initData receives a non-null result; the attachment and vehicle click
	 * handlers check it first so they do nothing before then.
	 */
	private BaseInputEntity<QualityRepairOrderById> baseInputEntity;
	private String repairTaskId;
	/**
	 * Scratch holder shared by addView, getVerifyRepairOrder and the failure-tree click listener;
	 * each of these overwrites it, so it only means something right after its last assignment.
	 */
	private ViewHold viewHold;
	/**
	 * One inflated row per order item, in list order; getVerifyRepairOrder turns these into
	 * request items, so it is null until addView has run.
	 */
	private List<View> views;
	private RepairCommonService repairCommonService;
	private List<FailItem> faileItemList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.oldreturn_activity);
		setTitleText(R.string.gf_oldreturn);
		hideRightButton();
		initGui();
		// The service is created before the request because addView looks up each item's fault
		// class through it.
		repairCommonService = new RepairCommonService(this);
		faileItemList = repairCommonService.getFaultItemListInLocal("2000");
		// Flag 0 is the initial load; the same "RepairOrderId" extra is used again as the order ID
		// on submit and as "fkId" for the order's attachments.
		requstData(0, getIntentStringValue("RepairOrderId"));
	}

	/**
	 * The flag tells OldReturnAsyncTask which request to run: 0 for the load, 1 for a verify
	 * submit built by getVerifyRepairOrder.
	 */
	private void requstData(int taskFlag, Object... params) {
		new OldReturnAsyncTask(this, taskFlag).executeTask(params);
	}

	protected void initGui() {
		reject_confirm = (LinearLayout) findViewById(R.id.reject_confirm);
		// The reject/confirm container starts hidden, and this class never makes it visible again.
		reject_confirm.setVisibility(View.GONE);
		repair_detail_addll1 = (LinearLayout) findViewById(R.id.repair_detail_addll1);
		rdi_taskinfo_ll = (LinearLayout) findViewById(R.id.rdi_taskinfo_ll);
		customerRating = (LinearLayout) findViewById(R.id.customerRating);
		head_attachment = ((FaultFlagWidget)findViewById(R.id.widget_attachment));
		field_mxqzk = ((LinearLayout) findViewById(R.id.field_mxqzk));
		field_mxqzk_mx = (LinearLayout) findViewById(R.id.field_mxqzk_mx);
		field_mxqzk_img = (ImageView) findViewById(R.id.field_mxqzk_img);
		field_rejectbtn = (Button) findViewById(R.id.field_rejectbtn);
		field_confirmbtn = (Button) findViewById(R.id.field_confirmbtn);
		vechileType = (TextView) findViewById(R.id.vehicleTypeTV);
		materialInfo = (TextView) findViewById(R.id.vehicleDescriptionTV);
		vechileNum = (TextView) findViewById(R.id.vehicleNumber);
		used_hours = (TextView) findViewById(R.id.usedHour);
		purchase_date = (TextView) findViewById(R.id.buyDate);
		pzxxLL=(LinearLayout) findViewById(R.id.ll_pzxx);
		gjlbjhLL=(LinearLayout) findViewById(R.id.ll_gjlbjh);
		rdi_taskinfo_ll.setOnClickListener(this);
		customerRating.setOnClickListener(this);
		head_attachment.setOnClickListener(this);
		field_mxqzk.setOnClickListener(this);
		field_rejectbtn.setOnClickListener(this);
		field_confirmbtn.setOnClickListener(this);
		pzxxLL.setOnClickListener(this);
		gjlbjhLL.setOnClickListener(this);
	}
	
	@Override
    public void initData(BaseInputEntity<QualityRepairOrderById> inputEntity) {
        // When the result is null nothing is stored or drawn, so repairTaskId stays null for the
        // task-detail and rating screens.
        if (inputEntity.getResult() != null) {
            baseInputEntity = inputEntity;
			repairTaskId = inputEntity.getResult().getRepairTaskId();
			if (inputEntity.getResult().getRepairVehicle() != null) {
				RepairVehicle vehicle = inputEntity.getResult().getRepairVehicle();
				vechileNum.setText(vehicle.getVehicleNum());
				purchase_date.setText(vehicle.getBuyDate());
				used_hours.setText(vehicle.getUsedHour());
				vechileType.setText(vehicle.getVehicleType());
				materialInfo.setText(vehicle.getVehcileDescription());
				// The header attachment flag is set only when a vehicle is present, so without one
				// the widget keeps its default state.
				head_attachment.setFlagType(inputEntity.getResult().getIsAttachment());
			}
			addView(inputEntity.getResult().getItemList());
		}
	}

	/**
	 * Builds a new views list on each call, while repair_detail_addll1 keeps any rows added
	 * earlier; a null item list leaves views empty, not null.
	 */
	public void addView(List<QualityRepairOrderItemStub> repairOrderItems) {
		views = new ArrayList<View>();
		if (repairOrderItems != null) {
			for (final QualityRepairOrderItemStub item : repairOrderItems) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.oldreturn_already_addview, null);
				viewHold = new ViewHold();
				viewHold.gzms = (FaultFlagWidget)view.findViewById(R.id.widget_attachment);
				viewHold.ll1 = (LinearLayout) view.findViewById(R.id.ll1);
				viewHold.ll2 = (LinearLayout) view.findViewById(R.id.ll2);
				viewHold.sp_xq_imbtn = (ImageView) view.findViewById(R.id.sp_xq_imbtn);
				viewHold.net_name = (TextView) view.findViewById(R.id.net_name);
				viewHold.net_picNum = (TextView) view.findViewById(R.id.net_picNum);
				viewHold.stock_name = (TextView) view.findViewById(R.id.stock_name);
				viewHold.stock_picNum = (TextView) view.findViewById(R.id.stock_picNum);
				viewHold.count = (TextView) view.findViewById(R.id.count);
				viewHold.oldReturn = (TextView) view.findViewById(R.id.oldReturn);
				viewHold.selectFailureTree = (TextView) view.findViewById(R.id.selectFailureTree);
				viewHold.failureTree = (LinearLayout) view.findViewById(R.id.failureTree);
				viewHold.failureTreePic = (ImageView) view.findViewById(R.id.failureTreePic);
				viewHold.failure = (LinearLayout) view.findViewById(R.id.failure);
				viewHold.systemClass = (TextView) view.findViewById(R.id.systemClass);
				viewHold.partClass = (TextView) view.findViewById(R.id.partClass);
				viewHold.claimPart = (TextView) view.findViewById(R.id.claimPart);
				viewHold.failurePhenomenon = (TextView) view.findViewById(R.id.failurePhenomenon);
				viewHold.failureMode = (TextView) view.findViewById(R.id.failureMode);
				viewHold.reMarks = (TextView) view.findViewById(R.id.reMarks);
				viewHold.fault_type = (TextView) view.findViewById(R.id.fault_type);
				viewHold.ed_FetchDate = (TextView) view.findViewById(R.id.ed_FetchDate);
                // A fault class with no matching item gives null, which is shown as an empty fault
                // type further down.
                FailItem faileItem = repairCommonService.getFaultItemById(item.getFaultClass());
                viewHold.file_status = (ImageView) view.findViewById(R.id.file_status);
                // String.valueOf lets the check work whatever type getIsAttachment returns; only
                // "1" shows the file icon, and any other value leaves the layout's own visibility.
                if ("1".equals(String.valueOf(item.getIsAttachment()))) {
                    viewHold.file_status.setVisibility(View.VISIBLE);
                }
				if (!TTStringUtil.isNullorEmpty(item.getFetchDate())) {
					viewHold.ed_FetchDate.setText(item.getFetchDate());
				}

				viewHold.fault_type.setText(faileItem == null ? "" :faileItem.getSText());
				viewHold.net_name.setText(item.getMaterialName());
				viewHold.net_picNum.setText(item.getMaterialNum());
				viewHold.stock_name.setText(item.getMaterialNameOfComp());
				viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
				viewHold.count.setText(item.getApplyAmount());
				// repairOrderItemId is a TextView built in code and never added to the layout; it
				// only carries the item ID so getVerifyRepairOrder can read it back.
				viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
				viewHold.oldReturn.setText(item.getIsReturnOldMaterial());
				viewHold.systemClass.setText(item.getSysType());
				viewHold.partClass.setText(item.getPartType());
				viewHold.claimPart.setText(item.getClaims());
				viewHold.failurePhenomenon.setText(item.getTroubleDesc());
				viewHold.failureMode.setText(item.getTroubleModel());
				viewHold.reMarks.setText(item.getRemark());
				// Overwrites the raw flag set a few lines up with the readable label: "1" becomes
				// the pass text, "2" the no-pass text, and anything else empty text.
				viewHold.oldReturn.setText(getIsOldReturn(item.getOldMaterialReturnConfirm()));
				if (viewHold.gzms != null) {
					viewHold.gzms.setFlagType(item.getIsAttachment());
					// The listener captures this loop's item, so each row opens its own
					// attachments, keyed by the item ID.
					viewHold.gzms.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent2 = new Intent();
							intent2.putExtra("fkId",item.getRepairOrderItemId());
							intent2.putExtra("FailureList", (Serializable)item.getAttachmentList());
							intent2.setClass(OldReturnAlreadyActivityAS.this,RepairMediaViewActivity.class);
							startActivity(intent2);
						}
					});
				}
				// The holder is stored as a tag and read back on click, so each tap toggles its
				// own row and not the row built last in the loop.
				viewHold.ll1.setTag(viewHold);
				viewHold.ll1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ViewHold vhold = (ViewHold) v.getTag();
						// Toggle between GONE and VISIBLE: sp_click1 marks an expanded section and
						// sp_click2 a collapsed one, the same as the header's detail block.
						if (vhold.ll2.getVisibility() == View.GONE) {
							vhold.ll2.setVisibility(View.VISIBLE);
							vhold.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
						} else {
							vhold.ll2.setVisibility(View.GONE);
							vhold.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
						}
					}
				});

				viewHold.failureTree.setTag(viewHold);
				viewHold.failureTree.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Writes the clicked row's holder into the shared field, replacing
						// whatever addView or getVerifyRepairOrder left there.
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
				// Item details start collapsed, so the first tap on ll1 expands them.
				viewHold.ll2.setVisibility(View.GONE);
				// getVerifyRepairOrder relies on this tag to recover each row's fields when the
				// order is submitted.
				view.setTag(viewHold);
				views.add(view);
				repair_detail_addll1.addView(view);
			}
		}
	}

	/**
	 * Maps the old-material return flag to display text. For example, "2" gives R.string.no_pass,
	 * while blank or any other value gives "".
	 */
	private String getIsOldReturn(String param) {
		String isOldReturn = "";
		if (BaseStringUtil.isNotBlank(param)) {
			if (param.equals("1")) {
				isOldReturn = getResources().getString(R.string.pass);
			} else if (param.equals("2")) {
				isOldReturn = getResources().getString(R.string.no_pass);
			}
		}
		return isOldReturn;
	}

	/**
	 * Returns the view's tag as a String only when BaseStringUtil.textIsNotBlank accepts the view
	 * and a tag is set; otherwise it returns "". The cast fails if the tag is not a String.
	 */
	private String getStringTag(TextView tv) {
		String result = "";
		if (BaseStringUtil.textIsNotBlank(tv)) {
			if (tv.getTag() != null)
				result = (String) tv.getTag();
		}
		return result;
	}

	/**
	 * params[0] becomes the state and the optional params[1] the reason. Reject calls this with
	 * ("2", typed text) and confirm with ("1"). With null views the returned order has no ID,
	 * items, state or reason.
	 */
	private VerifyRepairOrder getVerifyRepairOrder(List<View> views,
			String... params) {
		VerifyRepairOrder verifyRepairOrder = new VerifyRepairOrder();
		if (null != views) {
			List<VerifyRepairOrderItem> orderItems = new ArrayList<VerifyRepairOrderItem>();
			for (View view : views) {
				// Each row's tag was set to its ViewHold in addView, so items come out in the same
				// order as the rows.
				viewHold = (ViewHold) view.getTag();
				VerifyRepairOrderItem item = new VerifyRepairOrderItem();
				// 被更换配件名称
				item.setMaterialNameOfComp(viewHold.stock_name.getText().toString());
				// 被更换配件代码
				item.setMaterialNumOfComp(viewHold.stock_picNum.getText().toString());
				// 需求明细ID
				item.setRepairOrderItemId(viewHold.repairOrderItemId.getText().toString());
				// 明细备注
				item.setRemark(viewHold.reMarks.getText().toString());
				// The ID fields come from view tags, not from the text shown; a view with blank
				// text or no tag sends "".
				item.setSysTypeId(getStringTag(viewHold.systemClass));
				item.setPartTypeId(getStringTag(viewHold.partClass));
				item.setClaimsId(getStringTag(viewHold.claimPart));
				item.setTroubleDescId(getStringTag(viewHold.failurePhenomenon));
				item.setTroubleModelId(getStringTag(viewHold.failureMode));
				// 集合元素赋值
				orderItems.add(item);
			}

			if (params != null) {
				verifyRepairOrder.setState(params[0]);
				// Only the reject path passes a second argument, so confirm leaves the reason
				// unset.
				if (params.length > 1)
					verifyRepairOrder.setReason(params[1]);
			}

			// The order ID is read again from the launching intent, not from the loaded result.
			verifyRepairOrder.setId(getIntentStringValue("RepairOrderId"));
			verifyRepairOrder.setItemList(orderItems);
		}
		return verifyRepairOrder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.field_mxqzk:// 内容块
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
			// Opens the media viewer for the whole order's attachments, keyed by the intent's
			// order ID; it is ignored until data has loaded.
			if (baseInputEntity != null) {
				Intent intent2 = new Intent();
				intent2.putExtra("fkId", getIntentStringValue("RepairOrderId"));
				intent2.putExtra("FailureList", (Serializable)baseInputEntity.getResult().getAttachmentList());
				intent2.setClass(this,RepairMediaViewActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.ll_pzxx:
			// Both vehicle links open VehicleDetailsActivity with the vehicle number; ShowType "2"
			// is used here and "1" for ll_gjlbjh.
			if(baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null){
				Intent intent = new Intent();
				intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
				intent.putExtra("ShowType", "2");
				intent.setClass(this,VehicleDetailsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_gjlbjh:
			if(baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null){
				Intent intent = new Intent();
				intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
				intent.putExtra("ShowType", "1");
				intent.setClass(this,VehicleDetailsActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.customerRating:
			// 客户评分详情
			Intent intent1 = new Intent();
			// repairTaskId comes from the loaded result, so a tap before loading, or after a null
			// result, passes null.
			intent1.putExtra("RepairTaskId", repairTaskId);
			intent1.setClass(this, CustomerRatingActivity.class);
			startActivity(intent1);
			break;
		case R.id.rdi_taskinfo_ll:
			// 任务详情
			Intent intent = new Intent();
			intent.putExtra("RepairTaskId", repairTaskId);
			intent.setClass(this, TaskDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.field_rejectbtn:// 拒绝

			View dialogView = LayoutInflater.from(this).inflate(
					R.layout.technical_cancle_dialog, null, false);
			final EditText et = (EditText) dialogView.findViewById(R.id.et_search);
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(R.string.search)
					.setView(dialogView)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.confrim,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Builds the request when the dialog button is pressed, so it
									// reads the rows and the typed reason at that moment; an empty
									// box sends "" as the reason.
									requstData(
											1,
											getVerifyRepairOrder(views,
													"2",
													et.getText().toString()));
								}
							});
			builder.create().show();
			break;
		case R.id.field_confirmbtn:// 确认
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.dialog_title);
			dialog.setMessage(R.string.submit_message);
			// Here the positive button (dialog_no) only closes the dialog; the neutral button
			// (dialog_ok) is the one that submits.
			dialog.setPositiveButton(R.string.dialog_no, null);
			dialog.setNeutralButton(R.string.dialog_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							requstData(1,
									getVerifyRepairOrder(views, "1"));
						}
					});
			dialog.create().show();
			break;

		default:
			break;
		}
	}

	/**
	 * Per-row view references, stored as the tag on both the row and its toggles so click handlers
	 * and the submit builder can find one row's widgets.
	 */
	private class ViewHold {

		private LinearLayout ll1, ll2, failureTree, failure;
		private FaultFlagWidget gzms;
		private ImageView sp_xq_imbtn;
		/**
		 * Built in code rather than taken from the layout, so it is never null; it holds the item
		 * ID read on submit.
		 */
		protected TextView repairOrderItemId = new TextView(OldReturnAlreadyActivityAS.this);// 需求明细ID
		protected TextView net_name;// 网络名称
		protected TextView net_picNum;// 网络代码
		protected TextView stock_name;// 库存名称
		protected TextView stock_picNum;// 库存代码
		protected TextView count;// 申领数量
		protected TextView oldReturn, repair_type;// 旧件回送
		protected TextView selectFailureTree;// 故障树
		protected ImageView failureTreePic;// 故障树图片
		protected TextView systemClass;// 系统分类
		protected TextView partClass;// 部件分类
		protected TextView claimPart;// 索赔部件
		protected TextView failurePhenomenon;// 故障现象
		protected TextView failureMode,fault_type,ed_FetchDate;// 故障模式
		protected TextView reMarks;// 备注
		protected ImageView file_status;//文件状态
	}
}
