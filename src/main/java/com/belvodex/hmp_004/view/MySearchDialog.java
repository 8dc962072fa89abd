/*
 * A search dialog whose layout holds four text fields and several buttons. onCreate binds them and
 * routes every button tap through this class to one View.OnClickListener supplied by the caller,
 * which tells the buttons apart by id. Two empty hooks run at the end of onCreate, after the
 * fields are bound, so a subclass can prefill text or change visibility. The field getters return
 * null until onCreate has run, because the fields are assigned there.
 */
package com.belvodex.hmp_004.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvodex.hmp_004.R;

public class MySearchDialog extends Dialog implements android.view.View.OnClickListener, android.content.DialogInterface.OnClickListener{

	private Button clear,submit,bt_renwud,bt_wangdianm,bt_kehu;
	private EditText ed_renwud,ed_wangdianm,ed_kehu,ed_chehao;
	private View.OnClickListener clickListener;
	private Button bt_wangdianmlist,bt_kehulist,bt_renwudlist,bt_chehaolist;
	
	public EditText getEd_renwud() {
		return ed_renwud;
	}

	/**
	 * A field set before onCreate is overwritten there when the layout is bound.
	 */
	public void setEd_renwud(EditText ed_renwud) {
		this.ed_renwud = ed_renwud;
	}

	public EditText getEd_wangdianm() {
		return ed_wangdianm;
	}

	public void setEd_wangdianm(EditText ed_wangdianm) {
		this.ed_wangdianm = ed_wangdianm;
	}

	public EditText getEd_kehu() {
		return ed_kehu;
	}

	public void setEd_kehu(EditText ed_kehu) {
		this.ed_kehu = ed_kehu;
	}

	public EditText getEd_chehao() {
		return ed_chehao;
	}

	public void setEd_chehao(EditText ed_chehao) {
		this.ed_chehao = ed_chehao;
	}

	public MySearchDialog(Context context, View.OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
	}

	/**
	 * Leaves clickListener null; setClickListener must be called before any button is tapped,
	 * because onClick calls the listener directly.
	 */
	public MySearchDialog(Context context) {
		super(context);
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_oldreturnlist_search);
		clear=(Button)findViewById(R.id.clear);
		submit=(Button)findViewById(R.id.submit);
		ed_chehao=(EditText)findViewById(R.id.ed_chehao);
		ed_renwud=(EditText)findViewById(R.id.ed_renwud);
		ed_wangdianm=(EditText)findViewById(R.id.ed_wangdianm);
		ed_kehu=(EditText)findViewById(R.id.ed_kehu);
		bt_renwud=(Button)findViewById(R.id.bt_renwud);
		bt_wangdianm=(Button)findViewById(R.id.bt_wangdianm);
		bt_kehu=(Button)findViewById(R.id.bt_kehu);
		
		bt_chehaolist=(Button)findViewById(R.id.bt_chehaolist);
		bt_renwudlist=(Button)findViewById(R.id.bt_renwudlist);
		bt_wangdianmlist=(Button)findViewById(R.id.bt_wangdianmlist);
		bt_kehulist=(Button)findViewById(R.id.bt_kehumlist);
		
		// clear and submit are routed here like every other button; the dialog handles none of
		// them itself.
		clear.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		bt_renwud.setOnClickListener(this);
		bt_wangdianm.setOnClickListener(this);
		bt_kehu.setOnClickListener(this);
		
		
		bt_renwudlist.setOnClickListener(this);
		bt_wangdianmlist.setOnClickListener(this);
		bt_kehulist.setOnClickListener(this);
		bt_chehaolist.setOnClickListener(this);
		
		settext(ed_chehao, ed_kehu, ed_renwud, ed_wangdianm);
		// The hook receives the bound views as arguments, so an override can work on them without
		// reading the fields.
		ViewVisible(ed_renwud, ed_wangdianm, ed_kehu, ed_chehao, bt_renwud, bt_wangdianm, bt_kehu, bt_renwudlist, bt_wangdianmlist, bt_kehulist, bt_chehaolist);
	}

    //视图变化
	public void ViewVisible(EditText ed_renwud,EditText ed_wangdianm,EditText ed_kehu,EditText ed_chehao,
			Button bt_renwud,Button bt_wangdianm,Button bt_kehu,
			Button bt_renwudlist,Button bt_wangdianmlist,Button bt_kehulist,Button bt_chehaolist
			){
		
	}

	
	
     protected void settext(EditText ed_chehao,EditText ed_kehu,EditText ed_renwud,EditText ed_wangdianm){
    	 
     }
	
	
	@Override
	public void onClick(View v) {
		// The switch has only a default branch, so every id, clear and submit included, reaches
		// clickListener.
		switch (v.getId()) {
		default:
			clickListener.onClick(v);
			break;
		}
		
	}

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses whichever dialog reports the click when this object is used as a
		// DialogInterface button listener.
		dialog.dismiss();
		
	}
	
}
