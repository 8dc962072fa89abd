/*
 * Extends the requirement record with a list of audit entries, so a detail view carries every base
 * field plus its review history.
 */
package com.belvodex.hmp_report_repairs.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取需求明细
 */
public class ApplyCallById extends ApplyCall implements Serializable {

    /**
     * 审核明细
     */
    private List<AuditEntitry> AuditList;


    public List<AuditEntitry> getAuditList() {
        return AuditList;
    }

    public void setAuditList(List<AuditEntitry> auditList) {
        AuditList = auditList;
    }
}
