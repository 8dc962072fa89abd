/*
 * A RelativeLayout form for an engine repair order: it inflates repairenginefragment into itself,
 * keeps references to five text fields and wires two listeners. All three constructors lead into
 * initView, which must finish before any getter, setter or Editable call, since those use the
 * stored fields. Callers fill the form with setEngineInfo or the single setters, read it back
 * through the getters, and lock or unlock input with Editable. A checkbox shows or hides a details
 * block, and tapping the fault-date field opens a date picker.
 */
package com.belvodex.hmp_base_to_003_004.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvodex.hmp_base_to_003_004.R;
import com.belvodex.hmp_tools.util.DateSelectDialogUtil;
import com.tt.android.util.TTStringUtil;

public class RepairEngineView extends RelativeLayout {

	private EditText enginenum;					//发动机编号
	private EditText enginemodel;				//发动机型号
	private EditText enginefault_date;			//故障时间
	private EditText faultdescribe;				//故障描述
	private EditText orderremark;				//送修备注
	/**
	 * Shown only while showcheck is checked; until the box first changes, its visibility is
	 * whatever the layout gives it.
	 */
	LinearLayout butinfo;
	CheckBox showcheck;

	public RepairEngineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RepairEngineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RepairEngineView(Context context) {
		super(context);
		initView(context);
	}

	public void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.repairenginefragment,
				this, true);

		showcheck = (CheckBox) findViewById(R.id.showcheck);
		butinfo = (LinearLayout) findViewById(R.id.butinfo);

		enginenum = (EditText) findViewById(R.id.enginenum);
		enginemodel = (EditText) findViewById(R.id.enginemodel);
		enginefault_date = (EditText) findViewById(R.id.enginefault_date);
		// Prefilled with TTStringUtil's current date, so a new form starts on today;
		// setEnginefault_date or the date dialog replace it.
		enginefault_date.setText(TTStringUtil.getCurrentDate());
		faultdescribe = (EditText) findViewById(R.id.faultdescribe);
		orderremark = (EditText) findViewById(R.id.orderremark);

		initEvent();

	}

	private void initEvent() {
		this.enginefault_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The date field itself is handed to the dialog util and no callback is set here,
				// so the chosen date reaches the form only through that field.
				DateSelectDialogUtil.showDateDialog(getContext(),
						enginefault_date);
			}
		});
		showcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					butinfo.setVisibility(View.VISIBLE);
				} else{
					butinfo.setVisibility(View.GONE);
				}
			}

		});
	}
	
	
	/**
	 * Each getter reads the field's live text as a String, so a blank field gives an empty string
	 * rather than null.
	 */
	public String getEnginenum() {
		return this.enginenum.getText().toString();
	}

	public void setEnginenum(String enginenum) {
		this.enginenum.setText(enginenum);
	}

	public String getEnginemodel() {
		return this.enginemodel.getText().toString();
	}

	public void setEnginemodel(String enginemodel) {
		this.enginemodel.setText(enginemodel);
	}

	public String getEnginefault_date() {
		return this.enginefault_date.getText().toString();
	}

	public void setEnginefault_date(String enginefault_date) {
		this.enginefault_date.setText(enginefault_date);
	}

	public String getFaultdescribe() {
		return this.faultdescribe.getText().toString();
	}

	public void setFaultdescribe(String faultdescribe) {
		this.faultdescribe.setText(faultdescribe);
	}

	public String getOrderremark() {
		return this.orderremark.getText().toString();
	}

	public void setOrderremark(String orderremark) {
		this.orderremark.setText(orderremark);
	}

	public void setEngineInfo(String enginenum,
			String enginemodel,
			String enginefault_date,
			String faultdescribe,
			String orderremark) {

		setEnginenum(enginenum);
		setEnginemodel(enginemodel);
		setEnginefault_date(enginefault_date);
		setFaultdescribe(faultdescribe);
		setOrderremark(orderremark);
	}

	/**
	 * Focusability decides whether the four free-text fields can be typed into; the date field
	 * only has its clickability switched, which decides whether a tap opens the dialog wired in
	 * initEvent.
	 */
	public void Editable(boolean z) {
		this.enginenum.setFocusable(z);
		this.enginenum.setFocusableInTouchMode(z);;
		this.enginemodel.setFocusable(z);
		this.enginemodel.setFocusableInTouchMode(z);
		this.enginefault_date.setClickable(z);
		this.faultdescribe.setFocusable(z);
		this.faultdescribe.setFocusableInTouchMode(z);
		this.orderremark.setFocusable(z);
		this.orderremark.setFocusableInTouchMode(z);

	}

}
