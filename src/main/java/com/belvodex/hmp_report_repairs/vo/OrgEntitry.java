/*
 * Describes one organisation node. The three annotated fields give the tree library the node id,
 * the parent id and the display label, so a flat list of these can be shown as a hierarchy.
 */
package com.belvodex.hmp_report_repairs.vo;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

import java.io.Serializable;

/**
 * 组织信息
 */
public class OrgEntitry implements Serializable{

    /**
     * 组织Id
     */
    @TreeNodeId
    private long OrgId;
    /**
     * 父Id
     */
    @TreeNodePid
    private long ParentId;
    /**
     * 组织名称
     */
    @TreeNodeLabel
    private String OrgName;
    /**
     * 组织编码
     */
    private String OrgNum;
    /**
     * 排序号
     */
    private String OrderNo;

    /**
     *是否选择标记
     */
    private  boolean ChooseFlag;
    /**
     * Selection mark for the node; it is false until set.
     */
    public void setChooseFlag(boolean chooseFlag) {
        ChooseFlag = chooseFlag;
    }

    public boolean isChooseFlag() {
        return ChooseFlag;
    }

    public long getOrgId() {
        return OrgId;
    }

    /**
     * Takes an int and widens it to the long field, so only ids within int range can be set
     * through here.
     */
    public void setOrgId(int orgId) {
        OrgId = orgId;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String getOrgNum() {
        return OrgNum;
    }

    public void setOrgNum(String orgNum) {
        OrgNum = orgNum;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public long getParentId() {
        return ParentId;
    }

    /**
     * Uses the same int-to-long widening as setOrgId.
     */
    public void setParentId(int parentId) {
        ParentId = parentId;
    }
}
