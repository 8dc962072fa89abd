package com.belvodex.hmp_report_repairs.vo;

import java.io.Serializable;

/**
 * 机构角色: an item of GetOrgRoleList; nothing reads its fields.
 */
public class OrgRole implements Serializable {
}
