/*
 * Represents one node of the organization tree. The annotations tag OrgId as the node id, ParentId
 * as the parent id and OrgName as the label. OrgNum and OrderNo are plain Strings outside that
 * tagging.
 */
package com.belvodex.hmp_004.vo.ReportForms;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

import java.io.Serializable;

/**
 * 组织机构树节点
 */
public class OrgEntitry implements Serializable {
    @TreeNodeId
    private long OrgId;
    @TreeNodeLabel
    private String OrgName;
    private String OrgNum;
    private String OrderNo;
    @TreeNodePid
    private long ParentId;

    public long getOrgId() {
        return OrgId;
    }

    /**
     * The parameter is an int, which Java widens into the long field, so ids can only be set
     * within int range through this method.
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
     * Takes an int like setOrgId, widened to the long ParentId.
     */
    public void setParentId(int parentId) {
        ParentId = parentId;
    }

}
