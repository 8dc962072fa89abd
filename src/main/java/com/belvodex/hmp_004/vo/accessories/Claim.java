/*
 * Holds one claim record as a plain bean: every field is a String that starts null and is read and
 * written only through its matching getter and setter, with no checks or conversion. Amounts,
 * quantities and prices such as spj, sl, kc and jg are therefore kept as text, so any arithmetic
 * needs parsing by the caller. It shares the field names gzxx, gzms, spj, bjfl and reMarks with
 * FaultTree.
 */
package com.belvodex.hmp_004.vo.accessories;

/**
 * Does not implement Serializable, unlike most of the beans beside it, so it cannot travel through
 * Java serialization on its own.
 */
public class Claim {
    /** 工作信息 */
    private String gzxx;
    /** 工作描述 */
    private String gzms;
    /** 项目号 */
    private String gztjh;
    /** 单位 */
    private String dw;
    /** 零件名称 */
    private String mc;
    /** 系统分类*/
    private String xtfl;
    /** 备件分类 */
    private String bjfl;
    /** 回收方式 */
    private String oldReturn;
    /** 原因陈述 */
    private String reMarks;
    /** 索赔金额 */
    private String spj;
    /** 确认回收方式 */
    private String confirmedReturn;
    /** 照片 */
    private String tp;
    /** 结算类型 */
    private String settlementType;
    //维修类型
    private String repairType;
    //数量
    private String sl;
    //图号
    private String tjh;
    //数量
    private String kc;
    //价格
    private String jg;

    public String getDw() {
        return dw;
    }

    public void setDw(String dw) {
        this.dw = dw;
    }

    public String getConfirmedReturn() {
        return confirmedReturn;
    }

    public void setConfirmedReturn(String confirmedReturn) {
        this.confirmedReturn = confirmedReturn;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType;
    }

    public String getOldReturn() {
        return oldReturn;
    }

    public void setOldReturn(String oldReturn) {
        this.oldReturn = oldReturn;
    }

    public String getReMarks() {
        return reMarks;
    }

    public void setReMarks(String reMarks) {
        this.reMarks = reMarks;
    }

    public String getBjfl() {
        return bjfl;
    }

    public void setBjfl(String bjfl) {
        this.bjfl = bjfl;
    }

    /**
     * spj is returned exactly as stored; an empty or non-numeric string is not rejected here, so a
     * caller summing amounts must handle both.
     */
    public String getSpj() {
        return spj;
    }

    public void setSpj(String spj) {
        this.spj = spj;
    }

    public String getGzxx() {
        return gzxx;
    }

    public void setGzxx(String gzxx) {
        this.gzxx = gzxx;
    }

    public String getGzms() {
        return gzms;
    }

    public void setGzms(String gzms) {
        this.gzms = gzms;
    }

    public String getGztjh() {
        return gztjh;
    }

    public void setGztjh(String gztjh) {
        this.gztjh = gztjh;
    }

    public String getRepairType() {
        return repairType;
    }

    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getXtfl() {
        return xtfl;
    }

    public void setXtfl(String xtfl) {
        this.xtfl = xtfl;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getTjh() {
        return tjh;
    }

    public void setTjh(String tjh) {
        this.tjh = tjh;
    }

    /**
     * sl and kc carry the same description in their field comments but are separate fields;
     * setting one never changes the other.
     */
    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getKc() {
        return kc;
    }

    public void setKc(String kc) {
        this.kc = kc;
    }

    /**
     * jg is text like the other amounts, so "12.50" and "12.5" are different values here unless
     * the caller parses both before comparing.
     */
    public String getJg() {
        return jg;
    }

    public void setJg(String jg) {
        this.jg = jg;
    }
}
