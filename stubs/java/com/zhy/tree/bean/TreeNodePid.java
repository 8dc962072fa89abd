/*
 * Stand-in for com.zhy.tree.bean.TreeNodePid of the tree list adapter (com.zhy.tree.bean), not the
 * original library: a small working replacement; marks the field of a tree bean that holds the id of
 * the node's parent.
 */
package com.zhy.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodePid {
}
