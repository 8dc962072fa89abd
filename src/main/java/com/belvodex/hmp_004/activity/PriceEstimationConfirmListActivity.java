/*
 * Hosts two list fragments in a ViewPager, unapproved price estimations at index 0 and approved
 * ones at index 1, with two tab labels and a sliding indicator bar under them. initGui sizes the
 * indicator to half the screen width and stores that width in offset; initData then creates the
 * fragments, attaches the adapter and registers a page listener that moves the indicator by offset
 * per page. A hidden search bar, toggled by the title's right button, forwards non-empty text to
 * the fragment on the current page.
 */
package com.belvodex.hmp_004.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.fragment.PriceEstimationConfirmAlreadyFragment;
import com.belvodex.hmp_004.fragment.PriceEstimationConfirmFragment;
import com.belvodex.hmp_004.view.SearchView;
import com.belvodex.hmp_base_to_003_004.adapter.TasksFragmentAdapter;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;

/**
 * 功能描述:价格评估确认管理<br/>
 */
public class PriceEstimationConfirmListActivity extends ASBaseActivity implements
        View.OnClickListener {

    private ViewPager viewpager;
    /**
     * The index order matters: the search handler casts index 0 to PriceEstimationConfirmFragment
     * and index 1 to PriceEstimationConfirmAlreadyFragment.
     */
    private ArrayList<Fragment> fragmentList;
    private SearchView searchview;

    // 水平滚动界面
    private ImageView scrollImage;
    // 水平导航条初始偏移量
    private int offset;
    // 当前选中界面索引
    private int currIndex;
    /**
     * Tab labels; clicking one moves the pager to its page through txListener.
     */
    private TextView noapproval;
    private TextView approval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.priceestimationconfirm_activity);
        setTitleText(R.string.confirm_priceestimation);
        // initGui must run first because it sets offset, which the page listener copies when
        // initData creates it.
        initGui();
        initData();
    }

    protected void initGui() {
        searchview = (SearchView) findViewById(R.id.searchview);
        // The search bar starts hidden and is shown or hidden by the right title button.
        searchview.setHintText("输入任务单号").setVisibility(View.GONE);
        noapproval = (TextView) findViewById(R.id.noapproval_confirm);
        approval = (TextView) findViewById(R.id.approval_confirm);

        noapproval.setOnClickListener(new txListener(0));
        approval.setOnClickListener(new txListener(1));
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        scrollImage = (ImageView) findViewById(R.id.scrollImage);

        fragmentList = new ArrayList<Fragment>();
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // For example, a 1080-pixel-wide display gives a 540-by-8-pixel indicator bar and an
        // offset of 540, which is the distance the bar moves per page.
        int windowsWidth = display.getWidth();
        int scrollWidth = windowsWidth / 2;
        offset = scrollWidth;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                scrollWidth, 8);
        scrollImage.setLayoutParams(layoutParams);
        // 初始化偏移量
        Matrix matrix = new Matrix();
        // Applies a translation of offset to the indicator image's drawing matrix; the page
        // animations move the view itself.
        matrix.postTranslate(offset, 0);
        scrollImage.setImageMatrix(matrix);

    }

    private void initData() {
        // Fragment 1 未审批列表
        PriceEstimationConfirmFragment priceEstimationListFragment = new PriceEstimationConfirmFragment();
        // Fragment 2 已审批列表
        PriceEstimationConfirmAlreadyFragment priceEstimationListAlreadyFragment = new PriceEstimationConfirmAlreadyFragment();
        fragmentList.add(priceEstimationListFragment);
        fragmentList.add(priceEstimationListAlreadyFragment);
        // TasksFragmentAdapter receives the list in this order, so a page index equals its list
        // index.
        viewpager.setAdapter(new TasksFragmentAdapter(
                getSupportFragmentManager(), fragmentList));
        viewpager.setCurrentItem(0);
        // The listener copies offset into one when it is created, so offset must already be set at
        // this point.
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 每页滑块移动的距离
            private int one = offset;

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // 加载动画
                Animation animation = new TranslateAnimation(currIndex * one,
                        one * arg0, 0, 0);
                // currIndex is updated only after the animation was built from the old index. With
                // one = 540, moving from page 0 to 1 animates x from 0 to 540, and moving back
                // animates it from 540 to 0.
                currIndex = arg0;
                // setFillAfter keeps the bar at the end position once the 150 ms animation
                // finishes.
                animation.setFillAfter(true);
                animation.setDuration(150);
                scrollImage.startAnimation(animation);
                // 当翻页后，隐藏对应气泡
                hideMessageNotifyByPosition(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // 显示消息提示气泡
        showMessageNotify(noapproval, approval);
        // 搜索事件
        searchview
                .addnextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Null or empty text only shows a toast; otherwise the text goes to
                        // startSearc on whichever fragment is on the current page.
                        if (!TTStringUtil.isNullorEmpty(searchview
                                .getSearchText())) {
                            int currentpager = viewpager.getCurrentItem();
                            if (currentpager == 0) {
                                PriceEstimationConfirmFragment f1 = (PriceEstimationConfirmFragment) fragmentList
                                        .get(0);
                                f1.startSearc(searchview
                                        .getSearchText());
                            } else if (currentpager == 1) {
                                PriceEstimationConfirmAlreadyFragment f2 = (PriceEstimationConfirmAlreadyFragment) fragmentList
                                        .get(1);
                                f2.startSearc(searchview
                                        .getSearchText());
                            }
                        } else {
                            TTDialogUtil
                                    .showMyToast(
                                            PriceEstimationConfirmListActivity.this,
                                            "请输入任务单号");
                        }

                    }
                })
                // 设置关闭点击监听
                .addcloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 清空搜索文本
                        searchview.SetSearchText("");
                    }
                });

        // The right title image acts as the search toggle.
        setRightImage(R.drawable.searchrb);
        setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 设置搜索条可见性
                searchview.setVisibility(searchview.getVisibility() == View.GONE ? View.VISIBLE
                        : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noapproval_confirm:
                if (viewpager.getCurrentItem() != 0) {
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.approval_confirm:
                if (viewpager.getCurrentItem() != 1) {
                    viewpager.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Click listener bound to one fixed page index; the two tab labels each get their own
     * instance.
     */
    public class txListener implements View.OnClickListener {

        private int index = 0;

        public txListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            // A page change triggers onPageSelected, which slides the indicator bar.
            viewpager.setCurrentItem(index);
        }
    }
}
