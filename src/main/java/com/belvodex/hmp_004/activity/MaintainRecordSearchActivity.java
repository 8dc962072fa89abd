/*
 * Collects repair-record search criteria and opens MaintainRecordSearchListActivity with them in a
 * RepairOrderReportParams. Free-text fields are read on confirm, while picker fields are filled by
 * dialogs that store the display text as text, the code from a parallel id array under tag_first
 * and the chosen position under tag_second. The organisation field instead uses a popup tree built
 * from list, which a background task loads when the screen starts, and it writes its id straight
 * into params. onCreate calls initVariable before initContentView because initContentView uses the
 * fields that initVariable looks up. The reset menu item clears both text and tags so that the
 * next confirm sends empty values.
 */
package com.belvodex.hmp_004.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.SimpleTreeAdapter;
import com.belvodex.hmp_004.service.impl.CommonService;
import com.belvodex.hmp_004.vo.ReportForms.OrgEntitry;
import com.belvodex.hmp_004.vo.ReportForms.RepairOrderReportParams;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.DateSelectDialogUtil;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.List;

/**
 * 维修记录查询
 */
public class MaintainRecordSearchActivity extends Hlmip004BaseActivity implements View.OnTouchListener{

    private Toolbar toolbar;

    /**
     * Like maintenanceET, this field keeps its chosen code under tag_first and its list position
     * under tag_second.
     */
    private EditText et_weixiu_state;//维修状态
    private EditText maintenanceET;//维修状态
    private EditText wdzzET;//组织机构
    private EditText wxdhET;//维修单号
    private EditText khmcET;//客户名称
    private EditText wxlxET;//维修类型
    private EditText jslxET;//结算类型
    private EditText startDateET;//开始时间
    private EditText endDateET;//结束时间
    private EditText cxET; //车型
    private EditText chET; //车号
    private EditText renwu_ET; //任务号

    /**
     * One instance is reused for every confirm. Fields that confirm skips, such as repair type
     * when its tag is null, keep whatever value they held before.
     */
    private RepairOrderReportParams params;

