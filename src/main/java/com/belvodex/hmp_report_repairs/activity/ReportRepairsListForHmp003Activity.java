/*
 * Shows four repair-order lists as swipeable ViewPager pages under four tab labels, with an image
 * bar that slides under the active tab. initView wires each label to its page, sizes the bar to a
 * quarter of the screen width, and builds one ReportRepairsListForHmp003Fragment per page, each
 * differing only in its typeStatus argument. The page-change listener reads and then updates
 * currIndex, so each slide starts from the previous tab's position, and passes the new position to
 * the base class's hideMessageNotifyByPosition.
 */
package com.belvodex.hmp_report_repairs.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.activity.Hmp003004BaseActivtiy;
import com.belvodex.hmp_base_to_003_004.adapter.TasksFragmentAdapter;
import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.fragment.ReportRepairsListForHmp003Fragment;
import com.belvodex.hmp_report_repairs.util.TextViewListener;

import java.util.ArrayList;

public class ReportRepairsListForHmp003Activity extends Hmp003004BaseActivtiy {
    private TextView tv1, tv2, tv3, tv4;
    private ImageView scrollImage;
    private ViewPager viewpager;
    private TasksFragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> fragmentList;
    /**
     * Page the slide bar currently sits under; it is changed only in onPageSelected, after the
     * animation's start has been computed from it.
     */
    private int currIndex = 0;// 当前页卡编号
    private int offset = 0;// 动画图片偏移量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.activity_report_repairs_main_003);
        hideRightButton();
        setTitleText("报修派工");
        initView();
    }

    void initView() {
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        scrollImage = (ImageView) findViewById(R.id.scrollImage);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // Each label gets the page index it switches the pager to, from 0 to 3 left to right.
        tv1.setOnClickListener(new TextViewListener(viewpager, 0));
        tv2.setOnClickListener(new TextViewListener(viewpager, 1));
        tv3.setOnClickListener(new TextViewListener(viewpager, 2));
        tv4.setOnClickListener(new TextViewListener(viewpager, 3));
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Integer division. For example, a 1080-pixel-wide display gives an offset of 270, so the
        // bar is 270 by 8 pixels.
        offset = display.getWidth() / 4;
        scrollImage.setLayoutParams(new LinearLayout.LayoutParams(offset,
                8));
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        scrollImage.setImageMatrix(matrix);
        fragmentList = new ArrayList<Fragment>();
        // List order sets page order: page 0 gets typeStatus "4" and page 3 gets "7". The tab
        // indices above must match this order.
        fragmentList.add(getListFragment("4"));
        fragmentList.add(getListFragment("5"));
        fragmentList.add(getListFragment("6"));
        fragmentList.add(getListFragment("7"));
        fragmentAdapter = new TasksFragmentAdapter(
                getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(fragmentAdapter);
        // A limit of 4 covers the three other pages, so none of the four fragments is destroyed
        // when the user swipes away.
        viewpager.setOffscreenPageLimit(4);
        viewpager.setCurrentItem(0);
        viewpager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Copied when the listener is built, which is after offset has been computed
                    // above.
                    private int one = offset;

                    public void onPageScrolled(int arg0, float arg1,
                                               int arg2) {
                    }

                    public void onPageSelected(int arg0) {
                        // Slides the bar from the old tab to the new one. With an offset of 270,
                        // moving from page 1 to page 3 animates x from 270 to 810.
                        Animation animation = new TranslateAnimation(currIndex
                                * one, one * arg0, 0, 0);
                        currIndex = arg0;
                        // Keeps the bar at its end position once the animation finishes.
                        animation.setFillAfter(true);
                        animation.setDuration(150);
                        scrollImage.startAnimation(animation);
                        hideMessageNotifyByPosition(arg0);
                    }

                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
        showMessageNotify(tv1, tv2, tv3, tv4);
    }


    private Fragment getListFragment(String typeStatus) {
        ReportRepairsListForHmp003Fragment instance = new ReportRepairsListForHmp003Fragment();
        Bundle args = new Bundle();
        args.putString("typeStatus", typeStatus);
        instance.setArguments(args);
        return instance;
    }
}
