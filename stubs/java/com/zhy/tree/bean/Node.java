/*
 * Stand-in for com.zhy.tree.bean.Node of the tree list adapter (com.zhy.tree.bean), not the original
 * library: a small working replacement; one node of the tree that TreeHelper builds from the
 * annotated beans. Ids are long, as in the app's beans.
 */
package com.zhy.tree.bean;

import java.util.ArrayList;
import java.util.List;

public class Node {

	private final long id;
	private final long pId;
	private final String name;
	private int icon = -1;
	private boolean isExpand;
	private Node parent;
	private final List<Node> children = new ArrayList<Node>();

	public Node(long id, long pId, String name) {
		this.id = id;
		this.pId = pId;
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public long getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	/** 0 for a root, one more per ancestor. */
	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/** Collapsing a node collapses its whole subtree. */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		if (!isExpand) {
			for (Node child : children) {
				child.setExpand(false);
			}
		}
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public List<Node> getChildren() {
		return children;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isParentExpand() {
		return parent != null && parent.isExpand();
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}
}
