/*
 * Holds the relative API paths and fixed addresses that the knowledge base module builds its
 * requests from.
 */
package com.belvodex.hmp_knowledge_base.config;

import com.belvodex.hmp_tools.util.AppHelper;

public class KnowledgeConfig {

    public static final String GETSTDITEMBYID = "/api/GetStdItemById";
    public static final String Get_Std_Item_Ex = "/api/GetStdItemEx";
    public static final String GETSTDITEMEXBYID = "/api/GetStdItemExById";
    public static final String GET_STD_ITEM_DETAIL_LIST = "/api/GetStdItemDetailList";
    public static final String KNOWLEDGEBASE_ADDRESS = "KnowledgeBase/Detail.aspx?id=";
    public static final String HTTP_ADDRESS = "file:///android_asset/htm/err.htm";
    /**
     * Read once when the class is first loaded, so later changes to the app id are not picked up.
     * APP_PM_HOST and the paths built on it rely on this line coming first; with an app id of abc,
     * APP_PM_HOST becomes /abc/api/.
     */
    public static final String APPID = AppHelper.getInstance().getAppId();
    public static final String PM_HOST = "/api/";
    public static final String APP_PM_HOST = "/" + APPID + "/api/";
    public static String GET_REPAIR_TASK_BY_ID = APP_PM_HOST + "GetRepairTaskById";
    public static String API = "";
    public static final String GET_STD_ITEM_LIST = PM_HOST + "GetStdItemList";
    public static final String GETSTUDYINFORMATIONLIST = APP_PM_HOST + "GetStudyInformationList";
    public static final String GETBYTESTREAMBYID = APP_PM_HOST + "GetByteStreamByID";
}
