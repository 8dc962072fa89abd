/*
 * Fixed endpoint paths and two key strings. Each path is PM_HOST plus a name, so
 * PM_HOST+"user/GetUserList" gives "/api/user/GetUserList". The paths hold no scheme or host.
 */
package com.belvodex.hmp_daily_record.config;

public class DailyConfig {
	/**
	 * Every constant here is a compile-time constant, so Java copies its value into each class
	 * that uses it, and changing one needs those classes rebuilt.
	 */
	public static final String PM_HOST="/api/";
	public static final String GET_SCHEDULE_LIST=PM_HOST+"GetScheduleList";//获取排程列表接口
	public static final String GET_SCHEDULE_BY_ID=PM_HOST+"GetScheduleById";//获取一个排程数据接口
	public static final String GET_AUDIT_SCHEDULE_LIST=PM_HOST+"GetAuditScheduleListByPaging";// 获取排程审核列表
	public static final String GET_USER_LIST=PM_HOST+"user/GetUserList";//获取用户列表
	public static final String GET_VALIDE_DELIVERY_VEHICLES=PM_HOST+"CheckDeliveryedVehicle";//验证车辆
	public static final String CREATE_SCHEDULE=PM_HOST+"CreateSchedule";//创建排程
	public static final String DELETE_SCHEDULE_BY_ID=PM_HOST+"DeleteScheduleById";//删除排程
	public static final String DELETE_SCHEDULE_ITEM_BY_ID=PM_HOST+"DeleteScheduleItemById";//删除排程项
	public static final String AUDIT_SCHEDULE=PM_HOST+"AuditSchedule";//排程审核
	public static final String SUBMIT_SCHEDULE=PM_HOST+"SubmitSchedule";//排程报到
	
	/**
	 * Plain key strings whose values equal their own names, with no PM_HOST prefix.
	 */
	public static final String DAILYRECODESUBMITCOUNT="DAILYRECODESUBMITCOUNT";
	public static final String DAILYRECODEPREFERENCES="DAILYRECODEPREFERENCES";
}
