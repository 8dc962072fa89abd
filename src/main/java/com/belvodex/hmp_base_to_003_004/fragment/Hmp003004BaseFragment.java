/*
 * Gives this module's lazily loaded tabs shared helpers: a tab title with a capped count, writing
 * a create date into the static notification parameters for the host's menu, and paging state for
 * pull-up and pull-down list loads. Paging starts at page 1 with pull-up off, and initRefresh
 * restores that.
 */
package com.belvodex.hmp_base_to_003_004.fragment;

import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.activity.AllotOrderActivity;
import com.belvodex.hmp_base_to_003_004.activity.Hmp003004BaseActivtiy;
import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyListItem;
import com.belvodex.hmp_tools.view.LazyFragment.LazyFragment;

public abstract class Hmp003004BaseFragment extends LazyFragment {
    private int pIndex = 1;  //ListView 上拉加载和下拉刷新 用到的分页查询的 页面
    private boolean isPullUp = false;  //ListView 上拉加载和下拉刷新 用到的标志位

    /**
     * 更改tab的文字
     */
    public void setCountOnTheTab(int resourceId, String tabName, int count) {
        String tabTitle = tabName;
        // Counts map to titles like this: 0 or less gives just the name, 5 gives "Name(5)", and
        // 100 or more gives "Name(99+)".
        if (count <= 0) {
            tabTitle = tabName;
        } else if (count >= 100) {
            tabTitle = tabName + "(99+)";
        } else {
            tabTitle = tabName + "(" + count + ")";
        }

        // The tab is looked up in the host activity's layout; a detached fragment or an id not
        // found there changes nothing.
        if (getActivity() != null) {
            TextView tv = (TextView) getActivity().findViewById(resourceId);
            if (tv != null) {
                tv.setText(tabTitle);
            }
        }
    }

    public void saveCreateDate(int position, String createDate) {
        if (AllotOrderActivity.messageNotifyParams == null || AllotOrderActivity.messageNotifyParams.getList() == null) {
            return;
        }
        // Every entry whose menu id equals the host's is updated, and the host is cast to
        // Hmp003004BaseActivtiy, so a host of another type throws ClassCastException once an entry
        // is checked.
        for (MessageNotifyListItem mnli : AllotOrderActivity.messageNotifyParams.getList()) {
            // position must be a valid index in the matching entry's list, and that element must
            // be a KeyValueEntitry, or this throws.
            if (getActivity() != null && ((Hmp003004BaseActivtiy) getActivity()).getMenuId() != null && ((Hmp003004BaseActivtiy) getActivity()).getMenuId().equals(mnli.getMenuId())) {
                ((KeyValueEntitry<String>) mnli.getList().get(position)).setValue(createDate);
            }
        }
    }

    public int getpIndex() {
        return pIndex;
    }

    public void setpIndex(int pIndex) {
        this.pIndex = pIndex;
    }

    public boolean isPullUp() {
        return isPullUp;
    }

    public void setIsPullUp(boolean isPullUp) {
        this.isPullUp = isPullUp;
    }

    /**
     * Call before a pull-down reload so the next query asks for page 1 again.
     */
    public void initRefresh(){
        isPullUp = false;
        pIndex = 1;
    }
}
