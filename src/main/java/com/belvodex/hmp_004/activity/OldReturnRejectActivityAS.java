/*
 * Shows a quality repair order loaded by the id in the "RepairOrderId" intent extra, with its
 * vehicle data and one expandable row per order item, and lets the user set each item's old-part
 * return result before confirming or rejecting the order. onCreate binds the views, loads local
 * fault items and starts OldReturnAsyncTask with flag 0. initData, the IInitData callback,
 * receives the loaded entity, fills the vehicle fields and has addView inflate the item rows. Each
 * row stores a ViewHold in its tag and is kept in the views list, and getVerifyRepairOrder reads
 * those tags back to build the VerifyRepairOrder sent with flag 2. Header areas and buttons route
 * their clicks to onClick, while each row gets its own anonymous listeners.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.belvodex.hmp_tools.util.ToastHelper;
import com.belvodex.hmp_tools.view.FaultFlagWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 旧件返回/拦截 _AS
 */
public class OldReturnRejectActivityAS extends ASBaseActivity implements View.OnClickListener, IInitData<BaseInputEntity<QualityRepairOrderById>> {

    /**
     * Order-level attachment flag; its click opens the media viewer with the order's attachment
     * list, but only once baseInputEntity has been set.
     */
    private FaultFlagWidget head_attachment;
    private Button          field_confirmbtn;            // 确认
    private Button          field_rejectbtn;            // 驳回
    private TextView        used_hours, purchase_date, vechileType, materialInfo, vechileNum;
    /**
     * repair_detail_addll1 is the container that addView appends inflated item rows to; the others
     * are clickable header sections handled in onClick.
     */
    private LinearLayout    pzxxLL, gjlbjhLL, repair_detail_addll1, rdi_taskinfo_ll, customerRating;

    /**
     * Stays null until initData gets a result whose getResult is non-null, so the header click
     * handlers check it before reading the order.
     */
    private BaseInputEntity<QualityRepairOrderById> baseInputEntity;
    private RepairCommonService                     repairCommonService;
    /**
     * Fault items read from local storage with the "2000" argument in onCreate.
     */
    private List<FailItem>                          faileItemList;
    /**
     * Taken from the loaded result and passed to TaskDetailActivity; null if the task-info row is
     * clicked before data arrives.
     */
    private String repairTaskId;
    private LinearLayout field_mxqzk, field_mxqzk_mx;
    private ImageView field_mxqzk_img;
    /**
     * Inflated item rows in the same order as the item list, each tagged with its ViewHold;
     * rebuilt on every addView call and iterated by getVerifyRepairOrder.
     */
    private List<View> views;
    /**
     * Shared holder reference that addView, the failure-tree click and getVerifyRepairOrder each
     * reassign, so it only points at whichever row was handled last.
     */
    private ViewHold   viewHold;

