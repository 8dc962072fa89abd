/*
 * Collects API paths built on the same app-id prefix, along with a file name for stored message
 * notifications, request and return codes for screen results, and three type constants numbered 1
 * to 3.
 */
package com.belvodex.hmp_base_to_003_004.config;

import com.belvodex.hmp_tools.util.AppHelper;

public class Config_003_004 {
		public static final String APPID=AppHelper.getInstance().getAppId();
		/**
		 * With an app id of "ABC" this is "/ABC/api/", so GET_REPAIR_TASK_BY_ID becomes
		 * "/ABC/api/GetRepairTaskById"; it is computed once, when the class is loaded.
		 */
		public static final String PM_HOST = "/"+APPID+"/api/";
		public static String GET_REPAIR_TASK_BY_ID = PM_HOST+"GetRepairTaskById";
		public static String SET_REPAIR_TASKCAME = PM_HOST+"SetRepairTaskCame";
		public static String GET_DISPATCH_REPAIR_TASK_BY_ID = PM_HOST+"GetDispatchRepairTaskById";
		public static String GETREPAIRHISTORICALORDERLISTBYVNUM=PM_HOST+"GetRepairHistoricalOrderListByVNum";
		public static final String MESSAGE_NOTIFY="messagenotify.txt";
		public static final int INTENT_REQUEST_CODE_ATTACHMENT=10002;
		public static final int INTENT_REQUEST_CODE_ATTACHMENT_EX=10003;
		public static final int INTENT_RETURN=200;	
		/**
		 * REPIAR_TASK, REPAIR_ORDER and REPAIR_ORDER_ITEM must keep distinct values so they can be
		 * told apart.
		 */
		public static final int REPIAR_TASK=1;
		public static final int REPAIR_ORDER=2;
		public static final int REPAIR_ORDER_ITEM=3;
        public static String GET_MESSAGE_NOTIFY_LIST="/HMP_003/api/GetMessageNotifyList";
}
