/*
 * Shows one repair order's detail screen: the id from the "id" extra is used to fetch a
 * MaintainRecordSearchDetail through ReportService inside MaintainRecordSearchDetailTask. The
 * task's result fills the header TextViews and then adds one expandable row per GzjItem to
 * repairDetailAddLL. The fetched detail is kept in data, which the timeline click later reads to
 * open MaintainTimeLineActivity. Each row can also open RepairMediaViewActivity with that item's
 * attachments. initVariable has to bind the views and the service before the task starts, because
 * both the task and addItemView use them.
 */
package com.belvodex.hmp_004.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.service.impl.ReportService;
import com.belvodex.hmp_004.vo.ReportForms.GzjItem;
import com.belvodex.hmp_004.vo.ReportForms.MaintainRecordSearchDetail;
import com.belvodex.hmp_base_to_003_004.entitry.FailItem;
import com.belvodex.hmp_multimediatool.activity.RepairMediaViewActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.belvodex.hmp_tools.view.FaultFlagWidget;
import com.tt.android.util.TTStringUtil;

import java.io.Serializable;
import java.util.List;

public class MaintainRecordSearchDetailActivity extends Hlmip004BaseActivity implements View.OnClickListener {

    /**
     * Replaced in initVariable by the "id" extra, which MaintainRecordSearchListActivity fills
     * with the list item's repair order id; getStringExtra gives null when the extra is absent, so
     * the "" default does not survive that step.
     */
    private String repairOrderNum = "";
    private TextView rwdhTV;//任务单号
    private TextView wxdTV;//维修单号
    private TextView zzmcTV;//组织名称
    private TextView chTV;//车号
    private TextView khmcTV;//客户名称
    private TextView wxrqTV;//维修工单时间
    private TextView wxdztTV;//维修单状态

