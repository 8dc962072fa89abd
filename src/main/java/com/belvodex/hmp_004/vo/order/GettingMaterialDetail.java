/*
 * Adds a list of MaterialOrderDetail lines to the MaterialOrder header fields.
 */
package com.belvodex.hmp_004.vo.order;

import java.util.List;

public class GettingMaterialDetail extends MaterialOrder{
    /**
     * Package-private, so code in this package can reach the list without the accessors.
     */
    List<MaterialOrderDetail> Item;

    public List<MaterialOrderDetail> getItem() {
        return Item;
    }

    public void setItem(List<MaterialOrderDetail> item) {
        Item = item;
    }
}
