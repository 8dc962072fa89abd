/*
 * Carries one audit entry of a work order (its time, auditor and audit text) as three Strings held
 * and returned unchanged; instances make up the AuditList of MaintainRecordSearchDetail.
 */
package com.belvodex.hmp_004.vo.ReportForms;

import java.io.Serializable;

/**
 * 审核记录
 *
 */
public class Audit implements Serializable {
    private String CreateDate;// "2019-12-09T10:53:23",
    private String Auditor;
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
