/*
 * Shows one repair request read-only. It takes the ApplyCall passed in the intent, fetches the
 * full record by its id in the background, and displays it. initView embeds a disabled
 * ReportRepairsInfoFragment and finds the container for the processing history. When the fetch
 * returns, onPostExecute hands the record to that fragment and appends one timeline view per audit
 * entry.
 */
package com.belvodex.hmp_report_repairs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.fragment.ReportRepairsInfoFragment;
import com.belvodex.hmp_report_repairs.request.ReportRepairsRequest;
import com.belvodex.hmp_report_repairs.util.TimeAxisView;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_report_repairs.vo.ApplyCallById;
import com.belvodex.hmp_report_repairs.vo.AuditEntitry;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;

import java.util.List;

public class ReportRepairsShowActivity extends BaseActivity {

    private ReportRepairsInfoFragment reportRepairsInfoFragment;
    private ApplyCall applyCall;
    private LinearLayout handleProcessRecord;
    private ReportRepairsRequest reportRepairsRequest;
    private ApplyCallById applyCallById;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.activity_report_repairs_show);
        setTitleText("查看报修单");
        hideRightButton();
        getIntentData();
        initView();
    }
    void getIntentData(){
        reportRepairsRequest = new ReportRepairsRequest(this);
        // Requires an ApplyCall under the extra key report_data. Only its id is used, to request
        // the full record.
        applyCall = (ApplyCall)getIntent().getSerializableExtra("report_data");
        // Started before initView, yet its result handler uses reportRepairsInfoFragment and
        // handleProcessRecord, which initView sets.
        new GetApplyCallAsyncTask().executeTask(applyCall.getApplyCallId());
    }
    void initView(){
        handleProcessRecord = (LinearLayout)findViewById(R.id.handle_process_record);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        reportRepairsInfoFragment = new ReportRepairsInfoFragment();
        transaction.replace(R.id.report_repairs_info, reportRepairsInfoFragment);
        transaction.commit();
        reportRepairsInfoFragment.setEnabled(false);
    }

    void setListener(){

    }

    /**
     * A single TimeAxisView builds every row. Its line status is true only with two or more
     * entries: 3 audits give true and three rows, 1 gives false and one row, and an empty list
     * gives false and no rows. A null list adds nothing.
     */
    private void setViewToLinearLayout(List<AuditEntitry> auditList){
        if(auditList != null){
            TimeAxisView timeAxisView = new TimeAxisView(this);
            if(auditList.size() > 1){
                timeAxisView.setLineStatus(true);
            }else{
                timeAxisView.setLineStatus(false);
            }
            for(AuditEntitry auditEntitry: auditList){
                handleProcessRecord.addView(timeAxisView.getView(auditEntitry));
            }
        }
    }

    private class GetApplyCallAsyncTask extends CustomAsyncTask<String, Void, BaseInputEntity<ApplyCallById>> {
        
        @Override
        protected BaseInputEntity<ApplyCallById> doInBackground(
                String... params) {
            // params[0] is the applyCallId passed to executeTask.
            return reportRepairsRequest.GetApplyCallById(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(BaseInputEntity<ApplyCallById> result) {
            super.onPostExecute(result);

            // A null response, or one without a result, leaves the fragment and the history empty.
            if(null == result || null == result.getResult()){
                return;
            }

            applyCallById = result.getResult();
            reportRepairsInfoFragment.setApplyCall(applyCallById);
            setViewToLinearLayout(applyCallById.getAuditList());
        }
    }
}
