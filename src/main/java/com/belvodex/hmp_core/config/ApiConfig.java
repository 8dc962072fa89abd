/*
 * Static constants for the app's network layer: timeouts, HTTP verb names and request-kind codes,
 * test and release hosts for external and internal networks, IM ports and domains, service ports,
 * and relative API paths. Hosts and ports come in test and release pairs, and the code that reads
 * them picks the environment. The path constants are built by string concatenation when the class
 * loads.
 */
package com.belvodex.hmp_core.config;

/**
 * API is a non-final static, but the paths built from it are computed once at class load, so
 * assigning API later leaves USER_LOGIN and the other API paths unchanged; only NETWORK_LINE_TEST
 * gets a leading slash, giving /api/CheckApiStatus against api/Login.
 */
public class ApiConfig {

	
	/*******************连接超时时间*********************/
	public static final int CONNECT_TIMEOUT = 120000;
	
	/*******************请求响应时间设置*********************/
	public static final int REQUEST_TIMEOUT = 120000;

	/*******************Socket超时时间*********************/
	public static final int SOCKET_TIMEOUT = 120000;
	
	/*******************连接方式*********************/
	public static final String CONNECTION_WAY = "http";
	
	/*******************POST/GET提交方式*********************/
	public static final String GET_METHOD = "GET";
	/**
	 * Verb names as strings, kept apart from the int request codes below.
	 */
	public static final String POST_METHOD = "POST";
	
	/************************* 请求方式 *********************************/
	public static final int POST = 0;
	/**
	 * Numeric request kinds: POST is 0, GET is 1 and PLAT_FORM is 3, so each value names a
	 * different kind.
	 */
	public static final int GET  = 1;
	public static final int PLAT_FORM = 3;
	
	/*******************外网地址、端口设置*********************/
	/**内测地址*/
	public static final String EXTRANET_TEST_HOST = "app.example";			
	/**测试服务器文件服务器地址*/
	public static final String EXTRANET_TEST_FILE_HOST = "app.example";
	/**发布地址*/
	public static final String EXTRANET_RELEASE_HOST = "app.example";		
	/**发布服务器下载地址*/
	public static final String EXTRANET_RELEASE_FILE_HOST = "app.example";	
	/**测试及时通讯服务器地址*/
	public static final String EXTRANET_TEST_IM_HOST = "chat.example";	
	/**发布及时通讯服务器地址*/
	public static final String EXTRANET_RELEASE_IM_HOST = "chat.example";	
	
	
	/*******************内网地址设置*********************/
	/**内测地址*/
	public static final String INTRANET_TEST_HOST = "10.2.0.72";			
	/**测试服务器文件服务器地址*/
	public static final String INTRANET_TEST_FILE_HOST = "10.2.0.72";
	/**发布地址*/
	public static final String INTRANET_RELEASE_HOST = "10.2.1.85";		
	/**发布服务器下载地址*/
	public static final String INTRANET_RELEASE_FILE_HOST = "10.2.1.90";	
	/**发布服务器web访问地址*/
	public static final String INTRANET_RELEASE_WEB_HOST = "10.2.1.90";
	/**测试及时通讯服务器地址*/
	public static final String INTRANET_TEST_IM_HOST = "10.2.0.72";	
	/**发布及时通讯服务器地址*/
	public static final String INTRANET_RELEASE_IM_HOST = "10.2.1.866";
	
	
	/*********IM相关地址********/
	public static final int IM_PORT = 5222;				//IM通讯端口
	/**
	 * The IM port is an int and is paired by environment: release uses 5222 with the release
	 * domain, and test uses 15222 with the test domain.
	 */
	public static final String IM_RELEASE_DOMAIN = "chat.example";	//发布im服务器域名
	public static final int IM_TEST_PORT = 15222;		//IM测试服务器通讯接口
	public static final String IM_TEST_DOMAIN = "chat-test.example";		//测试im服务器域名
	
	/*******************端口设置*********************/
	/**基础API端口*/
	public static final String TEST_BASE_PORT = "17777";		//测试服务器基础接口
	/**
	 * Service ports are Strings, unlike the IM ports, so they can be joined straight into
	 * host:port text; the base API uses 17777 on test and 18888 on release.
	 */
	public static final String RELEASE_BASE_PORT = "18888";	//发布服务器基础接口
	
	/**获取下载图片地址端口*/
	public static final String TEST_DOWNPIC_PORT = "16666";		//测试服务器下载图片端口
	/**
	 * On test the picture-download port and the file port are the same, 16666; on release they
	 * differ, 15555 against 14444.
	 */
	public static final String RELEASE_DOWNPIC_PORT = "15555";	//发布服务器下载图片端口
	
	/**文件服务器端口*/
	public static final String TEST_FILE_PORT = "16666";		//测试服务文件上传下载端口
	public static final String RELEASE_FILE_PORT = "14444";	//发布服务文件上传下载端口
	
	
	/**基础URL地址*/
	public static String API = "api/";
	
	/**网络测试*/
	public static String NETWORK_LINE_TEST = "/"+API+"CheckApiStatus";
	
	/**用户登录*/
	public static String USER_LOGIN = API + "Login";
	
	/**用户注册*/
	public static String USER_REGIST = API + "Register";
	
	/**用户注册下一步*/
	public static String USER_REGIST_NEXT = API + "RegisterNext";
	
	/**获取版本信息*/
	public static String Get_VERSION_INFO = API + "App/GetVersion";
	
	/**获取用户信息*/
	public static String GET_USER_INFO = API + "User/GetUserInfo";
	
	/*********************************文件上传********************************/
	
	/**文件管理API前缀*/
	public static String FILE_MANAGE = "FileManage/";
	
	/**获取文件信息*/
	public static final String GET_FILE_INFO = API + "GetFileInfo";
	/**上传文件，通过base64编码*/
	public static final String UPLOAD_FILE_BY_BASE64 = API + "UploadFileByBase64";
	
	/**SAP连接*/
	public static String SAP_CALL = API + "SAPCall";
	/**上传头像*/
	public static String UPLOAD_HEAD_IMAGE = API + "UploadHeadImage";
	
	/**用户流量统计*/
	public static String SAVE_NETWORK_TRAFFIC = API + "Statistics/SaveUserNetworkTraffic";
	
	/**App异常信息上传*/
	public static String SAVE_APP_EXCEPTION = API + "App/SaveAppException";
	
	/**App下载目录地址*/
	public static final String APP_DOWNLOAD_DIR = "setup/android/";
	
	/**服务器端App下载页面地址**/
	public static final String WEB_DOWNLAOD_URL = "hlapplist.aspx";
	
}
