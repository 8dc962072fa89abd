package com.belvodex.hmp_004.vo.common;

import java.io.Serializable;
import java.util.List;

/**
 * Despite the import-free package, the item list holds the MaterialTraceItemList type from
 * com.belvodex.hmp_base_to_003_004.entitry, not the same-named class in this package; the two are not
 * interchangeable.
 */
public class MaterialTraceList implements Serializable {
    private String RepairOrderItemId;
    /**
     * May be null until set; there is no default empty list.
     */
    private List<com.belvodex.hmp_base_to_003_004.entitry.MaterialTraceItemList> ItemList;

    public String getRepairOrderItemId() {
        return RepairOrderItemId;
    }

    public void setRepairOrderItemId(String repairOrderItemId) {
        RepairOrderItemId = repairOrderItemId;
    }

    public List<com.belvodex.hmp_base_to_003_004.entitry.MaterialTraceItemList> getItemList() {
        return ItemList;
    }

    public void setItemList(List<com.belvodex.hmp_base_to_003_004.entitry.MaterialTraceItemList> itemList) {
        ItemList = itemList;
    }
}
