/*
 * Shows a repair order's returned old parts so each part's receipt can be confirmed or the order
 * rejected or transferred. onCreate passes the order id to OldReturnAsyncTask, and initData (the
 * IInitData callback) fills the vehicle header and has addView build one expandable row per order
 * item inside repair_detail_addll1. Each row's ViewHold is kept as the row's tag and the row is
 * kept in views. A row's item.point is both its child index in that container and its request code
 * for attachment edits, which onActivityResult uses to find the row again. Confirm and reject
 * gather the rows into a VerifyRepairOrder through getVerifyRepairOrder and send it with a task
 * flag, while transfer runs MyAsyncTask, which closes the screen on success.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.belvodex.hmp_004.config.MaintainConfig;
import com.belvodex.hmp_004.service.IInitData;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.service.impl.RepairManagerService;
import com.belvodex.hmp_004.util.AfterSaleAPP;
import com.belvodex.hmp_004.util.OldReturnAsyncTask;
import com.belvodex.hmp_004.vo.order.HandleTransferRepairOrderByIdParams;
import com.belvodex.hmp_004.vo.order.QualityRepairOrderById;
import com.belvodex.hmp_004.vo.order.QualityRepairOrderItemStub;
import com.belvodex.hmp_004.vo.task.RepairVehicle;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrderItem;
import com.belvodex.hmp_base_to_003_004.activity.CustomerRatingActivity;
import com.belvodex.hmp_base_to_003_004.activity.TaskDetailActivity;
import com.belvodex.hmp_base_to_003_004.activity.VehicleDetailsActivity;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_login.util.LoginApplication;
import com.belvodex.hmp_multimediatool.activity.RepairMediaAddActivity;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_report_repairs.request.ReportRepairsRequest;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.NetWorkURL;
import com.belvodex.hmp_report_repairs.vo.OrgEntitry;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Title:旧件返回
 */
public class OldReturnActivityShqr extends ASBaseActivity implements OnClickListener, IInitData<BaseInputEntity<QualityRepairOrderById>> {
	
	/**
	 * Scratch holder reused by addView, the isOK chooser and getVerifyRepairOrder; after any of
	 * their loops it refers to the last row visited, so it does not stand for any particular row.
	 */
	private ViewHold viewHold;
	
	private LinearLayout repair_detail_addll1;
	private LinearLayout rdi_taskinfo_ll;
	
	/**
	 * One inflated row per order item, in item order, rebuilt on each addView call; it stays null
	 * if no order result arrived, and getVerifyRepairOrder then returns an empty
	 * VerifyRepairOrder.
	 */
	private List<View> views;
	/**
	 * customerRating:顾客评价
	 */
	private LinearLayout customerRating;
	/**
	 * attachment
	 */
	private FaultFlagWidget head_attachment;
	/**
	 * 退回/确认按钮
	 */
	private Button field_rejectbtn,field_confirmbtn;
	/**
	 * 工单编码
	 */
	private String repairTaskId;
	private RepairCommonService repairCommonService;
	private RepairManagerService repairManagerService;
	private ReportRepairsRequest reportRepairsRequest;
	/**
	 * Set only in initData and only when its result is non-null, so code that finds this field
	 * non-null can call getResult() without a further check.
	 */
	private BaseInputEntity<QualityRepairOrderById> baseInputEntity;
	private List<OrgEntitry> list;
	/**
	 * 车辆型号
	 */
	private TextView vechileType;
	/**
	 * 车辆物料描述
	 */
	private TextView materialInfo;
	/**
	 * 车辆编码
	 */
	private TextView vechileNum;
	/**
	 * 已使用时间
	 */
	private TextView used_hours;
	
