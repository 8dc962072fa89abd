/*
 * Shows a repair order's old-part return screen and sends the user's verdict on each part.
 * onCreate finds the views and builds the services, then starts OldReturnAsyncTask with flag 0 and
 * the RepairOrderId extra. initData, the IInitData callback, fills the vehicle header, and addView
 * inflates one row per order item into repair_detail_addll1. Each row's ViewHold is kept as the
 * row's tag, and each row is kept in the views list, so the reject and confirm handlers can
 * rebuild a VerifyRepairOrder from the screen. They send it through OldReturnAsyncTask with the
 * PriceEstimationback extra as the flag. Giving up the task goes through the inner MyAsyncTask
 * instead, which closes the screen when the reply's tag is "1".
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
import com.belvodex.hmp_004.service.IInitData;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.service.impl.RepairManagerService;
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
import com.belvodex.hmp_report_repairs.vo.OrgEntitry;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity acts as the click listener for the header, toggle and button views registered in
 * initGui. Each item row carries its own anonymous listeners.
 */
public class OldReturnActivityAS extends ASBaseActivity implements OnClickListener, IInitData<BaseInputEntity<QualityRepairOrderById>> {
    int point = 0;
    /**
     * Holds one inflated row per order item, in item order. It is rebuilt by each addView call and
     * read by the confirm-state loop and by getVerifyRepairOrder.
     */
    private List<View> views;
    /**
     * Stays null until initData receives a non-null result. The attachment and vehicle-detail
     * click cases check it before use.
     */
    private BaseInputEntity<QualityRepairOrderById> baseInputEntity;
    private Button cancelTaskBtn, field_rejectbtn, field_confirmbtn;
    //维修明细收缩框的状态
    private LinearLayout field_mxqzk_mx, repair_detail_addll1;
    private LinearLayout customerRating, rdi_taskinfo_ll;
    private ImageView field_mxqzk_img;
    private TextView vechileType, materialInfo, vechileNum, used_hours, purchase_date;
    private RepairCommonService repairCommonService;
    private RepairManagerService repairManagerService;
    private ReportRepairsRequest reportRepairsRequest;
    private LinearLayout pzxxLL, gjlbjhLL;
    private LinearLayout field_mxqzk;
    /* --------------- 全车附件 -------------- */
    private FaultFlagWidget head_attachment;
    /**
     * Shared scratch holder that is reassigned in the row-building loop and in several listeners.
     * Row listeners therefore read their holder from a view tag rather than from this field, which
     * ends up pointing at whichever row was touched last.
     */
    private ViewHold viewHold;
    /**
     * Comes from the loaded order and is passed to TaskDetailActivity. It stays null if that
     * screen is opened before the data arrives.
     */
    private String repairTaskId;
    private List<FailItem> faileItemList;
    private List<OrgEntitry> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.oldreturn_activity);
        setTitleText(R.string.gf_oldreturn);
        hideRightButton();
        initGui();
        reportRepairsRequest = new ReportRepairsRequest(this);
        repairCommonService = new RepairCommonService(this);
        repairManagerService = new RepairManagerService(this);
        faileItemList = repairCommonService.getFaultItemListInLocal("2000");
        // Flag 0 is the initial load request. The submit paths reuse the same task type with a
        // different flag and a VerifyRepairOrder as the parameter.
        requstData(0, getIntentStringValue("RepairOrderId"));
    }

    private void requstData(int taskFlag, Object... params) {
        OldReturnAsyncTask task = new OldReturnAsyncTask(this, taskFlag);
        task.executeTask(params);
    }

    protected void initGui() {
        repair_detail_addll1 = (LinearLayout) findViewById(R.id.repair_detail_addll1);
        rdi_taskinfo_ll = (LinearLayout) findViewById(R.id.rdi_taskinfo_ll);
        customerRating = (LinearLayout) findViewById(R.id.customerRating);
        head_attachment = (FaultFlagWidget) findViewById(R.id.widget_attachment);
        field_mxqzk = (LinearLayout) findViewById(R.id.field_mxqzk);
        field_mxqzk_mx = (LinearLayout) findViewById(R.id.field_mxqzk_mx);
        //	维修明细收缩框的状态
        field_mxqzk_img = (ImageView) findViewById(R.id.field_mxqzk_img);
        field_rejectbtn = (Button) findViewById(R.id.field_rejectbtn);
        field_confirmbtn = (Button) findViewById(R.id.field_confirmbtn);
//        车型号，车辆描述，整车序号，使用小时
        vechileType = (TextView) findViewById(R.id.vehicleTypeTV);
        materialInfo = (TextView) findViewById(R.id.vehicleDescriptionTV);
        vechileNum = (TextView) findViewById(R.id.vehicleNumber);
        used_hours = (TextView) findViewById(R.id.usedHour);
//        购买日期
        purchase_date = (TextView) findViewById(R.id.buyDate);
        pzxxLL = (LinearLayout) findViewById(R.id.ll_pzxx);
        gjlbjhLL = (LinearLayout) findViewById(R.id.ll_gjlbjh);
        cancelTaskBtn = (Button) findViewById(R.id.btn_cancel_task);
        cancelTaskBtn.setOnClickListener(this);
        rdi_taskinfo_ll.setOnClickListener(this);
        customerRating.setOnClickListener(this);
        head_attachment.setOnClickListener(this);
        field_mxqzk.setOnClickListener(this);
        // A PriceEstimationback value of "2" hides the reject button but keeps its space. The same
        // extra is parsed as an int for the submit task flag, so "2" also means submissions run
        // with flag 2.
        if (getIntentStringValue("PriceEstimationback").equals("2")) {
            field_rejectbtn.setVisibility(View.INVISIBLE);
        }
        field_rejectbtn.setOnClickListener(this);
        field_confirmbtn.setOnClickListener(this);
        pzxxLL.setOnClickListener(this);
        gjlbjhLL.setOnClickListener(this);
    }

    @Override
    public void initData(BaseInputEntity<QualityRepairOrderById> baseInputEntity) {
        // A null result leaves the screen empty and baseInputEntity unset, so the attachment and
        // vehicle-detail buttons do nothing.
        if (baseInputEntity.getResult() != null) {
            this.baseInputEntity = baseInputEntity;
            this.repairTaskId = baseInputEntity.getResult().getRepairTaskId();
            // Only the vehicle fields and the whole-vehicle attachment flag depend on the vehicle.
            // The item rows are built even when it is missing.
            if (baseInputEntity.getResult().getRepairVehicle() != null) {
                RepairVehicle repairVehicle = baseInputEntity.getResult().getRepairVehicle();
                vechileNum.setText(repairVehicle.getVehicleNum());
                purchase_date.setText(repairVehicle.getBuyDate());
                used_hours.setText(repairVehicle.getUsedHour());
                vechileType.setText(repairVehicle.getVehicleType());
                materialInfo.setText(repairVehicle.getVehcileDescription());
                head_attachment.setFlagType(baseInputEntity.getResult().getIsAttachment());
            }
            addView(baseInputEntity.getResult().getItemList());
        }
    }

    public void addView(List<QualityRepairOrderItemStub> repairOrderItems) {
        View view;
        // A fresh list is created even when repairOrderItems is null, so getVerifyRepairOrder then
        // builds an order with no items.
        views = new ArrayList<View>();
        if (repairOrderItems != null) {
            // Each item's point becomes its index. That one number is used as the row's position
            // in repair_detail_addll1, as the request code for the attachment screen and as the
            // getChildAt index in onActivityResult and in the date picker. For example, the third
            // item gets point 2, is inserted at child 2, and a result with request code 2 updates
            // child 2.
            for (int i = 0; i < repairOrderItems.size(); i++) {
                repairOrderItems.get(i).point = i;
            }
            point = 0;
            for (final QualityRepairOrderItemStub item : repairOrderItems) {
                view = LayoutInflater.from(this).inflate(R.layout.oldreturn_addview, null);
                viewHold = new ViewHold();
                viewHold.gzms = (FaultFlagWidget) view.findViewById(R.id.widget_attachment);
                viewHold.ll1 = (LinearLayout) view.findViewById(R.id.ll1);

                viewHold.ll2 = (LinearLayout) view.findViewById(R.id.ll2);

                viewHold.sp_xq_imbtn = (ImageView) view.findViewById(R.id.sp_xq_imbtn);
                //配件名称
                viewHold.net_name = (TextView) view.findViewById(R.id.net_name);
                //配件号
                viewHold.net_picNum = (TextView) view.findViewById(R.id.net_picNum);
                //配件名称
                viewHold.stock_name = (TextView) view.findViewById(R.id.stock_name);
                //配件号
                viewHold.stock_picNum = (TextView) view.findViewById(R.id.stock_picNum);
                //配件数量
                viewHold.count = (TextView) view.findViewById(R.id.count);
                //是否正常
                viewHold.isOK = (TextView) view.findViewById(R.id.isOK);
                //故障树（选择）
                viewHold.selectFailureTree = (TextView) view.findViewById(R.id.selectFailureTree);
                //故障树
                viewHold.failureTree = (LinearLayout) view.findViewById(R.id.failureTree);
                viewHold.failureTreePic = (ImageView) view.findViewById(R.id.failureTreePic);
                viewHold.failure = (LinearLayout) view.findViewById(R.id.failure);
                //系统分类
                viewHold.systemClass = (TextView) view.findViewById(R.id.systemClass);
                //零部件分类
                viewHold.partClass = (TextView) view.findViewById(R.id.partClass);
                //索赔零部件
                viewHold.claimPart = (TextView) view.findViewById(R.id.claimPart);
                //故障现象
                viewHold.failurePhenomenon = (TextView) view.findViewById(R.id.failurePhenomenon);
                //故障模式
                viewHold.failureMode = (TextView) view.findViewById(R.id.failureMode);
                //备注说明
                viewHold.reMarks = (TextView) view.findViewById(R.id.reMarks);

                //故障类型
                viewHold.fault_type = (TextView) view.findViewById(R.id.fault_type);
                // 收件日期
                viewHold.ed_FetchDate = (TextView) view.findViewById(R.id.ed_FetchDate);
                // Log.i rejects a null message, so a missing fault class is logged as text.
                Log.i("item.getFaultClass", String.valueOf(item.getFaultClass()));

                FailItem fail = repairCommonService.getFaultItemById(item.getFaultClass());
                viewHold.file_status = (ImageView) view.findViewById(R.id.file_status);
                // String.valueOf makes the check work whatever type the attachment flag has. Only
                // "1" reveals the file-status icon, which otherwise keeps its layout visibility.
                if ("1".equals(String.valueOf(item.getIsAttachment()))) {
                    viewHold.file_status.setVisibility(View.VISIBLE);
                }
                viewHold.itemData = item;
                // The fault class is looked up in the local fault list. When no entry matches, the
                // fault type shows blank.
                viewHold.fault_type.setText(fail == null ? "" : fail.getSText());
                viewHold.net_name.setText(item.getMaterialName());
                viewHold.net_picNum.setText(item.getMaterialNum());
                // 配件名称
                viewHold.stock_name.setText(item.getMaterialNameOfComp());
                viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
                viewHold.count.setText(item.getApplyAmount());
                viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
                viewHold.systemClass.setText(item.getSysType());
                viewHold.partClass.setText(item.getPartType());
                viewHold.claimPart.setText(item.getClaims());
                viewHold.failurePhenomenon.setText(item.getTroubleDesc());
                viewHold.failureMode.setText(item.getTroubleModel());
                viewHold.reMarks.setText(item.getRemark());

                //保存后回显
                if (TTStringUtil.isNullorEmpty(viewHold.itemData.getFetchDate())) {
                    viewHold.ed_FetchDate.setText(TTStringUtil.getCurrentDate());//默认当前时间
                    //如果回退日期选择框为空,默认为当前系统时间,日期点击
                    viewHold.ed_FetchDate.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            // The holder is fetched through item.point rather than captured,
                            // because the viewHold field has moved on to later rows by the time
                            // the click happens.
                            ViewHold hold = (ViewHold) repair_detail_addll1.getChildAt(item.point).getTag();
                            TTDatePickerDialog ttdate = new TTDatePickerDialog(hold.ed_FetchDate);
                            Date date;
                            //指定跳转到的日期
                            if (hold.ed_FetchDate.getText() == null || hold.ed_FetchDate.getText().equals("")) {
                                date = new Date();
                            } else {
                                date = TTStringUtil.getDateFromStr(hold.ed_FetchDate.getText().toString());
                                TTLogUtil.i("ed_FetchDate:" + hold.ed_FetchDate.getText().toString());
                            }
                            DatePickerDialog datePickerDialog = new DatePickerDialog(OldReturnActivityAS.this,
                                    ttdate, TTStringUtil.getYear(date), TTStringUtil.getMonth(date),
                                    TTStringUtil.getDay(date));
                            datePickerDialog.show();
                        }
                    });
                } else {
                    viewHold.ed_FetchDate.setText(item.getFetchDate());//有日期重新给日期赋值，重启页面的话保存日期
                }


                // "0" means no verdict yet, so the field keeps its layout text and gets no tag.
                // "2" shows the second is_ok entry and any other code shows the first. The raw
                // code goes into the tag, which getStringTag later reads for submission.
                if (!item.getOldMaterialReturnConfirm().equals("0")) {
                    viewHold.isOK.setText(item.getOldMaterialReturnConfirm().equals("2") ? getResources().getStringArray(R.array.is_ok)[1] : getResources().getStringArray(R.array.is_ok)[0]);
                    viewHold.isOK.setTag(item.getOldMaterialReturnConfirm());
                }
                viewHold.isOK.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        // The chosen entry's text is shown, and the entry at the same index in
                        // is_ok_id becomes the tag. The two arrays must therefore stay parallel.
                        AlertDialog dialog = new AlertDialog.Builder(OldReturnActivityAS.this).setTitle(R.string.dialog_title).setItems(R.array.is_ok,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((TextView) v).setText(getResources().getStringArray(R.array.is_ok)[which]);
                                        v.setTag(getResources().getStringArray(R.array.is_ok_id)[which]);
                                        //设置确认按钮是否显示
                                        boolean OldMaterialReturnConfirm_flag = true;
                                        // The loop reassigns the shared viewHold field while
                                        // checking each row's tag.
                                        for (View view : views) {
                                            viewHold = (ViewHold) view.getTag();
                                            if ("2".equals(getStringTag(viewHold.isOK))) {
                                                OldMaterialReturnConfirm_flag = true;
                                            }
                                        }

                                        // Alpha 255 makes the confirm button's background fully
                                        // opaque, and its text is set to black.
                                        if (OldMaterialReturnConfirm_flag) {
                                            field_confirmbtn.getBackground().setAlpha(255);
                                            field_confirmbtn.setTextColor(Color.parseColor("#000000"));
                                        }

                                    }
                                }).create();
                        dialog.show();
                    }
                });

                // Rows whose layout lacks the attachment widget skip the flag display and the
                // attachment editor.
                if (viewHold.gzms != null) {
                    viewHold.gzms.setFlagType(item.getIsAttachment());
                    viewHold.gzms.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("fkId", item.getRepairOrderItemId());
                            intent.putExtra("AttachmentList", (Serializable) item.getAttachmentList());
                            intent.putExtra("type", 4);
                            intent.setClass(OldReturnActivityAS.this, RepairMediaAddActivity.class);
                            // Using item.point as the request code lets onActivityResult find the
                            // row that opened the editor.
                            startActivityForResult(intent, item.point);
                        }
                    });
                }
                // Tagging ll1 with its holder lets the click listener reach its own row's detail
                // section without relying on the shared field.
                viewHold.ll1.setTag(viewHold);
                //维修明细，台份
                viewHold.ll1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ViewHold tag = (ViewHold) view.getTag();
                        // Expanding shows sp_click1 and collapsing shows sp_click2. The
                        // failure-tree toggle below follows the same pattern.
                        if (tag.ll2.getVisibility() == View.GONE) {
                            tag.ll2.setVisibility(View.VISIBLE);
                            tag.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
                        } else {
                            tag.ll2.setVisibility(View.GONE);
                            tag.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
                        }
                    }
                });
                viewHold.failureTree.setTag(viewHold);
                // 故障树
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
                // The detail section of every row starts collapsed.
                viewHold.ll2.setVisibility(View.GONE);
                // The row view's tag is what the confirm loop, the date picker,
                // getVerifyRepairOrder and onActivityResult read back.
                view.setTag(viewHold);
                views.add(view);
                // Inserting at item.point keeps child index and item index equal, provided the
                // container holds only these rows.
                repair_detail_addll1.addView(view, item.point);
            }
        }
    }

    /**
     * Maps "1" to the pass text and "2" to the no-pass text. Blank or any other value yields an
     * empty string.
     */
    private String getIsOldReturn(String param) {
        String str = "";
        if (BaseStringUtil.isNotBlank(param)) {
            if (param.equals("1")) {
                str = getResources().getString(R.string.pass);
            } else {
                if (param.equals("2")) {
                    str = getResources().getString(R.string.no_pass);
                }
            }
        }
        return str;
    }

    /**
     * Returns "" unless the view both has non-blank text and carries a tag. A tagged view with
     * blank text therefore reads as having no verdict. The cast relies on the tags set in addView
     * being strings.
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
     * 获取验证页面信息
     *
     * @param params 0:2为拒绝   1为通过  1:拒绝原因
     * @return VerifyRepairOrder
     */
    private VerifyRepairOrder getVerifyRepairOrder(List<View> views, String... params) {
        // When views is null, the returned order has no id, state or items.
        VerifyRepairOrder verifyRepairOrder = new VerifyRepairOrder();
        if (views != null) {
            ArrayList<VerifyRepairOrderItem> verifyRepairOrderItems = new ArrayList<VerifyRepairOrderItem>();
            for (View view : views) {
                viewHold = (ViewHold) view.getTag();
                // The displayed date is written back into the item data as well as into the
                // outgoing item.
                viewHold.itemData.setFetchDate(viewHold.ed_FetchDate.getText().toString());
                VerifyRepairOrderItem repairOrderItem = new VerifyRepairOrderItem();
                // With state "1" (confirm), a row without a verdict aborts the whole build after a
                // toast and returns null. With state "2" (reject), such rows are sent without a
                // verdict.
                if (!"".equals(getStringTag(viewHold.isOK))) {
                    repairOrderItem.setOldMaterialReturnConfirm(getStringTag(viewHold.isOK));
                } else {
                    if ("1".equals(params[0])) {
                        ToastHelper.showToast(OldReturnActivityAS.this, R.string.select_is_ok);
                        return null;
                    }
                }
                repairOrderItem.setFetchDate(viewHold.ed_FetchDate.getText().toString());
                repairOrderItem.setRepairOrderItemId(viewHold.itemData.getRepairOrderItemId());
                verifyRepairOrderItems.add(repairOrderItem);
            }
            // params[0] becomes the order state and the optional params[1] the reject reason. For
            // example, ("2", "bad seal") gives state "2" with reason "bad seal".
            if (params != null) {
                verifyRepairOrder.setState(params[0]);
                if (params.length > 1) {
                    verifyRepairOrder.setReason(params[1]);
                }
            }
            verifyRepairOrder.setId(getIntentStringValue("RepairOrderId"));
            verifyRepairOrder.setItemList(verifyRepairOrderItems);
        }

        return verifyRepairOrder;
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.field_mxqzk:
                if (field_mxqzk_mx.getVisibility() == View.GONE) {
                    field_mxqzk_mx.setVisibility(View.VISIBLE);
                    field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
                } else {
                    field_mxqzk_mx.setVisibility(View.GONE);
                    field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
                }
                break;
            // Row attachment widgets share this id but carry their own listeners, so this case is
            // reached from the header widget. It opens the whole-order attachments read-only.
            case R.id.widget_attachment:
                if (baseInputEntity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("fkId", getIntentStringValue("RepairOrderId"));
                    intent.putExtra("FailureList", (Serializable) baseInputEntity.getResult().getAttachmentList());
                    intent.setClass(this, RepairMediaViewActivity.class);
                    startActivity(intent);
                }
                break;
            // 【配置信息】
            case R.id.ll_pzxx:
                if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
                    intent1.putExtra("ShowType", "2");
                    intent1.setClass(this, VehicleDetailsActivity.class);
                    startActivity(intent1);
                }
                break;
            // 【关键零部件结合】
            case R.id.ll_gjlbjh:
                if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
                    intent1.putExtra("ShowType", "1");
                    intent1.setClass(this, VehicleDetailsActivity.class);
                    startActivity(intent1);
                }
                break;
            //点击客户评价
            case R.id.customerRating:
                Intent intent2 = new Intent();
                intent2.setClass(this, CustomerRatingActivity.class);
                startActivity(intent2);
                break;
            case R.id.rdi_taskinfo_ll:
                Intent intent3 = new Intent();
                intent3.putExtra("RepairTaskId", repairTaskId);
                intent3.setClass(this, TaskDetailActivity.class);
                startActivity(intent3);
                break;
            case R.id.field_rejectbtn:
                View view = LayoutInflater.from(OldReturnActivityAS.this).inflate(R.layout.technical_cancle_dialog,
                        null, false);
                final EditText et = (EditText) view.findViewById(R.id.et_search);
                new AlertDialog.Builder(this).setTitle(R.string.illustrate).setView(view)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confrim, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends state "2" with the typed reason, using PriceEstimationback
                                // as the task flag. Rows without a verdict do not block a
                                // rejection.
                                requstData(Integer.parseInt(getIntentStringValue("PriceEstimationback")), getVerifyRepairOrder(views, "2", et.getText().toString()));
                            }
                        }).create().show();
                break;
            // 放弃任务
            case R.id.btn_cancel_task:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.dialog_title);
                dialog.setMessage(R.string.submit_message);
                // Do nothing.
                dialog.setPositiveButton(R.string.dialog_no, null);
                dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request carries the order id, the logged-in user's name and the
                        // value 4, and is run by MyAsyncTask rather than OldReturnAsyncTask.
                        String auditorUserName = LoginApplication.getInstance_2().getUserinfo().get_user().getUserName();
                        HandleTransferRepairOrderByIdParams params = new HandleTransferRepairOrderByIdParams(getIntentStringValue("RepairOrderId"), auditorUserName, 4);
                        MyAsyncTask task = new MyAsyncTask();
                        task.executeTask(params);
                    }
                });
                dialog.create().show();
                break;
            //【确定】按钮
            case R.id.field_confirmbtn:
                // The builder variable declared in the previous case is in scope for the whole
                // switch and is assigned fresh here.
                dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.dialog_title);
                dialog.setMessage(R.string.submit_message);
                //Do nothing.
                dialog.setPositiveButton(R.string.dialog_no, null);
                dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The first call is the check. If a row lacks a verdict, the toast has
                        // already been shown and nothing is sent. Otherwise a second order is
                        // built for the request.
                        if (getVerifyRepairOrder(views, "1") != null) {
                            requstData(Integer.parseInt(getIntentStringValue("PriceEstimationback")), getVerifyRepairOrder(views, "1"));
                        }
                    }
                });
                dialog.create().show();
                break;
        }
    }

    /**
     * Per-row view holder, stored as the row's tag and also as the tag of ll1 and failureTree.
     * itemData links the row back to the order item it displays.
     */
    private class ViewHold {
        private LinearLayout ll1;
        private LinearLayout ll2;
        private ImageView sp_xq_imbtn;
        protected TextView repairOrderItemId = new TextView(OldReturnActivityAS.this);
        protected TextView repair_type;
        protected TextView net_name;
        protected TextView net_picNum;
        protected TextView stock_name;
        protected TextView stock_picNum;
        protected TextView count;
        protected TextView isOK;
        protected TextView fault_type;
        // 故障树(选择)
        protected TextView selectFailureTree;
        // 故障树
        protected LinearLayout failureTree;
        protected ImageView failureTreePic;
        protected LinearLayout failure;
        // 系统分类
        protected TextView systemClass;
        // 零部件分类
        protected TextView partClass;
        // 索赔零部件
        protected TextView claimPart;
        // 故障现象
        protected TextView failurePhenomenon;
        // 故障模式
        protected TextView failureMode;
        // 备注说明
        protected TextView reMarks;
        // 故障描述
        private FaultFlagWidget gzms;
        //收件日期
        protected TextView ed_FetchDate;
        // 文件状态
        protected ImageView file_status;
        /**
         * The order item this row shows. getVerifyRepairOrder writes the fetch date into it, and
         * onActivityResult may store an attachment list on it.
         */
        private QualityRepairOrderItemStub itemData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 200 is handled. requestCode is the row index passed when the editor was
        // opened, and a missing IsAttachment extra counts as 0.
        if (resultCode == 200) {
            int isAttachment = data.getIntExtra("IsAttachment", 0);
            FaultFlagWidget add_gzms = (FaultFlagWidget) repair_detail_addll1.getChildAt(requestCode)
                    .findViewById(R.id.widget_attachment);
            add_gzms.setFlagType(isAttachment);
            ViewHold item = (ViewHold) repair_detail_addll1.getChildAt(requestCode).getTag();
            QualityRepairOrderItemStub repairOrderItem = item.itemData;
            // The returned attachment list is kept only for items whose RepairOrderItemId is
            // blank. Items with an id just get the updated flag.
            if (repairOrderItem != null && BaseStringUtil.isBlank(repairOrderItem.getRepairOrderItemId())) {
                repairOrderItem.setAttachmentList((List) data.getSerializableExtra("FailureList"));
            }
        }
    }

    /**
     * Runs the task-transfer request for the cancel button and reports the server's message.
     */
    private class MyAsyncTask extends CustomAsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            return repairManagerService
                    .HandleTransferRepairWorkerById((HandleTransferRepairOrderByIdParams) params[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A null result shows nothing and keeps the screen open.
            if (result != null) {
                BaseInputEntity<String> results = (BaseInputEntity<String>) result;
                String hintMsg = "";
                // Tag "1" closes the screen 500 ms later. In both branches the server's message is
                // toasted when it is not empty.
                if ("1".equals(results.getTag())) {
                    hintMsg = results.getMessage();
                    //关闭当前页面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                } else {
                    hintMsg = results.getMessage();
                }
                if (!"".equals(hintMsg)) {
                    Toast.makeText(OldReturnActivityAS.this, hintMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
