/*
 * Holds server request paths: PM_HOST places the app id from AppHelper between "/" and "/api/",
 * and the message-notify path is fixed.
 */
package com.belvodex.hmp_base_to_003_004.config;

import com.belvodex.hmp_tools.util.AppHelper;

public class Config {
		public static final String APPID=AppHelper.getInstance().getAppId();
		public static final String PM_HOST = "/"+APPID+"/api/";
		public static String GET_REPAIR_TASK_BY_ID = PM_HOST+"GetRepairTaskById";
		
        public static String GET_MESSAGE_NOTIFY_LIST="/HMP_003/api/GetMessageNotifyList";
}
