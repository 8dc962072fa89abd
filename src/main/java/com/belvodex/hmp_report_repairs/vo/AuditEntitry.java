/*
 * Holds one audit step as three String fields: who reviewed it, when, and what was written. The
 * time is stored as text and never parsed, so its format is whatever the caller supplied.
 */
package com.belvodex.hmp_report_repairs.vo;

import java.io.Serializable;

/**
 * 审核明细
 */
public class AuditEntitry
        implements Serializable {

    /**
     * 审核人
     */
    private String Auditor;
    /**
     * 审核时间
     */
    private String CreateDate;
    /**
     *审核内容
     */
    private String AuditContent;

    public String getAuditor() {
        return Auditor;
    }

    public void setAuditor(String auditor) {
        Auditor = auditor;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getAuditContent() {
        return AuditContent;
    }

    public void setAuditContent(String auditContent) {
        AuditContent = auditContent;
    }
}
