/*
 * Lists RepairOrder entries with pull-to-refresh, using the technicalservicelist2already layout
 * and TechnicalServiceList2AlreadyFragmentAdapter. initVariable runs from onActivityCreated,
 * builds orderInfos and binds it to the adapter. obtainData gives that list, the list view and the
 * swipe layout to a new TechSupportAsyncTask in mode 3. A load runs on lazyLoad, on a swipe, and
 * on any resume that comes after onPause.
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
import com.belvodex.hmp_004.util.TechSupportAsyncTask;
import com.belvodex.hmp_004.vo.task.RepairOrder;

import java.util.ArrayList;

public class TechnicalServiceList2AlreadyFragment extends Hmp004LazyFragment implements SwipeRefreshLayout.OnRefreshListener{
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
        mView = li.inflate(R.layout.technicalservicelist2already_fragment,
                (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
        // Looked up before the parent check. That check only removes the parent's children, not
        // mView's own, so this lookup is unaffected.
        approval_listview = (ListView) mView.findViewById(R.id.approval_listview);
        ViewGroup viewGroup = (ViewGroup) mView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        
        context = getActivity();
        // Must exist before the adapter is built, since the adapter and later tasks share this one
        // reference.
        orderInfos = new ArrayList<RepairOrder>();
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
        // isOnPause starts false, so the resume that first shows the fragment loads nothing extra.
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
        TechSupportAsyncTask task = new TechSupportAsyncTask(this,3);
        task.setParams(getActivity(), orderInfos, approval_listview, mSwipeLayout);
        // Uses arguments "1", "9", "0" with mode 3. The Cancel fragment uses the same task type
        // with mode 2 and first argument "2".
        task.executeTask("1", "9", "0");
    }

}
