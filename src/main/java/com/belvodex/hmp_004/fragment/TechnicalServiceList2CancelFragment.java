/*
 * Shows RepairOrder entries in a pull-to-refresh list, reusing the technicalservicelist2already
 * layout but binding TechnicalReviewList2AlreadyFragmentAdapter. onActivityCreated calls
 * initVariable, which creates orderInfos and the adapter over it, before setContentView installs
 * the view. obtainData is reached from lazyLoad, onRefresh or a resume following a pause. It
 * passes the shared list, list view and swipe layout to a new TechSupportAsyncTask.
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
import com.belvodex.hmp_004.adapter.TechnicalReviewList2AlreadyFragmentAdapter;
import com.belvodex.hmp_004.util.TechSupportAsyncTask;
import com.belvodex.hmp_004.vo.task.RepairOrder;

import java.util.ArrayList;

public class TechnicalServiceList2CancelFragment extends Hmp004LazyFragment implements SwipeRefreshLayout.OnRefreshListener{
    private static final String TAG = "1";
    
    private View mView;
    private Context context;
    private ListView approval_listview;
    private ArrayList<RepairOrder> orderInfos;
    
    
    private SwipeRefreshLayout mSwipeLayout;
    private boolean isOnPause = false;
    
    @Override
    protected void initVariable() {
        LayoutInflater li = getActivity().getLayoutInflater();
        // With attachToRoot false the pager contributes only layout params, and the inflated view
        // gets no parent.
        mView = li.inflate(R.layout.technicalservicelist2already_fragment,
                (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
        approval_listview = (ListView) mView.findViewById(R.id.approval_listview);
        ViewGroup viewGroup = (ViewGroup) mView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        
        context = getActivity();
        // Shared by reference with the adapter and every task; reassigning it later would leave
        // the adapter showing the old list.
        orderInfos = new ArrayList<RepairOrder>();
        approval_listview.setAdapter(new TechnicalReviewList2AlreadyFragmentAdapter(context, orderInfos));
        
        mSwipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
        mSwipeLayout.setOnRefreshListener(this);
        //设置刷新时的颜色变化，最多可设置4种
        mSwipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initVariable needs the activity, so it runs here rather than earlier.
        initVariable();
        setContentView(mView);
    }
    
    @Override
    protected void lazyLoad() {
        obtainData();
    }
    
    @Override public void onResume() {
        super.onResume();
        // Reloads only when onPause has run since the last resume, then clears the flag.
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
        // Mode 2 with arguments "2", "9", "0"; each load builds its own task object.
        TechSupportAsyncTask task = new TechSupportAsyncTask(this,2);
        task.setParams(getActivity(), orderInfos, approval_listview, mSwipeLayout);
        task.executeTask("2", "9", "0");
    }

}
