/*
 * Holds the server path constants and integer codes used by the repair-report screens. Most
 * endpoint paths are built when the class loads, by appending an operation name to one of two API
 * prefixes, one per app id. The same operation name can therefore point at either service, as
 * GetApplyCallList and GetApplyCallById do.
 */
package com.belvodex.hmp_report_repairs.config;

/**
 * All members are static; the class only groups values.
 */
public class ReportRepairsConfig {

    /**
     * Example: PM_HOST_004 + "CreateApplyCall" gives "/HMP_004/api/CreateApplyCall".
     */
    public final static String PM_HOST_003 = "/HMP_003/api/";
    public final static String PM_HOST_004 = "/HMP_004/api/";

    public final static int REPIAR_TASK = 1;
    /**
     * Passed as the "type" extra when the report form opens the attachment add screen.
     */
    public final static int REPORT_REPAIRS = 4;

    //调度 接口
    //根据维修工的id与报修单的id，为维修工分配维修任务
    public static String CREATE_REPAIR_TASK = "/HMP_003/api/CreateRepairTask";

    //按地域和服务站的id集合获取到在服务站的维修主管的列表
    public static String GETREPAIRMANAGERBYDOTLIST = "GetRepairManagerByDotList";

    //HMP_003，004 接口
    public static final String APPID_003 = "HMP_003";
    public static final String APPID_004 = "HMP_004";

    // 报修单分页列表（根据状态）
    public static final String GET_APPLY_CALL_LIST_FOR_HMP_004 = PM_HOST_004 + "GetApplyCallList";

    // 报修单分页列表（根据状态）
    public static final String GET_APPLY_CALL_LIST_FOR_HMP_003 = PM_HOST_003 + "GetApplyCallList";

    // 通过报修单Id获取单据详情
    public static final String GET_APPLY_CALL_BY_ID = PM_HOST_004 + "GetApplyCallById";

    // 获取组下的角色列表
    public static final String GET_ORG_ROLE_LIST = PM_HOST_004 + "GetOrgRoleList";

    // 获取所有维修主管列表
    public static final String GET_ALL_REPAIR_MANAGER_LIST = PM_HOST_004 + "GetAllRepairManagerList";

    // 获取角色下的人员列表
    public static final String GET_ORG_MANAGER_LIST = PM_HOST_004 + "GetOrgManagerList";

    // 创建报修单
    public static final String CREATE_APPLY_CALL = PM_HOST_004 + "CreateApplyCall";

    // 获取审核的报修单分页列表(根据状态)
    public static final String GET_AUDIT_APPLY_CALL_LIST_FOR_HMP_004 = PM_HOST_004 + "GetAuditApplyCallList";

    // 审核报修单据
    public static final String AUDIT_APPLY_CALL = PM_HOST_004 + "AuditApplyCall";

    // 通过报修单Id获取单据详情
    public static final String GET_APPLY_CALL_BY_ID_FOR_HMP_003 = PM_HOST_003 + "GetApplyCallById";

    // 获取维修工列表
    public static final String GET_REPAIR_WORKER_LIST = PM_HOST_003 + "GetRepairWorkerList";

    // 审核报修单据
    public static final String AUDIT_APPLY_CALL_BY_ID = PM_HOST_003 + "AuditApplyCallById";
}
