/*
 * Stand-in for com.zhy.tree.bean.TreeHelper of the tree list adapter (com.zhy.tree.bean), not the
 * original library: a small working replacement; turns a list of beans annotated with @TreeNodeId,
 * @TreeNodePid and @TreeNodeLabel into Nodes linked by pid == id, in depth-first order, and picks the
 * visible ones with their expand icons (com.zhy.tree_view.R.drawable.tree_ex / tree_ec).
 */
package com.zhy.tree.bean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TreeHelper {

	/**
	 * All nodes of the beans, parents before their children; nodes down to defaultExpandLevel are
	 * expanded (0: none). A null list gives an empty tree.
	 */
	public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		List<Node> nodes = convertData2Node(datas);
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			if (node.isRoot()) {
				addNode(result, node, defaultExpandLevel, 1);
			}
		}
		return result;
	}

	/** The nodes whose ancestors are all expanded, with their icons set. */
	public static List<Node> filterVisibleNode(List<Node> nodes) {
		List<Node> result = new ArrayList<Node>();
		for (Node node : nodes) {
			if (node.isRoot() || node.isParentExpand()) {
				setNodeIcon(node);
				result.add(node);
			}
		}
		return result;
	}

	private static <T> List<Node> convertData2Node(List<T> datas) throws IllegalArgumentException, IllegalAccessException {
		List<Node> nodes = new ArrayList<Node>();
		if (datas == null) {
			return nodes;
		}
		for (T bean : datas) {
			if (bean == null) {
				continue;
			}
			long id = 0;
			long pId = 0;
			String label = null;
			for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					if (field.getAnnotation(TreeNodeId.class) != null) {
						field.setAccessible(true);
						id = toLong(field.get(bean));
					} else if (field.getAnnotation(TreeNodePid.class) != null) {
						field.setAccessible(true);
						pId = toLong(field.get(bean));
					} else if (field.getAnnotation(TreeNodeLabel.class) != null) {
						field.setAccessible(true);
						Object value = field.get(bean);
						label = value == null ? null : value.toString();
					}
				}
			}
			nodes.add(new Node(id, pId, label));
		}
		for (Node node : nodes) {
			for (Node other : nodes) {
				if (other != node && node.getpId() == other.getId()) {
					node.setParent(other);
					other.getChildren().add(node);
					break;
				}
			}
		}
		return nodes;
	}

	private static long toLong(Object value) {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		return value == null ? 0 : Long.parseLong(value.toString().trim());
	}

	private static void addNode(List<Node> result, Node node, int defaultExpandLevel, int currentLevel) {
		result.add(node);
		if (defaultExpandLevel >= currentLevel) {
			node.setExpand(true);
		}
		for (Node child : node.getChildren()) {
			addNode(result, child, defaultExpandLevel, currentLevel + 1);
		}
	}

	private static void setNodeIcon(Node node) {
		if (node.isLeaf()) {
			node.setIcon(-1);
		} else if (node.isExpand()) {
			node.setIcon(com.zhy.tree_view.R.drawable.tree_ex);
		} else {
			node.setIcon(com.zhy.tree_view.R.drawable.tree_ec);
		}
	}
}
