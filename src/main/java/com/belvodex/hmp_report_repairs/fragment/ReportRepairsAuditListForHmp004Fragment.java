/*
 * Shows one status page of repair reports for audit, fetched from the HMP_004 audit list. The list
 * loads lazily the first time, on pull-to-refresh, and again on return from a pause. initVariable
 * builds the view, adapter and listeners from the fragment arguments and must run before
 * setContentView in onActivityCreated. Each load clears the shared dataList, then a background
 * task fetches the list for typeStatus. On completion it appends the results, records the first
 * item's creation date, updates the tab count for status "0" and stops the refresh spinner.
 */
package com.belvodex.hmp_report_repairs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvodex.hmp_base_to_003_004.fragment.Hmp003004BaseFragment;
import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.activity.ReportRepairsAuditActivity;
import com.belvodex.hmp_report_repairs.adapter.MyAdapter;
import com.belvodex.hmp_report_repairs.request.ReportRepairsRequest;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportRepairsAuditListForHmp004Fragment extends Hmp003004BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private ListView dataListView;
    private SwipeRefreshLayout refreshLayout;
    private MyAdapter dataListAdapter;
    private List<ApplyCall> dataList = new ArrayList<ApplyCall>();
    private Context context;
    private View mContentView;
    /**
     * Status filter sent with the list request and also parsed as an int for saveCreateDate; the
     * default "0" applies only when no arguments bundle is set.
     */
    private String typeStatus = "0";
    private ReportRepairsRequest reportRepairsRequest;
    /**
     * Set on every pause so the next onResume reloads once; the first load comes from lazyLoad
     * instead.
     */
    private boolean isOnPause = false;

    @Override
    protected void initVariable() {
        context = getActivity();
        Bundle bundle = getArguments();
        if (null != bundle) {
            // If the bundle lacks the key, getString returns null and that replaces the default.
            typeStatus = bundle.getString("typeStatus");
        }

        reportRepairsRequest = new ReportRepairsRequest(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.fragment_report_repairs_wait, null);
        refreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright);

        dataListView = (ListView) mContentView.findViewById(R.id.data_listview);
        dataListAdapter = new MyAdapter(context, dataList);
        dataListView.setAdapter(dataListAdapter);

        dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                ApplyCall applyCall = dataListAdapter.getItem(arg2);
                Intent intent = new Intent();
                // EditStatus false is added only when the page is not status "0" and the item's
                // state is not "6"; otherwise the extra is absent. Example: typeStatus "1" with
                // state "3" adds false, while typeStatus "0" adds nothing.
                if (!"0".equals(typeStatus) && !"6".equals(applyCall.getState())) {
                    intent.putExtra("EditStatus", false);
                }
                intent.setClass(getActivity(), ReportRepairsAuditActivity.class);
                intent.putExtra("report_data", (Serializable) dataListAdapter.getItem(arg2));
                startActivity(intent);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVariable();
        setContentView(mContentView);
    }

    @Override
    protected void lazyLoad() {
        obtainData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isOnPause == true) {
            obtainData();
            isOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    private void obtainData() {

        // Clearing and notifying before the request removes old rows at once, so the new results
        // are not appended after them.
        if (null != dataList) {
            dataList.clear();
            dataListAdapter.notifyDataSetChanged();
        }

        new GetListAsyncTask(this).executeTask();
    }

    @Override
    public void onRefresh() {
        obtainData();
    }

    private class GetListAsyncTask extends
            LazyFragmentAsyncTask<String, Void, BaseInputEntity<List<ApplyCall>>> {

        public GetListAsyncTask(ProgressFragment progressFragment) {
            super(progressFragment);
        }

        @Override
        protected BaseInputEntity<List<ApplyCall>> doInBackground(String... param) {

            return reportRepairsRequest.GetAuditApplyCallListForHmp004(typeStatus);
        }

        @Override
        public void onDetailExecute(Object object) {
            BaseInputEntity<List<ApplyCall>> returnEntity = (BaseInputEntity<List<ApplyCall>>) object;
            if (returnEntity != null) {
                if (returnEntity.getResult() != null && returnEntity.getResult().size() > 0) {
                    dataList.addAll(returnEntity.getResult());

                    // Stores the first returned item's creation date under the numeric status,
                    // e.g. typeStatus "2" becomes key 2.
                    saveCreateDate(Integer.parseInt(typeStatus), returnEntity.getResult().get(0).getCreateDate());

                    if ("0".equals(typeStatus)) {
                        // The count is the size of this result list, and it is set only on the
                        // status "0" page.
                        setCountOnTheTab(R.id.tv_clz, "处理中", returnEntity.getResult().size());
                    }
                }
            }

            // Runs even when the result is null or empty, so the cleared list is shown and the
            // spinner stops.
            dataListAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
    }
}
