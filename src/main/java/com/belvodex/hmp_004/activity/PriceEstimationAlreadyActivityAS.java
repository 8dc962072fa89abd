/*
 * Shows a repair order whose price is already estimated and lets the user approve or reject it.
 * onCreate builds the views, loads the local fault categories and starts PriceEstimationAsyncTask
 * with flag 0 and the intent's RepairOrderId. initData, the IInitData callback, fills the vehicle
 * header and passes the items to addView, which inflates one collapsible row per item and stores
 * that row's ViewHold as its tag. The confirm and reject dialogs call getVerifyRepairOrder, which
 * reads those tags back into a VerifyRepairOrder with state "1" or "2", and send it through the
 * same task with flag 1. The other click targets open detail screens using ids that initData
 * stores.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.belvodex.hmp_004.util.PriceEstimationAsyncTask;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for an order whose estimate is already made. It acts as its own click listener for the
 * fixed header views, and as the data sink for the loaded order.
 */
public class PriceEstimationAlreadyActivityAS extends ASBaseActivity implements
        OnClickListener,IInitData<BaseInputEntity<QualityRepairOrderById>> {
    private TextView vechileType,materialInfo;// 车型，物料信息
    private TextView vechileNum;// 车辆编号
    private TextView used_hours;// 使用小时
    private TextView purchase_date;//购买日期

    /**
     * Holds the fault categories read from local storage in onCreate; row labels are looked up one
     * at a time through repairCommonService rather than from this list.
     */
    private List<FailItem> faileItemList;

    private LinearLayout rdi_taskinfo_ll;

    private LinearLayout customerRating;//客户评星

    private LinearLayout field_mxqzk;
    private LinearLayout field_mxqzk_mx;
    private ImageView field_mxqzk_img;

    private LinearLayout gjlbjhLL;

    private LinearLayout pzxxLL;// 品种信息行
    private Button field_rejectbtn,field_confirmbtn;// 不同意按钮，同意按钮

    /**
     * Bar holding the approve and reject area; initGui hides it as soon as it is found.
     */
    private LinearLayout reject_confirm;
    /**
     * Container that addView appends one inflated row to for each order item.
     */
    private LinearLayout repair_detail_addll1;

    private FaultFlagWidget head_attachment;//顶部附件
    private BaseInputEntity<QualityRepairOrderById> baseInputEntity;  //基本数据实体
    private String  repairTaskId;   //维修任务项ID


    /**
     * Shared slot that addView and getVerifyRepairOrder overwrite on every loop pass, so it only
     * ever points at the last row handled; per-row work reads the holder from a view tag instead.
     */
    private ViewHold viewHold;
   /**
    * Inflated item rows in the order the server listed them; getVerifyRepairOrder walks this list
    * to build the submission, so it must be filled by addView before either dialog can submit
    * anything meaningful.
    */
   private List<View> views;

    private RepairCommonService repairCommonService;//缺陷件/材料类别接口





    /**
     * The order of steps matters here: the layout and views must exist before the load starts,
     * since the task's callback writes straight into the TextViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.priceestimation_activity);// 置标题栏布局
        setTitleText(R.string.gf_priceestimation);
        hideRightButton();
        initGui();
        // Created after initGui and before the request, because addView calls getFaultItemById on
        // it for every row.
        repairCommonService=new RepairCommonService(this);
        faileItemList = repairCommonService.getFaultItemListInLocal("2000");//查询"2000"开头的故障类别数据
        // Flag 0 with the order id from the launching intent starts the load; the result arrives
        // later through initData.
        requstData(0,getIntentStringValue("RepairOrderId"));
    }

    /**
     * Single entry point for background work: flag 0 with the order id loads the order, flag 1
     * with a VerifyRepairOrder submits the decision. The varargs are handed to the task unchanged.
     */
    private void requstData(int taskFlag,Object...params){
            new PriceEstimationAsyncTask(this, taskFlag).executeTask(params);
    }

    /**
     * Binds every view once and registers this activity as the click handler, so each id handled
     * in onClick must be registered here to react.
     */
    protected void initGui()
    {
        reject_confirm = (LinearLayout) findViewById(R.id.reject_confirm);

        // Hidden from the start, so the approve and reject area does not show on this screen
        // unless something else makes it visible.
        reject_confirm.setVisibility(View.GONE);
        repair_detail_addll1 = (LinearLayout) findViewById(R.id.repair_detail_addll1);

        rdi_taskinfo_ll = (LinearLayout) findViewById(R.id.rdi_taskinfo_ll);

        customerRating=(LinearLayout) findViewById(R.id.customerRating);//客户评星
        head_attachment = (FaultFlagWidget) findViewById(R.id.widget_attachment);
        field_mxqzk = (LinearLayout) findViewById(R.id.field_mxqzk);

        field_mxqzk_mx = (LinearLayout)findViewById(R.id.field_mxqzk_mx);// 品种信息明细行

        field_mxqzk_img = (ImageView) findViewById(R.id.field_mxqzk_img);


        field_rejectbtn = (Button) findViewById(R.id.field_rejectbtn);
        field_confirmbtn = (Button) findViewById(R.id.field_confirmbtn);

        vechileType = (TextView) findViewById(R.id.vehicleTypeTV);
        materialInfo = (TextView) findViewById(R.id.vehicleDescriptionTV);//物料描述
        vechileNum = (TextView) findViewById(R.id.vehicleNumber);
        used_hours = (TextView) findViewById(R.id.usedHour);
        purchase_date=(TextView) findViewById(R.id.buyDate);//购买日期
        pzxxLL = (LinearLayout) findViewById(R.id.ll_pzxx);// 品种信息行
        gjlbjhLL = (LinearLayout) findViewById(R.id.ll_gjlbjh);// 详情框架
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
     * Runs with the entity loaded for flag 0. Nothing is stored or shown when the result is null,
     * so the click handlers that check baseInputEntity stay inactive.
     */
    @Override
    public void initData(BaseInputEntity<QualityRepairOrderById> baseInputEntity) {

        if (baseInputEntity.getResult() != null) {
            this.baseInputEntity=baseInputEntity;
            // Saved for the rating and task-detail screens; until this runs, those intents carry a
            // null RepairTaskId.
            repairTaskId=baseInputEntity.getResult().getRepairTaskId();//获取维修任务ID
            // The header and the top attachment flag are filled only when vehicle data is present;
            // the item rows are still built without it.
            if (baseInputEntity.getResult().getRepairVehicle() != null) {

                RepairVehicle repairVehicle = baseInputEntity.getResult().getRepairVehicle();

                vechileNum.setText(repairVehicle.getVehicleNum());
                purchase_date.setText(repairVehicle.getBuyDate());
                used_hours.setText(repairVehicle.getUsedHour());
                vechileType.setText(repairVehicle.getVehicleType());//车型
                materialInfo.setText(repairVehicle.getVehcileDescription());//物料信息
                // Order-level attachment flag; its click opens the order's attachment list in
                // onClick.
                head_attachment.setFlagType(baseInputEntity.getResult().getIsAttachment());
            }
            // Rows are built even when the vehicle block is missing. addView itself copes with a
            // null item list.
            addView(baseInputEntity.getResult().getItemList());

        }
    }

    /**
     *
     * @param repairOrderItemStubs  备件型号列表
     */
    public void addView(List<QualityRepairOrderItemStub> repairOrderItemStubs) {
        // The row list is replaced on every call, while the rows are appended to
        // repair_detail_addll1 without clearing it first.
        views=new ArrayList<View>();
        if(repairOrderItemStubs!=null){
            for(final QualityRepairOrderItemStub item :repairOrderItemStubs)
            {
                // Inflated with no parent, so the row takes no layout parameters from the
                // container until addView attaches it at the end of the loop.
                View view = (View) LayoutInflater.from(this).inflate(R.layout.priceestimation_already_addview, null);
                // A fresh holder per row; every lookup below goes into it, and the holder is later
                // kept on the row view as its tag.
                viewHold=new ViewHold();
                viewHold.gzms=(FaultFlagWidget) view.findViewById(R.id.widget_attachment);
                viewHold.ll1=(LinearLayout)view.findViewById(R.id.ll1);
                viewHold.ll2=(LinearLayout)view.findViewById(R.id.ll2);
                viewHold.sp_xq_imbtn=(ImageView)view.findViewById(R.id.sp_xq_imbtn);

                viewHold.net_name=(TextView) view.findViewById(R.id.net_name);
                viewHold.net_picNum=(TextView)view.findViewById(R.id.net_picNum);
                viewHold.stock_name=(TextView)view.findViewById(R.id.stock_name);
                viewHold.stock_picNum=(TextView)view.findViewById(R.id.stock_picNum);

                viewHold.priceestimation_count=(TextView)view.findViewById(R.id.priceestimation_count);
                viewHold.priceestimation_price=(TextView)view.findViewById(R.id.priceestimation_price);


                viewHold.count=(TextView) view.findViewById(R.id.count);
                viewHold.failure=(LinearLayout)view.findViewById(R.id.failure);
                viewHold.systemClass=(TextView)view.findViewById(R.id.systemClass);
                viewHold.partClass=(TextView)view.findViewById(R.id.partClass);
                viewHold.claimPart=(TextView)view.findViewById(R.id.claimPart);
                viewHold.failurePhenomenon=(TextView)view.findViewById(R.id.failurePhenomenon);
                viewHold.failureMode=(TextView)view.findViewById(R.id.failureMode);
                viewHold.reMarks=(TextView)view.findViewById(R.id.reMarks);
                viewHold.fault_type=(TextView)view.findViewById(R.id.fault_type);

                // Label for the item's fault class; when no category matches, the row shows an
                // empty string instead of failing.
                FailItem faileItem = repairCommonService.getFaultItemById(item.getFaultClass());
                viewHold.file_status=(ImageView)view.findViewById(R.id.file_status);
                // String.valueOf lets the check work whatever type getIsAttachment returns. For
                // example, 1 or "1" shows the file icon; any other value leaves the layout's
                // default visibility.
                if("1".equals(String.valueOf(item.getIsAttachment())))
                    viewHold.file_status.setVisibility(View.VISIBLE);
                viewHold.fault_type.setText(faileItem == null ? "" : faileItem.getSText());


                viewHold.net_name.setText(item.getMaterialName());
                viewHold.net_picNum.setText(item.getMaterialNum());
                viewHold.stock_name.setText(item.getMaterialNameOfComp());
                viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
                viewHold.count.setText(item.getApplyAmount());

                // This TextView is built in code inside ViewHold rather than found in the layout,
                // so the item id is kept with the row without being shown, for
                // getVerifyRepairOrder to read back.
                viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
                viewHold.systemClass.setText(item.getSysType());
                viewHold.partClass.setText(item.getPartType());
                viewHold.claimPart.setText(item.getClaims());

                // The confirmed quantity and unit price from the estimate are shown read-only next
                // to the applied count.
                viewHold.priceestimation_count.setText(item.getSettlementQuantity());
                viewHold.priceestimation_price.setText(item.getSettlementUnitPrice());


                viewHold.failurePhenomenon.setText(item.getTroubleDesc());
                viewHold.failureMode.setText(item.getTroubleModel());
                viewHold.reMarks.setText(item.getRemark());
                // Guarded because the row layout may lack the attachment widget; without it the
                // row simply has no attachment link.
                if(viewHold.gzms!=null){
                    viewHold.gzms.setFlagType(item.getIsAttachment());
                   // The listener captures the loop's final item, so each row opens its own
                   // attachments keyed by its repairOrderItemId.
                   viewHold.gzms.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("fkId", item.getRepairOrderItemId());
                            intent.putExtra("FailureList", (Serializable) item.getAttachmentList());//附件列表
                            intent.setClass(PriceEstimationAlreadyActivityAS.this, RepairMediaViewActivity.class);
                            startActivity(intent);
                        }
                    });
                }

                // The header carries its own holder so the toggle below changes this row's
                // details, not the ones pointed to by the shared viewHold field, which will have
                // moved on to later rows by the time of any click.
                viewHold.ll1.setTag(viewHold);
                // Toggles the detail panel: GONE becomes VISIBLE with the sp_click1 arrow, and
                // anything else becomes GONE with sp_click2.
                viewHold.ll1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewHold tag=(ViewHold) view.getTag();
                        if(tag.ll2.getVisibility()==View.GONE){
                            tag.ll2.setVisibility(View.VISIBLE);
                            tag.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
                        }else{
                            tag.ll2.setVisibility(View.GONE);
                            tag.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
                        }
                    }
                });
                // Rows start collapsed, so the first header tap expands them.
                viewHold.ll2.setVisibility(View.GONE);
                // getVerifyRepairOrder needs this tag to recover the row's fields when the order
                // is submitted.
                view.setTag(viewHold);
                views.add(view);
                repair_detail_addll1.addView(view);
            }
        }
    }

    /**
     * Maps the old-part return code to text: "1" gives the pass string, "2" the no-pass string,
     * and blank, null or any other code gives an empty string.
     */
    private String getIsOldReturn(String isOldReturn){
        String str="";
        if(BaseStringUtil.isNotBlank(isOldReturn)){
            if(isOldReturn.equals("1")){
                str=getResources().getString(R.string.pass);
            }else if(isOldReturn.equals("2")){
                str=getResources().getString(R.string.no_pass);
            }
        }
        return str;
    }


    /**
     * Per-row view references, kept as the tag of both the row and its header.
     */
    private class ViewHold{
        private LinearLayout ll1;
        private LinearLayout ll2;
        private FaultFlagWidget gzms;//故障描述

        /**
         * Built with the activity as context and never added to the layout, so it serves only as
         * storage for the item id.
         */
        protected TextView repairOrderItemId = new TextView(PriceEstimationAlreadyActivityAS.this);//维修单明细项ID

        private ImageView sp_xq_imbtn;
        protected TextView partClass;
        protected TextView claimPart;//索赔件
        protected TextView repair_type;
        protected LinearLayout failure;
        protected TextView fault_type;//故障类别(材料维修类别)

        protected TextView net_name;
        protected TextView net_picNum;
        protected TextView stock_name;
        protected TextView stock_picNum;
        protected TextView priceestimation_count;//"确认数量"
        protected TextView priceestimation_price;//确认单价

        protected  TextView count;

        protected  TextView systemClass;//故障组件名称(系统大类 )
        protected  TextView failurePhenomenon;// 故障现象描述（故障现象（ FaultDesc））
        protected  TextView failureMode;// 故障模式
        protected  TextView reMarks;// 维修描述（维修描述（ RepairDesp ）
        protected  ImageView file_status;
    }

    /**
     * Returns the view's tag as a String, but only when BaseStringUtil.textIsNotBlank accepts the
     * view and a tag is set; otherwise it returns an empty string. A tag that is not a String
     * would fail the cast.
     */
    private String  getStringTag(TextView tv){
        String string="";
        if(BaseStringUtil.textIsNotBlank(tv)){
            if(tv.getTag()!=null){
                string=(String) tv.getTag();
            }
        }
        return string;
    }




    /**
     * Builds the submission from the given rows plus a state and an optional reason. For example,
     * ("2", "wrong part") gives state 2 with that reason, and ("1") gives state 1 with no reason.
     */
    private VerifyRepairOrder getVerifyRepairOrder(List<View>vList,String...strings){
        VerifyRepairOrder verifyRepairOrder=new VerifyRepairOrder();
        // With a null list the result is returned bare, with no id, state or items.
        if(vList!=null){
            ArrayList<VerifyRepairOrderItem> itemList=new ArrayList<VerifyRepairOrderItem>();
            for(View view:vList){
                // Recovers each row's holder from the tag set in addView, so the items follow the
                // same order as the rows.
                viewHold=(ViewHold) view.getTag();
                VerifyRepairOrderItem item=new VerifyRepairOrderItem();
                item.setMaterialNameOfComp(viewHold.stock_name.getText().toString());//材料名称
                item.setMaterialNumOfComp(viewHold.stock_picNum.getText().toString());//材料编码
                item.setRepairOrderItemId(viewHold.repairOrderItemId.getText().toString());
                item.setRemark(viewHold.reMarks.getText().toString());//备注
                // These ids come from the labels' tags through getStringTag, so a label with no
                // tag contributes an empty id.
                item.setSysTypeId(getStringTag(viewHold.systemClass));
                item.setPartTypeId(getStringTag(viewHold.partClass));
                item.setClaimsId(getStringTag(viewHold.claimPart));
                item.setTroubleDescId(getStringTag(viewHold.failurePhenomenon));
                item.setTroubleModelId(getStringTag(viewHold.failureMode));
                itemList.add(item);

            }
            //验证订单审核状态
            if(strings!=null){
                // The first vararg is always the state; only a second one is taken as the reason.
                verifyRepairOrder.setState(strings[0]);
                if(strings.length>1){
                    verifyRepairOrder.setReason(strings[1]);
                }
            }

            // The order id comes from the launching intent again, not from the loaded entity.
            verifyRepairOrder.setId(getIntentStringValue("RepairOrderId"));
            verifyRepairOrder.setItemList(itemList);
            return verifyRepairOrder;
        }


        return verifyRepairOrder;

    }


    @Override
    public void onClick(View arg0) {
        // Dispatches by view id. The header attachment widget shares its id with the row widgets,
        // but those rows have their own listeners, so only the header's click reaches this case.
        switch (arg0.getId()) {
            case R.id.field_mxqzk://点击打开明细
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
            // Opens the order-level attachments only after data has loaded; before that, the tap
            // does nothing.
            case R.id.widget_attachment:
                Intent intent = new Intent();
                if(baseInputEntity!=null){
                    intent.putExtra("fkId", getIntentStringValue("RepairOrderId"));
                    intent.putExtra("FailureList", (Serializable) baseInputEntity.getResult().getAttachmentList());//附件列表
                    intent.setClass(this, RepairMediaViewActivity.class);
                    startActivity(intent);
                }
                break;
            // Both vehicle cases open the same screen for the loaded vehicle number and differ
            // only in ShowType: "2" for this row and "1" for the detail frame.
            case R.id.ll_pzxx:
                if(baseInputEntity!=null && baseInputEntity.getResult().getRepairVehicle()!=null){
                    intent = new Intent();
                    intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());// 车牌
                    intent.putExtra("ShowType", "2");// 设置查看详情启动方式
                    intent.setClass(this, VehicleDetailsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_gjlbjh:
                if(baseInputEntity!=null && baseInputEntity.getResult().getRepairVehicle()!=null){
                    intent = new Intent();
                    intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());// 车牌
                    intent.putExtra("ShowType", "1");// 设置查看详情启动方式
                    intent.setClass(this, VehicleDetailsActivity.class);
                    startActivity(intent);
                }
                break;
            // Needs no loaded-data check; the id is simply null if the order has not loaded yet.
            case R.id.customerRating://客户评星
                intent = new Intent();
                intent.putExtra("RepairTaskId",repairTaskId);
                intent.setClass(this, CustomerRatingActivity.class);
                startActivity(intent);
                break;

            case R.id.rdi_taskinfo_ll://查看任务详情
                intent = new Intent();
                intent.putExtra("RepairTaskId", repairTaskId);
                intent.setClass(this, TaskDetailActivity.class);
                startActivity(intent);
                break;
            // Reject asks for a reason in a dialog; confirming it submits state "2" with whatever
            // text was typed, even if empty.
            case R.id.field_rejectbtn:
                View view = LayoutInflater.from(this).inflate(R.layout.technical_cancle_dialog, null, false);
                final EditText et=(EditText) view.findViewById(R.id.et_search);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.search)
                        .setView(view)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confrim,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,int which) {
                                        requstData(1,getVerifyRepairOrder(views,"2",et.getText().toString()));
                                    }
                                }).create().show();
                break;
            // Approve shows a confirmation; the positive slot is labelled dialog_no and only
            // closes the dialog, while the neutral slot labelled dialog_ok does the submit.
            case R.id.field_confirmbtn:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.dialog_title);
                dialog.setMessage(R.string.submit_message);
                dialog.setPositiveButton(R.string.dialog_no, null);
                dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // State "1" with no reason, so getVerifyRepairOrder leaves the reason
                        // unset.
                        requstData(1,getVerifyRepairOrder(views,"1"));
                    }
                });
                dialog.create().show();

                break;

            default:
                break;
        }
    }
}
