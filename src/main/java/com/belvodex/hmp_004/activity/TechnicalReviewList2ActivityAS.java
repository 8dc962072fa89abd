/*
 * Shows three fragment pages in a ViewPager that can be switched by swiping or by tapping one of
 * three header TextViews. A slider image under the headers slides to the selected page. onCreate
 * sets the layout and title, then runs initGui and only after it initData, because initData uses
 * the fragmentList and offset that initGui creates. Page 0 is the HaveSave fragment, page 1 the
 * Cancel fragment and page 2 the Already fragment. Every page change, from a swipe or a tap, runs
 * onPageSelected.
 */
package com.belvodex.hmp_004.activity;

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
import com.belvodex.hmp_004.fragment.TechnicalReviewList2AlreadyFragment;
import com.belvodex.hmp_004.fragment.TechnicalReviewList2CancelFragment;
import com.belvodex.hmp_004.fragment.TechnicalReviewList2HaveSaveFragment;
import com.belvodex.hmp_base_to_003_004.adapter.TasksFragmentAdapter;

import java.util.ArrayList;

public class TechnicalReviewList2ActivityAS extends ASBaseActivity implements
		View.OnClickListener {
	private ViewPager viewpager;
	private TextView noapproval;
	private TextView approval_cancel;
	private TextView approval;
	/**
	 * 滑动条图片
	 */
	private ImageView scrollImage;
	/**
	 * 存放Fragment
	 */
	private ArrayList<Fragment> fragmentList;
	/**
	 * 滑动条图片的宽度
	 */
	private int offset;
	/**
	 * 当前滑动条图片的位置
	 */
	private int currIndex;
	
	/**
	 * Header for page 0; its txListener selects the first page.
	 */
	private TextView havaSaveTV;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleContentView(R.layout.technicalreviewlist2_activity);
		this.setTitleText(R.string.task_field_gfgs_sh);
		this.hideRightButton();
		this.initGui();
		this.initData();
	}

	protected void initGui() {
		havaSaveTV = (TextView) findViewById(R.id.tv_hava_save);
		approval_cancel = (TextView) findViewById(R.id.approval_cancel);
		approval = (TextView) findViewById(R.id.approval);
		havaSaveTV.setOnClickListener(new txListener(0));
		approval_cancel.setOnClickListener(new txListener(1));
		approval.setOnClickListener(new txListener(2));
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		scrollImage = (ImageView) findViewById(R.id.scrollImage);
        fragmentList = new ArrayList<Fragment>();
        //以显示屏的宽度值平分三等份来设置滑动条宽度值
        WindowManager windowManager = this.getWindowManager();
        Display dsp = windowManager.getDefaultDisplay();
        // Integer division: a 1080-pixel display gives 360 and a 1081-pixel one also gives 360.
        // The same value is both the slider width and the distance the slider moves per page.
        offset = dsp.getWidth() / 3;
        // The slider is one third of the screen wide and a fixed 8 pixels high.
        scrollImage.setLayoutParams(new LinearLayout.LayoutParams(
        		offset, 8));
	}
	
	private void initData() {
		Fragment already = new TechnicalReviewList2HaveSaveFragment();
		Fragment cancel = new TechnicalReviewList2CancelFragment();
		Fragment have = new TechnicalReviewList2AlreadyFragment();
		fragmentList.add(already);
		fragmentList.add(cancel);
		fragmentList.add(have);
		viewpager.setAdapter(new TasksFragmentAdapter(this.getSupportFragmentManager(), fragmentList));
		viewpager.setCurrentItem(0);
		// With three pages, a limit of 3 keeps every page's fragment alive, so moving between
		// pages does not recreate them.
		viewpager.setOffscreenPageLimit(3);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Copied when initData runs, which is after initGui has set offset.
            private int one = offset;
            @Override
			public void onPageSelected(int position) {
				 // Offsets are measured from the slider's layout position. With one = 360, moving
				 // from page 0 to page 2 animates from 0 to 720.
				 Animation animation = new TranslateAnimation(currIndex * one, one * position, 0, 0);
                 // Updated only after the animation is built, because its start point needs the
                 // previous index.
                 currIndex = position;
                 // Keeps the image at the end point, because the animation does not change the
                 // view's layout position.
                 animation.setFillAfter(true);
                 animation.setDuration(150);
                 scrollImage.startAnimation(animation);
                 hideMessageNotifyByPosition(position);
			}
            
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
        	
        });
        showMessageNotify(noapproval, havaSaveTV, approval_cancel, approval);
	}
	
	/**
	 * 头标点击监听
	 */
	public class txListener implements View.OnClickListener {
        private int index = 0;
        public txListener(int i) {
                index = i;
        }
        @Override
        public void onClick(View v) {
        	// Selecting a different page fires onPageSelected, which moves the slider.
        	viewpager.setCurrentItem(index);
        }
    }

	@Override
	public void onClick(View v) {
		// Maps the same header ids to the same pages as txListener, and calls setCurrentItem only
		// when that page is not already shown.
		switch(v.getId()) {
			case R.id.approval:
				if (viewpager.getCurrentItem() != 2) viewpager.setCurrentItem(2);
				break;
			case R.id.tv_hava_save: if (viewpager.getCurrentItem() != 0) viewpager.setCurrentItem(0);
				break;
			case R.id.approval_cancel: if (viewpager.getCurrentItem() != 1) viewpager.setCurrentItem(1);
				break;
		}
	}
}
