/*
 * Holds the app's shared settings as static fields. These are a fixed app identifier and two
 * numeric limits, mutable user, device and host details that other code fills in at run time, two
 * local storage folders resolved when the class loads, and the relative request paths of the
 * server API. Most paths are built by putting PM_HOST in front of an action name, so they all
 * resolve under one app-specific segment, while a few sit directly under /api/. Apart from the two
 * storage lookups made at load, the class only supplies values, and because most fields are public
 * and non-final, any assignment is seen by every later reader in the process.
 */
package com.belvodex.hmp_004.config;

import android.os.Environment;

import com.belvodex.hmp_core.util.SDCardOperation;

/**
 * Has only static fields and the default constructor, so callers read and write the fields through
 * the class name rather than through an instance.
 */
public class MaintainConfig {
    /**
     * The same text appears inside PM_HOST and AppUrl as separate literals, so changing the
     * identifier here does not change those paths; all three must be edited together.
     */
    public static final String APPID = "HMP_004";
    /**
     * As a static final int this is a compile-time constant, so the compiler copies 3 into each
     * class that reads it; after a change, every such class must be recompiled to see the new
     * value, and the same holds for the 256 below.
     */
    public static final int UPLOADDOWNLOADTHREADNUM = 3;
    public static final int UPLOADDOWNLOADTHREADCACHENUM = 256;
    /**
     * Has no initializer, so it reads 0 until other code assigns it; anything that divides by it
     * or sizes a layout from it must run after that assignment.
     */
    public static int SCREENWIDTHDP;

    /**
     * Holds only the scheme text, without "://"; the request paths below carry no scheme or host,
     * so whatever builds a full address must supply both.
     */
    public static String CONNECTIONWAY = "http";
    /**
     * These session fields start as empty strings rather than null and stay so until assigned
     * elsewhere; they live only in memory, so they return to empty whenever the process restarts.
     */
    public static String imagename = "";
    /**
     * Evaluated once when the class is first loaded, so a later change of the storage path is not
     * picked up; it ends with a slash, so imagePath + "a.jpg" gives ".../helimip/image/a.jpg"
     * directly.
     */
    public static String imagePath = Environment.getExternalStorageDirectory().getPath() + "/helimip/image/";
    public static String username = "";
    public static String phoneNumber = "";
    public static String DEVICEID = "";
    /**
     * Kept as a String rather than a number, so it can be concatenated into an address without
     * conversion.
     */
    public static String DOWNPIC_PORT = "";
    public static String DOW_HOST = "";

