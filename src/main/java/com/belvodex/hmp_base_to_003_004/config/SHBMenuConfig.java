/*
 * Builds a fixed list of LocalMenu entries from parallel static arrays, where index i of each
 * array describes one entry.
 */
package com.belvodex.hmp_base_to_003_004.config;

import com.belvodex.hmp_base_to_003_004.entitry.LocalMenu;

import java.util.ArrayList;
import java.util.List;

public class SHBMenuConfig {

	/**
	 * All four arrays must stay the same length; getLocalMenu loops up to menuId.length, so a
	 * shorter array causes ArrayIndexOutOfBoundsException.
	 */
	private static final String[] menuId = {"HMP_004_M02","HMP_004_M03","HMP_004_M04","HMP_004_M05","HMP_004_M06","HMP_004_M07"};
	private static final String[] imageId = {"ico_zzqr","ico_yhsz","ico_yhsz","ico_yhsz","ico_yhsz","ico_yhsz"};
	private static final String[] className = {".activity.TechnicalReviewList2ActivityAS",".activity.OldReturnListActivityAS",
		"com.belvodex.hmp_report_repairs.activity.ReportRepairsAuditListForHmp004Activity","com.belvodex.hmp_report_repairs.activity.ReportRepairsListForHmp004Activity",
		"com.belvodex.hmp_daily_record.activity.DialyRecordListActivity","com.belvodex.hmp_daily_record.activity.DialyRecordAuditListActivity"};
	private static final int[] typeCount = {4,2,4,4,4,3};
	
	/**
	 * Each call returns a new list of fresh entries; toPackageName is left unset on all of them.
	 */
	public static List<LocalMenu> getLocalMenu(){
		List<LocalMenu> localMenus = new ArrayList<LocalMenu>();
		for(int i=0;i<menuId.length;i++){
			LocalMenu localMenu= new LocalMenu();
			localMenu.set_menuid(menuId[i]);
			localMenu.setImageId(imageId[i]);
			localMenu.setToClass(className[i]);
			localMenu.set_typecount(typeCount[i]);
			localMenus.add(localMenu);
		}
		return localMenus;
	}
}
