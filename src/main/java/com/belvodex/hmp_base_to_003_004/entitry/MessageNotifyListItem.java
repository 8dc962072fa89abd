/*
 * Serializable notify entry: a menu id, a total kept as text, and a list of key/value pairs.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import com.belvodex.hmp_knowledge_base.vo.KeyValueEntitry;

import java.io.Serializable;
import java.util.List;

public class MessageNotifyListItem implements Serializable {
    private String MenuId;
    /**
     * MenuListAdapter compares this text with "0", so "0" hides the badge while "00" or null would
     * show it.
     */
    private String Total;
    private List<KeyValueEntitry<String>> List;
    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        this.MenuId = menuId;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        this.Total = total;
    }

    public List<KeyValueEntitry<String>> getList() {
        return List;
    }

    public void setList(List<KeyValueEntitry<String>> list) {
        this.List = list;
    }
}
