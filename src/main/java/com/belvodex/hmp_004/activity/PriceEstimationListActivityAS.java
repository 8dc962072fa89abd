/*
 * Shows two list fragments in a ViewPager, with a pair of tab labels and a sliding indicator bar
 * under them, plus a search box that stays hidden until the title bar's right image is tapped.
 * onCreate builds the views in initGui, then initData creates the fragments, installs the adapter
 * and page listener, and wires the search buttons. initGui must run first because initData uses
 * fragmentList, offset, viewpager and searchview. currIndex is shared between page changes and the
 * indicator animation, and a search goes to whichever fragment the pager is showing.
 */
package com.belvodex.hmp_004.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_004.R;
import com.belvodex.hmp_004.fragment.PriceEstimationListAlreadyFragment;
import com.belvodex.hmp_004.fragment.PriceEstimationListFragment;
import com.belvodex.hmp_004.view.SearchView;
import com.belvodex.hmp_base_to_003_004.adapter.TasksFragmentAdapter;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTStringUtil;

import java.util.ArrayList;

public class PriceEstimationListActivityAS extends ASBaseActivity implements View.OnClickListener  {
	private ViewPager viewpager ;	
	private ArrayList<Fragment> fragmentList;
	private TextView noapproval;
	private TextView approval;
	private ImageView scrollImage;
	/**
	 * Width in pixels of one tab slot, set in initGui to half the display width; it sizes the
	 * indicator and is how far the indicator moves per page.
	 */
	private int offset = 0;
	private int currIndex = 0;//当前页卡编号  

	private SearchView searchview; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleContentView(R.layout.priceestimationlist_activity);
		this.setTitleText(R.string.gf_priceestimation);
		initGui();
		initData();
		
	}
	
	protected void initGui(){
		searchview = (SearchView)findViewById(R.id.searchview);	
		// The hint is set before hiding; the box is shown only through the toggle installed in
		// initData.
		searchview.setHintText("输入任务单号").setVisibility(View.GONE);
		
		noapproval = (TextView) findViewById(R.id.noapproval);
		approval = (TextView) findViewById(R.id.approval);
		// Each label jumps straight to its page index through txListener, so label 0 must match
		// the first fragment added in initData.
		noapproval.setOnClickListener(new txListener(0));
		approval .setOnClickListener(new txListener(1));
		
		viewpager = (ViewPager) findViewById(R.id.viewpager);		
		scrollImage = (ImageView) findViewById(R.id.scrollImage); 
        fragmentList = new ArrayList<Fragment>();  
        
        Display currDisplay = getWindowManager().getDefaultDisplay();  
        int displayWidth = currDisplay.getWidth();
         // Two tabs share the width, e.g. a 1080-pixel display gives offset 540.
         offset = (int) (displayWidth / 2);           
        
        // The indicator is one tab slot wide and 8 pixels tall.
        LinearLayout.LayoutParams para =  new LinearLayout.LayoutParams(offset, 8);
		scrollImage.setLayoutParams(para);

        Matrix matrix = new Matrix(); 
        matrix.postTranslate(offset, 0);  
        scrollImage.setImageMatrix(matrix);// 设置滑块初始位置  
	}
	
	 private void initData() {
	       PriceEstimationListFragment priceEstimationListFragment = new PriceEstimationListFragment();
	       PriceEstimationListAlreadyFragment priceEstimationListAlreadyFragment = new PriceEstimationListAlreadyFragment();
	       // List order fixes the page indexes: 0 holds PriceEstimationListFragment and 1
	       // PriceEstimationListAlreadyFragment, which the tab listeners and the search handler's
	       // casts rely on.
	       fragmentList.add(priceEstimationListFragment);	       
	       fragmentList.add(priceEstimationListAlreadyFragment);
	       viewpager.setAdapter( new TasksFragmentAdapter(getSupportFragmentManager(),fragmentList));
	       viewpager.setCurrentItem(0); 
	       viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {	    	   
	    		private int one = offset;// 页卡1 -> 页卡2 偏移量  
	            @Override  
	            public void onPageScrollStateChanged(int arg0) { 
	            	
	            }  
	  
	            @Override  
	            public void onPageScrolled(int arg0, float arg1, int arg2) {  
	            }  
	  
	            @Override  
	            public void onPageSelected(int arg0) {  
	                // Moves the indicator from the old page's slot to the new one, reading
	                // currIndex before it is overwritten; with offset 540, going from page 0 to
	                // page 1 animates x from 0 to 540, and going back animates 540 to 0.
	                Animation animation = new TranslateAnimation( currIndex * one, one*arg0, 0, 0 );
	                currIndex = arg0;  
	                animation.setFillAfter(true);// True:图片停在动画结束位置  
	                animation.setDuration(150);
	                scrollImage.startAnimation(animation);  
	                hideMessageNotifyByPosition(arg0);
	            } 	      
	        }); 
	       
	       showMessageNotify(noapproval,approval);
	       
	       //搜索按钮
	       searchview.addnextClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View arg0) {
					// Blank or null input shows a toast instead of searching; otherwise the text
					// goes to the fragment on the current page, cast by its fixed index in
					// fragmentList.
					if(!TTStringUtil.isNullorEmpty(searchview.getSearchText()))
					{
						int currentpager=viewpager.getCurrentItem();	
						if(currentpager==0)
						{
							PriceEstimationListFragment f1=(PriceEstimationListFragment) fragmentList.get(0);
							f1.startSearc(searchview.getSearchText());
						}
						else if(currentpager==1)
						{
							PriceEstimationListAlreadyFragment f2=(PriceEstimationListAlreadyFragment) fragmentList.get(1);
							f2.startSearc(searchview.getSearchText());
						}
					}
					else
					{
						 TTDialogUtil.showMyToast(PriceEstimationListActivityAS.this,"请输入任务单号");
					}
				}
			}).addcloseClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					// Only clears the text; the box stays visible.
					searchview.SetSearchText("");					
				}
			});
		
	       this.setRightImage( R.drawable.searchrb);
	       this.setRightListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					// Flips the search box between GONE and VISIBLE on each tap.
					searchview.setVisibility(searchview.getVisibility()==View.GONE?View.VISIBLE:View.GONE);					
				}
			});
	 }
	

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.noapproval:
			// Changes page only when the tapped tab's page isn't already showing.
			if(viewpager.getCurrentItem() !=0 )
				viewpager.setCurrentItem(0);
			break;
		case R.id.approval:
			if(viewpager.getCurrentItem() !=1 )
				viewpager.setCurrentItem(1);
			break;
		default :
		}
	}
		
	

	public class txListener implements View.OnClickListener {  
        private int index = 0;  
        public txListener(int i) {  
            index = i;  
        }  
  
        @Override
        public void onClick(View v) {  
        	// Jumps to the stored page; onPageSelected then moves the indicator.
        	viewpager.setCurrentItem(index);  
        }  
    };
	
	
}
