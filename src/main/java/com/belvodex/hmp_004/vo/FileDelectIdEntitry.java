package com.belvodex.hmp_004.vo;

/** Request body of DeleteRepairMedia; no caller in the tree fills it yet. */
public class FileDelectIdEntitry {
}
