/*
 * Holds the fixed constants for the account client: the service id, division, country, language
 * and provider, app keys, auth server and front UI addresses per environment, the token field
 * names, HTTP timing values and response keys. EmpContext reads FRONT_UI_URL, OAUTH_DEFAULT_URL,
 * EMP_PROVIDER and the front UI prefix and postfix pairs, and nothing here changes at run time.
 */
package com.lge.emp;

class EmpConfig {

	/**
	 * EMP
	 */
	static final int EMP_SERVICE_ID = 256;
	static final String EMP_DEVISION = "lime";
	static final String EMP_COUNTRY = "KR";
	static final String EMP_APP_KEY = "APP_KEY_PLACEHOLDER";
	static final String EMP_ST_APP_KEY = "ST_APP_KEY_PLACEHOLDER";
	static final String EMP_QA_APP_KEY = "APP_KEY_PLACEHOLDER";
	static final String EMP_QP_APP_KEY = "QP_APP_KEY_PLACEHOLDER";
	static final String EMP_CALLBACK = "http://callback.example/auth";
	static final String EMP_LANGUAGE = "ko-KR";
	static final String EMP_SVC_CODE = "SVC_CODE_PLACEHOLDER";
	static final String EMP_PROVIDER = "com.lge.emp";

	/**
	 * OP
	 */
	static final String OP_EMP_URL = "https://auth-server.example";
	/**
	 * QA
	 */
	static final String QA_EMP_URL = "https://qa-auth-server.example";

	/**
	 * QP
	 */
	static final String QP_EMP_URL = "https://qp-auth-server.example";

	/**
	 * ST
	 */
	static final String ST_EMP_URL = "https://st-auth-server.example";

	/**
	 * The QA server address is the one chosen here.
	 */
	static final String EMP_URL = QA_EMP_URL;
	/**
	 * EmpContext starts with this value as its OAuth URL, and initialize then replaces it with the
	 * stored one.
	 */
	static final String OAUTH_DEFAULT_URL = "https://qt3-auth-server.example";

	/**
	 * FRONT UI OP
	 */
	static final String OP_FRONT_UI_URL_PREFIX = "https://";
	/**
	 * EmpContext builds the front UI address as prefix + country + postfix; with country "KR" that
	 * is OP_FRONT_UI_URL_PREFIX + "KR" + OP_FRONT_UI_URL_POSTFIX, used for every development mode
	 * other than QA.
	 */
	static final String OP_FRONT_UI_URL_POSTFIX = ".m.portal.example";
	static final String OP_FRONT_UI_URL = "m.portal.example";
	/**
	 * FRONT UI QA
	 */
	static final String QA_FRONT_UI_URL_PREFIX = "https://qt3-";
	/**
	 * This pair is used only when the development mode matches the QA mode.
	 */
	static final String QA_FRONT_UI_URL_POSTFIX = ".m.portal.example";
	static final String QA_FRONT_UI_URL = "https://qt-kr.webapp.example/membership-mobile-webapp";
	/**
	 * FRONT UI ST
	 */
	static final String ST_FRONT_UI_URL_PREFIX = "https://qt2-";
	static final String ST_FRONT_UI_URL_POSTFIX = ".webapp.example/membership-mobile-webapp";
	static final String ST_FRONT_UI_URL = "https://qt2-kr.webapp.example/membership-mobile-webapp";

	/**
	 * This is EmpContext's front URL only until initialize, changeLocaleSettings or
	 * setDevelopmentMode rebuilds it from a prefix and postfix pair.
	 */
	static final String FRONT_UI_URL = QA_FRONT_UI_URL;
	static final String FRONT_LOGIN_URL = "/login/sign_in";
	static final String FRONT_JOIN_TERMS_URL = "/join/terms";
	static final String FRONT_UPDATE_TERMS_URL = "/login/terms_update";
	static final String FRONT_EDIT_INFO_URL = "/member/edit_info_confirm_password";
	static final String FRONT_DELETE_ACCOUNT_URL = "/member/delete_account_intro";
	static final String THIRD_PARTY_LOGIN = "show_3rd_party_login=LGE,GGL,FBK,NAVER";
	static final String EXPIRES_IN = "expires_in";
	static final String REFRESH_TOKEN = "refresh_token";
	static final String ACCESS_TOKEN = "access_token";
	static final String REGISTERED_TIME = "registered_time";

	/**
	 * Timing values are written as a count times 1000, so this one is 5000.
	 */
	static final int SERVER_CONNECTION_TIMEOUT = 5 * 1000;
	static final int HTTP_CONNECTION_TIMEOUT = 10 * 1000;
	static final int HTTP_SO_TIMEOUT = 10 * 1000;
	/**
	 * Paired with HTTP_RETRY_PERIOD, which is 2 * 1000 = 2000.
	 */
	static final int HTTP_MAX_RETRY = 3;
	static final int HTTP_RETRY_PERIOD = 2 * 1000;

	static final String RESPONSE_RESULT = "result";
	static final String RESPONSE_RESULT_CODE = "result_code";

}
