/*
 * Displays RepairOrder entries in a pull-to-refresh list using the technicalservicelist2 layout
 * and TechnicalServiceList2AlreadyFragmentAdapter. Unlike the other fragments here, it loads
 * through TechServiceSupportAsyncTask rather than TechSupportAsyncTask. initVariable, called from
 * onActivityCreated, sets up the list, the adapter and the refresh listener. obtainData hands the
 * list, list view and swipe layout to a new task whenever lazyLoad, a swipe or a post-pause resume
 * asks.
 */
package com.belvodex.hmp_004.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.adapter.TechnicalServiceList2AlreadyFragmentAdapter;
import com.belvodex.hmp_004.util.TechServiceSupportAsyncTask;
import com.belvodex.hmp_004.vo.task.RepairOrder;

import java.util.ArrayList;

public class TechnicalServiceList2Fragment extends Hmp004LazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final static String TAG = TechnicalServiceList2Fragment.class
            .getSimpleName();
    
    private View mView;
    private Context context;
    private ListView approval_listview;
    private ArrayList<RepairOrder> orderInfos;
    
    private SwipeRefreshLayout mSwipeLayout;
    private boolean isOnPause = false;
    
    @Override
    protected void initVariable() {
        LayoutInflater li = getActivity().getLayoutInflater();
        mView = li.inflate(R.layout.technicalservicelist2_fragment,
                (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
        ViewGroup viewGroup = (ViewGroup) mView.getParent();
        // Removes every child of an existing parent without a layout pass. A just-inflated view
        // with attachToRoot false has no parent, so this step is skipped.
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        
        context = getActivity();
        // The adapter and each task keep this same list object, so it is created once here.
        orderInfos = new ArrayList<RepairOrder>();
        approval_listview = (ListView) mView.findViewById(R.id.approval_listview);
        approval_listview.setAdapter(new TechnicalServiceList2AlreadyFragmentAdapter(context, orderInfos));
        
        mSwipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
        mSwipeLayout.setOnRefreshListener(this);
        //设置刷新时的颜色变化，最多可设置4种
        mSwipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVariable();
        setContentView(mView);
    }
    
    @Override
    protected void lazyLoad() {
        obtainData();
    }
    
    @Override public void onResume() {
        super.onResume();
        // The first resume skips the load; after onPause, the next resume loads once and resets
        // the flag.
        if(isOnPause){
            obtainData();
            isOnPause=false;
        }
    }

    @Override public void onPause() {
        super.onPause();
        isOnPause = true;
    }
    
    @Override
    public void onRefresh() {
        obtainData();
    }

    private void obtainData() {
        TechServiceSupportAsyncTask task = new TechServiceSupportAsyncTask(this,0);
        task.setParams(getActivity(), orderInfos, approval_listview, mSwipeLayout);
        // Mode 0 with arguments "0", "9", "0" selects the request.
        task.executeTask("0", "9", "0");
    }

}
