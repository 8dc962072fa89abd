/*
 * Empty Serializable base type that fixes its serialVersionUID instead of letting Java compute
 * one.
 */
package com.example.mttestone.download;

import java.io.Serializable;

/**
 * 实体对象基类
 */
public class BaseEntity implements Serializable
{
    private static final long serialVersionUID = 7088909828230026672L;
}