    /**
     * Unlike the API paths it has no leading slash, so joining it to a base needs the separator on
     * the base side.
     */
    public static String AppUrl = "setup/android/HMP_004/";
    /**
     * Final and built from a literal, so it is a compile-time constant and each path below that
     * uses it is folded into one literal; for example, GET_REPAIR_TASK_LIST becomes
     * "/HMP_004/api/GetRepairTaskList". Those path fields are not final, though, so any of them
     * can still be reassigned at run time.
     */
    public static final String PM_HOST = "/HMP_004/api/";
    /**
     * Sits under "/api/Customer/" with no app segment, so edits to PM_HOST do not affect it.
     */
    public static String GET_CUSTOMER_LIST_BY_PHONE = "/api/Customer/GetCustomerListByPhone";
    public static String GET_REPAIR_TASK_LIST = PM_HOST + "GetRepairTaskList";
    public static String GET_REPAIR_TASK_BY_ID = PM_HOST + "GetRepairTaskById";
    public static String GET_REPAIR_ORDER_LIST = PM_HOST + "GetRepairOrderList";
    public static String GET_REPAIR_ORDER_BY_ID = PM_HOST + "GetRepairOrderById";
    public static String GET_REPAIR_ORDER_BY_ID_WITH_COMPANY = PM_HOST + "GetRepairOrderByIdWithCompany";
    public static String AUDIT_REPAIR_ORDER_BY_ID_WITH_COMPANY = PM_HOST + "AuditRepairOrderByIdWithCompany";
    public static String CREATE_REPAIR_TASK = PM_HOST + "CreateRepairTask";
    public static String SAVE_REPAIR_TASK_MEDIA = PM_HOST + "SaveRepairMediaById";
    public static String DELETE_REPAIR_TASK = PM_HOST + "DeleteRepairTaskById";
    public static String DELETE_REPAIR_MEDIA = PM_HOST + "DeleteRepairMedia";
    public static String GET_ATTACHMENT_LIST = PM_HOST + "getAttachmentList";
    public static String CONFIRM_REPAIR_TASK = PM_HOST + "ConfirmRepairTaskById";
    public static String APPLY_FAILURE_PART = PM_HOST + "ApplyFailurePart";
    public static String CONFIRM_FAILURE_PART = PM_HOST + "ConfirmFailurePart";
    public static String REPAIR_ON_SITE = PM_HOST + "RepairOnSite";
    public static String AUDIT_REPAIR_TASK = PM_HOST + "AuditRepairTaskById";
    public static String AUDIT_FAILURE_PART = PM_HOST + "AuditFailurePart";
    public static String GET_FAULT_ITEM_LIST = PM_HOST + "GetFaultItemList";
    public static String GET_REPAIR_WORKER_LIST = PM_HOST + "GetRepairWorkerList";
    public static String GET_BRANCH_MANAGER_LIST = PM_HOST + "GetBranchManagerList";
    public static String GET_REPAIR_MANAGER_LIST = PM_HOST + "GetRepairManagerList";
    public static String GET_WARE_HOUSE_KEEPER = PM_HOST + "GetWareHouseKeeperList";
    public static String GET_AUDIT_REPAIR_TASKLIST = PM_HOST + "GetAuditRepairTaskList";
    public static String GET_WORKER_REPAIR_ORDER_LIST = PM_HOST + "GetWorkerRepairOrderList";
    public static String GET_WORKER_ON_SITE_REPAIR_ORDER_LIST = PM_HOST + "GetWorkerOnSiteRepairOrderList";
    public static String APPLY_REPAIR_ORDER = PM_HOST + "ApplyRepairOrder";
    public static String GET_WORKER_MATERIAL_ORDER_BY_ID = PM_HOST + "GetWorkerMaterialOrderById";
    public static String GET_MANAGER_REPAIR_ORDER_LIST = PM_HOST + "GetManagerRepairOrderList";
    public static String AUDIT_REPAIR_ORDER_BY_ID = PM_HOST + "AuditRepairOrderById";
    public static String GET_REFUSE_REPAIR_ORDER_BY_ID = PM_HOST + "GetRefuseRepairOrderById";
    public static String HANDLE_REFUSE_REPAIR_ORDER_BY_ID = PM_HOST + "HandleRefuseRepairOrderById";
    public static String SAVEAPPLICANTAUDITOR = PM_HOST + "SaveApplicantAuditor";
    public static String GET_WORKER_MATERIAL_ORDER_LIST = PM_HOST + "GetWorkerMaterialOrderList";
    public static String CONFIRM_MATERIAL_ORDER = PM_HOST + "ConfirmMaterialOrder";
    public static String GET_MANAGER_TRANSFER_REPAIR_ORDER_LIST = PM_HOST + "GetManagerTransferRepairOrderList";
    public static String HANDLE_TRANSFER_REPAIRORDER_BY_ID = PM_HOST + "HandleTransferRepairOrderById";
    public static String GET_MANAGER_ARCHIVE_REPAIR_ORDER_LIST = PM_HOST + "GetManagerArchiveRepairOrderList";
    public static String GET_ARCHIVE_REPAIR_ORDER_BY_ID = PM_HOST + "GetArchiveRepairOrderById";
    public static String HANDLE_ARCHIVE_REPAIR_ORDER_BY_ID = PM_HOST + "HandleArchiveRepairOrderById";
    /**
     * Resolved once at class load from SDCardOperation.getSDPath(). Unlike imagePath it has no
     * trailing slash, so a separator must be added before appending a file name. It is a local
     * folder, not a server route, despite sitting among the request paths.
     */
    public static String WEIXIUMEDIAFILES = SDCardOperation.getSDPath() + "/helimip/WeiXiuMediaFiles";

