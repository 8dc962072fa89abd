package com.belvodex.hmp_004.vo;

/** Request body of the delete and confirm calls; no caller in the tree fills it yet. */
public class BaseOutEntity {
}
