/*
 * A compound search bar that inflates its layout into itself. It exposes the text field's contents
 * and hint, and lets callers attach tap handlers to the next and close icons. The only constructor
 * takes an AttributeSet, so the view is built from layout XML.
 */
package com.belvodex.hmp_004.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvodex.hmp_004.R;

public class SearchView extends RelativeLayout {
	EditText searchText;
	ImageView next, close;

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// attachToRoot true adds the inflated children directly to this RelativeLayout, which lets
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.searchview, this, true);
		searchText = (EditText) findViewById(R.id.search_text);
		next = (ImageView) findViewById(R.id.search_next);
		close = (ImageView) findViewById(R.id.search_close);
		initEvent();
	}

	public String getSearchText() {
		// Returns the text as typed, without trimming.
		return searchText.getText().toString();
	}

	public void SetSearchText(String text) {
		searchText.setText(text);
	}
	public SearchView setHintText(String hint) {
		searchText.setHint(hint);
		return this;
	}

	private void initEvent() {

	}

	/**
	 * Both listener setters return this, so they can be chained after setHintText.
	 */
	public SearchView addnextClickListener(View.OnClickListener onListener) {
		next.setOnClickListener(onListener);
		return this;
	}

	public SearchView addcloseClickListener(View.OnClickListener onListener) {
		close.setOnClickListener(onListener);
		return this;
	}

	// 接口
	public interface SearchViewListener {
		void startSearc(String text);
	}
}