    public static String GET_WAREHOUSE_REPAIRORDER_LIST = PM_HOST + "getWareHouseRepairOrderList";
    public static String GET_CHECK_REPAIRORDER_LIST = PM_HOST + "GetCheckRepairOrderList";
    public static String GET_WAREHOUSE_REPAIR_ORDER_BYID = PM_HOST + "GetWareHouseRepairOrderById";
    public static String GET_CHECK_REPAIR_ORDER_BY_ID = PM_HOST + "GetCheckRepairOrderById";
    public static String CREATE_MATERIAL_ORDER = PM_HOST + "CreateMaterialOrder";
    public static String GET_WAREHOUSE_MATERIAL_ORDERLIST = PM_HOST + "GetWareHouseMaterialOrderList";
    public static String GET_MATERIAL_ORDER_DETAIL = PM_HOST + "GetMaterialOrderById";
    public static String CHECK_REPAIR_ORDER = PM_HOST + "CheckRepairOrder";

    public static String GET_BRANCHREPAIR_ORDER_LIST = PM_HOST + "GetBranchRepairOrderList";
    public static String GET_BRANCHREPAIR_ORDER_BYID = PM_HOST + "GetBranchRepairOrderById";
    public static String GET_BRANCHREPAIR_AUDITBRANCHTHREEGUARANTEE = PM_HOST + "AuditBranchThreeGuarantee";
    public static String GET_APPLICANT_AUDITOR_SETTING = PM_HOST + "GetApplicantAuditorSetting";

    public static String GET_TECHSUPPORT_REPAIRORDER_LIST = PM_HOST + "GetTechSupportRepairOrderList";
    public static String GET_TECHAUDIT_COMPANYTHREE_GUARANTEE_LIST = PM_HOST + "GetTechAuditCompanyThreeGuaranteeList";
    public static String TECH_AUDIT_COMPANY_THREEGUARANTEE = PM_HOST + "TechAuditCompanyThreeGuarantee";
    public static String TECH_AUDIT_COMPANY_THREEGUARANTEE_TIP = PM_HOST + "TechAuditCompanyThreeGuaranteeTip";
    public static String TECH_AUDIT_COMPANY_THREEGUARANTEE_GOBACK = PM_HOST + "TechAuditCompanyThreeGuaranteeGoBack";
    public static String THREE_GUARANTEES_AUDIT_COMAPNAY_GOBACK = PM_HOST + "ThreeGuaranteesAuditCompanyGoBack";
    public static String GET_TECH_REPAIRORDER_BYID = PM_HOST + "GetTechRepairOrderById";
    public static String SAVEREPAIRVEHICLEWERKS = PM_HOST + "SaveRepairVehicleWerks";
    /**
     * Maps to "ThreeGuaranteesAuditCompany", a different action from
     * TECH_AUDIT_COMPANY_THREEGUARANTEE's "TechAuditCompanyThreeGuarantee"; field names and action
     * names do not always match, so choose an endpoint by its string rather than by its field
     * name.
     */
    public static String TECH_AUDIT_COMPANY_THREEGUARANTEE2 = PM_HOST + "ThreeGuaranteesAuditCompany";
    public static String TECH_AUDIT_COMPANY_THREEGUARANTEE2_TIP = PM_HOST + "threeGuaranteesAuditCompanyTip";

    public static String GET_OEMLIST = PM_HOST + "getOemList";
    /**
     * The field name and the action text differ here, so callers reach "GetSupplierList".
     */
    public static String GET_CUSTOMLIST = PM_HOST + "GetSupplierList";
    public static String GET_ONSITE_REPAIRORDER_BYID = PM_HOST + "GetOnSiteRepairOrderById";

