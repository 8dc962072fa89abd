/*
 * Shows one repair order's price estimation and lets the user approve or reject it. onCreate looks
 * up the fixed views, loads locally stored fault items and starts a
 * PriceEstimationConfirmAsyncTask with flag 0 and the order id from the intent. initData takes a
 * loaded order and fills the vehicle fields. When the type, description or buy date is empty, it
 * runs MyVehicleInfoTask to fill them, and it builds one expandable row per order item through
 * addView. Each row keeps its ViewHold as its view tag, and the views list is later read by
 * getVerifyRepairOrder to build the VerifyRepairOrder sent with flag 1 from the confirm or reject
 * dialog.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.IInitData;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.util.PriceEstimationConfirmAsyncTask;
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

/**
 * 
 * 描述：询价单详细
 *
 */
public class PriceEstimationConfirmActivity extends ASBaseActivity implements View.OnClickListener, IInitData<BaseInputEntity<QualityRepairOrderById>> {
    
    /**
     * repair_detail_addll1 receives the inflated item rows, field_mxqzk_mx is the panel toggled by
     * field_mxqzk, and the other containers act as clickable links handled in onClick.
     */
    private LinearLayout rdi_taskinfo_ll, repair_detail_addll1, field_mxqzk_mx, pzxxLL, gjlbjhLL;
    
    private LinearLayout customerRating;
    
    /**
     * Order-level attachment widget; clicking it opens the media view with the whole order's
     * attachment list.
     */
    private FaultFlagWidget head_attachment;
    
    private TextView vechileType, materialInfo, vechileNum, used_hours, purchase_date;
    
    private Button field_rejectbtn, field_confirmbtn;
    
    private ImageView field_mxqzk_img;
    
    private LinearLayout field_mxqzk;
    
    // 任务ID
    private String repairTaskId;
    
    /**
     * Scratch holder for the row being built or read; addView and getVerifyRepairOrder both
     * overwrite it on every loop pass, so click handlers take their holder from the view tag
     * instead.
     */
    private ViewHold viewHold;
    
    /**
     * One inflated row per order item, in item order, each tagged with its ViewHold; replaced on
     * each addView call and null until the first one, in which case getVerifyRepairOrder returns
     * an order with no id, state or items.
     */
    private List<View> views;
    
    /**
     * Stored only when the loaded entity carries a non-null result, so the vehicle and attachment
     * clicks treat null as "not loaded yet" and do nothing.
     */
    private BaseInputEntity<QualityRepairOrderById> baseInputEntity;
    
    /**
     * Created in onCreate right after initGui; used for the local fault lookups at startup and for
     * each row's fault class in addView.
     */
    private RepairCommonService repairCommonService;
    
    // 二级故障类型
    private List<FailItem> faileItemList;
    /**
     * Set to true when the loaded order's state equals "11"; nothing in this class sets it back to
     * false.
     */
    private boolean wxdStateqe11 = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initGui, otherwise its findViewById calls would find
        // nothing.
        this.setTitleContentView(R.layout.priceestimationconfirminfo_activity);
        this.setTitleText(R.string.confirm_priceestimation);
        hideRightButton();
        
        // Runs before any data request because initData and addView write into the views looked up
        // here.
        initGui();
        repairCommonService = new RepairCommonService(this);
        
        // 查询所以二级故障
        faileItemList = repairCommonService.getFaultItemListInLocal("2000");
        