	/**购买日期
	 */
	private TextView purchase_date;
	/**
	 * 明细
	 */
	private LinearLayout field_mxqzk_mx;
	/**
	 * 明细展开
	 */
	private LinearLayout field_mxqzk;
	/**
	 * 明细展开图标
	 */
	private ImageView field_mxqzk_img;
	/**
	 * 品质信息
	 */
	private LinearLayout pzxxLL;
	/**
	 * 供件履历及配件
	 */
	private LinearLayout gjlbjhLL;
	/**
	 * 取消工单
	 */
	private Button cancelTaskBtn;
	/**
	 * 故障库
	 */
	private List<FailItem> faileItemList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initGui must run before the load is started so every field it looks up exists when the
		// loaded data is written into it.
		setTitleContentView(R.layout.oldreturnshqr_activity);
		setTitleText(R.string.gf_oldconfirm);
		hideRightButton();
		initGui();
		reportRepairsRequest = new ReportRepairsRequest(this);
		repairCommonService = new RepairCommonService(this);
		repairManagerService = new RepairManagerService(this);
		// Local fault list kept in faileItemList; rows get their fault text through
		// getFaultItemById instead.
		faileItemList = repairCommonService.getFaultItemListInLocal("2000");
		// Starts the order load with task flag 0 and the RepairOrderId intent extra.
		requstData(0, getIntentStringValue("RepairOrderId"));
	}
	
	/**
	 * Each call runs a new OldReturnAsyncTask with the given flag; the flags used here are 0 for
	 * the first load, 3 for receipt confirmation and the PriceEstimationback extra parsed as an
	 * int for rejection.
	 */
	private void requstData(int taskFlag,Object... params) {
		new OldReturnAsyncTask(this, taskFlag).executeTask(params);
	}
	
	@SuppressWarnings("deprecation")
	protected void initGui() {
		repair_detail_addll1 = (LinearLayout) findViewById(R.id.repair_detail_addll1);
		rdi_taskinfo_ll = (LinearLayout) findViewById(R.id.rdi_taskinfo_ll);
		customerRating = (LinearLayout) findViewById(R.id.customerRating);
		head_attachment = (FaultFlagWidget) findViewById(R.id.widget_attachment);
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
		purchase_date.setOnClickListener(this);
		pzxxLL = (LinearLayout) findViewById(R.id.ll_pzxx);
		gjlbjhLL = (LinearLayout) findViewById(R.id.ll_gjlbjh);
		cancelTaskBtn = (Button) findViewById(R.id.btn_cancel_task);
		cancelTaskBtn.setOnClickListener(this);
		rdi_taskinfo_ll.setOnClickListener(this);
		customerRating.setOnClickListener(this);
		head_attachment.setOnClickListener(this);
		field_mxqzk.setOnClickListener(this);
		// When PriceEstimationback is "2" the reject button is hidden but keeps its space
		// (INVISIBLE rather than GONE); the same extra, parsed as an int, is the task flag of a
		// rejection.
		if(getIntentStringValue("PriceEstimationback").equals("2")){
			field_rejectbtn.setVisibility(View.INVISIBLE);
		}
		field_rejectbtn.setOnClickListener(this);
		field_confirmbtn.setOnClickListener(this);
		pzxxLL.setOnClickListener(this);
		gjlbjhLL.setOnClickListener(this);
	}
	@Override
	public void initData(BaseInputEntity<QualityRepairOrderById> baseInputEntity) {
		
		// An entity without a result changes nothing, so baseInputEntity, repairTaskId and views
		// keep their earlier values.
		if (baseInputEntity.getResult() != null) {
			this.baseInputEntity = baseInputEntity;
			repairTaskId = baseInputEntity.getResult().getRepairTaskId();
			if(baseInputEntity.getResult().getRepairVehicle()!=null){
				RepairVehicle repairVehicle = baseInputEntity.getResult().getRepairVehicle();
				vechileNum.setText(repairVehicle.getVehicleNum());
				purchase_date.setText(repairVehicle.getBuyDate());
				used_hours.setText(repairVehicle.getUsedHour());
				vechileType.setText(repairVehicle.getVehicleType());
				materialInfo.setText(repairVehicle.getVehcileDescription());
				// The header attachment flag is set only inside this vehicle check, so an order
				// without a vehicle leaves it as the layout defines it.
				head_attachment.setFlagType(baseInputEntity.getResult().getIsAttachment());
			}
			addView(baseInputEntity.getResult().getItemList());
		}
	}
	
	/**
	 * Inflates one row per item, wires its fold, date, confirm and attachment handlers, and
	 * inserts it into repair_detail_addll1; a null list leaves views empty.
	 */
	public void addView(List<QualityRepairOrderItemStub> repairOrderItems) {
		views = new ArrayList<View>();
		if (repairOrderItems != null) {
			// Numbering the items first gives each a fixed point; for example the third item gets
			// point 2, is inserted as child 2 and opens its attachment screen with request code 2.
			for (int i = 0; i < repairOrderItems.size(); i++) {
				repairOrderItems.get(i).point = i;
			}
			point = 0;
			for (final QualityRepairOrderItemStub item : repairOrderItems) {
				View view = LayoutInflater.from(this).inflate(R.layout.oldreturn_addview, null);
				viewHold = new ViewHold();
				viewHold.gzms=(FaultFlagWidget) view.findViewById(R.id.widget_attachment);
				viewHold.ll1 = (LinearLayout) view.findViewById(R.id.ll1);
				viewHold.ll2 = (LinearLayout) view.findViewById(R.id.ll2);
				viewHold.sp_xq_imbtn = (ImageView) view.findViewById(R.id.sp_xq_imbtn);
				viewHold.net_name = (TextView) view.findViewById(R.id.net_name);
				viewHold.net_picNum = (TextView) view.findViewById(R.id.net_picNum);
				viewHold.stock_name = (TextView) view.findViewById(R.id.stock_name);
				viewHold.stock_picNum = (TextView) view.findViewById(R.id.stock_picNum);
				viewHold.count = (TextView) view.findViewById(R.id.count);
				viewHold.isOK = (TextView) view.findViewById(R.id.isOK);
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
				viewHold.tv_shrq = (TextView) view.findViewById(R.id.tv_shrq);
				viewHold.ln_jshg = (LinearLayout) view.findViewById(R.id.ln_sfhg);
				// The ln_sfhg block and the divider line are hidden in every row on this screen.
				viewHold.ln_jshg.setVisibility(View.GONE);
				
				viewHold.imgv_line1 = (ImageView)view.findViewById(R.id.imgv_line1);
				viewHold.imgv_line1.setVisibility(View.GONE);
				
				Log.i("item.getFaultClass", String.valueOf(item.getFaultClass()));
				// The fault entry is looked up by the item's fault class; when none is found the
				// fault_type text is left empty.
				FailItem faileItem = repairCommonService.getFaultItemById(item.getFaultClass());
				
				viewHold.file_status = (ImageView) view.findViewById(R.id.file_status);
				// String.valueOf turns the flag into text before comparing, and the file marker is
				// shown only for "1".
				if("1".equals(String.valueOf(item.getIsAttachment()))){
					viewHold.file_status.setVisibility(View.VISIBLE);
				}
				viewHold.itemData = item;
				viewHold.fault_type.setText(faileItem == null ? "" : faileItem.getSText());
				viewHold.net_name.setText(item.getMaterialName());
				viewHold.net_picNum.setText(item.getMaterialNum());
				viewHold.stock_name.setText(item.getMaterialNameOfComp());
				viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
				viewHold.count.setText(item.getApplyAmount());

				// repairOrderItemId is a TextView created by ViewHold itself, not found in the row
				// layout, so it holds the id without being shown.
				viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
				viewHold.systemClass.setText(item.getSysType());
				viewHold.partClass.setText(item.getPartType());
				viewHold.claimPart.setText(item.getClaims());				
				viewHold.failurePhenomenon.setText(item.getTroubleDesc());
				viewHold.failureMode.setText(item.getTroubleModel());
				viewHold.reMarks.setText(item.getRemark());
				viewHold.ed_FetchDate.setText(item.getFetchDate());
				viewHold.tv_shrq.setText("收货日期");
				viewHold.ed_FetchDate.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The row is fetched again by its point instead of through the shared
						// viewHold, which later loop passes overwrite; this works because each row
						// was inserted at child index point.
						ViewHold hold = (ViewHold) repair_detail_addll1.getChildAt(item.point).getTag();
						TTDatePickerDialog ttdate = new TTDatePickerDialog(hold.ed_FetchDate);
						Date date=null;
						// An empty field opens the picker on today's date; otherwise the shown
						// text is parsed back into a date.
						if(hold.ed_FetchDate.getText() == null || hold.ed_FetchDate.getText().equals("")){
							date = new Date();
						}else{
							date = TTStringUtil.getDateFromStr(hold.ed_FetchDate.getText().toString());
							TTLogUtil.i("ed_FetchDate:" + hold.ed_FetchDate.getText().toString());
						}
						// The TTDatePickerDialog built around the field is passed as the date-set
						// listener.
						DatePickerDialog datePickerDialog = new DatePickerDialog(OldReturnActivityShqr.this, 
								ttdate, TTStringUtil.getYear(date), TTStringUtil.getMonth(date),
								TTStringUtil.getDay(date));
						datePickerDialog.show();
					}
				});
				// State "0" leaves the choice unset with no tag, so getStringTag gives "" and a
				// receipt confirmation stops at this row; "2" shows the second is_ok label, any
				// other value the first, and the raw value is kept as the tag.
				if (!item.getOldMaterialReturnConfirm().equals("0")) {
					viewHold.isOK.setText(item.getOldMaterialReturnConfirm().equals("2") ? getResources().getStringArray(R.array.is_ok)[1]
							: getResources().getStringArray(R.array.is_ok)[0]);
					viewHold.isOK.setTag(item.getOldMaterialReturnConfirm());
					// A row that arrives already marked "2" greys out and disables the confirm
					// button, the same rule the chooser below applies.
					if (item.getOldMaterialReturnConfirm().equals("2")) {
						field_confirmbtn.setClickable(false);
						field_confirmbtn.getBackground().setAlpha(55);
						field_confirmbtn.setTextColor(Color.parseColor("#eeeeee"));
					}
				}
				viewHold.isOK.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(final View v) {
						AlertDialog dialog = new AlertDialog.Builder(OldReturnActivityShqr.this)
						.setTitle(R.string.dialog_title)
						.setItems(R.array.is_ok, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((TextView) v).setText(getResources().getStringArray(R.array.is_ok)[which]);
								// The tag is the is_ok_id entry at the same index as the chosen
								// label, so the two arrays must stay aligned; getVerifyRepairOrder
								// submits the tag, not the text.
								v.setTag(getResources().getStringArray(R.array.is_ok_id)[which]);
								// All rows are checked again after each choice: confirm stays
								// enabled only while no row's tag is "2"; rows tagged 1, 2, 1
								// disable it, and switching the middle one to 1 enables it again.
								boolean OldMaterialReturnConfirm_flag = true;
								for (View view : views) {
									viewHold = (ViewHold)view.getTag();
									if("2".equals(getStringTag(viewHold.isOK))){
										OldMaterialReturnConfirm_flag = false;
									}
								}
								field_confirmbtn.setClickable(OldMaterialReturnConfirm_flag);
								if(OldMaterialReturnConfirm_flag){
									field_confirmbtn.getBackground().setAlpha(255);
									field_confirmbtn.setTextColor(Color.parseColor("#000000"));
								}else{
									field_confirmbtn.getBackground().setAlpha(55);
									field_confirmbtn.setTextColor(Color.parseColor("#eeeeee"));
								}
							}
						}).create();
						dialog.show();
						
					}
				});
				if (viewHold.gzms != null) {
					viewHold.gzms.setFlagType(item.getIsAttachment());
					// Opens the attachment editor with the item's id and current list, using
					// item.point as request code so onActivityResult can find this row.
					viewHold.gzms.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("fkId", item.getRepairOrderItemId());
							intent.putExtra("AttachmentList", (Serializable) item.getAttachmentList());// 文件列表
							intent.putExtra("type", 4);
							intent.setClass(OldReturnActivityShqr.this, RepairMediaAddActivity.class);
							startActivityForResult(intent, item.point);
						}
					});
				}
				
				// The holder is kept on ll1 so the listener reads the clicked row's own views from
				// the clicked View.
				viewHold.ll1.setTag(viewHold);
				viewHold.ll1.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						ViewHold viewHold = (ViewHold) view.getTag();
						if (viewHold.ll2.getVisibility() == View.GONE) {
							viewHold.ll2.setVisibility(View.VISIBLE);
							viewHold.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
						} else {
							viewHold.ll2.setVisibility(View.GONE);
							viewHold.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
						}
					}
				});

				viewHold.failureTree.setTag(viewHold);
				viewHold.failureTree.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						viewHold = (ViewHold) v.getTag();
						if (viewHold.failure.getVisibility() == View.GONE) {
							viewHold.failure.setVisibility(View.VISIBLE);
							viewHold.failureTreePic.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
						} else {
							viewHold.failure.setVisibility(View.GONE);
							viewHold.failureTreePic.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
						}
					}
				});
				// Rows start folded; ll1 toggles ll2 and failureTree toggles failure, swapping the
				// arrow icon each time.
				viewHold.ll2.setVisibility(View.GONE);
				view.setTag(viewHold);
				views.add(view);
				// Inserting at index point keeps getChildAt(point) on this row even when the
				// container already holds other children, which are pushed after the rows.
				repair_detail_addll1.addView(view, item.point);
			}
		}
	}
	/**
	 * Maps "1" to the pass text and "2" to the no_pass text; any other value, blank included,
	 * gives "".
	 */
	private String getIsOldReturn(String param) {
		String str = "";
		if(BaseStringUtil.isNotBlank(param)){
			if (param.equals("1")) {
				str = getResources().getString(R.string.pass);
			} else if (param.equals("2")) {
				str = getResources().getString(R.string.no_pass);
			}
		}
		return str;
	}
	
	/**
	 * Returns the tag only when the view has non-blank text and a tag; otherwise "", which callers
	 * read as no choice made.
	 */
	private String getStringTag(TextView textView){
		String tag = "";
		if(BaseStringUtil.textIsNotBlank(textView) && textView.getTag() != null){
			tag = (String) textView.getTag();
		}
		return tag;
	}
	/**
	 * params[0]:1,是确认收货时请求,2,是退回时请求;params[1]:退回说明
	 */
	private VerifyRepairOrder getVerifyRepairOrder(List<View> views,String...params) {
		VerifyRepairOrder verifyRepairOrder = new VerifyRepairOrder();
		if (views != null) {
			ArrayList<VerifyRepairOrderItem> verifyRepairOrderItems = new ArrayList<VerifyRepairOrderItem>();
			for (View view : views) {
				viewHold = (ViewHold) view.getTag();
				// The date shown in the row is also written back into the item data before the
				// request item is built.
				viewHold.itemData.setFetchDate(viewHold.ed_FetchDate.getText().toString());
				VerifyRepairOrderItem repairOrderItem = new VerifyRepairOrderItem();
				// A row with no choice stops a confirmation (params[0] "1") with a toast and a
				// null result, which the confirm handler checks; a rejection goes on and sends
				// that row without a confirm value.
				if(!"".equals(getStringTag(viewHold.isOK))){
					repairOrderItem.setOldMaterialReturnConfirm(getStringTag(viewHold.isOK));
				}else if("1".equals(params[0])){
					ToastHelper.showToast(OldReturnActivityShqr.this, R.string.select_is_ok);
					return null;
				}
				repairOrderItem.setFetchDate(viewHold.ed_FetchDate.getText().toString());

				repairOrderItem.setRepairOrderItemId(viewHold.itemData.getRepairOrderItemId());
				verifyRepairOrderItems.add(repairOrderItem);
			}
			// The second argument, the rejection note, is used as reason only when it was passed.
			if(params!=null){
				verifyRepairOrder.setState(params[0]);
				if(params.length>1){
					verifyRepairOrder.setReason(params[1]);
				}
			}
			// The buy date is read from the header text and the order id from the intent, not from
			// the loaded data.
			verifyRepairOrder.setBuyDate(purchase_date.getText().toString());
			verifyRepairOrder.setId(getIntentStringValue("RepairOrderId"));
			verifyRepairOrder.setItemList(verifyRepairOrderItems);
			return verifyRepairOrder;
		} else {
			return verifyRepairOrder;
		}
	}

	/**
	 * Per-row view references plus the item data, kept as the row's tag so handlers and
	 * getVerifyRepairOrder can read a row back from its View.
	 */
	private class ViewHold {
		private QualityRepairOrderItemStub itemData;
		private LinearLayout ll1;
		private LinearLayout ll2;
		private ImageView sp_xq_imbtn;
		protected TextView net_name;
		protected TextView net_picNum;
		protected TextView stock_name;
		protected TextView stock_picNum;
		protected TextView count;
		protected TextView repair_type;
		/**
		 * Created with the activity as context when the holder is built, so setText on it works
		 * although it never appears in the row.
		 */
		protected TextView repairOrderItemId = new TextView(OldReturnActivityShqr.this);
		protected TextView isOK;
		protected TextView systemClass; // 系统分级
		protected TextView partClass; // 部件分级
		protected TextView claimPart; // 索赔部位
		protected TextView failureMode;
		protected LinearLayout failureTree;
		protected LinearLayout failure;
		protected TextView fault_type;
		protected TextView selectFailureTree;
		protected ImageView failureTreePic;
		protected ImageView file_status;
		
		protected TextView ed_FetchDate,tv_shrq;
		protected LinearLayout ln_jshg;		//鉴定含表示线
		protected ImageView imgv_line1;		//分割线
		
		protected TextView failurePhenomenon; //故障现象
		
		protected TextView reMarks;		//检查和鉴定建议
		private FaultFlagWidget gzms;
		
	}

	int point = 0;

	/**
	 * Sends the transfer request off the UI thread, taking a HandleTransferRepairOrderByIdParams
	 * as its only argument.
	 */
	private class MyAsyncTask extends CustomAsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			return repairManagerService.HandleTransferRepairWorkerById((HandleTransferRepairOrderByIdParams)params[0]);
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if(result != null){
				BaseInputEntity<String> results = (BaseInputEntity<String>)result;
				String hintMsg;
				// Tag "1" counts as success: the screen closes 500 ms later so the message toast
				// is shown first.
				if ("1".equals(results.getTag())) {
					hintMsg = results.getMessage();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							OldReturnActivityShqr.this.finish();
						}
					}, 500);// 消息提示，延时执行关闭页面
				}else{
					hintMsg = results.getMessage();
				}
				// The toast is skipped only when the message is exactly "".
				if(!"".equals(hintMsg))
					Toast.makeText(OldReturnActivityShqr.this, hintMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.customerRating:
			Intent intent = new Intent();
			intent.setClass(this, CustomerRatingActivity.class);
			startActivity(intent);
			break;

		case R.id.field_mxqzk:
			if (field_mxqzk_mx.getVisibility() == View.GONE) {
				field_mxqzk_mx.setVisibility(View.VISIBLE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
			} else {
				field_mxqzk_mx.setVisibility(View.GONE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
			}
			break;
		case R.id.widget_attachment:
			// 数据未加载完成时不响应
			if (baseInputEntity == null || baseInputEntity.getResult() == null) {
				break;
			}
			Intent intent1 = new Intent();
			intent1.putExtra("fkId", getIntentStringValue("RepairOrderId"));
			intent1.putExtra("FailureList", (Serializable) baseInputEntity.getResult().getAttachmentList());// 文件列表
			intent1.setClass(this, RepairMediaViewActivity.class);
			startActivity(intent1);
			break;
		case R.id.rdi_taskinfo_ll:
			Intent intent2 = new Intent();
			// repairTaskId stays null until initData has run, so the detail screen then receives
			// no task id.
			intent2.putExtra("RepairTaskId", repairTaskId);
			intent2.setClass(this, TaskDetailActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_pzxx:
			// getResult() is non-null whenever baseInputEntity is set; this entry and the next
			// differ only in ShowType "2" versus "1".
			if(baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null){
				Intent intent3= new Intent();
				intent3.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
				intent3.putExtra("ShowType", "2");
				intent3.setClass(this, VehicleDetailsActivity.class);
				startActivity(intent3);
			}
			break;
		case R.id.ll_gjlbjh:
			if(baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null){
				Intent intent3= new Intent();
				intent3.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
				intent3.putExtra("ShowType", "1");
				intent3.setClass(this, VehicleDetailsActivity.class);
				startActivity(intent3);
			}
			break;	
		case R.id.field_rejectbtn:
			View view = LayoutInflater.from(this).inflate(R.layout.technical_cancle_dialog, null, false);
			final EditText et = (EditText) view.findViewById(R.id.et_search);
			new AlertDialog.Builder(this)
			.setTitle(R.string.illustrate)
			.setView(view)
			.setNegativeButton(R.string.cancel, null)
			.setPositiveButton(R.string.confrim, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog's text becomes the reason, and the PriceEstimationback extra is
					// parsed as the task flag; Integer.parseInt throws NumberFormatException on a
					// non-numeric value.
					requstData(Integer.parseInt(getIntentStringValue("PriceEstimationback")), getVerifyRepairOrder(views,"2",et.getText().toString()));
				}
			})
			.create()
			.show();
			break;
		case R.id.btn_cancel_task://转出
			// The positive button carries the "no" label and does nothing, while the neutral
			// button carries the "ok" label and performs the transfer.
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.dialog_title);
			dialog.setMessage(R.string.submit_message);
			dialog.setPositiveButton(R.string.dialog_no, null);
			dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The current user's name is sent as auditor, with the order id and the value
					// 4.
					String auditorUserName = LoginApplication.getInstance_2().getUserinfo().get_user().getUserName();
					HandleTransferRepairOrderByIdParams params = new HandleTransferRepairOrderByIdParams(getIntentStringValue("RepairOrderId"),auditorUserName, 4);
					new MyAsyncTask().executeTask(params);
				}
			});
			dialog.create().show();
			break;
			
		case R.id.field_confirmbtn://收货确认
			AlertDialog.Builder dialog1 = new AlertDialog.Builder(this);
			dialog1.setTitle(R.string.dialog_title);
			dialog1.setMessage(R.string.submit_message);
			dialog1.setPositiveButton(R.string.dialog_no, null);
			dialog1.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Builds the receipt URL from the connector base, the receipt path, the token
					// and the URL-encoded last location; if encoding fails the location part is
					// left off.
					NetWorkURL netWorkUrl = AfterSaleAPP.getInstance_4().getNetWorkURL();
					StringBuffer url = new StringBuffer(netWorkUrl.getConnectorURL());
					url.append(MaintainConfig.QUALITY_AUDIT_COMPANY_THREEGUARANTEE_SHOUHUO);
					//添加token
					url.append("?token="+AfterSaleAPP.getInstance_4().getToken());
					try {
						//添加最后的位置
						url.append("&Location="+URLEncoder.encode(AfterSaleAPP.getInstance_4().getLatestLocation(), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// The assembled URL goes to TTDialogUtil.showMyToast, while the submission
					// itself goes through requstData with flag 3.
					TTDialogUtil.showMyToast(OldReturnActivityShqr.this, url.toString());
					System.out.println("准备提交收货确认====================");
					// A null result means some row has no choice; a toast has already been shown
					// and nothing is sent.
					VerifyRepairOrder verifyRepairOrder = getVerifyRepairOrder(views,"1");
					if (verifyRepairOrder != null) {
						requstData(3, verifyRepairOrder);
					}
				}
			});
			dialog1.create().show();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 200 from the attachment editor updates the row's flag; requestCode is the
		// row's point, so getChildAt(requestCode) returns that row.
		if (resultCode == 200) {
			int isAttachment = data.getIntExtra("IsAttachment", 0);
			FaultFlagWidget add_gzms = (FaultFlagWidget) repair_detail_addll1.getChildAt(requestCode).findViewById(R.id.widget_attachment);
			add_gzms.setFlagType(isAttachment);
			ViewHold hold = (ViewHold) repair_detail_addll1.getChildAt(requestCode).getTag();
			QualityRepairOrderItemStub repairOrderItem = hold.itemData;
			// The returned list is stored on the item only when it has no repairOrderItemId;
			// otherwise only the flag changes.
			if (repairOrderItem != null && BaseStringUtil.isBlank(repairOrderItem.getRepairOrderItemId())) {
				repairOrderItem.setAttachmentList((List) data.getSerializableExtra("FailureList"));
			}
		}
	}
}
