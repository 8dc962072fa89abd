/*
 * Shows a pull-to-refresh list of repair reports for the type in typeStatus, which defaults to "0"
 * and is overwritten by the "typeStatus" argument, on top of Hmp003004BaseFragment.
 * onActivityCreated builds the views through initVariable. lazyLoad, a pull-to-refresh and a
 * return from pause each call obtainData, which empties the shared dataList and starts a
 * background fetch. A non-empty result is appended, the first row's creation date is saved under
 * the numeric type, and for type "0" the row count is shown on a tab. Tapping a row opens the add
 * screen for type "2" and the show screen for any other type.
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
import com.belvodex.hmp_report_repairs.activity.ReportRepairsAddActivity;
import com.belvodex.hmp_report_repairs.activity.ReportRepairsShowActivity;
import com.belvodex.hmp_report_repairs.adapter.MyAdapter;
import com.belvodex.hmp_report_repairs.request.ReportRepairsRequest;
import com.belvodex.hmp_report_repairs.vo.ApplyCall;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.LazyFragmentAsyncTask;
import com.belvodex.hmp_tools.view.LazyFragment.ProgressFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 004界面-数据列表页面
 */
public class ReportRepairsListForHmp004Fragment extends Hmp003004BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 视图
     */
    private View mContentView;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * 数据列表
     */
    private ListView dataListView;
    /**
     * 数据Adapter
     */
    private MyAdapter dataListAdapter;
    /**
     * Backing list given to dataListAdapter; it is only cleared or appended in place, each time
     * followed by notifyDataSetChanged.
     */
    private List<ApplyCall> dataList = new ArrayList<>();
    /**
     * Request helper built from the activity context in initVariable and called on the background
     * thread.
     */
    private ReportRepairsRequest reportRepairsRequest;
    /**
     * 类型(0-处理中)
     */
    private String typeStatus = "0";
    /**
     * 界面暂停标识
     */
    private boolean isOnPause = false;

    /**
     * Must run before setContentView and before any load, since obtainData and the task rely on
     * the adapter, request helper and refresh layout set up here.
     */
    @Override
    protected void initVariable() {
        context = this.getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            typeStatus = bundle.getString("typeStatus");
        }
        reportRepairsRequest = new ReportRepairsRequest(context);
        mContentView = LayoutInflater.from(context).inflate(R.layout.fragment_report_repairs_wait, null);
        refreshLayout = (SwipeRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright);

        dataListView = (ListView) mContentView.findViewById(R.id.data_listview);
        dataListAdapter = new MyAdapter(context, dataList);
        dataListView.setAdapter(dataListAdapter);
        dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Type "2" rows open the add screen, for example to edit the report; every other
                // type opens the read-only show screen.
                if ("2".equals(typeStatus)) {
                    intent.setClass(getActivity(), ReportRepairsAddActivity.class);
                } else {
                    intent.setClass(getActivity(), ReportRepairsShowActivity.class);
                }
                // The row travels as a Serializable extra, so ApplyCall rows must be serializable
                // or this cast throws.
                intent.putExtra("report_data", (Serializable) dataListAdapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because initVariable needs getActivity() for its context and inflater.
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
        // Only a return from pause reloads, so the first resume does not repeat the lazyLoad
        // fetch.
        if (isOnPause) {
            obtainData();
            isOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
    }

    /**
     * Clears before fetching because the task only appends; without it each refresh would
     * duplicate rows.
     */
    private void obtainData() {
        if (dataList != null) {
            dataList.clear();
            dataListAdapter.notifyDataSetChanged();
        }
        new GetListAsyncTask(this).executeTask();
    }

    /**
     * 异步执行查询
     */
    private class GetListAsyncTask extends LazyFragmentAsyncTask<String, Void, BaseInputEntity<List<ApplyCall>>> {

        public GetListAsyncTask(ProgressFragment fragment) {
            super(fragment);
        }

        @Override
        protected BaseInputEntity<List<ApplyCall>> doInBackground(String... args) {
            // Runs off the UI thread; its result is handed to onDetailExecute as value.
            return reportRepairsRequest.getApplyCallListForHmp004(typeStatus);
        }

        @Override
        public void onDetailExecute(Object value) {
            @SuppressWarnings("unchecked")
            BaseInputEntity<List<ApplyCall>> querySub = (BaseInputEntity<List<ApplyCall>>) value;
            // The result must be non-empty because get(0) is read next; an empty fetch leaves the
            // saved date and the tab count untouched.
            if (querySub != null && querySub.getResult() != null && querySub.getResult().size() > 0) {
                // After this append, the first row's creation date is saved under
                // Integer.parseInt(typeStatus), so typeStatus must hold digits here; for "0" the
                // key is 0.
                dataList.addAll(querySub.getResult());
                // 保存首条记录的创建时间
                saveCreateDate(Integer.parseInt(typeStatus), querySub.getResult().get(0).getCreateDate());
                // Only the type "0" list updates the "处理中" tab, using this fetch's row count, so 5
                // rows show 5.
                if ("0".equals(typeStatus)) {
                    setCountOnTheTab(R.id.tv_clz, "处理中", querySub.getResult().size());
                }
            }
            // Runs on every result, so empty or failed fetches still redraw and end the refresh
            // spinner.
            dataListAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        obtainData();
    }
}
