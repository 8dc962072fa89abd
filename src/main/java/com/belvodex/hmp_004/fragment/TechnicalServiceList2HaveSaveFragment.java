/*
 * Shows RepairOrder entries in a pull-to-refresh list, inflating the technicalservicelist2 layout
 * and binding TechnicalReviewList2FragmentAdapter. initVariable, run from onActivityCreated,
 * builds orderInfos and the adapter over it, then registers this fragment as the refresh listener.
 * Every load goes through obtainData, which gives the shared list, list view and swipe layout to a
 * new TechSupportAsyncTask. obtainData is reached from lazyLoad, onRefresh and a resume after
 * onPause.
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

public class TechnicalServiceList2HaveSaveFragment extends Hmp004LazyFragment implements SwipeRefreshLayout.OnRefreshListener{
    private final static String TAG = TechnicalServiceList2HaveSaveFragment.class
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
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        
        context = getActivity();
        // A single list held by both the adapter and each task; replacing it would split the two.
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
        // Placed after the activity exists, since initVariable calls getActivity; setContentView
        // then needs the mView it sets.
        initVariable();
        setContentView(mView);
    }
    
    @Override
    protected void lazyLoad() {
        obtainData();
    }
    
    @Override public void onResume() {
        super.onResume();
        // Example: onPause then onResume gives one reload, while the initial resume gives none.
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
        // Uses the same mode 1 and arguments "0", "11", "1" as
        // TechnicalReviewList2HaveSaveFragment.
        TechSupportAsyncTask task = new TechSupportAsyncTask(this,1);
        task.setParams(getActivity(), orderInfos, approval_listview, mSwipeLayout);
        task.executeTask("0", "11", "1");
    }

}
