/*
 * Shows a pull-to-refresh list of RepairOrder entries on a view pager page. Once the activity
 * exists, initVariable inflates the layout and binds the adapter to orderInfos. obtainData then
 * hands that same list, the list view and the swipe layout to a new TechSupportAsyncTask. Loads
 * start from lazyLoad, from the swipe gesture, or from a resume that follows a pause.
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
import com.belvodex.hmp_004.adapter.TechnicalReviewList2FragmentAdapter;
import com.belvodex.hmp_004.util.TechSupportAsyncTask;
import com.belvodex.hmp_004.vo.task.RepairOrder;

import java.util.ArrayList;

public class TechnicalReviewList2Fragment extends Hmp004LazyFragment implements SwipeRefreshLayout.OnRefreshListener{
    private final static String TAG = TechnicalReviewList2Fragment.class
            .getSimpleName();
    
    private View mView;
    private Context context;
    private ListView approval_listview;
    /**
     * Built once and shared by reference with the adapter and with each task, so replacing it
     * would detach the adapter from what the tasks receive.
     */
    private ArrayList<RepairOrder> orderInfos;
    
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * False at start, so the first onResume does not load; onPause sets it, and the next onResume
     * clears it.
     */
    private boolean isOnPause = false;
    
    @Override
    protected void initVariable() {
        LayoutInflater li = getActivity().getLayoutInflater();
        mView = li.inflate(R.layout.technicalreviewlist2_fragment,
                (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
        ViewGroup viewGroup = (ViewGroup) mView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        
        context = getActivity();
        orderInfos = new ArrayList<RepairOrder>();
        approval_listview = (ListView) mView.findViewById(R.id.approval_listview);
        approval_listview.setAdapter(new TechnicalReviewList2FragmentAdapter(context, orderInfos));
        
        mSwipeLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe);
        mSwipeLayout.setOnRefreshListener(this);
        //设置刷新时的颜色变化，最多可设置4种
        mSwipeLayout.setColorScheme(android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light, android.R.color.holo_blue_bright);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because initVariable needs getActivity. It must come before setContentView,
        // which would otherwise get a null mView.
        initVariable();
        setContentView(mView);
    }
    
    @Override
    protected void lazyLoad() {
        obtainData();
    }
    
    @Override public void onResume() {
        super.onResume();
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
        TechSupportAsyncTask task = new TechSupportAsyncTask(this,0);
        task.setParams(getActivity(), orderInfos, approval_listview, mSwipeLayout);
        // Mode 0 and these three string arguments select what the task requests; each call builds
        // a new task object.
        task.executeTask("0", "11", "0");
    }

}
