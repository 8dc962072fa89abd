/*
 * Click listener that moves the given ViewPager to the page index fixed at construction, e.g. a
 * label built with index 2 shows the third page.
 */
package com.belvodex.hmp_report_repairs.util;

import android.support.v4.view.ViewPager;
import android.view.View;

public class TextViewListener  implements View.OnClickListener{
	
	private int index = 0;
	private ViewPager viewpager;
	
	public TextViewListener(ViewPager viewPager, int index){
		 this.viewpager = viewPager;
		 this.index = index;
	}

	@Override
	public void onClick(View v) {
		viewpager.setCurrentItem(index);
	}

}