    public static String GET_QUALITY_SUPPORT_REPAIRORDER_LIST = PM_HOST + "GetQualitySupportRepairOrderList";
    public static String GETQUALITYSUPPORTREPAIRORDERPINDEXLIST = PM_HOST + "GetQualitySupportRepairOrderPIndexList";
    public static String GET_QUALITY_RETURN_OLD_MATERIAL_LIST = PM_HOST + "GetQualityReturnOldMaterialList";
    public static String GET_QUALITY_REPAIRORDER_BYID = PM_HOST + "GetQualityRepairOrderById";
    public static String QUALITY_AUDIT_COMPANY_THREEGUARANTEE = PM_HOST + "QualityAuditCompanyThreeGuarantee";
    public static String QUALITY_AUDIT_COMPANY_THREEGUARANTEE_GOBACK = PM_HOST + "QualityAuditCompanyThreeGuaranteeGoBack";
    public static String QUALITY_AUDIT_COMPANY_THREEGUARANTEEPRICE = PM_HOST + "QualityAuditCompanyThreeGuaranteePrice";
    public static String HANDLE_TRANSFER_REPAIR_WORKERBYID = PM_HOST + "HandleTransferRepairWorkerById";
    public static String QUALITY_AUDIT_COMPANY_THREEGUARANTEEPRICECONFIRM = PM_HOST + "QualityAuditCompanyThreeGuaranteePriceConfirm";
    /**
     * The action text, "QualityAuditCompanyOldPartConfirm", does not follow the field name, so
     * check the string before wiring it to a screen.
     */
    public static String QUALITY_AUDIT_COMPANY_THREEGUARANTEE_SHOUHUO = PM_HOST + "QualityAuditCompanyOldPartConfirm";


    public static String GET_MATERIAL_TRACE_LIST = PM_HOST + "GetMaterialTraceList";
    public static String SAVE_MATERIAL_TRACE = PM_HOST + "SaveMaterialTrace";
    public static String DELETE_MATERIAL_TRACE_BY_ID = PM_HOST + "DeleteMaterialTraceById";

    public static String GET_MESSAGE_NOTIFY_LIST = PM_HOST + "GetMessageNotifyList";

    /**
     * Like GET_HISTORY below, this bypasses PM_HOST and resolves directly under "/api/", one level
     * above the app-specific paths.
     */
    public static String GET_ORG_LIST = "/api/GetOrgList";

    public static String GET_HISTORY = "/api/GetVehicleMaintenanceRecords";


    ////获取蓝补列表
    public static String GET_REPIAR_ORDER_REPORT_LIST = PM_HOST + "GetRepairOrderReportList";
    ////获取蓝补详情
    public static String Get_Repair_Order_Report_Detail_By_Id = PM_HOST + "GetRepairOrderReportDetailById";
    ////获取蓝补月数量
    public static String GET_REPIAR_ORDER_REPORT_MONTH_COUNT = PM_HOST + "GetRepairOrderReportMonthCount";
    ////获取维修完工统计
    public static String GET_REPAIR_FINISH_LIST = PM_HOST + "GetRepairFinishList";
    ////获取维修完成率统计
    public static String GET_REPAIR_FINISH_RATE_LIST = PM_HOST + "GetRepairFinishRateList";
    ////获取维修利润率统计
    public static String GET_REPAIR_PROFIT_LIST = PM_HOST + "GetRepairProfitList";
    ////产品质量知识库
    public static String GET_REPORT_PRODUCT_QUALITY_LIST = PM_HOST + "GetReportProductQualityList";
    /////外出维修新增任务
    public static String Create_Repair_Task_On_Site = PM_HOST + "CreateRepairTaskOnSite";

    ///////保养
    public static String GET_MAINTAIN_LIST_BY_MONTH = PM_HOST + "GetMaintainListByMonth";
    /**
     * Resolves to "/HMP_004/api/GetMaintainListByDay"; like every PM_HOST path, its text is fixed
     * when the class is compiled unless some caller reassigns the field.
     */
    public static String GET_MAINTAIN_LIST_BY_DAY = PM_HOST + "GetMaintainListByDay";
    public static String GET_MAINTAIN_BY_ID = PM_HOST + "GetMaintainById";
    public static String DELETE_MAINTAIN_BY_ID = PM_HOST + "DeleteMaintainById";
    public static String SAVE_MAINTAIN_BY_ID = PM_HOST + "SaveMaintainById";


    ////获取蓝补列表（按角色）
    public static String GET_REPIAR_ORDER_REPORT_LIST_BYROLE = PM_HOST + "GetRepairOrderReportListByRole";
    ////获取蓝补详情（按角色）
    public static String GET_REPAIR_ORDER_REPORT_DETAIL_BY_ID_BYROLE = PM_HOST + "GetRepairOrderReportDetailByIdByRole";
    ////获取蓝补月数量（按角色）
    public static String GET_REPIAR_ORDER_REPORT_MONTH_COUNT_BYROLE = PM_HOST + "GetRepairOrderReportMonthCountByRole";

}
