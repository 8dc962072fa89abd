/*
 * Holds one node of a fault tree: SItemId identifies the node and PSItemId names its parent's
 * SItemId, so a flat list of these can be linked into a tree by matching the two ids.
 */
package com.belvodex.hmp_004.vo.machine;

import java.io.Serializable;

/**
 *  反馈信息
 */
public class FaileItem implements Serializable {
    /**
     * SItemId is the key other items point to through PSItemId; changing it breaks their link to
     * this node.
     */
    private String SItemId;
    /** 父节点ID */
    private String PSItemId;
    /** 故障信息 */
    private String SText;
    /** 故障描述 */
    private String SValue;
    /** 序号 */
    private String SOrder;
    /** 备注 */
    private String Remark;

    public String getSItemId() {
        return SItemId;
    }

    public void setSItemId(String SItemId) {
        this.SItemId = SItemId;
    }

    public String getPSItemId() {
        return PSItemId;
    }

    public void setPSItemId(String PSItemId) {
        this.PSItemId = PSItemId;
    }

    public String getSText() {
        return SText;
    }

    public void setSText(String SText) {
        this.SText = SText;
    }

    public String getSValue() {
        return SValue;
    }

    public void setSValue(String SValue) {
        this.SValue = SValue;
    }

    /**
     * SOrder is a String, so ordering siblings by it as text puts "10" before "2"; parse it when
     * sorting numerically.
     */
    public String getSOrder() {
        return SOrder;
    }

    public void setSOrder(String SOrder) {
        this.SOrder = SOrder;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
