/*
 * Shows a set of images full screen in a ViewPager, one ImageView page per URL, with an "n/total"
 * label kept in step with the page. onCreate splits the URL extra into a list, clamps the start
 * index, then sets up the adapter and page listener before moving to the start page. Each page
 * loads its image through Universal Image Loader, and a tap on any image closes the activity.
 */
package com.belvodex.hmp_tools.view.imageLoader;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.hmp_tools.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** Full-screen pager over the images of the "imgUrls" extra (joined by ";"), from the "current" index, showing "n/total". */
public class ImageShowActivity extends FragmentActivity {

	private List<String> urls;
	private TextView indexText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, so it runs first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_show);
		urls = new ArrayList<String>();
		String joined = getIntent().getStringExtra("imgUrls");
		if (joined != null) {
			// For "a.jpg; ;b.jpg " blanks are dropped and entries trimmed, giving [a.jpg, b.jpg].
			for (String url : joined.split(";")) {
				if (url.trim().length() > 0) {
					urls.add(url.trim());
				}
			}
		}
		int current = getIntent().getIntExtra("current", 0);
		// An index outside the list, including any index when the list is empty, falls back to 0.
		if (current < 0 || current >= urls.size()) {
			current = 0;
		}

		indexText = (TextView) findViewById(R.id.image_show_index);
		ViewPager pager = (ViewPager) findViewById(R.id.image_show_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		pager.setCurrentItem(current);
		// Called directly because the listener only fires on a page change, e.g. not when the
		// start index is already 0.
		showIndex(current);
	}

	private void showIndex(int position) {
		// Position 0 of three URLs shows "1/3"; with no URLs the label is blank.
		indexText.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView, as instantiateItem returns it.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImageShowActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// If the image loader has not been initialised, the page is added without an image
			// instead of calling displayImage.
			if (ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().displayImage(urls.get(position), imageView);
			}
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
