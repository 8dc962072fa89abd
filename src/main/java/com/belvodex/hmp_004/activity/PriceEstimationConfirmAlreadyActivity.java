/*
 * Shows one already submitted repair order for price-estimation confirmation and lets the user
 * confirm or reject it. onCreate binds the views, then starts a PriceEstimationConfirmAsyncTask
 * with flag 0 and the RepairOrderId intent extra. initData takes the loaded entity, fills the
 * vehicle header and calls addView, which inflates one collapsible row per order item and keeps
 * each row's ViewHold as that row's tag. The confirm and reject dialogs later walk those rows
 * through getVerifyRepairOrder to build a VerifyRepairOrder, which they send with flag 1.
 * baseInputEntity, repairTaskId and views stay null until initData has received a non-null result,
 * and the click handlers read them.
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
import com.belvodex.hmp_004.util.PriceEstimationConfirmAsyncTask;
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
 * 价格评估确认详情，显示已经提交的订单
 */
public class PriceEstimationConfirmAlreadyActivity extends ASBaseActivity implements View.OnClickListener, IInitData<BaseInputEntity<QualityRepairOrderById>> {

    /**
     * Whole response of the load request, stored only when its result is non-null; the header
     * attachment widget and both vehicle-detail rows check it for null before use.
     */
    private BaseInputEntity<QualityRepairOrderById> baseInputEntity;
    private List<FailItem> faileItemList;

