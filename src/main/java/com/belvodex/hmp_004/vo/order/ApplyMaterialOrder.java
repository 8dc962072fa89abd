package com.belvodex.hmp_004.vo.order;

/** One material line of a CreateMaterialOrder body; no caller in the tree fills it yet. */
public class ApplyMaterialOrder {
}
