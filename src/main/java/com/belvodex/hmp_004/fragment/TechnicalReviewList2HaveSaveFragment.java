/*
 * Presents RepairOrder entries in a swipe-to-refresh list, built with the same layout and adapter
 * as TechnicalReviewList2Fragment. initVariable, run from onActivityCreated, creates the
 * orderInfos list and wires up the adapter and the refresh listener. Every load goes through
 * obtainData, which passes the list, list view and swipe layout to a fresh TechSupportAsyncTask.
 * lazyLoad, onRefresh and a resume after onPause each trigger a load.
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

public class TechnicalReviewList2HaveSaveFragment extends Hmp004LazyFragment implements SwipeRefreshLayout.OnRefreshListener{
    private final static String TAG = TechnicalReviewList2HaveSaveFragment.class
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
        // The pager only supplies layout params here; with attachToRoot false the view stays
        // unattached, so the parent check below finds none for a freshly inflated view.
        mView = li.inflate(R.layout.technicalreviewlist2_fragment,
                (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
        ViewGroup viewGroup = (ViewGroup) mView.getParent();
        if (viewGroup != null) {
            viewGroup.removeAllViewsInLayout();
        }
        
        context = getActivity();
        // One list for the fragment's lifetime: the adapter and each task hold this same
        // reference.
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
        initVariable();
        setContentView(mView);
    }
    
    @Override
    protected void lazyLoad() {
        obtainData();
    }
    
    @Override public void onResume() {
        super.onResume();
        // A pause followed by a resume reloads once; a first resume without a pause does not.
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
        // Differs from TechnicalReviewList2Fragment's load only in mode 1 and the last argument
        // "1".
        TechSupportAsyncTask task = new TechSupportAsyncTask(this,1);
        task.setParams(getActivity(), orderInfos, approval_listview, mSwipeLayout);
        task.executeTask("0", "11", "1");
    }

}
