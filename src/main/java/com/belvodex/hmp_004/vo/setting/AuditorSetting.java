/*
 * Serializable grouping of a relation type and a setting name with a list of RepairWorker entries;
 * the ItemList accessors pass the same list reference in and out, so edits to a returned list
 * change this setting.
 */
package com.belvodex.hmp_004.vo.setting;

import com.belvodex.hmp_004.vo.maintainer.RepairWorker;

import java.io.Serializable;
import java.util.List;

public class AuditorSetting implements Serializable {

	private String RelationType;
	private String SettingName;
	private List<RepairWorker> ItemList;
	public String getRelationType() {
		return RelationType;
	}
	public void setRelationType(String relationType) {
		RelationType = relationType;
	}
	public String getSettingName() {
		return SettingName;
	}
	public void setSettingName(String settingName) {
		SettingName = settingName;
	}
	public List<RepairWorker> getItemList() {
		return ItemList;
	}
	public void setItemList(List<RepairWorker> itemList) {
		ItemList = itemList;
	}
	
}
