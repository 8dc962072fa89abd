/*
 * Base activity for screens that show unread-message badges and map type ids to display names. On
 * creation it reads the menuId extra and keeps the entry of the static
 * AllotOrderActivity.messageNotifityList whose menu id matches. Subclasses call showMessageNotify
 * to badge their views, and onPause clears the entry's counts and hides the first badge. The other
 * helpers turn lists from FailureTreeHelper into names or string arrays.
 */
package com.belvodex.hmp_base_to_003_004.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvodex.hmp_base_to_003_004.entitry.BaseItem;
import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;
import com.belvodex.hmp_base_to_003_004.entitry.MessageNotifyListItem;
import com.belvodex.hmp_base_to_003_004.util.failuretree.FailureTreeHelper;
import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.util.BaseStringUtil;
import com.belvodex.hmp_tools.view.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 此Activity用于定义公共方法，公共变量，比如消息提醒和公共工具方法等
 */
public class Hmp003004BaseActivtiy extends BaseActivity {
	/** 当前的菜单Id */
	private String menuId = "";
	
	/** 当前的消息提醒数量 */
	private MessageNotifyListItem messageNotify;
	
	/** 消息提醒数量徽章 */
	private List<BadgeView> badgeViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initVariable();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(messageNotify != null){
			messageNotify.getList().clear();
		}
		hideMessageNotifyByPosition(0);
	}

	/**
	 * 初始化配置变量
	 */
	private void initVariable(){
		if(getIntent() != null){
			menuId = getIntentStringValue("menuId");
			// If several entries share the menu id, the loop keeps the last one; with no match,
			// messageNotify stays null and no badge text is shown.
			if(AllotOrderActivity.messageNotifityList != null && AllotOrderActivity.messageNotifityList.size() > 0){
				for(MessageNotifyListItem notifyItem : AllotOrderActivity.messageNotifityList){
					if(menuId != null && menuId.equals(notifyItem.getMenuId())){
						messageNotify = notifyItem;
					}
				}
			}
		}
		
		badgeViews = new ArrayList<BadgeView>();
	}
	
	
	/**
	 * Each target view gets a badge keyed by its index as text, so the second view matches key
	 * "1". A value of "0" leaves that badge hidden, but every badge is still stored in badgeViews
	 * in argument order.
	 */
	public void showMessageNotify(View ... targetViews){
		for(int i = 0; i < targetViews.length; i++){
			BadgeView badgeView = new BadgeView(this);
			badgeView.setTargetView(targetViews[i]);
			if(messageNotify != null){
				for(KeyValueEntitry<String> item : messageNotify.getList()){
					if(item.getKey().equals(i + "")){
						if(!"0".equals(item.getValue())){
							badgeView.setText(item.getValue());
							badgeView.show();
							badgeView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			badgeViews.add(badgeView);
		}
		
	}
	
	/**
	 * 
	 * @param position 第一个位置badgeViews.get(0),是默认的中间点badge
	 */
	public void hideMessageNotifyByPosition(int position){
		// Badge 0 is hidden as well. position must be below the badge count, or get throws
		// IndexOutOfBoundsException.
		if(badgeViews != null && badgeViews.size() > 0){
		    if(badgeViews.get(0) != null ) {
		        badgeViews.get(0).setVisibility(View.GONE);
		    }
		    if(badgeViews.get(position) != null ){
		    	badgeViews.get(position).setVisibility(View.GONE);
		    }
		}
	}
	
	/**
	 * 得到menuId
	 */
	public String getMenuId() {
		return menuId;
	}

	/**
	 * 得到menuNotifyList
	 */
	public MessageNotifyListItem getMessageNotify() {
		return messageNotify;
	}
	
	/**
	 * 覆写的方法，不必每次都传递ctx
	 */
	@Override
	public String getIntentStringValue(String key) {
		Intent intent = this.getIntent();
		String value = "";
		if (intent != null) {
		    if (BaseStringUtil.isNotBlank(key)) {
		    	// getStringExtra returns null when the extra is absent, so callers can get null as
		    	// well as the empty default used for no intent or a blank key.
		    	value = getIntent().getStringExtra(key);
		    } 
		} 
		return value;
	}
	
	/**
	 * 返回维修类型
	 * 
	 * @param repairTypeId
	 */
	public String getRepairType(String repairTypeId){
		List<BaseItem> repairTypeList = FailureTreeHelper.getRepairTypeList(this);
		return getNameById(repairTypeList, repairTypeId);
	}
	
	/**
	 * 返回结算类型
	 * 
	 * @param settlementTypeId
	 */
	public String getSettlementType(String settlementTypeId){
		List<BaseItem> settlementTypeList = FailureTreeHelper.getSettlementTypeList(this);
		return getNameById(settlementTypeList, settlementTypeId);
	}
	
	/**
	 * 根据Id获取Name
	 * 
	 * @param typeList
	 * @param typeId
	 */
	public String getNameById(List<BaseItem> typeList ,String typeId) {
		String str="";
		if(typeList != null && typeList.size() > 0 && BaseStringUtil.isNotBlank(typeId)){
			for(BaseItem item : typeList){
				// The loop does not stop at a match, so the last item with that id supplies the
				// name. No match, a blank id or an empty list gives "".
				if(typeId.equals(item.getId())) {
					 str = item.getName();
				}
			}
			return str;
		} else {
		    return str;
		}
	}
	
	/**
	 * 转换成String[]数组
	 * 
	 * @param baseItems
	 */
	public String[] getStringArray(List<BaseItem> baseItems){
		// A null list is treated as empty and gives a zero-length array.
		if(baseItems == null){
			baseItems = new ArrayList<BaseItem>();
		}
		String[] items = new String[baseItems.size()];
		for(int i = 0; i < baseItems.size(); i++){
			BaseItem baseItem = baseItems.get(i);
			items[i] = baseItem.getName();
		}
		return items;
	}
}
