/*
 * Shows four repair-request lists as ViewPager pages under four tab labels, with a slide bar
 * marking the active tab and a title-bar add button that opens ReportRepairsAddActivity. onCreate
 * runs initGui first: it finds the views, attaches a txListener to each label, creates the
 * fragment list and computes the tab width. It then runs initData, which fills the list, attaches
 * the adapter and page-change listener, and sets up the notify badges and the add button. This
 * order matters because the listener copies offset when it is created, and initFragmentList adds
 * to the list that initGui creates.
 */
package com.belvodex.hmp_report_repairs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_base_to_003_004.activity.Hmp003004BaseActivtiy;
import com.belvodex.hmp_base_to_003_004.adapter.TasksFragmentAdapter;
import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.fragment.ReportRepairsListForHmp004Fragment;

import java.util.ArrayList;

public class ReportRepairsListForHmp004Activity extends Hmp003004BaseActivtiy implements OnClickListener {
    private ViewPager viewpager;
    private TextView clzTV, ythTV, yclTV, ygdTV;
    private ImageView scrollImage;

    private ArrayList<Fragment> fragmentList;
    /**
     * Read as the slide's starting tab in onPageSelected before being replaced by the new
     * position.
     */
    private int currIndex = 0;// 当前页卡编号
    private int offset = 0;// 动画图片偏移量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleContentView(R.layout.activity_report_repairs_main);
        setTitleText("报修申请");

        initGui();
        initData();
    }

    protected void initGui() {
        clzTV = (TextView) findViewById(R.id.tv_clz);
        ythTV = (TextView) findViewById(R.id.tv_yth);
        yclTV = (TextView) findViewById(R.id.tv_ycl);
        ygdTV = (TextView) findViewById(R.id.tv_ygd);

        // Each txListener jumps the pager to a fixed index: 0 for clz through 3 for ygd.
        clzTV.setOnClickListener(new txListener(0));
        ythTV.setOnClickListener(new txListener(1));
        yclTV.setOnClickListener(new txListener(2));
        ygdTV.setOnClickListener(new txListener(3));

        viewpager = (ViewPager) findViewById(R.id.viewpager);
        scrollImage = (ImageView) findViewById(R.id.scrollImage);

        fragmentList = new ArrayList<Fragment>();

        WindowManager wm = ((ReportRepairsListForHmp004Activity) ReportRepairsListForHmp004Activity.this)
                .getWindowManager();
        Display display = wm.getDefaultDisplay();
        // A quarter of the display width, used as both the bar width and the slide step. For
        // example, 1080 / 4 = 270 pixels.
        offset = display.getWidth() / 4;
        scrollImage.setLayoutParams(new LinearLayout.LayoutParams(offset,
                8));
    }

    private void initData() {
        initFragmentList();
        viewpager.setAdapter(new TasksFragmentAdapter(
                getSupportFragmentManager(), fragmentList));
        viewpager.setCurrentItem(0);
        // With four pages, a limit of 4 keeps every fragment alive.
        viewpager.setOffscreenPageLimit(4);
        viewpager.
                setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // Copied once here, so initGui must already have set offset. With zero the bar
                    // would never move.
                    private int one = offset;

                    public void onPageSelected(int position) {
                        // Moves from the previous tab's x to the new one's. For example, going
                        // from page 0 to page 2 with a 270 step animates from 0 to 540. currIndex
                        // is updated only after it has been read here.
                        Animation mScrollAnimation = new TranslateAnimation(currIndex * one, position * one,
                                0, 0);
                        currIndex = position;
                        mScrollAnimation.setFillAfter(true);
                        mScrollAnimation.setDuration(150);
                        scrollImage.startAnimation(mScrollAnimation);
                        hideMessageNotifyByPosition(position);
                    }

                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {

                    }

                    public void onPageScrollStateChanged(int state) {

                    }
                });

        showMessageNotify(clzTV, ythTV, yclTV, ygdTV);
        setRightImage(R.drawable.icon_add);
        // The title-bar right button opens the screen for adding a new repair request.
        setRightListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ReportRepairsListForHmp004Activity.this,
                        ReportRepairsAddActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initFragmentList() {
        // Page order is not status order: pages 1 and 2 get typeStatus "2" and "1". So the yth tab
        // shows status "2" and the ycl tab shows status "1".
        fragmentList.add(getListFragment("0"));
        fragmentList.add(getListFragment("2"));
        fragmentList.add(getListFragment("1"));
        fragmentList.add(getListFragment("3"));
    }

    private Fragment getListFragment(String FrgmentIndex) {
        ReportRepairsListForHmp004Fragment instance = new ReportRepairsListForHmp004Fragment();
        Bundle args = new Bundle();
        args.putString("typeStatus", FrgmentIndex);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Maps each tab label's id to its page and switches only when the pager is not already on that
     * page. Ids other than the four labels are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_clz) {
            if (viewpager.getCurrentItem() != 0) {
                viewpager.setCurrentItem(0);
            }
        } else if (id == R.id.tv_yth) {
            if (viewpager.getCurrentItem() != 1) {
                viewpager.setCurrentItem(1);
            }
        } else if (id == R.id.tv_ycl) {
            if (viewpager.getCurrentItem() != 2) {
                viewpager.setCurrentItem(2);
            }
        } else if (id == R.id.tv_ygd) {
            if (viewpager.getCurrentItem() != 3) {
                viewpager.setCurrentItem(3);
            }
        }
    }

    /**
     * An inner class, so it can reach the activity's viewpager. It switches unconditionally, even
     * to the page already shown.
     */
    public class txListener implements OnClickListener {

        private int index = 0;

        public txListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewpager.setCurrentItem(index);
        }
    }
}
