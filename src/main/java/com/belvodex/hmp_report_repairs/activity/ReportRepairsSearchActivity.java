/*
 * Search screen for repair requests. onCreate inflates the search layout, looks up the search
 * field and its two buttons, and places a new ReportRepairsInfoFragment into the content frame.
 * showTreeListViewWithLayout inflates the more-options layout into a full-screen popup and shows
 * it below a given anchor view. onButtonClickListener dismisses the popup it was built with.
 */
package com.belvodex.hmp_report_repairs.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.fragment.ReportRepairsInfoFragment;
import com.belvodex.hmp_report_repairs.vo.OrgEntitry;

import java.util.List;

/**
 * use for : 报修申请搜索界面
 */
@SuppressLint("NewApi")
public class ReportRepairsSearchActivity extends FragmentActivity {

    EditText searchContentEdittext;
    Button searchBtn;
    Button moreBtn;
    FrameLayout contentFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_repairs_search);
        initView();
    }

    void initView(){
        searchContentEdittext = (EditText)findViewById(R.id.edittext_search_content);
        searchBtn = (Button)findViewById(R.id.btn_search);
        moreBtn = (Button)findViewById(R.id.btn_more);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ReportRepairsInfoFragment reportRepairsInfoFragment = new ReportRepairsInfoFragment();
        // replace() removes any fragment already in framelayout_content, such as one restored with
        // the activity, before adding the new one.
        transaction.replace(R.id.framelayout_content, reportRepairsInfoFragment);
        transaction.commit();
    }

    void setListener(){

    }

    /**
     * description : 显示TreeListView PopupView
     *
     * @param anchor
     */
    @SuppressWarnings("deprecation")
    public void showTreeListViewWithLayout(View anchor) {
        PopupWindow popupWindow = initPopupWindow(R.layout.popwindow_report_repairs_more);
        // Positions the popup just below the anchor view, aligned to its left edge.
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * desc   : 获取数据对象集合
     *
     * @param id
     * @return
     */
    public List<OrgEntitry> getList(int id) {
        List<OrgEntitry> entitrylist = null;
        return entitrylist;
    }

    /**
     * desc   : 初始化PopupWindow
     *
     * @param layoutID
     * @return
     */
    private PopupWindow initPopupWindow(int layoutID) {
        // Inflated with a null parent, so the root's layout parameters are not applied; the
        // popup's own size governs instead.
        View popView = LayoutInflater.from(this).inflate(layoutID, null);
        PopupWindow popupWindow = createPopupWindow(popView);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        return popupWindow;
    }

    /**
     * Dismisses the popup passed to its constructor whenever the view it is attached to is
     * clicked.
     */
    class onButtonClickListener implements View.OnClickListener {
        PopupWindow popupWindow;

        @SuppressWarnings("unused")
        public onButtonClickListener(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;
        }

        @Override
        public void onClick(View arg0) {
            popupWindow.dismiss();
        }
    }

    /**
     * desc   : createPopupWindow
     *
     * @param popView
     * @return
     */
    private PopupWindow createPopupWindow(View popView) {
        // Fills the screen in both directions. Being focusable, it takes key input, so the back
        // key can close it.
        final PopupWindow popupInstance = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupInstance.setFocusable(true);
        // A background drawable is set alongside outside-touchable, so a touch outside the content
        // dismisses the popup.
        popupInstance.setBackgroundDrawable(new ColorDrawable(0x0009));

        popupInstance.setOutsideTouchable(true);
        return popupInstance;
    }
}
