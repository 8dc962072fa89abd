/*
 * Carries a fault entry as a String-only bean whose gzxx, gzms, spj, bjfl and reMarks names match
 * fields of Claim, plus gzfl; every field starts null and is exposed only through plain getters
 * and setters.
 */
package com.belvodex.hmp_004.vo.accessories;

public class FaultTree {
    private String gzxx;
    private String gzms;
    private String spj;
    private String bjfl;
    private String gzfl;
    private String reMarks;

    public String getReMarks() {
        return reMarks;
    }

    public void setReMarks(String reMarks) {
        this.reMarks = reMarks;
    }

    /**
     * gzfl is the one field here without a same-named counterpart in Claim.
     */
    public String getGzfl() {
        return gzfl;
    }

    public void setGzfl(String gzfl) {
        this.gzfl = gzfl;
    }

    public String getBjfl() {
        return bjfl;
    }

    public void setBjfl(String bjfl) {
        this.bjfl = bjfl;
    }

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
}
