/*
 * Extends Menu with one extra value, clickForm, a raw Class reference held as given and null until
 * set.
 */
package com.belvodex.hmp_004.vo.menu;

import com.belvodex.hmp_tools.entity.Menu;

public class MaintainMenu extends Menu {
    private Class clickForm;

    public Class getClickForm() {
        return clickForm;
    }

    public void setClickForm(Class clickForm) {
        this.clickForm = clickForm;
    }
}
