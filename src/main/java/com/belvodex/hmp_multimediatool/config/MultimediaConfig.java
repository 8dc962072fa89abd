/*
 * Constants for the multimedia module: upload and download pool sizes, the media storage folder, a
 * request code, repair-record kind codes, and relative API endpoint paths built on PM_HOST with
 * their parameter names.
 */
package com.belvodex.hmp_multimediatool.config;

import com.belvodex.hmp_core.config.LocalConfig;
import com.belvodex.hmp_tools.util.BaseApplication;

public class MultimediaConfig {
	//pm主机地址
	final public static String PM_HOST = "/api/";
	// 上传文件线程数
	final public static int UPLOAD_DOWNLOAD_THREAD_NUM = 3;
	// 上传排队的文件缓存队列
	final public static int UPLOAD_DOWNLOAD_THREAD_CACHE_NUM = 256;
	public static int ThreadCount = 1;

	// 大文件保存路径(以 /应用程序id/mediafile 为文件夹)
	public static String MEDIA_FILES = LocalConfig.ROOT_PATH
			+ BaseApplication.getInstance().getAppId() + "/mediafile";

	public static final int INTENT_RETURN = 200;

	/*
	 * 以下是发生故障接口需要用到的参数
	 */
	// 检修任务
	public final static int REPAIR_APPLY_CALL = 1;
	public final static int REPAIR_TASK = 2;
	public final static int REPAIR_ORDER = 3;
	public final static int REPAIR_ORDER_ITEM = 4;
	public final static int SCHEDULE_ITEM = 8;

	/**
	 * Each endpoint is PM_HOST plus a method name, for example "/api/DeleteAttachmentById".
	 */
	public static String CREATE_ATTACHMENT_BY_FKID = PM_HOST
			+ "CreateAttachmentByFKId";
	public static String DELETE_ATTACHMENT_BY_ID = PM_HOST
			+ "DeleteAttachmentById";
	public static String GET_ATTACHMENT_LIST_BY_FKID = PM_HOST
			+ "GetAttachmentListByFKId";

	/**
	 * Parameter names for attachment requests; typeEx matches the query key that
	 * RepairCommonRequest builds.
	 */
	public static String FK_ID = "fkId";
	public static String TYPE = "type";
	public static String TYPEEX = "typeEx";

}
