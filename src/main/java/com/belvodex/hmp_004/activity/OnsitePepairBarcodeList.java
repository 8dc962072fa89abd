/*
 * Shows the material trace items of one repair order item, lets scanned barcodes fill in their old
 * or new trace numbers, and saves the edited list. Items are first seeded from the launching
 * intent. When a repair order item id is present, a background task fetches the server's list and
 * replaces them in place. Barcode results come back through onActivityResult, which uses the
 * static type and position fields to pick the item and field to update. The save action posts the
 * whole static list and closes the screen on success.
 */
package com.belvodex.hmp_004.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.OnsitePepairBarcodeListAdapter;
import com.belvodex.hmp_004.service.impl.RepairCommonService;
import com.belvodex.hmp_004.vo.common.MaterialTraceList;
import com.belvodex.hmp_base_to_003_004.entitry.MaterialTraceItemList;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class OnsitePepairBarcodeList extends ASBaseActivity {

    public static final int GET_MATERIAL_TRACE_LIST = 0X01;//获得追溯信息
    public static final int SAVE_MATERIAL_TRACE = 0X02;//保存信息
    public static final int DELETE_MATERIAL_TRACE_BY_ID = 0X03;//删除单条信息
    public static final int BAR_CODE_RESULT = 100;
    /**
     * Static and public, so it can be written from outside this instance. Together with
     * mBarCodePosition it decides which item and which trace number a returned barcode overwrites.
     */
    public static int mBarCodeType;
    public static int mBarCodePosition;
    private Context context;
    private LinearLayout backBtn;
    private ListView barCodeLV;
    private TextView titleName;

    private List<MaterialTraceItemList> materialTraceItemList;//用来保存设备追溯信息
    private OnsitePepairBarcodeListAdapter barcodeAdapter;
    /**
     * Static and shared with the adapter. Its item list is the same object as
     * materialTraceItemList, so edits made through either reference show up in the list view after
     * a notify.
     */
    public static MaterialTraceList materialTraceList;

    private RepairCommonService repairCommonService;

    /**
     * Index removed from the item list when a delete result succeeds.
     */
    private int delectPosition;
    private String repairOrderItemId="";//当前工单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.title_onsite_repair_barcode,R.layout.activity_onsite_pepair_barcode_list);

        initVariable();
        initView();
    }

    private void initVariable(){
        context = this;
        backBtn = (LinearLayout)findViewById(R.id.backBtn);
        titleName = (TextView)findViewById(R.id.titleName);
        repairCommonService = new RepairCommonService(context);
        barCodeLV = (ListView)findViewById(R.id.barcode_lv);
        // Starts empty, so a missing intent extra still leaves a non-null list that the adapter
        // can display.
        materialTraceItemList = new ArrayList<>();

        if(getIntent().getSerializableExtra("materialTraceItemList")!=null){
            materialTraceItemList.addAll((List<MaterialTraceItemList>) getIntent().getSerializableExtra("materialTraceItemList"));
        }

        materialTraceList = new MaterialTraceList();
        // Set by reference, not copied, which keeps both fields pointing at one list.
        materialTraceList.setItemList(materialTraceItemList);

        repairOrderItemId = getIntentStringValue("repairOrderItemId");

        materialTraceList.setRepairOrderItemId(repairOrderItemId);
    }

    public void initView() {
        initTitle();
        initListView();
        // Fetches only for a non-null, non-empty id; otherwise the intent-seeded items stay as
        // they are.
        if(repairOrderItemId!=null&&!"".equals(repairOrderItemId)){
            // Every branch of onPostExecute closes this layer again.
            showWaitLayer();
            new BarcodeListAsyncTask(GET_MATERIAL_TRACE_LIST).executeTask(repairOrderItemId);
        }
    }
    private void initTitle(){
        titleName.setText(R.string.gzjtmlb);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("保存");
        setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitLayer();
                // Sends the static list, including any trace numbers edited by scans.
                new BarcodeListAsyncTask(SAVE_MATERIAL_TRACE).executeTask(materialTraceList);
            }
        });
    }
    private void initListView(){
        barcodeAdapter = new OnsitePepairBarcodeListAdapter(context,materialTraceList,barcodeAdapter);
        barCodeLV.setAdapter(barcodeAdapter);
    }

    /**
     * 异步任务，获取设备条码列表以及保存追溯信息
     */
    private class BarcodeListAsyncTask extends CustomAsyncTask<Object, Void, Object> {

        /**
         * Selects both the service call in doInBackground and the branch taken in onPostExecute.
         */
        private int taskFlag=0;

        public BarcodeListAsyncTask(int taskFlag){
            this.taskFlag = taskFlag;
        }
        @Override
        protected Object doInBackground(Object... params) {
            // For any flag other than save or get, the result stays null, and onPostExecute then
            // shows the get-data-error hint.
            Object result = null;
            switch (taskFlag){
                case SAVE_MATERIAL_TRACE:
                    result = repairCommonService.SaveMaterialTrace((MaterialTraceList)params[0]);
                    break;
                case GET_MATERIAL_TRACE_LIST:
                    result = repairCommonService.GetMaterialTraceList((String) params[0]);
                    break;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            String hintMsg = "";
            if(result != null){
                BaseInputEntity<Object> detailResult = (BaseInputEntity<Object>) result;
                // A tag of "1" means success; for any other tag, the message returned with the
                // result is shown instead.
                if("1".equals(detailResult.getTag())){
                    switch (taskFlag) {
                        case SAVE_MATERIAL_TRACE:
                            hintMsg = getString(R.string.upload_success);
                            finish();
                            break;
                        case GET_MATERIAL_TRACE_LIST:
                            // Clears and refills the existing list in place rather than replacing
                            // it, so every holder of that list object sees the new items.
                            materialTraceList.setRepairOrderItemId(((MaterialTraceList) detailResult.getResult()).getRepairOrderItemId());
                            materialTraceList.getItemList().clear();
                            materialTraceList.getItemList().addAll(((MaterialTraceList) detailResult.getResult()).getItemList());
                            barcodeAdapter.notifyDataSetChanged();

                            // A successful fetch with zero items still shows the no-data hint.
                            if(materialTraceList.getItemList().size() < 1 ){
                                hintMsg = getString(R.string.no_data);
                            }

                            break;
                        case DELETE_MATERIAL_TRACE_BY_ID:
                            materialTraceList.getItemList().remove(delectPosition);
                            barcodeAdapter.notifyDataSetChanged();
                            hintMsg = getString(R.string.delect_success);
                            break;
                    }
                }else{
                    hintMsg = detailResult.getMessage();
                }
            }else{
                hintMsg = getString(R.string.get_data_error);
            }
            closeWaitLayer();
            // An empty hint means a successful fetch that returned items, which shows no toast.
            if(!"".equals(hintMsg)){
                Toast.makeText(context,hintMsg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled scans, other request codes, and results without a barCode extra.
        if(requestCode == BAR_CODE_RESULT && resultCode == RESULT_OK && data != null && data.hasExtra("barCode")){
            String barCode = data.getStringExtra("barCode");

            // 1: old trace number, 2: new trace number
            if(mBarCodeType == 1) {
                // get throws IndexOutOfBoundsException if mBarCodePosition is outside the current
                // item list.
                materialTraceList.getItemList().get(mBarCodePosition).setOldTraceNum(barCode);
            }else if(mBarCodeType == 2){
                materialTraceList.getItemList().get(mBarCodePosition).setNewTraceNum(barCode);
            }

            // Redraws the list so the scanned value appears in its row.
            barcodeAdapter.notifyDataSetChanged();
        }
    }
}
