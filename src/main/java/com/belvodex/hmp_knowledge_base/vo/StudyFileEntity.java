/*
 * Carries one study-information record as returned by GetStudyInformationList. Every field is a
 * public String, so it can be read directly or through the getters. Because it is Serializable,
 * instances can be put into Intent extras or bundles.
 */
package com.belvodex.hmp_knowledge_base.vo;

import java.io.Serializable;

public class StudyFileEntity implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after the class changes, as long as
     * the changes stay compatible.
     */
    private static final long serialVersionUID = 7960866289956814172L;

    public String getInformation_id() {
        return Information_id;
    }

    public void setInformation_id(String information_id) {
        Information_id = information_id;
    }

    public String getInformation_name() {
        return Information_name;
    }

    public void setInformation_name(String information_name) {
        Information_name = information_name;
    }

    public String getInformation_explain() {
        return Information_explain;
    }

    public void setInformation_explain(String information_explain) {
        Information_explain = information_explain;
    }

    public String getInformation_type() {
        return Information_type;
    }

    public void setInformation_type(String information_type) {
        Information_type = information_type;
    }

    public String getInformation_src() {
        return Information_src;
    }

    public void setInformation_src(String information_src) {
        Information_src = information_src;
    }

    public String getInformation_extension() {
        return Information_extension;
    }

    public void setInformation_extension(String information_extension) {
        Information_extension = information_extension;
    }

    public String getInformation_encipher() {
        return Information_encipher;
    }

    public void setInformation_encipher(String information_encipher) {
        Information_encipher = information_encipher;
    }

    /**
     * The enabled flag is a String, so any check against it has to compare text values, not
     * booleans.
     */
    public String getInformation_isenabled() {
        return Information_isenabled;
    }

    public void setInformation_isenabled(String information_isenabled) {
        Information_isenabled = information_isenabled;
    }

    public String getOperate_user_name() {
        return Operate_user_name;
    }

    public void setOperate_user_name(String operate_user_name) {
        Operate_user_name = operate_user_name;
    }

    public String getOperate_real_name() {
        return Operate_real_name;
    }

    public void setOperate_real_name(String operate_real_name) {
        Operate_real_name = operate_real_name;
    }

    public String getLogicaldelete() {
        return Logicaldelete;
    }

    public void setLogicaldelete(String logicaldelete) {
        Logicaldelete = logicaldelete;
    }

    /**
     * The date is kept as raw text and is never parsed into a date type here.
     */
    public String getOperate_date() {
        return Operate_date;
    }

    public void setOperate_date(String operate_date) {
        Operate_date = operate_date;
    }

    /**
     * Each public field here backs one getter and setter, so writing the field directly has the
     * same effect as calling its setter.
     */
    public String Information_id;
    public String Information_name;
    public String Information_explain;
    public String Information_type;
    public String Information_src;
    public String Information_extension;
    public String Information_encipher;
    public String Information_isenabled;
    public String Operate_user_name;
    public String Operate_real_name;
    public String Logicaldelete;
    /**
     * These three fields have no getter or setter and can only be reached by direct field access.
     */
    public String Information_field1;
    public String Information_field2;
    public String Information_field3;
    public String Operate_date;
}