    // 所有的控件
    private LinearLayout reject_confirm, repair_detail_addll1, rdi_taskinfo_ll,
            customerRating, field_mxqzk, field_mxqzk_mx, pzxxLL, gjlbjhLL;
    private FaultFlagWidget head_attachment;
    private ImageView field_mxqzk_img;
    private Button field_rejectbtn, field_confirmbtn;
    private TextView vechileType, materialInfo, vechileNum, used_hours,
            purchase_date;
    /**
     * Created in onCreate before the load request starts, because addView uses it to resolve each
     * item's fault class into a FailItem.
     */
    private RepairCommonService repairCommonService;
    /**
     * Taken from the loaded result and passed unchanged to the task-detail and customer-rating
     * screens; it is null until initData has run.
     */
    private String repairTaskId;
    /**
     * One inflated row per order item, in the order of the result's item list;
     * getVerifyRepairOrder reads them back in the same order. Each addView call replaces it with a
     * new list.
     */
    private List<View> views;
    /**
     * Scratch holder that is reassigned for every row in addView and again in
     * getVerifyRepairOrder, so after either loop it points at the last row; the row click handlers
     * read their own holder from the view tag instead.
     */
    private ViewHold viewHold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.priceestimation_activity);
        setTitleText(R.string.gf_priceestimation);
        hideRightButton();
        // initGui runs before the request so the views initData writes to already exist;
        // repairCommonService is created before the request because addView needs it.
        initGui();
        repairCommonService = new RepairCommonService(this);
        faileItemList = repairCommonService.getFaultItemListInLocal("2000");
        // Flag 0 with the order id from the intent is the load request; the submit paths use flag
        // 1 with a VerifyRepairOrder instead.
        requstData(0,
                getIntentStringValue("RepairOrderId"));
    }

    /**
     * Creates a new PriceEstimationConfirmAsyncTask on each call, tied to this activity and the
     * given flag, and passes the varargs straight to executeTask; no task object is kept or
     * reused.
     */
    private void requstData(int taskFlag, Object... params) {
        PriceEstimationConfirmAsyncTask asyncTask = new PriceEstimationConfirmAsyncTask(
                this, taskFlag);
        asyncTask.executeTask(params);
    }

    /**
     * Binds all header views and registers this activity as click listener for the header rows,
     * the attachment widget and both buttons; onClick tells them apart by view id.
     */
    protected void initGui() {
        reject_confirm = (LinearLayout) findViewById(R.id.reject_confirm);
        // The reject/confirm container is hidden from the start.
        reject_confirm.setVisibility(View.GONE);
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
        // A response without a result is ignored entirely: the fields stay null and no rows are
        // added.
        if (baseInputEntity.getResult() != null) {
            this.baseInputEntity = baseInputEntity;
            repairTaskId = baseInputEntity.getResult().getRepairTaskId();
            // Vehicle fields and the header attachment flag are set only when the vehicle block
            // exists; otherwise those views keep their layout text.
            if (baseInputEntity.getResult().getRepairVehicle() != null) {
                RepairVehicle repairVehicle = baseInputEntity.getResult()
                        .getRepairVehicle();
                vechileNum.setText(repairVehicle.getVehicleNum());
                purchase_date.setText(repairVehicle.getBuyDate());
                used_hours.setText(repairVehicle.getUsedHour());
                vechileType.setText(repairVehicle.getVehicleType());
                materialInfo.setText(repairVehicle.getVehcileDescription());
                head_attachment.setFlagType(baseInputEntity.getResult()
                        .getIsAttachment());
            }
            // Item rows are still built when the vehicle block is missing.
            addView(baseInputEntity.getResult().getItemList());
        }
    }

    /**
     * Inflates one priceestimation_already_addview row per item, fills it from the item and
     * appends it to repair_detail_addll1. A null list leaves views empty and adds nothing. A
     * second call appends further rows to the container, while views holds only the new ones.
     */
    public void addView(List<QualityRepairOrderItemStub> repairOrderItems) {
        views = new ArrayList<View>();
        if (repairOrderItems != null) {
            for (final QualityRepairOrderItemStub item : repairOrderItems) {
                // 创建处理条目
                View view = LayoutInflater.from(this).inflate(
                        R.layout.priceestimation_already_addview, null);
                // A fresh holder per row; since the field is overwritten on the next iteration,
                // the row and ll1 keep this holder as their tag.
                viewHold = new ViewHold();
                viewHold.gzms = (FaultFlagWidget) view
                        .findViewById(R.id.widget_attachment);
                viewHold.ll1 = (LinearLayout) view.findViewById(R.id.ll1);
                viewHold.ll2 = (LinearLayout) view.findViewById(R.id.ll2);
                viewHold.sp_xq_imbtn = (ImageView) view
                        .findViewById(R.id.sp_xq_imbtn);
                viewHold.net_name = (TextView) view.findViewById(R.id.net_name);
                viewHold.net_picNum = (TextView) view
                        .findViewById(R.id.net_picNum);
                viewHold.stock_name = (TextView) view
                        .findViewById(R.id.stock_name);
                viewHold.stock_picNum = (TextView) view
                        .findViewById(R.id.stock_picNum);
                viewHold.priceestimation_count = (TextView) view
                        .findViewById(R.id.priceestimation_count);
                viewHold.priceestimation_price = (TextView) view
                        .findViewById(R.id.priceestimation_price);
                viewHold.count = (TextView) view.findViewById(R.id.count);
                viewHold.failure = (LinearLayout) view
                        .findViewById(R.id.failure);
                viewHold.systemClass = (TextView) view
                        .findViewById(R.id.systemClass);
                viewHold.partClass = (TextView) view
                        .findViewById(R.id.partClass);
                viewHold.claimPart = (TextView) view
                        .findViewById(R.id.claimPart);
                viewHold.failurePhenomenon = (TextView) view
                        .findViewById(R.id.failurePhenomenon);
                viewHold.failureMode = (TextView) view
                        .findViewById(R.id.failureMode);
                viewHold.reMarks = (TextView) view.findViewById(R.id.reMarks);
                viewHold.fault_type = (TextView) view
                        .findViewById(R.id.fault_type);

                // Resolves the item's fault class; a null FailItem gives an empty fault_type text
                // below.
                FailItem faileItem = repairCommonService.getFaultItemById(item
                        .getFaultClass());
                viewHold.file_status = (ImageView) view
                        .findViewById(R.id.file_status);
                // String.valueOf lets this compare whatever type getIsAttachment returns; null
                // becomes "null" and, like any value other than "1", leaves file_status at its
                // layout visibility.
                if ("1".equals(String.valueOf(item.getIsAttachment()))) {
                    viewHold.file_status.setVisibility(View.VISIBLE);
                }
                viewHold.fault_type.setText(faileItem == null ? "" : faileItem.getSText());
                viewHold.net_name.setText(item.getMaterialName());
                viewHold.net_picNum.setText(item.getMaterialNum());
                viewHold.stock_name.setText(item.getMaterialNameOfComp());
                viewHold.stock_picNum.setText(item.getMaterialNumOfComp());
                viewHold.count.setText(item.getApplyAmount());
                // repairOrderItemId is the TextView that ViewHold builds itself rather than one
                // from the row layout; it only carries the item id for getVerifyRepairOrder to
                // read back.
                viewHold.repairOrderItemId.setText(item.getRepairOrderItemId());
                viewHold.systemClass.setText(item.getSysType());
                viewHold.partClass.setText(item.getPartType());
                viewHold.claimPart.setText(item.getClaims());

                viewHold.priceestimation_count.setText(item
                        .getSettlementQuantity());
                viewHold.priceestimation_price.setText(item
                        .getSettlementUnitPrice());

                viewHold.failurePhenomenon.setText(item.getTroubleDesc());
                viewHold.failureMode.setText(item.getTroubleModel());
                viewHold.reMarks.setText(item.getRemark());
                // findViewById returns null when the row has no widget_attachment, and then both
                // the flag and the media link are skipped.
                if (viewHold.gzms != null) {
                    viewHold.gzms.setFlagType(item.getIsAttachment());
                    viewHold.gzms.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens RepairMediaViewActivity for this item: fkId is the item id and
                            // FailureList is its attachment list cast to Serializable, so that
                            // list object must implement Serializable or the cast throws
                            // ClassCastException.
                            Intent intent = new Intent();
                            intent.putExtra("fkId", item.getRepairOrderItemId());
                            intent.putExtra("FailureList", (Serializable) item
                                    .getAttachmentList());
                            intent.setClass(
                                    PriceEstimationConfirmAlreadyActivity.this,
                                    RepairMediaViewActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                // The holder is stored on ll1 so the toggle listener finds this row's ll2 and
                // arrow rather than those of the last row built.
                viewHold.ll1.setTag(viewHold);
                viewHold.ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewHold viewHolder = (ViewHold) view.getTag();
                        // Toggles the row's detail part: expanding shows sp_click1, collapsing
                        // shows sp_click2.
                        if (viewHolder.ll2.getVisibility() == View.GONE) {
                            viewHolder.ll2.setVisibility(View.VISIBLE);
                            viewHolder.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));

                        } else {
                            viewHolder.ll2.setVisibility(View.GONE);
                            viewHolder.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));

                        }
                    }
                });
                // Every row starts collapsed, whatever the layout default is.
                viewHold.ll2.setVisibility(View.GONE);
                // This tag is the holder that getVerifyRepairOrder reads back for each row.
                view.setTag(viewHold);
                views.add(view);
                repair_detail_addll1.addView(view);
            }
        }
    }

    private String getIsOldReturn(String string) {
        String str = "";
        if (BaseStringUtil.isNotBlank(string)) {
            if (string.equals("1")) {
                str = getResources().getString(R.string.pass);
            } else if (string.equals("2")) {
                str = getResources().getString(R.string.no_pass);
            }
        }

        return str;
    }

    /**
     * Returns the TextView's tag as a String only when the view has non-blank text and a non-null
     * tag, otherwise an empty string. A non-String tag makes the cast throw ClassCastException.
     */
    private String getStringTag(TextView mTextView) {
        String tag = "";
        if (BaseStringUtil.textIsNotBlank(mTextView)
                && mTextView.getTag() != null) {
            tag = (String) mTextView.getTag();
        }
        return tag;
    }

    /**
     * Builds the submit payload from the rows in views. Each row yields one VerifyRepairOrderItem
     * with the comp material name and number, the item id, the remark and the tag ids of the
     * system, part, claim, phenomenon and mode views. strings[0] becomes the state and strings[1],
     * if present, the reason: the reject dialog passes "2" plus the typed text, while the confirm
     * dialog passes only "1". A null views list returns an order with no id, state or items.
     */
    private VerifyRepairOrder getVerifyRepairOrder(List<View> views,
                                                   String... strings) {
        VerifyRepairOrder verifyRepairOrder = new VerifyRepairOrder();
        if (views != null) {
            ArrayList<VerifyRepairOrderItem> verifyRepairOrderItems = new ArrayList<VerifyRepairOrderItem>();
            for (View mView : views) {
                // Reuses the viewHold field, so after the loop it refers to the last row.
                viewHold = (ViewHold) mView.getTag();
                VerifyRepairOrderItem repairOrderItem = new VerifyRepairOrderItem();
                repairOrderItem.setMaterialNameOfComp(viewHold.stock_name
                        .getText().toString());
                repairOrderItem.setMaterialNumOfComp(viewHold.stock_picNum
                        .getText().toString());
                repairOrderItem
                        .setRepairOrderItemId(viewHold.repairOrderItemId
                                .getText().toString());
                repairOrderItem.setRemark(viewHold.reMarks.getText()
                        .toString());
                repairOrderItem
                        .setSysTypeId(getStringTag(viewHold.systemClass));
                repairOrderItem
                        .setPartTypeId(getStringTag(viewHold.partClass));
                repairOrderItem
                        .setClaimsId(getStringTag(viewHold.claimPart));
                repairOrderItem
                        .setTroubleDescId(getStringTag(viewHold.failurePhenomenon));
                repairOrderItem
                        .setTroubleModelId(getStringTag(viewHold.failureMode));
                verifyRepairOrderItems.add(repairOrderItem);
            }
            // At least one string is required: an empty varargs array passes this null check, and
            // strings[0] then throws ArrayIndexOutOfBoundsException.
            if (strings != null) {
                verifyRepairOrder.setState(strings[0]);
                if (strings.length > 1) {
                    verifyRepairOrder.setReason(strings[1]);
                }
            }
            // The id comes from the same intent extra used for loading, not from the loaded
            // result.
            verifyRepairOrder.setId(getIntentStringValue("RepairOrderId"));
            verifyRepairOrder.setItemList(verifyRepairOrderItems);
            return verifyRepairOrder;
        }
        return verifyRepairOrder;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.field_mxqzk:
                // Expands or collapses field_mxqzk_mx, using the same arrow icons as the item
                // rows.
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
                if (baseInputEntity == null) {
                    break;
                }
                Intent intent = new Intent();
                // Here fkId is the order id from the intent, while item rows pass their own item
                // id.
                intent.putExtra("fkId",
                        getIntentStringValue("RepairOrderId"));
                intent.putExtra("FailureList", (Serializable) baseInputEntity
                        .getResult().getAttachmentList());
                intent.setClass(this, RepairMediaViewActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_pzxx:
                // baseInputEntity is stored only with a non-null result, so getResult() cannot be
                // null here. Both vehicle-detail screens need the vehicle number and do nothing
                // until a vehicle block is loaded; they differ only in ShowType, "2" here and "1"
                // for ll_gjlbjh.
                if (baseInputEntity != null
                        && baseInputEntity.getResult().getRepairVehicle() != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("VehicleCode", baseInputEntity.getResult()
                            .getRepairVehicle().getVehicleNum());
                    intent1.putExtra("ShowType", "2");
                    intent1.setClass(this,
                            VehicleDetailsActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.ll_gjlbjh:
                if (baseInputEntity != null
                        && baseInputEntity.getResult().getRepairVehicle() != null) {
                    Intent intent2 = new Intent();
                    intent2.putExtra("VehicleCode", baseInputEntity.getResult()
                            .getRepairVehicle().getVehicleNum());
                    intent2.putExtra("ShowType", "1");
                    intent2.setClass(this,
                            VehicleDetailsActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.customerRating:
                // The customer-rating and task-detail screens open even before loading, in which
                // case their RepairTaskId extra is null.
                Intent intent4 = new Intent();
                intent4.putExtra("RepairTaskId", repairTaskId);
                intent4.setClass(this, CustomerRatingActivity.class);
                startActivity(intent4);
                break;
            case R.id.rdi_taskinfo_ll:
                Intent intent3 = new Intent();
                intent3.putExtra("RepairTaskId", repairTaskId);
                intent3.setClass(this, TaskDetailActivity.class);
                startActivity(intent3);
                break;
            case R.id.field_rejectbtn: // 拒绝
                // The reject dialog's positive button sends flag 1 with state "2" and the
                // et_search text as the reason; that text may be empty.
                View view = LayoutInflater.from(this).inflate(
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
                                        requstData(
                                                1,
                                                getVerifyRepairOrder(views,
                                                        "2", et.getText()
                                                                .toString()));
                                    }
                                }).create().show();
                break;
            case R.id.field_confirmbtn: // 提交
                // The neutral button submits with state "1" and no reason; the positive button
                // only closes the dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle(R.string.dialog_title);
                dialog.setMessage(R.string.submit_message);
                dialog.setPositiveButton(R.string.dialog_no, null);
                dialog.setNeutralButton(R.string.dialog_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                requstData(
                                        1,
                                        getVerifyRepairOrder(views,
                                                "1"));
                            }
                        });
                dialog.create().show();
                break;

            default:
                break;
        }
    }

    /**
     * Holder for one item row's views. repairOrderItemId is built here with this activity as
     * context instead of being looked up, and it is never added to a layout.
     */
    private class ViewHold {

        private FaultFlagWidget gzms;
        private LinearLayout ll1;
        private LinearLayout ll2;
        protected TextView net_name;
        protected TextView net_picNum;
        protected TextView repairOrderItemId = new TextView(
                PriceEstimationConfirmAlreadyActivity.this);
        protected TextView stock_name;
        protected TextView stock_picNum;
        private ImageView sp_xq_imbtn;
        protected LinearLayout failure;
        protected TextView systemClass;
        protected TextView partClass;
        protected TextView failurePhenomenon;
        protected TextView failureMode;
        protected TextView reMarks;
        protected ImageView file_status;
        protected TextView fault_type;
        protected TextView count;
        protected TextView repair_type;
        protected TextView claimPart;
        protected TextView priceestimation_count;
        protected TextView priceestimation_price;
    }

}
