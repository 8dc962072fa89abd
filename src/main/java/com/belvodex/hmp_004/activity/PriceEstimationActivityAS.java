/*
 * Shows a repair order's items for price estimation, lets the user enter a settlement quantity and
 * unit price per item, and sends back a confirm or reject decision. onCreate starts a
 * PriceEstimationAsyncTask with flag 0 and the "RepairOrderId" intent extra, and initData receives
 * the loaded order to fill the vehicle header and build one inflated row per item via addView.
 * Each row keeps a ViewHold in its tag, and getVerifyRepairOrder later reads those holders back
 * from the views list to build the VerifyRepairOrder that a flag-1 task submits. Unit prices are
 * remembered per component material number in the "gzj_price" shared preferences: they are written
 * on confirm and prefill the price field on later loads. When the order lacks vehicle type,
 * description or buy date, MyVehicleInfoTask fetches them and fills only the still-empty fields.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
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
import com.belvodex.hmp_004.util.PriceEstimationAsyncTask;
import com.belvodex.hmp_004.vo.SAPOutputEntity;
import com.belvodex.hmp_004.vo.order.QualityRepairOrderById;
import com.belvodex.hmp_004.vo.order.QualityRepairOrderItemStub;
import com.belvodex.hmp_004.vo.task.RepairVehicle;
import com.belvodex.hmp_004.vo.task.VehicleInfoTask;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrder;
import com.belvodex.hmp_004.vo.task.VerifyRepairOrderItem;
import com.belvodex.hmp_base_to_003_004.activity.CustomerRatingActivity;
import com.belvodex.hmp_base_to_003_004.activity.TaskDetailActivity;
import com.belvodex.hmp_base_to_003_004.activity.VehicleDetailsActivity;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PriceEstimationActivityAS extends ASBaseActivity implements
		OnClickListener,IInitData<BaseInputEntity<QualityRepairOrderById>>{

	private LinearLayout repair_detail_addll1,rdi_taskinfo_ll,customerRating;
	/**
	 * Row views in item order; addView replaces the list on each call, and getVerifyRepairOrder
	 * walks it to read each row's holder from its tag.
	 */
	private List<View> views;
	private FaultFlagWidget head_attachment;
	private LinearLayout field_mxqzk,field_mxqzk_mx;
	/**
	 * Becomes true once a loaded order has state "11"; nothing in this class sets it back to
	 * false.
	 */
	private boolean wxdStateqe11 = false;
	private ImageView field_mxqzk_img;
	private Button field_rejectbtn,field_confirmbtn;
	private List<FailItem> faileItemList;
	private RepairCommonService repairCommonService;
	/**
	 * Scratch holder reused by addView and getVerifyRepairOrder; each row's own holder lives in
	 * that row's tag.
	 */
	private ViewHold viewHold;
	private String repairTaskId;
	private LinearLayout pzxxLL;

	private LinearLayout gjlbjhLL;
	private TextView used_hours;
	private TextView purchase_date;
	private TextView vechileType;
	private TextView materialInfo;
	/**
	 * Stays null until initData gets a non-null result; the attachment and vehicle click handlers
	 * check it before use.
	 */
	private BaseInputEntity<QualityRepairOrderById> baseInputEntity;
	private TextView vechileNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleContentView(R.layout.priceestimation_activity);
		setTitleText(R.string.gf_priceestimation);
		hideRightButton();
		initGui();
		repairCommonService = new RepairCommonService(this);
		// Loads the local fault item list with the key "2000" before any order data arrives.
		faileItemList = repairCommonService.getFaultItemListInLocal("2000");
		// Flag 0 asks the task to load the order for the id passed in the intent; the confirm and
		// reject handlers use flag 1 with a VerifyRepairOrder instead.
		requstData(0 , getIntentStringValue("RepairOrderId"));
	}
	
	/**
	 * The flag and the arguments go to the task unchanged: the order id for flag 0, the built
	 * VerifyRepairOrder for flag 1.
	 */
	private void requstData(int taskFlag,Object... params){
		Log.i("msag", "this is"+taskFlag);
		PriceEstimationAsyncTask task = new PriceEstimationAsyncTask(this,taskFlag);
		task.executeTask(params);
	}
	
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
		pzxxLL = (LinearLayout) findViewById(R.id.ll_pzxx);
		gjlbjhLL = (LinearLayout) findViewById(R.id.ll_gjlbjh);
		// The header attachment widget shares the id R.id.widget_attachment with each row's
		// widget, but rows install their own listeners, so only the header's clicks reach that
		// case in onClick.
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
	public void initData(BaseInputEntity<QualityRepairOrderById> baseInputEntity) {
		if(baseInputEntity.getResult()!=null){
			this.baseInputEntity = baseInputEntity;
			repairTaskId = baseInputEntity.getResult().getRepairTaskId();
			if(baseInputEntity.getResult().getState().equals("11")){
				wxdStateqe11 = true;
			}
			if(baseInputEntity.getResult().getRepairVehicle()!=null){
				RepairVehicle repairVehicle = baseInputEntity.getResult().getRepairVehicle();
				vechileNum.setText(repairVehicle.getVehicleNum());
				purchase_date.setText(repairVehicle.getBuyDate());
				used_hours.setText(repairVehicle.getUsedHour());
				vechileType.setText(repairVehicle.getVehicleType());
				materialInfo.setText(repairVehicle.getVehcileDescription());
				// Any one of type, description or buy date missing triggers the lookup; the fields
				// are filled first so the lookup only fills the gaps that remain.
				if(TTStringUtil.isNullorEmpty(repairVehicle.getVehicleType())
	          			   || TTStringUtil.isNullorEmpty(repairVehicle.getVehcileDescription())
	          			   || TTStringUtil.isNullorEmpty(repairVehicle.getBuyDate())){
					// The wait layer stays up until MyVehicleInfoTask.MyonPostExecute closes it.
					showWaitLayer("加载车辆信息");
					MyVehicleInfoTask myVehicleInfoTask = new MyVehicleInfoTask(repairVehicle.getVehicleNum(),this);
            	    myVehicleInfoTask.executeTask(new Void[0]);
				}
			}
			addView(baseInputEntity.getResult().getItemList());
		}
	}
	/**
	 * 增加一个view来显示条目
	 * @param repairOrderItems
	 */
	public void addView(List<QualityRepairOrderItemStub> repairOrderItems) {
		// The list is rebuilt, but rows are appended to repair_detail_addll1 without clearing it,
		// so only this call's rows are in views.
		views = new ArrayList<View>();
		if(repairOrderItems != null){
			for (final QualityRepairOrderItemStub item :repairOrderItems) {
				View view = LayoutInflater.from(this).inflate(R.layout.priceestimation_addview, null);
				viewHold = new ViewHold();
				viewHold.gzms = (FaultFlagWidget) view.findViewById(R.id.widget_attachment);
				viewHold.ll1 = (LinearLayout) view.findViewById(R.id.ll1);
				viewHold.ll2 = (LinearLayout) view.findViewById(R.id.ll2);
				viewHold.sp_xq_imbtn = (ImageView) view.findViewById(R.id.sp_xq_imbtn);
				viewHold.net_name = (TextView) view.findViewById(R.id.net_name);
				viewHold.net_picNum = (TextView) view.findViewById(R.id.net_picNum);
				viewHold.stock_name = (TextView) view.findViewById(R.id.stock_name);
				viewHold.stock_picNum = (TextView) view.findViewById(R.id.stock_picNum);
				viewHold.count = (TextView) view.findViewById(R.id.count);
				viewHold.priceestimation_count = (EditText) view.findViewById(R.id.priceestimation_count);
				viewHold.priceestimation_price = (EditText) view.findViewById(R.id.priceestimation_price);
				viewHold.priceestimation_count_0 = (TextView) view.findViewById(R.id.priceestimation_count_0);
				viewHold.priceestimation_price_0 = (TextView) view.findViewById(R.id.priceestimation_price_0);
				
				viewHold.selectFailureTree = (TextView) view.findViewById(R.id.selectFailureTree);
				viewHold.failure = (LinearLayout) view.findViewById(R.id.failure);
				
				viewHold.systemClass = (TextView) view.findViewById(R.id.systemClass);
				viewHold.partClass = (TextView) view.findViewById(R.id.partClass);
				viewHold.claimPart = (TextView) view.findViewById(R.id.claimPart);
				viewHold.failurePhenomenon = (TextView) view.findViewById(R.id.failurePhenomenon);
				viewHold.failureMode = (TextView) view.findViewById(R.id.failureMode);
				viewHold.reMarks = (TextView) view.findViewById(R.id.reMarks);
				viewHold.fault_type = ((TextView) view.findViewById(R.id.fault_type)) ;
				// A missing fault item leaves the fault type label empty instead of failing.
				FailItem faileItem = repairCommonService.getFaultItemById(item.getFaultClass());
				
				SharedPreferences shared_price = getSharedPreferences("gzj_price", Context.MODE_APPEND);
				// Prefills the last price entered for this component material number, or an empty
				// field if none was saved.
				viewHold.priceestimation_price.setText(shared_price.getString(item.getMaterialNumOfComp(), ""));
				
				String flag = String.valueOf(item.getIsAttachment());
				viewHold.file_status = (ImageView) view.findViewById(R.id.file_status);
				if("1".equals(flag))
					viewHold.file_status.setVisibility(view.VISIBLE);
				// Settlement type "1" fixes quantity and price at "0" and shows read-only zero
				// labels in place of the inputs; getVerifyRepairOrder still reads the hidden
				// inputs, so these rows pass the blank check with 0 and 0.
				if(item.getSettlementType().equals("1")){
					viewHold.priceestimation_count.setText("0");
					viewHold.priceestimation_price.setText("0");
					viewHold.priceestimation_count.setVisibility(View.GONE);
					viewHold.priceestimation_price.setVisibility(View.GONE);
					viewHold.priceestimation_count_0.setVisibility(View.VISIBLE);
					viewHold.priceestimation_price_0.setVisibility(View.VISIBLE);
				}else{
					// Other types start the editable quantity at the applied amount, which is also
					// shown in the count label that bounds the range check.
					viewHold.priceestimation_count.setText(item.getApplyAmount());
					viewHold.priceestimation_count.setVisibility(View.VISIBLE);
					viewHold.priceestimation_price.setVisibility(View.VISIBLE);
					viewHold.priceestimation_count_0.setVisibility(View.GONE);
					viewHold.priceestimation_price_0.setVisibility(View.GONE);
				}
				
				viewHold.itemData = item;
				viewHold.fault_type.setText(faileItem == null ? "" : faileItem.getSText());
				viewHold.net_name.setText(item.getMaterialName());
				viewHold.net_picNum.setText(item.getMaterialNum());
				viewHold.stock_name.setText(item.getMaterialNameOfComp());
				viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
				viewHold.count.setText(item.getApplyAmount());
				// repairOrderItemId is a TextView made in code rather than found in the row
				// layout, so this text is stored but never shown.
				viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
				viewHold.systemClass.setText(item.getSysType());
				viewHold.partClass.setText(item.getPartType());
				viewHold.claimPart.setText(item.getClaims());
				viewHold.failurePhenomenon.setText(item.getTroubleDesc());
				viewHold.failureMode.setText(item.getTroubleModel());
				viewHold.reMarks.setText(item.getRemark());
				if(viewHold.gzms != null){
					viewHold.gzms.setFlagType(item.getIsAttachment());
					// Each row's attachment widget opens the media viewer with that item's id and
					// attachment list, not the order's.
					viewHold.gzms.setOnClickListener( new OnClickListener(){
				    	@Override
				    	public void onClick(View v) {
				    		Intent intent = new Intent();
				    		intent.putExtra("fkId", item.getRepairOrderItemId());
				    		intent.putExtra("FailureList", (Serializable)item.getAttachmentList());
				    		intent.setClass(PriceEstimationActivityAS.this, RepairMediaViewActivity.class);
				    		startActivity(intent);
				    	}
				    });
				}
				
				// The holder is tagged on ll1 so the toggle listener can reach it from the clicked
				// view, and on the row view for getVerifyRepairOrder.
				viewHold.ll1.setTag(viewHold);
				viewHold.ll1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						ViewHold holder = (ViewHold) view.getTag();
						// Tapping the summary line toggles the detail part and switches the arrow
						// icon between sp_click1 (open) and sp_click2 (closed).
						if(holder.ll2.getVisibility() == View.GONE){
							holder.ll2.setVisibility(View.VISIBLE);
							holder.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
						}else{
							holder.ll2.setVisibility(View.GONE);
							holder.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
						}
					}
				});
				// Details start collapsed.
				viewHold.ll2.setVisibility(View.GONE);
				view.setTag(viewHold);
				views.add(view);
				repair_detail_addll1.addView(view);
			}}
	}
	
	/**
	 * 本页面的组件的ViewHold
	 * 
	 */
	private class ViewHold {
		
		private FaultFlagWidget gzms;
		private LinearLayout ll1,ll2;
		protected TextView fault_type,net_name,net_picNum,stock_name,stock_picNum,
		count,systemClass,partClass,claimPart,failurePhenomenon,failureMode,reMarks;
		private ImageView sp_xq_imbtn;
		protected ImageView failureTreePic,file_status;
		protected EditText priceestimation_count,priceestimation_price;
		protected TextView priceestimation_count_0,priceestimation_price_0;
		protected TextView repair_type,repairOrderItemId = new TextView(PriceEstimationActivityAS.this),selectFailureTree;
		protected LinearLayout failure;
		private QualityRepairOrderItemStub itemData;
		
	}
	
	/**
	 * Maps "1" to the pass text and "2" to the no-pass text; blank or any other value gives an
	 * empty string.
	 */
	private String getIsOldReturn(String gdlxtemp){
		String gdlx = "";
		if(BaseStringUtil.isNotBlank(gdlxtemp)){
			if(gdlxtemp.equals("1")){
				gdlx = getResources().getString(R.string.pass);
			}else if(gdlxtemp.equals("2")){
				gdlx = getResources().getString(R.string.no_pass);				
			}
		}
		return gdlx;
	}
	
	/**
	 * Returns the tag as a String only when the text view has non-blank text and a tag; otherwise
	 * returns "".
	 */
	private String getStringTag(TextView tv){
		String value = "";
		if(BaseStringUtil.textIsNotBlank(tv)){
			if(tv.getTag()!=null){
				value = (String) tv.getTag() ;
			}
		}
		return value;
	}
	
	/**
	 * params[0] is the state ("1" confirm, "2" reject) and the optional params[1] is the reject
	 * reason; a confirm returns null after showing a toast when a row fails validation. A null
	 * views list gives an empty VerifyRepairOrder with no id or items.
	 */
	private VerifyRepairOrder getVerifyRepairOrder(List<View> views,String... params){
		VerifyRepairOrder verifyRepairOrder = new VerifyRepairOrder();
		if(views!=null){
			ArrayList<VerifyRepairOrderItem> RepairOrderItemList = new ArrayList<VerifyRepairOrderItem>();
			for(View view : views){
				viewHold = (ViewHold)view.getTag();
				VerifyRepairOrderItem verifyRepairOrderItem = new VerifyRepairOrderItem();
				//采用拒绝时不用判断数量和价格，采用保存时，数量和价格都必须填，否则要填写数量和价格信息
				if("".equals(viewHold.priceestimation_count.getText().toString())
						||"".equals(viewHold.priceestimation_price.getText().toString())){
					// Only a confirm needs both fields; a reject with blank fields still adds the
					// item with just its id.
					if("1".equals(params[0])){
						ToastHelper.showToast(this, R.string.tlement_quantity_price);
						return null;
					}
				}
				else if("1".equals(params[0])){
					verifyRepairOrderItem.setSettlement_quantity(viewHold.priceestimation_count.getText().toString());
					verifyRepairOrderItem.setSettlement_unit_price(viewHold.priceestimation_price.getText().toString());
					//记录输入过的零件价格
					SharedPreferences shared_price = getSharedPreferences("gzj_price", Context.MODE_APPEND);
					Editor editor_price = shared_price.edit();
					editor_price.putString(viewHold.itemData.getMaterialNumOfComp(), viewHold.priceestimation_price.getText().toString());
					editor_price.commit();
					// Only whole numbers are accepted, and the estimated count must lie between 0
					// and the applied amount shown in the count field; for example, with an
					// applied amount of 5, an entry of 6 stops the whole submission, and so does
					// text that is not a whole number in either field.
					boolean outOfRange;
					try {
						outOfRange = Integer.parseInt(viewHold.priceestimation_count.getText().toString())<0
								||Integer.parseInt(viewHold.priceestimation_count.getText().toString())>Integer.parseInt(viewHold.count.getText().toString());
					} catch (NumberFormatException e) {
						outOfRange = true;
					}
					if(outOfRange){
						ToastHelper.showToast(this, "估算数量范围        0--"+viewHold.count.getText().toString());
						return null;
					}
				}
				// Every row that passes becomes an item; a failure on a later row discards the
				// items already built.
				verifyRepairOrderItem.setRepairOrderItemId(viewHold.itemData.getRepairOrderItemId());
				RepairOrderItemList.add(verifyRepairOrderItem);
			}
			if(params!=null){
				verifyRepairOrder.setState(params[0]);
				if(params.length >1){
					Log.i("params1", params[1]);
					verifyRepairOrder.setReason(params[1]);
				}
			}
			// The order id comes from the launching intent, the same extra used for the initial
			// load.
			verifyRepairOrder.setId(getIntentStringValue("RepairOrderId"));
			verifyRepairOrder.setItemList(RepairOrderItemList);
		}
		return verifyRepairOrder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.field_mxqzk:
			if(field_mxqzk_mx.getVisibility() == View.GONE){
				field_mxqzk_mx.setVisibility(View.VISIBLE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
			}else{
				field_mxqzk_mx.setVisibility(View.GONE);
				field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
			}
			break;
			
		case R.id.widget_attachment:
			// Ignored until the order has loaded, because the attachment list comes from the
			// loaded result.
			if(baseInputEntity==null)
				break;
			Intent intent = new Intent();
    		intent.putExtra("fkId", getIntentStringValue("RepairOrderId"));
    		intent.putExtra("FailureList", (Serializable)baseInputEntity.getResult().getAttachmentList());
    		intent.setClass(this, RepairMediaViewActivity.class);
    		startActivity(intent);
			break;
		// Both vehicle sections open the same details screen for the order's vehicle number, with
		// ShowType "2" here and "1" for ll_gjlbjh.
		case R.id.ll_pzxx:
			if(baseInputEntity!=null){
					if(baseInputEntity.getResult().getRepairVehicle()!=null){
						Intent vehicleDetailsActivity = new Intent();
						vehicleDetailsActivity.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
						vehicleDetailsActivity.putExtra("ShowType", "2");
						vehicleDetailsActivity.setClass(this, VehicleDetailsActivity.class);
	            	    startActivity(vehicleDetailsActivity);
					}
         	    }
			break;
		case R.id.ll_gjlbjh:
			if(baseInputEntity!=null){
				if(baseInputEntity.getResult().getRepairVehicle()!=null){
					Intent vehicleDetailsActivity = new Intent();
					vehicleDetailsActivity.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
					vehicleDetailsActivity.putExtra("ShowType", "1");
					vehicleDetailsActivity.setClass(this, VehicleDetailsActivity.class);
            	    startActivity(vehicleDetailsActivity);
				}
     	    }
			break;
		case R.id.customerRating:
			Intent customerintent = new Intent();
			customerintent.setClass(this, CustomerRatingActivity.class);
    		startActivity(customerintent);
			break;
		case R.id.rdi_taskinfo_ll:
			Intent taskintent = new Intent();
			// Passes null until initData has supplied the order's repair task id.
			taskintent.putExtra("RepairTaskId", repairTaskId);
    		taskintent.setClass(this, TaskDetailActivity.class);
    		startActivity(taskintent);
			break;
		case R.id.field_rejectbtn:
			final View dialogView = LayoutInflater.from(PriceEstimationActivityAS.this).inflate(R.layout.technical_cancle_dialog, null, false);
		    final EditText et_search = (EditText)dialogView.findViewById(R.id.et_search);
			new AlertDialog.Builder(PriceEstimationActivityAS.this)
	        .setTitle(R.string.illustrate)
	        .setView(dialogView)
			.setNegativeButton(R.string.cancel, null)
			.setPositiveButton(R.string.confrim, new DialogInterface.OnClickListener(){
				@Override
	            public void onClick(DialogInterface dialog, int whichButton) { 
				Log.i("etgettext", et_search.getText().toString());
					// The text typed in the dialog becomes the reason with state "2"; this path
					// cannot return null, so no check is needed before sending.
					requstData(1,getVerifyRepairOrder(views,"2",et_search.getText().toString()));
	            }
	         }).create().show();
			break;
		case R.id.field_confirmbtn:
			//创建提示弹出框
    		AlertDialog.Builder dialog = new AlertDialog.Builder(PriceEstimationActivityAS.this);
			dialog.setTitle(R.string.dialog_title);
			dialog.setMessage(R.string.submit_message);
			//点击取消按钮时
			dialog.setPositiveButton(R.string.dialog_no, null);
			//点击确定按钮，传值
		    dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The order is built twice, once as a check and once to send, so its toasts
					// and price saving also run twice when valid; a null first result shows its
					// toast and sends nothing.
					if(getVerifyRepairOrder(views,"1")!=null)
						requstData(1,getVerifyRepairOrder(views,"1"));
			     } 
		    });
		    dialog.create().show();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Fetches vehicle data by vehicle number and fills whatever the loaded order left empty in the
	 * header.
	 */
	class MyVehicleInfoTask extends VehicleInfoTask{

		private String vehicleCode;
		
		public MyVehicleInfoTask(String vehicleCode, Context context) {
			super(vehicleCode, context);
			this.vehicleCode = vehicleCode;
		}
		
		@Override
		public void MyonPostExecute(BaseInputEntity<SAPOutputEntity> result) {
			// Closes the wait layer shown by initData before any branch, so it is dismissed on
			// success and on failure.
			closeWaitLayer();
			String errorMsg = "";
			if(result != null){
				// Tag "1" means success; any other tag shows the result's own message.
				if("1".equals(result.getTag())){
					SAPOutputEntity entity = result.getResult();
					Map<String, String> map = entity.getOutField();
					String MATNR = map.get("MATNR");
					String MAKTX = map.get("MAKTX");
					String DELIVERY_DATE = map.get("DELIVERY_DATE");
					// Each field is overwritten only if still empty, so values from the order win
					// over the fetched ones.
					if(TTStringUtil.isNullorEmpty(purchase_date.getText().toString()))
					purchase_date.setText(DELIVERY_DATE);
					if(TTStringUtil.isNullorEmpty(vechileType.getText().toString()))
					vechileType.setText(MATNR);
					if(TTStringUtil.isNullorEmpty(materialInfo.getText().toString()))
					materialInfo.setText(MAKTX);
					// An error toast is shown only when both MATNR and MAKTX are missing; one of
					// them is enough for the success toast.
					if((MATNR==null || "".equals(MATNR)) && (MAKTX==null || "".equals(MAKTX))){
						 Toast.makeText(PriceEstimationActivityAS.this, R.string.get_vehivle_info_error,Toast.LENGTH_SHORT).show();
					}
					else{
						 Toast.makeText(PriceEstimationActivityAS.this, R.string.get_vehivle_info_success,Toast.LENGTH_SHORT).show();
					}  
				}else{
					errorMsg = result.getMessage();
				}
			}else{
				// A null result falls back to the generic load error text.
				errorMsg = PriceEstimationActivityAS.this.getResources().getString(R.string.get_data_error);
			}
			// Success leaves errorMsg empty, so only failures reach this toast.
			if(!"".equals(errorMsg)){
				Toast.makeText(PriceEstimationActivityAS.this, errorMsg,Toast.LENGTH_SHORT).show();
			}
		}
	}

}
