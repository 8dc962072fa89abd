/*
 * Describes one node of a tree-shaped list: its id, a display name, a count, and the id of its
 * parent.
 */
package com.belvodex.hmp_knowledge_base.vo;

import com.zhy.tree.bean.TreeNodeId;
import com.zhy.tree.bean.TreeNodeLabel;
import com.zhy.tree.bean.TreeNodePid;

import java.io.Serializable;

public class TreelistEntitry implements Serializable {

    /**
     * The TreeNodeId, TreeNodeLabel and TreeNodePid annotations tag which fields act as node id,
     * label and parent link, while Count carries no tag.
     */
    @TreeNodeId
    private long Id;
    @TreeNodeLabel
    private String Name;
    private int Count;
    @TreeNodePid
    private long ParentId;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    /**
     * getPId/setPId and getParentId/setParentId all work on the same ParentId field, so either
     * pair reads or changes the parent.
     */
    public long getPId() {
        return ParentId;
    }

    public void setPId(long PId) {
        this.ParentId = PId;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        this.Count = count;
    }

    public long getParentId() {
        return ParentId;
    }

    public void setParentId(long parentId) {
        this.ParentId = parentId;
    }
}