    /**
     * Stays null until MaintainRecordSearchTask finishes; initPopupWindow passes it as it stands
     * to the tree adapter.
     */
    private List<OrgEntitry> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_record_search);
        initVariable();
        initContentView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_maintain_record_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()){
            case R.id.action_reset:
                // Reset sets the tags to "" and 0 rather than null, so a later confirm sends state
                // "" with position 0 instead of "-1".
                et_weixiu_state.setText("");
                et_weixiu_state.setTag(R.id.tag_first,"");
                et_weixiu_state.setTag(R.id.tag_second,0);
                maintenanceET.setText("");
                maintenanceET.setTag(R.id.tag_first, "");
                maintenanceET.setTag(R.id.tag_second, 0);
                // The organisation id lives only in params, so it is cleared there along with the
                // visible text.
                params.setOrgId("");
                wdzzET.setText("");
                wxdhET.setText("");
                khmcET.setText("");
                wxlxET.setText("");
                wxlxET.setTag(R.id.tag_first,"");
                jslxET.setText("");
                jslxET.setTag(R.id.tag_first,"");
                startDateET.setText("");
                endDateET.setText("");
                cxET.setText("");
                chET.setText("");
                renwu_ET.setText("");
                break;
            case R.id.action_confirm:
                //进行查询，跳转到查询结果界面
                Intent intent = new Intent();
                intent.setClass(getmContext(), MaintainRecordSearchListActivity.class);
                //赋值
                if(maintenanceET.getTag(R.id.tag_first) != null && maintenanceET.getTag(R.id.tag_second) != null){
                    params.setState(maintenanceET.getTag(R.id.tag_first).toString());
                    params.setStatePosition((Integer) maintenanceET.getTag(R.id.tag_second));
                }else{
                    params.setState("-1");
                }
                if(et_weixiu_state.getTag(R.id.tag_first) != null && et_weixiu_state.getTag(R.id.tag_second) != null){
                    params.setRepairState(et_weixiu_state.getTag(R.id.tag_first).toString());
                }else {
                    params.setRepairState("-1");
                }
                // Task number, order number and vehicle number are upper-cased; customer name and
                // vehicle type are sent as typed.
                params.setRepairTaskNum(renwu_ET.getText().toString().toUpperCase());
                params.setRepairOrderNum(wxdhET.getText().toString().toUpperCase());
                params.setCustomerName(khmcET.getText().toString());
                if(wxlxET.getTag(R.id.tag_first) != null){
                    params.setRepairType(wxlxET.getTag(R.id.tag_first).toString());
                }
                if(jslxET.getTag(R.id.tag_first) != null){
                    params.setSettlementType(jslxET.getTag(R.id.tag_first).toString());
                }
                params.setCreateDateStart(startDateET.getText().toString());
                params.setCreateDateEnd(endDateET.getText().toString());
                params.setVehicleType(cxET.getText().toString());
                params.setVehicleNumber(chET.getText().toString().toUpperCase());
                // The whole params object goes to the results screen under the "params" key.
                intent.putExtra("params", params);
                startActivity(intent);
                break;
            default:
                // Any other menu item, such as the home button, is handled by the superclass.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void initContentView() {
        // These seven fields open pickers on touch; the remaining fields are typed in directly.
        et_weixiu_state.setOnTouchListener(this);
        maintenanceET.setOnTouchListener(this);
        wxlxET.setOnTouchListener(this);
        jslxET.setOnTouchListener(this);
        wdzzET.setOnTouchListener(this);
        startDateET.setOnTouchListener(this);
        endDateET.setOnTouchListener(this);

        // The organisation list is fetched once when the screen is set up, not each time the popup
        // opens.
        new MaintainRecordSearchTask().executeTask();
    }

    @Override
    public void initVariable() {
        et_weixiu_state = (EditText) findViewById(R.id.et_weixiu_state);
        maintenanceET = (EditText) findViewById(R.id.et_maintenance_state);
        wdzzET = (EditText) findViewById(R.id.et_wdzz);
        wxdhET = (EditText) findViewById(R.id.et_wxdh);
        khmcET = (EditText) findViewById(R.id.et_khmc);
        renwu_ET = (EditText) findViewById(R.id.et_renwu);
        startDateET = (EditText) findViewById(R.id.et_kssj);
        endDateET = (EditText) findViewById(R.id.et_jssj);
        cxET = (EditText) findViewById(R.id.et_cx);
        chET = (EditText) findViewById(R.id.et_ch);
        wxlxET = (EditText) findViewById(R.id.et_wxlx);
        // This sets the view's unkeyed tag. The keyed tag_first that confirm reads stays null
        // until a choice is made or reset runs.
        wxlxET.setTag("");
        jslxET = (EditText) findViewById(R.id.et_jslx);
        jslxET.setTag("");
        params = new RepairOrderReportParams();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN opens a picker. Returning true consumes the touch. The et_weixiu_state
        // case breaks and returns false, so that touch also goes on to the field itself.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            switch (v.getId()){
                case R.id.et_weixiu_state:
                    showSingleChoiceDialog(et_weixiu_state, R.array.weixiu_state, R.array.weixiu_state_id);
                    break;
                case R.id.et_maintenance_state:
                    showSingleChoiceDialog(maintenanceET, R.array.maintenance_state, R.array.maintain_satate_id);
                    return true;
                case R.id.et_wdzz:
                    showWdzzTreeListView(v);
                    return true;
                case R.id.et_wxlx:
                    showSingleChoiceDialog(wxlxET, R.array.maintain_type, R.array.maintain_type_id);
                    return true;
                case R.id.et_jslx:
                    showSingleChoiceDialog(jslxET, R.array.settletment_type, R.array.settlement_type_id);
                    return true;
                case R.id.et_kssj:
                    DateSelectDialogUtil.showDateDialog(getmContext(), startDateET);
                    return true;
                case R.id.et_jssj:
                    DateSelectDialogUtil.showDateDialog(getmContext(), endDateET);
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * 显示单项选择的dialog
     * @param editText
     * @param items
     */
    private void showSingleChoiceDialog(final EditText editText, final int items, final int itemsId){
        Dialog dialog = new AlertDialog.Builder(getmContext())
                .setTitle(R.string.choice)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes both arrays, so the label array and the id array must line
                        // up. Picking the third entry gives which=2: the text comes from items[2],
                        // tag_first from itemsId[2], and tag_second is 2.
                        editText.setText(getResources().getStringArray(items)[which]);
                        editText.setTag(R.id.tag_first, getResources().getStringArray(itemsId)[which]);
                        editText.setTag(R.id.tag_second, which);
                    }
                }).create();
        dialog.show();
    }

    /**
     * 显示组织机构的可选择数据
     * @param v
     */
    private void showWdzzTreeListView(View v){
        // A new popup and tree adapter are built on every touch and shown below the touched field.
        PopupWindow popupWindow = initPopupWindow();
        popupWindow.showAsDropDown(v);
    }


    /**
     * 创建组织机构树状列表视图
     * @return
     */
    private PopupWindow initPopupWindow(){
        View popView = LayoutInflater.from(this).inflate(R.layout.tree_list_container, null);
        ListView mTree = (ListView) popView.findViewById(R.id.id_tree);
        SimpleTreeAdapter<OrgEntitry> mAdapter = null;
        try {
            // If this throws IllegalAccessException, mAdapter stays null, so the popup shows with
            // no adapter and no selection listener.
            mAdapter = new SimpleTreeAdapter<OrgEntitry>(mTree, this, list, 0);
            mTree.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        final PopupWindow popupWindow = createPopupWindow(popView);
        if(mAdapter != null){
            mAdapter.setOnTreeNodeIsCheckedClickListener(new SimpleTreeAdapter.OnTreeNodeIsCheckedClickListener() {
                @Override
                public void isChecked(String itemName,String id) {
                    popupWindow.dismiss();
                    wdzzET.setText(itemName);
                    params.setOrgId(id);
                }
            });
        }
        return popupWindow;
    }

    /**
     * 创建PopupWindow
     * @param popView
     * @return
     */
    private PopupWindow createPopupWindow(View popView){
        //PopupWindow的宽度和高度都设置为matchParent
        PopupWindow popupInstance = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With focus, a background drawable and outside touch enabled, a touch outside the popup
        // closes it.
        popupInstance.setFocusable(true);
        popupInstance.setBackgroundDrawable(new ColorDrawable(0x00000009));
        popupInstance.setOutsideTouchable(true);
        return popupInstance;
    }


    private String getMaintainStateId(int itemPosition){
        return getResources().getStringArray(R.array.maintain_satate_id)[itemPosition];
    }


    /**
     * Loads the organisation tree data for the popup and stores it in list once the load
     * completes.
     */
    private class MaintainRecordSearchTask extends CustomAsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            // Runs off the main thread and returns the service's wrapped result unchanged for
            // onProcessingResult.
            return new CommonService(getmContext()).getOrgList();
        }

        @Override
        public void onProcessingResult(Object result) {
            super.onProcessingResult(result);
            // The result is cast to a BaseInputEntity of OrgEntitry and its list is kept. wdzzET
            // is made focusable only after the data has arrived.
            list = ((BaseInputEntity<List<OrgEntitry>>)result).getResult();
            wdzzET.setFocusable(true);
        }
    }
}
