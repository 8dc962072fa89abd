/*
 * Builds a radio group whose options each carry a hidden value beside their visible label. Every
 * add call ends in the four-argument addRadioButton, which wraps a new KeyValueRadioButton in its
 * own LinearLayout before adding it. The buttons therefore sit one level below the group's direct
 * children. The getters read the checked button through the group's checked id. setCheckByValue,
 * setCheckByLable and setEnabled reach the buttons by walking that nested layout recursively.
 */
package com.belvodex.hmp_report_repairs.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belvodex.hmp_report_repairs.R;
import com.belvodex.hmp_tools.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class SelectUserRadio extends FlowRadioGroup {

	private Context context;
	
	public SelectUserRadio(Context context) {
		super(context);
		this.context = context;
	}
	
	public SelectUserRadio(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * 添加单选按钮
	 * @param lableText
	 * @param value
	 */
	public void addRadioButton(String lableText, String value){
		addRadioButton(lableText, value, false);
	}
	
	/**
	 * 添加单选按钮
	 * @param lableText
	 * @param value
	 */
	public void addRadioButton(String lableText, String value, String stringStatus){
		// Only the exact string "1" checks the button; null or any other text, such as "0" or
		// "true", leaves it unchecked.
		if("1".equals(stringStatus)){
			addRadioButton(lableText, value, true);
		}else{
			addRadioButton(lableText, value, false);
		}
	}
	
	/**
	 * 添加单选按钮
	 * @param lableText
	 * @param value
	 * @param clickStatus 是否选中
	 */
	public void addRadioButton(String lableText, String value, boolean clickStatus){
		addRadioButton(lableText, value, clickStatus, true);
	}
	
	/**
	 * 添加单选按钮
	 * @param lableText
	 * @param value
	 * @param clickStatus 是否选中
	 * @param enabledStatus 是否可用
	 */
	public void addRadioButton(String lableText, String value, boolean clickStatus, boolean enabledStatus){
		LinearLayout linearLayout = new LinearLayout(context);
		KeyValueRadioButton radioButton = createRadioButton(lableText, value, enabledStatus);
		LinearLayout.LayoutParams ll = createLayoutParams();
		linearLayout.addView(radioButton, ll);
		addView(linearLayout);
		radioButton.setChecked(clickStatus);
	}
	
	/**
	 * 创建KeyValueRadioButton对象
	 * @param lableText
	 * @param value
	 * @param enabledStatus
	 * @return
	 */
	public KeyValueRadioButton createRadioButton(String lableText, String value, boolean enabledStatus){
		KeyValueRadioButton radioButton = new KeyValueRadioButton(context);
		radioButton.setButtonDrawable(R.drawable.checkbox_click);
		radioButton.setTextColor(Color.GRAY);
		radioButton.setText(lableText);
		radioButton.setValue(value);
		radioButton.setEnabled(enabledStatus);
		return radioButton;
	}
	
	/**
	 * 创建LinearLayout.LayoutParams对象
	 * @return
	 */
	public LinearLayout.LayoutParams createLayoutParams(){
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setMargins(5, 5, 5, 5);
		return ll;
	}
	
	/**
	 * 获取选中项中的文字描述信息
	 * @return
	 */
	public String getCheckedRadioLable(){
		// When nothing matches the checked id, findViewById yields null and an empty string is
		// returned instead of a label.
		RadioButton rb = (RadioButton) findViewById(getCheckedRadioButtonId());
		return rb == null ? "" : rb.getText().toString();
	}
	
	/**
	 * 获取选中项中的关键字
	 * @return
	 */
	public String getCheckedRadioValue(){
		// Same lookup as the label getter, but cast to KeyValueRadioButton to read the stored
		// value; returns an empty string when none is found.
		KeyValueRadioButton rb = (KeyValueRadioButton) findViewById(getCheckedRadioButtonId());
		return rb == null ? "" : rb.getValue();
	}
	
	public void setCheckByValue(String value){
		findKeyValueRadioButton(this, value, "value");
	}
	
	public void setCheckByLable(String value){
		findKeyValueRadioButton(this, value, "lable");
	}
	
	/**
	 * Walks every descendant and checks each KeyValueRadioButton whose value (flag "value") or
	 * text (flag "lable") equals the given string. Duplicates are all checked, a null value checks
	 * nothing, and any other flag does nothing.
	 */
	private void findKeyValueRadioButton(View view, String value, String flag) {  
        if (view instanceof ViewGroup) {  
            ViewGroup viewGroup = (ViewGroup) view;  
            for (int j = 0; j < viewGroup.getChildCount(); j++) {  
                findKeyValueRadioButton(viewGroup.getChildAt(j), value, flag);  
            }  
        } else if (view instanceof KeyValueRadioButton) {  
        	KeyValueRadioButton kvRadioButton = (KeyValueRadioButton)view;
        	if(value != null && kvRadioButton != null){
        		if("value".equals(flag)){
        			if(value.equals(kvRadioButton.getValue())){
            			kvRadioButton.setChecked(true);
            		} 
        		}else if("lable".equals(flag)){
        			if(value.equals(kvRadioButton.getText())){
            			kvRadioButton.setChecked(true);
            		} 
        		}
        	}
        }  
    }
	
	/**
	 * 设置之下的选项是否可以选择
	 * @param status
	 */
	@Override
	public void setEnabled(boolean status){
		List<KeyValueRadioButton> listKvRadioButton = findAllKeyValueRadioButton();
		for(KeyValueRadioButton kvRadioButton : listKvRadioButton){
			kvRadioButton.setEnabled(status);
		}
	}
	
	/**
	 * Collects at most one button per direct child, which matches the one-button wrapper that
	 * addRadioButton creates.
	 */
	private List<KeyValueRadioButton> findAllKeyValueRadioButton(){
		List<KeyValueRadioButton> list = new ArrayList<KeyValueRadioButton>();
		KeyValueRadioButton kvRadioButton = null;
		for(int i = 0; i < getChildCount(); i++){
			kvRadioButton = findKeyValueRadioButton(getChildAt(i));
			Log.e("Tag", "aaaaa----->"+kvRadioButton);
			if(kvRadioButton != null){
				list.add(kvRadioButton);
			}
		}
		return list;
	}
	
	/**
	 * Searches the subtree depth-first and keeps the last KeyValueRadioButton it meets, so a
	 * wrapper holding two buttons yields only the second; returns null when there is none.
	 */
	private KeyValueRadioButton findKeyValueRadioButton(View view) {  
		KeyValueRadioButton kvRadioButton = null;
        if (view instanceof ViewGroup) {  
            ViewGroup viewGroup = (ViewGroup) view;  
            KeyValueRadioButton kvRadioButton2 = null;
            for (int j = 0; j < viewGroup.getChildCount(); j++) {  
                kvRadioButton2 = findKeyValueRadioButton(viewGroup.getChildAt(j));  
                if(kvRadioButton2 != null){
                	kvRadioButton = kvRadioButton2;
                }
            }  
        } else if (view instanceof KeyValueRadioButton) {  
        	kvRadioButton = (KeyValueRadioButton)view;
        }  
        return kvRadioButton;
    }
}
