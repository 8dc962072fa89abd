/*
 * Extends Menu with an image name, a target class name, a package name and a count.
 * MenuListAdapter passes the image name to getIdentifier as a drawable name, and SHBMenuConfig
 * sets every field here except the package name.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import com.belvodex.hmp_tools.entity.Menu;

public class LocalMenu extends Menu {

	private String imageId;
	private String toClassName;
	private String toPackageName;
	private int typeCount;
	
    /**
     * The underscore accessor style matches Menu's set_menuid used by SHBMenuConfig.
     */
    public int get_typecount() {
        return typeCount;
    }
    public void set_typecount(int typecount) {
        this.typeCount = typecount;
    }
	
	public String getImageId(){
		return this.imageId;
	}

	public void setImageId(String imageId){
		this.imageId = imageId;
	}
	
	public String getToClass(){
		return this.toClassName;
	}
	
	public void setToClass(String toClassName){
		this.toClassName = toClassName;
	}

	public String getToPackageName() {
		return toPackageName;
	}

	public void setToPackageName(String toPackageName) {
		this.toPackageName = toPackageName;
	}
	
	
}