    // 页面初始化方法
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: the layout must be set before initGui looks up views,
        // and repairCommonService must exist before addView calls getFaultItemById on it.
        super.onCreate(savedInstanceState);
        setTitleContentView((Integer) R.layout.oldreturn_activity);
        setTitleText(Integer.valueOf(R.string.gf_oldreturn));
        hideRightButton();
        initGui();
        repairCommonService = new RepairCommonService(OldReturnRejectActivityAS.this);
        faileItemList = repairCommonService.getFaultItemListInLocal("2000");
        // Flag 0 asks the task to load the order; the same intent id is reused later as the
        // submitted order id and as the attachment key.
        requstData(0, getIntentStringValue("RepairOrderId"));
    }

    /**
     * Creates a new task for each call; the flag selects the request, 0 to load and 2 to submit in
     * this class, and obj is passed through unchanged.
     */
    private void requstData(int taskFlag, Object... obj) {
        new OldReturnAsyncTask(this, taskFlag).executeTask(obj);
    }

    /**
     * Binds the header views and buttons from the layout set in onCreate and routes all of their
     * clicks to this activity's onClick.
     */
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

        rdi_taskinfo_ll.setOnClickListener(OldReturnRejectActivityAS.this);
        customerRating.setOnClickListener(OldReturnRejectActivityAS.this);
        head_attachment.setOnClickListener(OldReturnRejectActivityAS.this);

        field_mxqzk.setOnClickListener(OldReturnRejectActivityAS.this);
        field_rejectbtn.setOnClickListener(OldReturnRejectActivityAS.this);
        field_confirmbtn.setOnClickListener(OldReturnRejectActivityAS.this);
        pzxxLL.setOnClickListener(OldReturnRejectActivityAS.this);
        gjlbjhLL.setOnClickListener(OldReturnRejectActivityAS.this);

    }

    @Override
    public void initData(BaseInputEntity<QualityRepairOrderById> baseInputEntity) {
        // With a null result nothing is stored or drawn, so baseInputEntity stays null and the
        // guarded header clicks do nothing.
        if (baseInputEntity.getResult() != null) {
            this.baseInputEntity = baseInputEntity;
            repairTaskId = baseInputEntity.getResult().getRepairTaskId();

            // 维修车辆信息
            if (baseInputEntity.getResult().getRepairVehicle() != null) {
                // The vehicle block is optional; when it is null the vehicle text fields keep
                // their layout defaults.
                RepairVehicle repairVehicle = baseInputEntity.getResult().getRepairVehicle();
                vechileNum.setText(repairVehicle.getVehicleNum());// 车辆编码
                purchase_date.setText(repairVehicle.getBuyDate());// 购买日期
                used_hours.setText(repairVehicle.getUsedHour());// 使用小时
                vechileType.setText(repairVehicle.getVehicleType());// 车型
                materialInfo.setText(repairVehicle.getVehcileDescription());// 车辆描述
            }
            addView(baseInputEntity.getResult().getItemList());
        }
    }

    /**
     * For each item it inflates a row, fills a fresh holder, wires the row's listeners, collapses
     * the detail, tags the row and adds it to both views and the container. A null list leaves
     * views empty, so a later submit builds an order with no items; the container is not cleared
     * here, so rows from an earlier call would remain on screen.
     */
    public void addView(List<QualityRepairOrderItemStub> itemList) {
        views = new ArrayList<View>();
        if (itemList != null) {
            for (final QualityRepairOrderItemStub item : itemList) {
                // Inflated without a parent; the row is attached to repair_detail_addll1 at the
                // end of the loop.
                View view = LayoutInflater.from(OldReturnRejectActivityAS.this).inflate(R.layout.oldreturn_rejectview, null);
                // A new holder per row, so each row's tag keeps references to its own views rather
                // than the last row's.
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

                Log.i("item.getFaultClass", String.valueOf(item.getFaultClass()));
                // Looks up the fault item by the item's fault class; a null result becomes empty
                // text for fault_type below.
                FailItem faultItem = repairCommonService.getFaultItemById(item.getFaultClass());

                viewHold.file_status = (ImageView) view.findViewById(R.id.file_status);
                // The attachment icon is shown only when isAttachment reads "1"; any other value,
                // null included, leaves the layout's default visibility.
                if ("1".equals(String.valueOf(item.getIsAttachment()))) {
                    viewHold.file_status.setVisibility(View.VISIBLE);
                }

                viewHold.itemData = item;
                viewHold.fault_type.setText(faultItem == null ? "" : faultItem.getSText());
                viewHold.net_name.setText(item.getMaterialName());
                viewHold.net_picNum.setText(item.getMaterialNum());
                viewHold.stock_name.setText(item.getMaterialNameOfComp());
                viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
                viewHold.count.setText(item.getApplyAmount());
                // Writes into the detached TextView created in ViewHold's initializer, which keeps
                // the item id but is not shown.
                viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
                viewHold.systemClass.setText(item.getSysType());// 系统分类
                viewHold.partClass.setText(item.getPartType());
                viewHold.claimPart.setText(item.getClaims());
                viewHold.failurePhenomenon.setText(item.getTroubleDesc());// 故障现象
                viewHold.failureMode.setText(item.getTroubleModel());// 故障模式
                viewHold.reMarks.setText(item.getRemark());
                // The chosen label becomes the visible text and the matching id becomes the tag,
                // which getStringTag reads at submit time; a row left unchosen has no tag.
                viewHold.isOK.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 选择结果写回被点击的那一项
                        final TextView isOkView = (TextView) v;
                        // Labels come from is_ok and ids from is_ok_id at the same index, e.g.
                        // picking entry 1 sets text is_ok[1] and tag is_ok_id[1], so the two
                        // arrays must stay aligned.
                        AlertDialog dialog = new AlertDialog.Builder(OldReturnRejectActivityAS.this).setTitle(R.string.dialog_title)
                            .setItems(R.array.is_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    isOkView.setText(getResources().getStringArray(R.array.is_ok)[which]);
                                    isOkView.setTag(getResources().getStringArray(R.array.is_ok_id)[which]);
                                }
                            }).create();
                        dialog.show();
                    }
                });

                // The row layout may lack the attachment widget, so both the flag and its click
                // handler are skipped when it is absent.
                if (viewHold.gzms != null) {
                    viewHold.gzms.setFlagType(item.getIsAttachment());
                    viewHold.gzms.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // Opens the media viewer keyed by this item's id with its own
                            // attachment list, unlike the header widget which uses the order id.
                            intent.putExtra("fkId", item.getRepairOrderItemId());
                            intent.putExtra("FailureList", (Serializable) item.getAttachmentList());
                            intent.setClass(OldReturnRejectActivityAS.this, RepairMediaViewActivity.class);
                            startActivity(intent);
                        }
                    });
                }

                // 处理item的显示隐藏点击
                viewHold.ll1.setTag(viewHold);
                // Reads the holder from the clicked view's tag instead of the shared field, so
                // each row toggles its own detail; sp_click1 marks expanded and sp_click2
                // collapsed.
                viewHold.ll1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ViewHold hold = (ViewHold) view.getTag();
                        if (hold.ll2.getVisibility() == View.GONE) {
                            hold.ll2.setVisibility(View.VISIBLE);
                            hold.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
                        } else {
                            hold.ll2.setVisibility(View.GONE);
                            hold.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
                        }
                    }
                });

                // 故障树点击
                viewHold.failureTree.setTag(viewHold);
                viewHold.failureTree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reassigns the shared field to the clicked row's holder before toggling
                        // that row's failure section.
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
                // Rows start collapsed, so the first click on ll1 expands the detail.
                viewHold.ll2.setVisibility(View.GONE);
                // This tag is what getVerifyRepairOrder casts back to ViewHold for each row.
                view.setTag(viewHold);
                views.add(view);
                repair_detail_addll1.addView(view);
            }
        }
    }

    /**
     * Maps "1" to the pass text and "2" to the no-pass text; blank or any other value yields an
     * empty string.
     */
    private String getIsOldReturn(String _isOldReturn) {
        String isOldReturn = "";
        if (BaseStringUtil.isNotBlank(_isOldReturn)) {
            if (_isOldReturn.equals("1")) {
                isOldReturn = getResources().getString(R.string.pass);
            } else if (_isOldReturn.equals("2")) {
                isOldReturn = getResources().getString(R.string.no_pass);
            }

        }
        return isOldReturn;
    }

    /**
     * Returns the tag only when the text is non-blank and a tag exists, otherwise ""; the cast
     * expects the String ids set by the isOK dialog.
     */
    private String getStringTag(TextView textView) {
        String re = "";
        if (BaseStringUtil.textIsNotBlank(textView) && textView.getTag() != null) {
            re = (String) textView.getTag();
        }
        return re;
    }

    // 校验验证
    private VerifyRepairOrder getVerifyRepairOrder(List<View> viewT, String... newData) {
        VerifyRepairOrder repairOrder = new VerifyRepairOrder();// 维修单

        // A null list, as before addView has run, returns an empty order with no id, state or
        // items.
        if (viewT != null) {
            ArrayList<VerifyRepairOrderItem> verifyItemList = new ArrayList<VerifyRepairOrderItem>();// 维修子项集合
            for (View view : viewT) {
                viewHold = (ViewHold) view.getTag();
                VerifyRepairOrderItem repairOrderItem = new VerifyRepairOrderItem();// 维修子项

                // The confirm value is set only when the row's tag holds an id chosen from the
                // dialog.
                if (!"".equals(getStringTag(viewHold.isOK))) {
                    repairOrderItem.setOldMaterialReturnConfirm(getStringTag(viewHold.isOK));
                } else {
                    if ("1".equals(newData[0])) {
                        ToastHelper.showToast(OldReturnRejectActivityAS.this, R.string.select_is_ok);
                        return null;
                    }
                }
                repairOrderItem.setRepairOrderItemId(viewHold.itemData.getRepairOrderItemId());
                verifyItemList.add(repairOrderItem);
            }
            if (newData != null) {
                repairOrder.setState(newData[0]);
                if (newData.length > 1) {
                    repairOrder.setReason(newData[1]);
                }
            }
            // The order id comes from the intent extra rather than the loaded result.
            repairOrder.setId(getIntentStringValue("RepairOrderId"));
            repairOrder.setItemList(verifyItemList);
            return repairOrder;
        }
        return repairOrder;
    }

    /**
     * Per-row view references plus the row's source item, whose id is read when building the
     * submission.
     */
    private class ViewHold {
        private FaultFlagWidget     gzms;
        protected ImageView         file_status;          // 附件图标
        protected TextView          repair_type, isOK, net_name, net_picNum, stock_name, stock_picNum, selectFailureTree, systemClass, partClass,
                                    claimPart, failurePhenomenon, failureMode, reMarks, count, fault_type;

        protected LinearLayout      failureTree, failure;

        private ImageView           sp_xq_imbtn;
        private LinearLayout        ll1, ll2;

        protected TextView          repairOrderItemId;
        protected ImageView         failureTreePic;
        private QualityRepairOrderItemStub itemData;

        {
            // The instance initializer gives every holder its own TextView outside any layout, so
            // setting the item id on it in addView has a target.
            repairOrderItemId = new TextView(OldReturnRejectActivityAS.this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Same expand/collapse pattern as the rows: sp_click1 when the detail is shown,
            // sp_click2 when hidden.
            case R.id.field_mxqzk:// 明细清掉开关
                if (field_mxqzk_mx.getVisibility() == View.GONE) {
                    field_mxqzk_mx.setVisibility(LinearLayout.VISIBLE);
                    field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));
                } else {
                    field_mxqzk_mx.setVisibility(LinearLayout.GONE);
                    field_mxqzk_img.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
                }
                break;
            case R.id.widget_attachment:// 主附件列表
                if (baseInputEntity != null) {
                    intent = new Intent();
                    intent.putExtra("fkId", getIntentStringValue("RepairOrderId"));
                    intent.putExtra("FailureList", (Serializable) baseInputEntity.getResult().getAttachmentList());
                    intent.setClass(OldReturnRejectActivityAS.this, RepairMediaViewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_pzxx: // 配置信息
                // Both vehicle screens need the vehicle number; ShowType "2" is sent for the
                // configuration entry and "1" for the key-part-life entry.
                if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {
                    intent = new Intent();
                    intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
                    intent.putExtra("ShowType", "2");
                    intent.setClass(OldReturnRejectActivityAS.this, VehicleDetailsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_gjlbjh: // 关键零部件寿命
                if (baseInputEntity != null && baseInputEntity.getResult().getRepairVehicle() != null) {
                    intent = new Intent();
                    intent.putExtra("VehicleCode", baseInputEntity.getResult().getRepairVehicle().getVehicleNum());
                    intent.putExtra("ShowType", "1");
                    intent.setClass(OldReturnRejectActivityAS.this, VehicleDetailsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.customerRating:// 评价客户
                // Opens the rating screen with no extras.
                intent = new Intent();
                intent.setClass(OldReturnRejectActivityAS.this, CustomerRatingActivity.class);
                startActivity(intent);
                break;
            case R.id.rdi_taskinfo_ll:// 现场维修任务信息
                intent = new Intent();
                // Passes whatever repairTaskId holds at click time, which is null before the order
                // has loaded.
                intent.putExtra("RepairTaskId", repairTaskId);
                intent.setClass(OldReturnRejectActivityAS.this, TaskDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.field_rejectbtn: // 不通过
                // The dialog's text field supplies the rejection reason; cancel closes without
                // sending.
                View view = LayoutInflater.from(this).inflate(R.layout.technical_cancle_dialog, null, false);
                final EditText et = (EditText) view.findViewById(R.id.et_search);
                AlertDialog ad = new AlertDialog.Builder(this).setTitle(R.string.illustrate)
                    .setView(view)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confrim, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends flag 2 with state "2" and the entered reason, which may be
                            // empty; missing per-row results do not block this path.
                            requstData(2, getVerifyRepairOrder(views, "2", et.getText().toString()));
                        }
                    })
                    .create();
                ad.show();
                break;
            case R.id.field_confirmbtn: // 确认

                // The positive button, labelled dialog_no, only closes; the neutral button,
                // labelled dialog_ok, submits.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.dialog_title);
                dialog.setMessage(R.string.submit_message);
                dialog.setPositiveButton(R.string.dialog_no, null);
                dialog.setNeutralButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The first call checks every row for a chosen result and shows the toast
                        // on failure; on success a second call builds the order that is actually
                        // sent.
                        if (getVerifyRepairOrder(views, "1") != null) {
                            requstData(2, getVerifyRepairOrder(views, "1"));
                        }
                    }
                });
                dialog.create().show();
                break;
            default:
                break;
        }
    }
}
