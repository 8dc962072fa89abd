/*
 * Pairs a Menu with a LocalMenu; MenuListAdapter reads getLocalMenu().getImageId(), so it throws
 * NullPointerException if the LocalMenu is not set first.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import com.belvodex.hmp_tools.entity.Menu;

public class MaintainMenu extends Menu {

	private LocalMenu localMenu;
	
	public LocalMenu getLocalMenu(){
		return localMenu;
	}
	
	public void setLocalMenu(LocalMenu localMenu){
		this.localMenu = localMenu;
	}
}
