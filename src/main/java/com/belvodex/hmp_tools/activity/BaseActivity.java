package com.belvodex.hmp_tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belvodex.hmp_tools.R;
import com.belvodex.hmp_tools.util.WaitLayer;

/**
 * Activity with the common title bar (back, title, right button or right text) and a wait layer.
 */
public class BaseActivity extends FragmentActivity {

	/** 标题 (valid after setTitleContentView) */
	protected TextView titleTextView;
	/** 右侧按钮 (valid after setTitleContentView) */
	protected Button rigthButton;
	/** 左侧返回按钮 */
	private View leftButton;
	/** 右侧文字按钮 */
	private TextView rightTextView;

	/**
	 * Created on first show. closeWaitLayer drops it, so the next show makes a new one.
	 */
	private WaitLayer waitLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The screen draws its own title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before any content is set. Subclasses set theirs after
		// calling super.
		super.onCreate(savedInstanceState);
	}

	/**
	 * Shows the layout below the default title bar.
	 */
	public void setTitleContentView(int layoutResID) {
		setTitleContentView(R.layout.base_title_bar, layoutResID);
	}

	/**
	 * Shows the layout below the given title layout. The title members are only set when the
	 * title layout holds the default title bar views.
	 */
	public void setTitleContentView(int titleLayoutResID, int layoutResID) {
		// Each call replaces the whole content, so the title members are looked up again below.
		super.setContentView(R.layout.base_title_activity);
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(titleLayoutResID, (ViewGroup) findViewById(R.id.base_title_container), true);
		inflater.inflate(layoutResID, (ViewGroup) findViewById(R.id.base_content_container), true);

		// findViewById gives null when the title layout lacks an id. The setters check for null.
		// Subclasses that use titleTextView or rigthButton directly, as MoreActivity does, need
		// the default title bar.
		titleTextView = (TextView) findViewById(R.id.base_title_text);
		rigthButton = (Button) findViewById(R.id.base_title_right);
		rightTextView = (TextView) findViewById(R.id.base_title_right_text);
		leftButton = findViewById(R.id.base_title_left);
		if (leftButton != null) {
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The default back action. setLeftListener replaces this listener.
					finish();
				}
			});
		}
	}

	public void setTitleText(String title) {
		if (titleTextView != null) {
			titleTextView.setText(title);
		}
	}

	public void setTitleText(int resId) {
		if (titleTextView != null) {
			titleTextView.setText(resId);
		}
	}

	public void hideRightButton() {
		hideRightButton(true);
	}

	public void hideRightButton(boolean hide) {
		if (rigthButton != null) {
			rigthButton.setVisibility(hide ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Shows the right button with the drawable in place of its word.
	 */
	public void setRightImage(int drawableRes) {
		if (rigthButton != null) {
			// The text is cleared so only the drawable shows.
			rigthButton.setText("");
			rigthButton.setBackgroundResource(drawableRes);
			rigthButton.setVisibility(View.VISIBLE);
		}
	}

	public void setRightText(String text) {
		if (rightTextView != null) {
			rightTextView.setText(text);
			rightTextView.setVisibility(View.VISIBLE);
		}
	}

	public void setRightListener(View.OnClickListener listener) {
		if (rigthButton != null) {
			rigthButton.setOnClickListener(listener);
		}
	}

	public void setRightTextListener(View.OnClickListener listener) {
		if (rightTextView != null) {
			rightTextView.setOnClickListener(listener);
		}
	}

	/**
	 * Replaces the default back action (finish).
	 */
	public void setLeftListener(View.OnClickListener listener) {
		if (leftButton != null) {
			leftButton.setOnClickListener(listener);
		}
	}

	public void showWaitLayer() {
		if (waitLayer == null) {
			waitLayer = new WaitLayer(this);
		}
		// Reuses an open layer rather than stacking a second one.
		waitLayer.show();
	}

	public void showWaitLayer(String msg) {
		// A call with a message always starts a fresh layer and closes any open one first.
		closeWaitLayer();
		waitLayer = new WaitLayer(this);
		waitLayer.show(msg);
	}

	public void closeWaitLayer() {
		if (waitLayer != null) {
			waitLayer.close();
			waitLayer = null;
		}
	}

	/**
	 * The string extra of the intent, or "" when it is absent.
	 */
	public String getIntentStringValue(String key) {
		Intent intent = getIntent();
		// Never returns null. A missing intent or extra gives "".
		String value = intent == null ? null : intent.getStringExtra(key);
		return value == null ? "" : value;
	}

	@Override
	protected void onDestroy() {
		// Closes the layer while the window still exists.
		closeWaitLayer();
		super.onDestroy();
	}
}
