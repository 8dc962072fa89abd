/*
 * Wraps a list of MessageNotifyListItem; the accessors are named getList and setList, but the
 * field, and any default Gson key, is MenuList.
 */
package com.belvodex.hmp_base_to_003_004.entitry;

import java.io.Serializable;
import java.util.List;

public class MessageNotifyList implements Serializable {

    private List<MessageNotifyListItem> MenuList;

    public List<MessageNotifyListItem> getList() {
        return MenuList;
    }

    public void setList(List<MessageNotifyListItem> lists) {
        this.MenuList = lists;
    }

}
