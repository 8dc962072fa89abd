/*
 * Hosts a four-tab pager of repair request lists. Each tab is a
 * ReportRepairsAuditListForHmp004Fragment that receives a "typeStatus" argument from "0" to "3",
 * matching its page index. initGui binds the tab labels, the pager and a sliding indicator sized
 * to a quarter of the screen width. initData then builds the fragments and attaches the adapter
 * and a page listener. Tapping a label selects its page, and selecting a page slides the indicator
 * and hands the position to the base class's notice handling.
 */
package com.belvodex.hmp_report_repairs.activity;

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

import com.belvodex.hmp_base_to_003_004.activity.Hmp003004BaseActivtiy;
import com.belvodex.hmp_base_to_003_004.adapter.TasksFragmentAdapter;
import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_report_repairs.fragment.ReportRepairsAuditListForHmp004Fragment;

import java.util.ArrayList;

public class ReportRepairsAuditListForHmp004Activity extends Hmp003004BaseActivtiy implements View.OnClickListener {

	private ViewPager viewpager;
	private ArrayList<Fragment> fragmentList;
	private ImageView scrollImage;
	private TextView clzTV, yclTV, ythTV,ygdTV;
	/**
	 * Indicator width and sliding step in pixels. It is set in initGui and must be ready before
	 * initData creates the page listener.
	 */
	private int offset;
	/**
	 * Index of the last selected page, used as the start position of the next slide.
	 */
	private int currIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitleContentView(R.layout.activity_report_repairs_main);
		this.setTitleText("报修服务");
		this.hideRightButton();
		
		initGui();
		initData();
	}

	protected void initGui() {
	
		clzTV = (TextView) findViewById(R.id.tv_clz);
		yclTV = (TextView) findViewById(R.id.tv_ycl);
		ythTV = (TextView) findViewById(R.id.tv_yth);
		ygdTV = (TextView) findViewById(R.id.tv_ygd);

		clzTV.setOnClickListener(new txListener(0));
		yclTV.setOnClickListener(new txListener(1));
		ythTV.setOnClickListener(new txListener(2));
		ygdTV.setOnClickListener(new txListener(3));

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		scrollImage = (ImageView) findViewById(R.id.scrollImage);

		fragmentList = new ArrayList<Fragment>();

		// 获取分辨率 设定提示
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		// Integer division across the four tabs: a 1080-pixel-wide display gives 270, so the
		// indicator is 270 by 8 pixels.
		int width = display.getWidth() / 4;
		offset = width;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, 8);
		scrollImage.setLayoutParams(params);
	}

	/**
	 * Moves the pager to the fixed page index given at construction.
	 */
	public class txListener implements View.OnClickListener {
		private int index = 0;

		public txListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			viewpager.setCurrentItem(index);
		}
	};

	private void initData() {
		initFragmentList();

		viewpager.setAdapter(new TasksFragmentAdapter(getSupportFragmentManager(), fragmentList));
		viewpager.setCurrentItem(0);
		// With four pages, a limit of 4 keeps every list fragment alive while tabs are switched.
		viewpager.setOffscreenPageLimit(4);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Copies offset when the listener is created, so initGui must have run already.
			private int one = offset;

			@Override
			public void onPageSelected(int position) {
				// Slides the indicator from the old tab to the new one. With a 270-pixel step,
				// going from page 1 to page 3 moves x from 270 to 810. currIndex is updated only
				// afterwards, so the start point uses the previous page.
				Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
				currIndex = position;
				// Keeps the indicator at its end position after the 150 ms slide instead of
				// snapping back.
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

		showMessageNotify(clzTV, yclTV, ythTV,ygdTV);
	}

	/**
	 * The order matters: each list position must equal the tab index used by the labels and by the
	 * indicator math.
	 */
	private void initFragmentList() {
		fragmentList.add(getListFragment("0"));
		fragmentList.add(getListFragment("1"));
		fragmentList.add(getListFragment("2"));
		fragmentList.add(getListFragment("3"));
	}

	private Fragment getListFragment(String typeStatus) {
		ReportRepairsAuditListForHmp004Fragment fragment = new ReportRepairsAuditListForHmp004Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("typeStatus", typeStatus);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Uses the same label-to-page mapping as txListener, and does nothing when that page is
	 * already current.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_clz) {
			if(viewpager.getCurrentItem()!=0){
				viewpager.setCurrentItem(0);
			}
		} else if (id == R.id.tv_ycl) {
			if(viewpager.getCurrentItem()!=1){
				viewpager.setCurrentItem(1);
			}
		} else if (id == R.id.tv_yth) {
			if(viewpager.getCurrentItem()!=2){
				viewpager.setCurrentItem(2);
			}
		} else if (id == R.id.tv_ygd) {
			if(viewpager.getCurrentItem()!=3){
				viewpager.setCurrentItem(3);
			}
		}
	}
}
