/*
 * Shows a horizontal RadioGroup with a red 3 px underline beneath it that slides to the checked
 * button. Buttons declared as children of this layout are moved into the inner RadioGroup during
 * onLayout, and the first one moved is checked. Each check change sizes the underline to the
 * checked button's width and animates it from the previous button's left edge to the new one. It
 * then forwards the event to the listener set through setOnCheckedChangeListener.
 */
package com.belvodex.hmp_report_repairs.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class UnderlineRadioGroup extends LinearLayout {

	private Context context;

	private RadioGroup radioGroup;

	private ImageView scorllImage;
	private LinearLayout scorllImageLayout;

	private OnCheckedChangeListener onCheckedChangeListener;

	/**
	 * Duration in milliseconds of the underline slide; setAnimationTime changes it for later check
	 * changes.
	 */
	private int animationTime = 150;

	/**
	 * Left edge of the last checked button, used as the animation start. It starts at 0, so the
	 * first check slides from the group's left edge, e.g. from 0 to 120 for a button at left 120,
	 * after which it holds 120.
	 */
	int lastLeft = 0;

	public UnderlineRadioGroup(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public UnderlineRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	void init() {
		radioGroup = new RadioGroup(context);
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup
				.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(final RadioGroup group,
							final int checkedId) {

						final RadioButton rb = (RadioButton) group
								.findViewById(checkedId);

						// The pre-draw listener is added on every check change and removes itself
						// once the button is measured; it sizes the underline to the checked
						// button's width and a height of 3 px.
						ViewTreeObserver vto = rb.getViewTreeObserver();
						vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

							@Override
							public boolean onPreDraw() {
								scorllImage.setLayoutParams(new LayoutParams(rb
										.getMeasuredWidth(), 3));
								if (rb.getMeasuredWidth() > 0) {
									rb.getViewTreeObserver().removeOnPreDrawListener(this);
								}
								return true;
							}
						});

						Animation animation = new TranslateAnimation(lastLeft,
								rb.getLeft(), 0, 0);
						lastLeft = rb.getLeft();
						// Keeps the underline at its end position after the animation finishes
						// instead of letting it snap back.
						animation.setFillAfter(true);
						animation.setDuration(animationTime);
						scorllImage.startAnimation(animation);

						// The outer listener is optional and runs after the underline animation
						// has started.
						if (onCheckedChangeListener != null) {
							onCheckedChangeListener.onCheckedChanged(group,
									checkedId);
						}
					}
				});

		scorllImage = new ImageView(context);
		scorllImage.setBackgroundColor(Color.RED);

		scorllImageLayout = new LinearLayout(context);
		scorllImageLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, 3));
		scorllImageLayout.addView(scorllImage);

		setOrientation(LinearLayout.VERTICAL);
		addView(radioGroup);
		addView(scorllImageLayout);

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int childCount = this.getChildCount();
		List<View> childViewList = new ArrayList<View>();
		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);
			// The two built-in children are recognised by hash code; every other child is treated
			// as a button to move.
			if (childView.hashCode() == radioGroup.hashCode()
					|| childView.hashCode() == scorllImageLayout.hashCode()) {
				continue;
			}
			childViewList.add(childView);
		}
		for (int i = 0; i < childViewList.size(); i++) {
			// Any moved child that is not a RadioButton makes this cast throw a
			// ClassCastException.
			RadioButton view = (RadioButton) childViewList.get(i);
			removeView(view);
			radioGroup.addView(
					view,
					setChildParams((LayoutParams) view
							.getLayoutParams()));
			// Checking the first moved button fires the inner listener, so the underline and the
			// outer listener react during layout.
			if (i == 0) {
				view.setChecked(true);
			}
		}

		// Children are laid out from this view's own origin, and the underline's top uses only
		// the radio group's height.
		radioGroup.layout(0, 0, radioGroup.getMeasuredWidth(),
				radioGroup.getMeasuredHeight());
		scorllImageLayout.layout(0, radioGroup.getMeasuredHeight(),
				scorllImageLayout.getMeasuredWidth(),
				radioGroup.getMeasuredHeight()
						+ scorllImageLayout.getMeasuredHeight());

	}

	private final LayoutParams setChildParams(LayoutParams ll) {
		// Copies width, height and weight into RadioGroup.LayoutParams so the moved button keeps
		// its sizing inside the RadioGroup.
		return new RadioGroup.LayoutParams(ll.width, ll.height, ll.weight);
	}

	public void setOnCheckedChangeListener(
			OnCheckedChangeListener onCheckedChangeListener) {
		this.onCheckedChangeListener = onCheckedChangeListener;
	}

	public interface OnCheckedChangeListener {

		/**
		 * @param group
		 *            这个被点击的RadioGroup
		 * @param checkedId
		 *            被选中的RadioButton的Id
		 */
		public void onCheckedChanged(RadioGroup group, int checkedId);
	}

	/**
	 * The index counts the inner RadioGroup's buttons; an index past the last one gets null from
	 * getChildAt, and the call throws a NullPointerException.
	 */
	public void checkAt(int index) {
		((RadioButton) radioGroup.getChildAt(index)).setChecked(true);
	}

	public void setAnimationTime(int animationTime) {
		this.animationTime = animationTime;
	}
}