    private LinearLayout repairDetailAddLL;
    private LinearLayout timeLineLL;
    /**
     * Stays null until the task's result arrives, and also when the reply carries no detail;
     * onClick checks for that before using it.
     */
    private MaintainRecordSearchDetail data;
    /**
     * Created in initVariable and used by addItemView to turn each item's fault class into a
     * FailItem for display.
     */
    private RepairCommonService repairCommonService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_record_search_detail);
        // Runs before the task is created so repairOrderNum, the header views, repairDetailAddLL
        // and repairCommonService are all set when the background fetch and its result handling
        // read them.
        initVariable();


        MaintainRecordSearchDetailTask task = new MaintainRecordSearchDetailTask();
        task.executeTask();
    }

    @Override
    public void initVariable() {
        repairOrderNum = getIntent().getStringExtra("id");

        rwdhTV = (TextView)findViewById(R.id.tv_rwdh);
        wxdTV = (TextView)findViewById(R.id.tv_wxdh);
        zzmcTV = (TextView)findViewById(R.id.tv_zzmc);
        chTV = (TextView)findViewById(R.id.tv_ch);
        khmcTV = (TextView)findViewById(R.id.tv_khmc);
        wxrqTV = (TextView)findViewById(R.id.tv_wxrq);
        wxdztTV = (TextView)findViewById(R.id.tv_wxdzt);

        timeLineLL = (LinearLayout)findViewById(R.id.ll_time_line);
        timeLineLL.setOnClickListener(this);

        repairDetailAddLL=(LinearLayout)findViewById(R.id.ll_repair_detail_add);


        repairCommonService = new RepairCommonService(this);
    }

    @Override
    public void initContentView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time_line:
                // Opens the timeline only once a detail has loaded and its audit list has at least
                // one entry; before the fetch finishes, or with an empty list, the click does
                // nothing. The whole detail object goes along as the "data" extra.
                if (data != null && data.getAuditList() != null && data.getAuditList().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, MaintainTimeLineActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
                break;
            default:

                break;
        }
    }

    /**
     * 动态添加故障件数据
     */
    public void  addItemView(List<GzjItem> itemList){

        // Each item gets its own inflated row and its own ViewHold; the final local viewHold is
        // what the listeners capture, so a click on one row's header only toggles that row.
        for(final GzjItem item:itemList){
            View view = LayoutInflater.from(getmContext()).inflate(R.layout.item_maintain_record_search_gzj,null);
            final ViewHold viewHold = new ViewHold();
            viewHold.ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            viewHold.ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            viewHold.sp_xq_imbtn = (ImageView) view.findViewById(R.id.sp_xq_imbtn);
            viewHold.gzms = (FaultFlagWidget) view.findViewById(R.id.widget_attachment);
            viewHold.oldReturn = (TextView) view.findViewById(R.id.oldReturn);
            viewHold.faultTypeTV = (TextView) view.findViewById(R.id.fault_type);
            viewHold.wdtjhTV = (TextView) view.findViewById(R.id.tv_wdtjh);
            viewHold.wdtjmcTV = (TextView) view.findViewById(R.id.tv_wdtjmc);
            viewHold.gftjhTV = (TextView) view.findViewById(R.id.tv_gftjh);
            viewHold.gftjmcTV = (TextView) view.findViewById(R.id.tv_gftjmc);
            viewHold.wxlxTV = (TextView) view.findViewById(R.id.tv_wxlx);
            viewHold.jslxTV = (TextView) view.findViewById(R.id.tv_jslx);
            viewHold.applyQuantityTV = (TextView) view.findViewById(R.id.tv_apply_amount);
            viewHold.outStorageQuantityTV = (TextView) view.findViewById(R.id.tv_out_storage_quantity);
            viewHold.usedQuantityTV = (TextView) view.findViewById(R.id.tv_used_quantity);
            viewHold.returnQuantityTV = (TextView) view.findViewById(R.id.tv_return_quantity);
            viewHold.dwTV = (TextView) view.findViewById(R.id.tv_dw);

            viewHold.ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewHold vh = (ViewHold) view.getTag();
                    // Expands the row when ll2 is hidden and collapses it otherwise, swapping the
                    // arrow image so sp_click1 marks the open state and sp_click2 the closed one.
                    if (viewHold.ll2.getVisibility() == View.GONE) {
                        viewHold.ll2.setVisibility(View.VISIBLE);
                        viewHold.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click1));

                    } else {
                        viewHold.ll2.setVisibility(View.GONE);
                        viewHold.sp_xq_imbtn.setImageDrawable(getResources().getDrawable(R.drawable.sp_click2));
                    }
                }
            });
            // Looks up the fault class through the shared service; when no FailItem matches, the
            // fault type is shown as an empty string rather than the raw code.
            FailItem faileItem = repairCommonService.getFaultItemById(item.getFaultClass());
            // Maps the old-material return flag: null, empty or "0" shows "待确认", "1" shows "否",
            // "2" shows "是", and any other value, say "3", is shown as it is.
            viewHold.oldReturn.setText(TTStringUtil.isNullorEmpty(item.getIsReturnOldMaterial()) || item.getIsReturnOldMaterial().equals("0") ? "待确认" : item.getIsReturnOldMaterial().equals("1") ? "否" : item.getIsReturnOldMaterial().equals("2") ? "是" : item.getIsReturnOldMaterial());
            viewHold.faultTypeTV.setText(faileItem == null ? "" : faileItem.getSText());
            viewHold.wdtjhTV.setText(item.getMaterialNum());
            viewHold.wdtjmcTV.setText(item.getMaterialName());
            viewHold.gftjhTV.setText(item.getMaterialNumOfComp());
            viewHold.gftjmcTV.setText(item.getMaterialNameOfComp());
            viewHold.wxlxTV.setText(item.getRepairType());
            viewHold.jslxTV.setText(item.getSettlementType());
            viewHold.applyQuantityTV.setText(item.getApplyAmount());
            viewHold.outStorageQuantityTV.setText(item.getOutStorageQuantity());
            viewHold.usedQuantityTV.setText(item.getUsedQuantity());
            viewHold.returnQuantityTV.setText(item.getReturnQuantity());
            viewHold.dwTV.setText(item.getUnit());
            // The attachment widget is optional in the row layout; when it is present it shows the
            // item's attachment flag and opens the media viewer on click.
            if(viewHold.gzms != null){
                viewHold.gzms.setFlagType(item.getIsAttachment());
                viewHold.gzms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The viewer gets the item id under "fkId" and the attachment list under
                        // "FailureList"; the cast to Serializable is what lets the list go into
                        // the Intent.
                        intent.putExtra("fkId", item.getRepairOrderItemId());
                        intent.putExtra("FailureList", (Serializable) item.getAttachmentList());
                        intent.setClass(MaintainRecordSearchDetailActivity.this,
                                RepairMediaViewActivity.class);
                        startActivity(intent);
                    }
                });
            }
            // Rows are appended in list order below any views the container already holds.
            repairDetailAddLL.addView(view);
        }
    }

    private class ViewHold{
        TextView applyQuantityTV;
        TextView outStorageQuantityTV;
        TextView usedQuantityTV;
        TextView returnQuantityTV;
        TextView dwTV;
        TextView wxlxTV;
        TextView faultTypeTV;
        TextView jslxTV;
        TextView oldReturn;
        TextView wdtjhTV;
        TextView wdtjmcTV;
        TextView gftjhTV;
        TextView gftjmcTV;
        LinearLayout ll1;
        LinearLayout ll2;
        ImageView sp_xq_imbtn;
        FaultFlagWidget gzms;
    }

    private class MaintainRecordSearchDetailTask extends CustomAsyncTask{

        @Override
        protected Object doInBackground(Object[] params) {
            ReportService reportService = new ReportService(getmContext());
            // Uses the order id set in initVariable; whatever the extra held, including null, is
            // passed straight to the service.
            return reportService.GetRepairOrderReportDetailById(repairOrderNum);
        }

        @Override
        public void onProcessingResult(Object result) {
            super.onProcessingResult(result);
            // Expects a BaseInputEntity; a reply without a detail leaves the screen unfilled.
            data = ((BaseInputEntity<MaintainRecordSearchDetail>)result).getResult();
            if (data == null) {
                return;
            }
            rwdhTV.setText(data.getRepairTaskNum());
            wxdTV.setText(data.getRepairOrderNum());
            zzmcTV.setText(data.getOrgName());
            chTV.setText(data.getVehicleNumber());
            khmcTV.setText(data.getCustomerName());
            wxrqTV.setText(data.getCreateDate());
            wxdztTV.setText(data.getState());

            // Item rows are built only after the header fields are filled.
            addItemView(data.getItemList());
        }
    }
}