        // The intent extra "RepairOrderId" also serves as the submitted order id and as the
        // attachment key for the order-level media view.
        requstData(0, this.getIntentStringValue("RepairOrderId"));
        
    }
    
    /**
     * 
     * 描述：请求数据
     * 
     * @param taskFlag
     * @param params
     */
    private void requstData(int taskFlag, Object... params) {
        
        // Logs the flag only; the parameters are not logged.
        Log.i("msag", "this is" + taskFlag);
        // A new task is created for each request; flag 0 is used with the order id at startup and
        // flag 1 with a built VerifyRepairOrder from the dialogs.
        new PriceEstimationConfirmAsyncTask(this, taskFlag).executeTask(params);
        
    }
    
    /**
     * Binds every fixed view of the layout and routes all their clicks to this activity's onClick,
     * which switches on the clicked view's id.
     */
    protected void initGui() {
        
        repair_detail_addll1 = (LinearLayout)findViewById(R.id.repair_detail_addll1);
        rdi_taskinfo_ll = (LinearLayout)findViewById(R.id.rdi_taskinfo_ll);
        customerRating = (LinearLayout)findViewById(R.id.customerRating);
        head_attachment = (FaultFlagWidget)findViewById(R.id.widget_attachment);
        
        // 收缩明细
        field_mxqzk = (LinearLayout)findViewById(R.id.field_mxqzk);
        field_mxqzk_mx = (LinearLayout)findViewById(R.id.field_mxqzk_mx);
        field_mxqzk_img = (ImageView)findViewById(R.id.field_mxqzk_img);
        
        field_rejectbtn = (Button)findViewById(R.id.field_rejectbtn);
        field_confirmbtn = (Button)findViewById(R.id.field_confirmbtn);
        
        vechileType = (TextView)findViewById(R.id.vehicleTypeTV);
        materialInfo = (TextView)findViewById(R.id.vehicleDescriptionTV);
        
        vechileNum = (TextView)findViewById(R.id.vehicleNumber);
        used_hours = (TextView)findViewById(R.id.usedHour);
        purchase_date = (TextView)findViewById(R.id.buyDate);
        
        pzxxLL = (LinearLayout)findViewById(R.id.ll_pzxx);
        gjlbjhLL = (LinearLayout)findViewById(R.id.ll_gjlbjh);
        
        // Every listener is this activity, so a new clickable view also needs a matching case in
        // onClick or its clicks are ignored.
        rdi_taskinfo_ll.setOnClickListener(this);
        customerRating.setOnClickListener(this);
        head_attachment.setOnClickListener(this);
        field_mxqzk.setOnClickListener(this);
        field_rejectbtn.setOnClickListener(this);
        field_confirmbtn.setOnClickListener(this);
        
        pzxxLL.setOnClickListener(this);
        gjlbjhLL.setOnClickListener(this);
        
    }
    
    /**
     * A result with a null payload is ignored, leaving the screen empty and baseInputEntity
     * unchanged; otherwise the entity and task id are stored before the vehicle fields and rows
     * are filled.
     */
    @Override
    public void initData(BaseInputEntity<QualityRepairOrderById> baseInputEntity) {
        
        if (baseInputEntity.getResult() != null) {
            
            this.baseInputEntity = baseInputEntity;
            
            // Used later as the "RepairTaskId" extra for TaskDetailActivity; it stays null until a
            // result arrives.
            repairTaskId = baseInputEntity.getResult().getRepairTaskId();
            
            // Compared as a string; any state other than "11" leaves the flag as it was.
            if (baseInputEntity.getResult().getState().equals("11")) {
                wxdStateqe11 = true;
            }
            
            
            if (baseInputEntity.getResult().getRepairVehicle() != null) {
                RepairVehicle repairVehicle = baseInputEntity.getResult().getRepairVehicle();
                vechileNum.setText(repairVehicle.getVehicleNum());
                purchase_date.setText(repairVehicle.getBuyDate());
                used_hours.setText(repairVehicle.getUsedHour());
                vechileType.setText(repairVehicle.getVehicleType());
                materialInfo.setText(repairVehicle.getVehcileDescription());
                // Used hours are not part of this check: only an empty type, description or buy
                // date triggers the lookup, and the wait layer shown here is closed in
                // MyonPostExecute.
                if (TTStringUtil.isNullorEmpty(repairVehicle.getVehicleType()) || TTStringUtil.isNullorEmpty(repairVehicle.getVehcileDescription())
                        || TTStringUtil.isNullorEmpty(repairVehicle.getBuyDate())) {
                    showWaitLayer("加载车辆信息");
                    new MyVehicleInfoTask(repairVehicle.getVehicleNum(), this).executeTask();
                }
                
            }
            // Rows are built even when the order has no vehicle, since this call sits outside the
            // vehicle check.
            addView(baseInputEntity.getResult().getItemList()); // 添加单据明细
        }
    }
    
    /**
     * 
     * 描述：获取车辆信息,补全为空的车辆字段
     *
     */
    class MyVehicleInfoTask extends VehicleInfoTask {
        
        private String vehicleCode;
        
        /**
         * Passes the vehicle number to VehicleInfoTask, which performs the lookup and reports back
         * through MyonPostExecute.
         */
        public MyVehicleInfoTask(String vehicleCode, Context context) {
            super(vehicleCode, context);
            this.vehicleCode = vehicleCode;
        }
        
        /**
         * Closes the wait layer first, whatever the outcome, so a failed lookup does not leave the
         * screen blocked. There are three outcomes: a null result shows get_data_error, a tag
         * other than "1" shows the server message, and tag "1" fills the empty fields from the
         * output map.
         */
        @Override
        public void MyonPostExecute(BaseInputEntity<SAPOutputEntity> result) {
            PriceEstimationConfirmActivity.this.closeWaitLayer();
            String msg = "";
            
            if (result != null) {
                if ("1".equals(result.getTag())) {
                    SAPOutputEntity sapOutputEntity = result.getResult();
                    // 处理返回数据
                    Map<String, String> map = sapOutputEntity.getOutField();
                    // Reads the material number, material text and delivery date from the output
                    // field map; a key that is absent gives null.
                    String matnr = map.get("MATNR");
                    String maktx = map.get("MAKTX");
                    String deliveryDate = map.get("DELIVERY_DATE");
                    // 为空时候赋值
                    if (TTStringUtil.isNullorEmpty(purchase_date.getText().toString())) {
                        purchase_date.setText(deliveryDate);
                    }
                    if (TTStringUtil.isNullorEmpty(vechileType.getText().toString())) {
                        vechileType.setText(matnr);
                    }
                    if (TTStringUtil.isNullorEmpty(materialInfo.getText().toString())) {
                        materialInfo.setText(maktx);
                    }
                    // The error toast appears only when both MATNR and MAKTX are null or empty; if
                    // either one is present, the success toast is shown, even when DELIVERY_DATE
                    // is missing.
                    if ((matnr == null || "".equals(matnr)) && (maktx == null || "".equals(maktx))) {
                        Toast.makeText(PriceEstimationConfirmActivity.this, R.string.get_vehivle_info_error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PriceEstimationConfirmActivity.this, R.string.get_vehivle_info_success, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    msg = result.getMessage();
                }
            } else {
                msg = PriceEstimationConfirmActivity.this.getResources().getString(R.string.get_data_error);
            }
            
            // The success branch shows its own toast and leaves msg as "", so this shared toast
            // only covers the failure branches.
            if (!"".equals(msg)) {
                Toast.makeText(PriceEstimationConfirmActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }
        
    }
    
    /**
     * Per-row view references plus the source item; stored as the tag of both the row view and its
     * ll1 header so that clicks and submission can find the row's data.
     */
    private class ViewHold {
        
        private FaultFlagWidget gzms;
        
        private LinearLayout ll1, ll2;
        private ImageView sp_xq_imbtn;
        
        // 故障树
        protected LinearLayout failure;
        protected TextView selectFailureTree;
        protected ImageView failureTreePic;
        protected TextView systemClass;
        protected TextView partClass;
        protected TextView reMarks;
        protected TextView claimPart;
        protected TextView failureMode;
        protected TextView failurePhenomenon;
        
        // 配件修件
        protected TextView net_name, net_picNum, stock_name, stock_picNum, count, repair_type;
        
        protected EditText priceestimation_count, priceestimation_price;
        protected TextView priceestimation_count_0, priceestimation_price_0;
        protected TextView fault_type;
        
        /**
         * Created in code rather than found in the row layout, so it is never on screen and only
         * carries the item id text.
         */
        protected TextView repairOrderItemId = new TextView(PriceEstimationConfirmActivity.this);
        
        /**
         * Source item for the row; getVerifyRepairOrder reads its item id and component material
         * number from here.
         */
        private QualityRepairOrderItemStub itemData;
        
        protected ImageView file_status;
        
    }
    
    /**
     * 
     * 描述：添加view
     *
     */
    public void addView(List<QualityRepairOrderItemStub> repairOrderItems) {
        // When the item list is null, views stays empty, and a later submission builds an order
        // with an empty item list.
        views = new ArrayList<View>();
        if (repairOrderItems != null) {
            for (final QualityRepairOrderItemStub item : repairOrderItems) {
                
                // Inflated without a parent; the row gets its place only when it is added to
                // repair_detail_addll1 at the end of the loop.
                View view = LayoutInflater.from(this).inflate(R.layout.priceestimation_addview, null);
                // A fresh holder for each item; the field is overwritten on each pass, so it
                // points at the last row once the loop ends.
                viewHold = new ViewHold();
                
                // 故障描述
                viewHold.gzms = (FaultFlagWidget)view.findViewById(R.id.widget_attachment);
                
                viewHold.ll1 = (LinearLayout)view.findViewById(R.id.ll1);
                viewHold.ll2 = (LinearLayout)view.findViewById(R.id.ll2);
                viewHold.sp_xq_imbtn = (ImageView)view.findViewById(R.id.sp_xq_imbtn);
                
                // 配件修件
                viewHold.net_name = (TextView)view.findViewById(R.id.net_name);
                viewHold.net_picNum = (TextView)view.findViewById(R.id.net_picNum);
                viewHold.stock_name = (TextView)view.findViewById(R.id.stock_name);
                viewHold.stock_picNum = (TextView)view.findViewById(R.id.stock_picNum);
                viewHold.count = (TextView)view.findViewById(R.id.count);
                viewHold.priceestimation_count = (EditText)view.findViewById(R.id.priceestimation_count);
                viewHold.priceestimation_price = (EditText)view.findViewById(R.id.priceestimation_price);
                viewHold.priceestimation_count_0 = (TextView)view.findViewById(R.id.priceestimation_count_0);
                viewHold.priceestimation_price_0 = (TextView)view.findViewById(R.id.priceestimation_price_0);
                
                // 故障树数据
                viewHold.selectFailureTree = (TextView)view.findViewById(R.id.selectFailureTree);
                viewHold.failure = (LinearLayout)view.findViewById(R.id.failure);
                viewHold.systemClass = (TextView)view.findViewById(R.id.systemClass);
                viewHold.partClass = (TextView)view.findViewById(R.id.partClass);
                viewHold.claimPart = (TextView)view.findViewById(R.id.claimPart);
                viewHold.failurePhenomenon = (TextView)view.findViewById(R.id.failurePhenomenon);
                viewHold.failureMode = (TextView)view.findViewById(R.id.failureMode);
                viewHold.reMarks = (TextView)view.findViewById(R.id.reMarks);
                
                // 三级故障编码
                viewHold.fault_type = (TextView)view.findViewById(R.id.fault_type);
                
                // Looks up the fault item by the item's fault class; when none is found the fault
                // type text is set to "" further down.
                FailItem faileItem = repairCommonService.getFaultItemById(item.getFaultClass());
                
                getSharedPreferences("gzj_price", Context.MODE_APPEND);
                // The price starts at the settlement unit price; a settlement type of "1" then
                // overwrites it with "0".
                viewHold.priceestimation_price.setText(item.getSettlementUnitPrice());
                
                // 附件标识
                viewHold.file_status = (ImageView)view.findViewById(R.id.file_status);
                // String.valueOf lets the flag be compared with "1" whatever its type; for any
                // other value the icon keeps its layout default visibility.
                if ("1".equals(String.valueOf(item.getIsAttachment()))) {
                    viewHold.file_status.setVisibility(View.VISIBLE);
                }
                
                // 结算类型为1时,数量与单价不可编辑,改为显示其他控件
                if (item.getSettlementType().equals("1")) {
                
                    // 设置原有输入框值为0
                    viewHold.priceestimation_count.setText("0");
                    // getVerifyRepairOrder reads these hidden EditTexts, so a type-"1" row submits
                    // quantity "0" and price "0". It also passes the range check, because 0 lies
                    // between 0 and count, provided count holds a number.
                    viewHold.priceestimation_price.setText("0");
                    
                    // 根据模式隐藏   设置显示的数据
                    viewHold.priceestimation_count.setVisibility(View.GONE);
                    viewHold.priceestimation_price.setVisibility(View.GONE);
                    
                    viewHold.priceestimation_count_0.setVisibility(View.VISIBLE);
                    viewHold.priceestimation_price_0.setVisibility(View.VISIBLE);
                }else{
                    // For other settlement types, the quantity is prefilled from the settlement
                    // quantity and the editable fields are shown instead of the fixed ones.
                    viewHold.priceestimation_count.setText(item.getSettlementQuantity());
                    viewHold.priceestimation_count.setVisibility(View.VISIBLE);
                    viewHold.priceestimation_price.setVisibility(View.VISIBLE);
                    
                    viewHold.priceestimation_count_0.setVisibility(View.GONE);
                    viewHold.priceestimation_price_0.setVisibility(View.GONE);
                	
                }

                // Kept on the holder so that submission can match the entered values back to this
                // item's ids.
                viewHold.itemData = item;
                
                viewHold.fault_type.setText(faileItem == null ? "" : faileItem.getSText());
                // 配件修件数据
                viewHold.net_name.setText(item.getMaterialName());
                viewHold.net_picNum.setText(item.getMaterialNum());
                viewHold.stock_name.setText(item.getMaterialNameOfComp());
                viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
                viewHold.count.setText(item.getApplyAmount());
                viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
                
                // 故障树数据
                viewHold.systemClass.setText(item.getSysType());
                viewHold.partClass.setText(item.getPartType());
                viewHold.claimPart.setText(item.getClaims());
                viewHold.failurePhenomenon.setText(item.getTroubleDesc());
                viewHold.failureMode.setText(item.getTroubleModel());
                viewHold.reMarks.setText(item.getRemark());
                
                // The listener captures this loop's final item, so each row opens its own
                // attachments, keyed by the item id rather than the order id.
                if (viewHold.gzms != null) {
                    viewHold.gzms.setFlagType(item.getIsAttachment());
                    viewHold.gzms.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            // 从配件修件进入多媒体界面
                            Intent intent = new Intent();
                            intent.putExtra("fkId", item.getRepairOrderItemId());
                            intent.putExtra("FailureList", (Serializable)item.getAttachmentList());
                            intent.setClass(PriceEstimationConfirmActivity.this, RepairMediaViewActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                
                // view Tag
                viewHold.ll1.setTag(viewHold);
                viewHold.ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewHold viewHold1 = (ViewHold)view.getTag();
                        // Toggles the row detail: sp_click1 marks it expanded and sp_click2 marks
                        // it collapsed, the same icons the header panel uses.
                        if (viewHold1.ll2.getVisibility() == View.GONE) {
                            viewHold1.ll2.setVisibility(View.VISIBLE);
                            viewHold1.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
                        } else {
                            viewHold1.ll2.setVisibility(View.GONE);
                            viewHold1.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
                        }
                    }
                });
                
                // 默认隐藏
                viewHold.ll2.setVisibility(View.GONE);
                
                // getVerifyRepairOrder casts this tag back to ViewHold, so each entry in views
                // must carry one.
                view.setTag(viewHold);
                views.add(view);
                // 添加方法
                repair_detail_addll1.addView(view);
            }
        }
        
    }
    
    /**
     * 
     * 描述：获取描述
     * 
     * @param param
     * @return
     */
    private String getIsOldReturn(String param) {
        // Maps "1" to the pass text and "2" to the no-pass text; null, blank or any other value
        // gives "".
        String result = "";
        if (BaseStringUtil.isNotBlank(param)) {
            if (param.equals("1")) {
                result = getResources().getString(R.string.pass);
            } else if (param.equals("2")) {
                result = getResources().getString(R.string.no_pass);
            }
        }
        
        return result;
    }
    
    /**
     * 
     * 描述：获取控件的tag值
     * 
     * @param textView
     * @return
     */
    private String getStringTag(TextView textView) {
        // Returns the tag only when the view has non-blank text and a tag is set, otherwise "".
        // The cast means a tag that is not a String throws ClassCastException.
        String tag = "";
        if (BaseStringUtil.textIsNotBlank(textView) && textView.getTag() != null) {
            tag = (String)textView.getTag();
        }
        
        return tag;
    }
    
    /**
     * 
     * 描述：转换报告
     * 
     * @param views
     * @param params
     * @return
     */
    private VerifyRepairOrder getVerifyRepairOrder(List<View> views, String... params) {
        
        // params[0] is the new state: "1" comes from the confirm dialog and "2" from the reject
        // dialog, where params[1] carries the typed reason.
        VerifyRepairOrder verifyRepairOrder = new VerifyRepairOrder();
        if (views != null) {
            List<VerifyRepairOrderItem> verifyRepairOrderItems = new ArrayList<VerifyRepairOrderItem>();
            for (View view : views) {
                // Each row's holder comes from its tag, and the shared field is reused as the loop
                // variable.
                viewHold = (ViewHold)view.getTag();
                VerifyRepairOrderItem repairOrderItem = new VerifyRepairOrderItem();
                // With state "1", both quantity and price must be non-empty, or the second branch
                // shows a toast and returns null. With any other state the typed values are not
                // copied, and only the item id goes into the request.
                if (!"".equals(viewHold.priceestimation_count.getText().toString()) && !"".equals(viewHold.priceestimation_price.getText().toString())
                        && "1".equals(params[0])) {
                    repairOrderItem.setSettlement_quantity(viewHold.priceestimation_count.getText().toString());
                    repairOrderItem.setSettlement_unit_price(viewHold.priceestimation_price.getText().toString());
                    // Stores the entered price under the component material number in the
                    // "gzj_price" preferences; commit writes synchronously. This happens before
                    // the quantity check, so the price is stored even when that check then rejects
                    // the row.
                    SharedPreferences sp = getSharedPreferences("gzj_price", Context.MODE_APPEND);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(viewHold.itemData.getMaterialNumOfComp(), viewHold.priceestimation_price.getText().toString());
                    editor.commit();
                    // The estimated quantity must lie between 0 and the applied amount shown in
                    // count, inclusive. Example: with count "5", an entry of "6" or "-1" is
                    // rejected and "5" is accepted. Both values go through Double.parseDouble, and
                    // non-numeric text in either field shows the same toast.
                    boolean outOfRange;
                    try {
                        outOfRange = (Double.parseDouble(viewHold.priceestimation_count.getText().toString()) < 0)
                                || (Double.parseDouble(viewHold.priceestimation_count.getText().toString()) > Double.parseDouble(viewHold.count
                                        .getText().toString()));
                    } catch (NumberFormatException e) {
                        outOfRange = true;
                    }
                    if (outOfRange) {
                        
                        ToastHelper.showToast(this, "估算数量范围        0--" + viewHold.count.getText().toString());
                        
                        // Returning null stops at the first row that fails, so prices saved for
                        // earlier rows during this call remain stored.
                        return null;
                    }
                    
                } else if ("1".equals(params[0])) {
                    // Reached only in confirm mode when either field is empty; the whole
                    // submission is abandoned.
                    ToastHelper.showToast(this, R.string.tlement_quantity_price);
                    return null;
                }
                // Each item is identified by its repair order item id, taken from the row's source
                // item rather than from any text on screen.
                repairOrderItem.setRepairOrderItemId(viewHold.itemData.getRepairOrderItemId());
                verifyRepairOrderItems.add(repairOrderItem);
            }
            if (params != null) {
                // The state always comes from params[0]; a reason is set only when a second
                // argument was passed, as the reject dialog does.
                verifyRepairOrder.setState(params[0]);
                if (params.length > 1) {
                    Log.i("params1", params[1]);
                    verifyRepairOrder.setReason(params[1]);
                }
                
            }
            // Uses the same intent extra as the initial load, so the submission targets the order
            // that was shown.
            verifyRepairOrder.setId(this.getIntentStringValue("RepairOrderId"));
            verifyRepairOrder.setItemList(verifyRepairOrderItems);
        }
        return verifyRepairOrder;
        
    }
    
    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        
        // One builder variable serves both dialog cases; each case builds and shows its own
        // dialog.
        AlertDialog.Builder dialog;
        
        switch (v.getId()) {
        
            // 收缩明细
            case R.id.field_mxqzk:
                // Same toggle pattern as the item rows: sp_click1 when the panel is shown,
                // sp_click2 when it is hidden.
                if (field_mxqzk_mx.getVisibility() == View.GONE) {
                    field_mxqzk_mx.setVisibility(View.VISIBLE);
                    field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
                } else {
                    field_mxqzk_mx.setVisibility(View.GONE);
                    field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
                }
                break;
            // 拒绝
            case R.id.field_rejectbtn:
                // The reject dialog inflates a text field whose content becomes the rejection
                // reason.
                final View view = LayoutInflater.from(this).inflate(R.layout.technical_cancle_dialog, null, false);
                final EditText et = (EditText)view.findViewById(R.id.et_search);
                
                dialog = new AlertDialog.Builder(this).setTitle(R.string.illustrate).setView(view).setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confrim, new DialogInterface.OnClickListener() {
                            
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                
                                Log.i("etgettext", et.getText().toString());
                                // State "2" skips the quantity and price checks, so this request
                                // is always built and sent, even with an empty reason or empty
                                // fields.
                                requstData(1, getVerifyRepairOrder(views, "2", et.getText().toString()));
                                
                            }
                        });
                dialog.create().show();
                
                break;
            // 同意
            case R.id.field_confirmbtn:
                // In the confirm dialog the positive button (dialog_no) only dismisses, while the
                // neutral button (dialog_ok) performs the submission.
                dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.dialog_title);
                dialog.setMessage(R.string.submit_message);
                dialog.setPositiveButton(R.string.dialog_no, null);
                dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                        // The order is built twice, once for the null check and once for sending,
                        // so the price preferences are written on both passes; a null from the
                        // first pass means nothing is sent.
                        if (getVerifyRepairOrder(views, "1") != null) {
                            requstData(1, getVerifyRepairOrder(views, "1"));
                        }
                    }
                });
                dialog.create().show();
                
                break;
            
            // 车辆信息
            case R.id.ll_pzxx:
                // Both vehicle links open VehicleDetailsActivity with the vehicle number; this one
                // passes ShowType "2" and ll_gjlbjh passes "1". Before a load, or without a
                // vehicle, the click does nothing.
                if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
                    intent.putExtra("ShowType", "2");
                    intent.setClass(PriceEstimationConfirmActivity.this, VehicleDetailsActivity.class);
                    startActivity(intent);
                }
                break;
            
            case R.id.ll_gjlbjh:
                if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
                    intent.putExtra("ShowType", "1");
                    intent.setClass(PriceEstimationConfirmActivity.this, VehicleDetailsActivity.class);
                    startActivity(intent);
                }
                break;
            
            // Opens the rating screen with no extras, whether or not the order has loaded.
            case R.id.customerRating:
                Intent intent = new Intent();
                intent.setClass(PriceEstimationConfirmActivity.this, CustomerRatingActivity.class);
                startActivity(intent);
                break;
            
            // 任务信息
            case R.id.rdi_taskinfo_ll:
                // Before the order has loaded, repairTaskId is still null, and TaskDetailActivity
                // receives a null task id.
                Intent intentTaskDetail = new Intent();
                intentTaskDetail.putExtra("RepairTaskId", repairTaskId);
                intentTaskDetail.setClass(PriceEstimationConfirmActivity.this, TaskDetailActivity.class);
                startActivity(intentTaskDetail);
                break;
                
            // 多媒体附件显示
            case R.id.widget_attachment:
                // Order-level attachments are keyed by the order id from the intent, while row
                // attachments use the item id.
                if (baseInputEntity != null && baseInputEntity.getResult() != null) {
                    Intent mediaIntent = new Intent();
                    mediaIntent.putExtra("fkId", this.getIntentStringValue("RepairOrderId"));
                    mediaIntent.putExtra("FailureList", (Serializable)baseInputEntity
                            .getResult().getAttachmentList());
                    mediaIntent.setClass(PriceEstimationConfirmActivity.this, RepairMediaViewActivity.class);
                    startActivity(mediaIntent);
                }
                break;
        
        }
    }
    
}
