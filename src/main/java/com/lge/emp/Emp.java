package com.lge.emp;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <P>
 * This enables creating EMP Context information to make communication with EMP
 * authentication servers' results.
 * </P>
 * 
 * <P>
 * Using following snippet in order to use this API.<br>
 * Emp.getInstance(context, serviceInfo);
 * </P>
 * 
 * <P>
 * Context and ServiceInfo type parameters are needed in order to create object.
 * </P>
 */

public class Emp {

    private static final String TAG = "EMPLibrary";

    private static Context sContext;

    private static Emp mEmp;

    private static EmpProxy mEMPProxy;

    private static EmpContext mEmpContext;

    private static EmpSetting mEmpSetting;

    private EmpUrl mEmpUrl = null;

    public static String EMP_SESSION_HEADER_KEY = "X-emp_session";

    public static String EMP_THIRDPARTYID_HEADER_KEY = "thirdPartyId";

    private String stateVal = "";

    /**
     * This enables creation of object with two parameters such as
     * Context(application level context) and ServiceInfo which is used for EMP
     * communication via EMP Server access. Enables to disable Log information
     * for debugging.
     * 
     * @param context
     *            required while login works using context(application one)
     * @param serviceInfo
     *            required while communication between server
     * @param enableLog
     *            enables to check log information
     */
    private Emp(Context context, ServiceInfo serviceInfo, Boolean enableLog) {
        if (sContext == null) {
            sContext = context;
        }
        mEmpContext = EmpContext.getInstance(context, serviceInfo);
        mEMPProxy = EmpProxy.getsInstance(context, serviceInfo);

        mEmpSetting = new EmpSetting();
        EmpLog.sEnableLog = enableLog;
    }

    public static Emp getInstance(Context context, ServiceInfo serviceInfo) {
        if (mEmp != null) {
            return mEmp;
        }

        mEmp = new Emp(context, serviceInfo, false);
        return mEmp;
    }

    public static Emp getInstance(Context context, ServiceInfo serviceInfo, boolean enableLog) {
        if (mEmp != null) {
            return mEmp;
        }

        mEmp = new Emp(context, serviceInfo, enableLog);
        return mEmp;
    }

    /**
     * Initialize EMP Authentication
     */
    public void initialize() {
        EmpLog.d(TAG, "initialize..()");
        try {
            mEmpContext.initialize();
            stateVal = createRandomString();
            mEmpContext.getServiceInfo().setState(stateVal);
            EmpLog.d(TAG, "stateVal is " + stateVal);
        } catch (EmpException e) {
            e.printStackTrace();
        }
    }

    private String createRandomString() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * <P>
     * The important API using internally to get account information.
     * </P>
     * 
     * @return If success, returns the account information object.
     * @throws EmpException
     *             if the account information cannot be obtained
     */
    public AccountInfo getAccountInfo() throws EmpException {
        EmpLog.d(TAG, "Emp.getAccountInfo()");

        return mEMPProxy.getAccountInfo();
    }

    /**
     * @return ServiceInfo to get information from Application.
     */
    public ServiceInfo getServiceInfo() {
        return mEmpContext.getServiceInfo();
    }

    /**
     * Delete saved EMP context such as account info.
     */
    public synchronized void deleteAccountInfo() {
        mEmpContext.clear();
    }

    /**
     * <P>
     * The important API using internally to get session information.
     * </P>
     * 
     * @return If success, returns the EMP session.
     * @throws EmpException
     *             if the session cannot be obtained
     */
    public String getEmpSession() throws EmpException {
        EmpLog.d(TAG, "Emp.getEmpSession()");
        return mEMPProxy.getEmpSession();
    }

    /**
     * Change locale settings such as Country and Language , and it generate
     * EmpUrl with user Id
     * 
     * @param userId
     *            User Id to set
     * @param country
     *            Country to set
     * @param language
     *            Language to set
     * @return EmpUrl including Url to use internally for each services.
     */

    public EmpUrl changeLocaleSettings(String userId, String country, String language) {
        mEmpContext.changeLocaleSettings(country, language);
        return getEmpUrl(userId);
    }

    /**
     * Returns EmpUrl including Url to use internally for each services
     * @param userId : set User Id using Login web page internally.
     * @return EmpUrl holding the service urls
     */
    public synchronized EmpUrl getEmpUrl(String userId) {
        String loginUrl = getLoginUrl(userId);
        String editInfoUrl = getEditInfoUrl(userId);
        String updateTermsUrl = getUpdateTermsUrl(userId);
        String callbackUrl = mEmpContext.getServiceInfo().getRedirectUri();

        mEmpUrl = new EmpUrl(loginUrl, getWithdrawalUrl(), getJoinTermsUrl(), updateTermsUrl,
                editInfoUrl, callbackUrl);
        mEmpUrl.setLoginUrl(loginUrl);
        mEmpUrl.setEditInfoUrl(editInfoUrl);

        return mEmpUrl;
    }

    /**
     * @return to get and set EMP Configuration items.
     */
    public EmpSetting getEMPSetting() {
        return mEmpSetting;
    }

    /**
     * <P>
     * The important API using internally to parse to get token information,
     * and it will throw following exceptions.
     * </P>
     * 
     * @param tokenSet
     *            returns from web login page such as Token and refresh Token.
     * @return If success, the access token
     * @throws EmpException
     *             5000 when the token set has too few elements<br>
     *             520 when a token or the oauth url is missing<br>
     */
    public synchronized String parseTokenOnly(String tokenSet) throws EmpException {
        EmpLog.i(TAG, "parseTokenOnly : token set received");

        String[] keyElements = tokenSet.split("&");

        EmpLog.d(TAG, "[Emp tokens] in url length=" + keyElements.length);

        String accessToken = "";
        String refreshToken = "";
        String oauthUrl = "";
        String homevuChk = "";

        if (keyElements.length < 3) {
            throw new EmpException(5000);
        }

        Map<String, String> result = new HashMap<String, String>();
        for (String keyValue : keyElements) {
            String[] pairs = keyValue.split("=", 2);
            result.put(pairs[0], pairs[1]);
        }

        if (result.containsKey("access_token")) {
            accessToken = result.get("access_token");
        }

        if (result.containsKey("refresh_token")) {
            refreshToken = result.get("refresh_token");
        }

        if (result.containsKey("oauth2_backend_url")) {
            oauthUrl = result.get("oauth2_backend_url");
        }

        if (result.containsKey("homevuChk")) {
            homevuChk = result.get("homevuChk");
        } else {
            homevuChk = "N";
        }

        if (accessToken.isEmpty() || refreshToken.isEmpty() || oauthUrl.isEmpty()) {
            throw new EmpException(520);
        } else {
            EmpLog.d(
                    TAG,
                    String.format(
                            "parseTokenOnly : oauthurl is %s , homevuChk is %s",
                            oauthUrl, homevuChk));

            mEmpContext.setOAuthUrl(oauthUrl);
            if ("Y".equals(homevuChk)) {
                mEmpSetting.setCheckedUserId(true);
            } else {
                mEmpSetting.setCheckedUserId(false);
            }
            return accessToken;

        }
    }

    /**
     * <P>
     * The important API using internally to parse to get token information,
     * and it will throw following exceptions.
     * </P>
     * 
     * @param tokenSet
     *            returns from web login page such as Token and refresh Token.
     * @return If success, parsing the EMP Token information already saved
     * @throws EmpException
     *             6001 when called on the main thread<br>
     *             5000 when the response cannot be parsed<br>
     *             520 when the server response is rejected<br>
     */
    public synchronized AccountInfo parseToken(String tokenSet) throws EmpException {

        // network access is not allowed on the main thread
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new EmpException(6001);
        }

        if (mEmpContext.getServiceInfo().getOauthGrantType() == ServiceInfo.OauthGrantType.PASSWORD_GRANT_TYPE
                .getType()) {
            return parseTokenForPwdGrantType(tokenSet);
        } else {
            return parseTokenForAuthCodeGrantType(tokenSet);
        }
    }

    /**
     * <P>
     * Parses the token set of the password grant type and loads the user
     * profile.
     * </P>
     * 
     * @param tokenSet
     *            returns from web login page such as Token and refresh Token.
     * @return If success, parsing the EMP Token information already saved
     * @throws EmpException
     *             5000 when the response cannot be parsed<br>
     *             520 when the server response is rejected<br>
     */
    private AccountInfo parseTokenForPwdGrantType(String tokenSet) throws EmpException {
        try {

            EmpLog.i(TAG, "parseToken : token set received");

            String[] keyElements = tokenSet.split("&"); // parsing url string

            EmpLog.d(TAG, "[Emp tokens] in url length=" + keyElements.length);
            String accessToken = "";
            String refreshToken = "";
            String oauthUrl = "";
            String homevuChk = "";

            if (keyElements.length < 3) {
                throw new EmpException(5000);
            }

            Map<String, String> result = new HashMap<String, String>();
            for (String keyValue : keyElements) {
                String[] pairs = keyValue.split("=", 2); // parsing key and values
                result.put(pairs[0], pairs[1]);
            }

            if (result.containsKey("access_token")) {
                accessToken = result.get("access_token");
            }

            if (result.containsKey("refresh_token")) {
                refreshToken = result.get("refresh_token");
            }

            if (result.containsKey("oauth2_backend_url")) {
                oauthUrl = result.get("oauth2_backend_url");
            }

            if (result.containsKey("homevuChk")) {
                homevuChk = result.get("homevuChk");
            } else {
                homevuChk = "N";
            }

            if (accessToken.isEmpty() || refreshToken.isEmpty() || oauthUrl.isEmpty()) {
                throw new EmpException(520);
            } else {
                EmpLog.d(
                        TAG,
                        String.format(
                                "parseToken : oauthurl is %s , homevuChk is %s",
                                oauthUrl, homevuChk));

                mEmpContext.setOAuthUrl(oauthUrl);
                if ("Y".equals(homevuChk)) {
                    mEmpSetting.setCheckedUserId(true);
                } else {
                    mEmpSetting.setCheckedUserId(false);
                }
                JSONObject userinfo = mEMPProxy.getUserProfile(accessToken);

                if (userinfo == null) {
                    throw new EmpException(520);
                }

                // third party login information of the first user id
                JSONObject firstUserId = userinfo.getJSONObject("account").getJSONArray(
                        "userIDList").getJSONObject(0);
                EmpLog.i(TAG, String.format("firstUserId = %s", firstUserId.toString()));

                String thirdPartyId = null;

                if (!firstUserId.isNull("thirdPartyIDList")) {
                    JSONArray thirdPartyIDArray = firstUserId.getJSONArray("thirdPartyIDList");
                    JSONObject thirdPartyIDObj = thirdPartyIDArray.getJSONObject(0);
                    thirdPartyId = thirdPartyIDObj.getString("thirdPartyID");
                }
                String userNumber = userinfo.getJSONObject("account").getString("userNo");
                String thirdPartyType = userinfo.getJSONObject("account")
                        .getString("userIDType");
                String ueId = userinfo.getJSONObject("account").getString("displayUserID");

                String firstName = "";
                String lastName = "";
                String countryCode = "";
                String birthDate = "";
                int age = 0;

                JSONObject optionObj = userinfo.getJSONObject("account");

                if( !optionObj.isNull("firstName") ) {
                    firstName = URLDecoder.decode(optionObj.getString("firstName"), "UTF-8");
                } else {
                    EmpLog.d("EMPLibrary", "account does not have firstName");
                }

                if( !optionObj.isNull("lastName") ) {
                    lastName  = URLDecoder.decode(optionObj.getString("lastName"), "UTF-8");
                } else {
                    EmpLog.d("EMPLibrary", "account does not have firstName");
                }



                if( !optionObj.isNull("country") ) {
                    countryCode = URLDecoder.decode(optionObj.getString("country"), "UTF-8");
                }

                if( !optionObj.isNull("dateOfBirth") ) {
                    birthDate = URLDecoder.decode(optionObj.getString("dateOfBirth"), "UTF-8");
                }

                if( !optionObj.isNull("age") ) {
                    age = Integer.valueOf(URLDecoder.decode(optionObj.getString("age"), "UTF-8"));
                }


                return mEmpContext.setAccountInfo(userNumber, ueId, thirdPartyType, thirdPartyId,
                        accessToken, refreshToken, "", 0, firstName, lastName, countryCode,
                        birthDate, age);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            throw new EmpException(5000);
        } catch (EmpException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new EmpException(5000);
        }
    }

    /**
     * <P>
     * Parses the response of the authorization code grant type, requests the
     * token and loads the user profile.
     * </P>
     * 
     * @param tokenSet
     *            returns from web login page such as state and code.
     * @return If success, parsing the EMP Token information already saved
     * @throws EmpException
     *             5000 when the response cannot be parsed<br>
     *             520 when the state does not match or the server response is rejected<br>
     */
    private AccountInfo parseTokenForAuthCodeGrantType(String tokenSet) throws EmpException {
        String[] keyElements;
        AccountInfo empInfo = null;
        String registerTime;
        int expiredTime;

        try {
            keyElements = tokenSet.split("&");
            Log.d(TAG, "[Emp parseResponse] in url length=" + keyElements.length);

            Map<String, String> result = new HashMap<String, String>();
            for (String keyValue : keyElements) {
                String[] pairs = keyValue.split("=", 2);
                result.put(URLDecoder.decode(pairs[0], "UTF-8"), URLDecoder.decode(pairs[1], "UTF-8"));
            }

            String stateValue = "";
            String code = "";
            String userNumber = "";
            String oauth2_backend_url = "";

            if (result.containsKey("state")) {
                stateValue = result.get("state");
            }

            if (!stateVal.isEmpty() && !stateValue.equals(stateVal)) {
                throw new EmpException(520);
            }

            if (result.containsKey("code")) {
                code = result.get("code");
            }

            if (result.containsKey("user_number")) {
                userNumber = result.get("user_number");
            }

            if (result.containsKey("oauth2_backend_url")) {
                oauth2_backend_url = result.get("oauth2_backend_url");
            }

            mEmpContext.setOAuthUrl(oauth2_backend_url);

            String accessToken = null;
            String refreshToken = null;

            JSONObject tokenJson = mEMPProxy.getToken(code);
            if (tokenJson == null) {
                throw new EmpException(520);
            }

            accessToken = tokenJson.getString("access_token");
            refreshToken = tokenJson.getString("refresh_token");
            registerTime = tokenJson.getString("registered_time");
            expiredTime = tokenJson.getInt("expires_in");


            Log.d(TAG, "registered Time is " + registerTime + " expires in is " + expiredTime);
            mEmpContext.setAccountInfo(userNumber, "", "", "", accessToken,
                    refreshToken, registerTime, expiredTime,
                    "", "", "", "", 0);

            JSONObject userinfo = mEMPProxy.getUserProfile(accessToken);

            empInfo = parseAccountInfo(userinfo);

            empInfo.setToken(accessToken);
            empInfo.setRefreshToken(refreshToken);
            empInfo.setTokenReceivedTime(registerTime);
            empInfo.setExpiredTime(expiredTime);
            empInfo.setOauthUrl(oauth2_backend_url);

            mEmpContext.setAccountInfo(empInfo.getUserNumber(), empInfo.getAccount(),
                    empInfo.getThirdPartyType(), empInfo.getThirdPartyId(), empInfo.getToken(),
                    empInfo.getRefreshToken(), empInfo.getTokenReceivedTime(),
                    empInfo.getExpiredTime(),
                    empInfo.getFirstName(), empInfo.getLastName(), empInfo.getCountryCode(),
                    empInfo.getBirthDate(), empInfo.getAge());

        } catch (JSONException e) {
            e.printStackTrace();
            throw new EmpException(5000);
        } catch (EmpException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new EmpException(5000);
        }

        return empInfo;
    }

    private AccountInfo parseAccountInfo(JSONObject userinfo) throws EmpException {
        try {
            if (userinfo == null) {
                throw new EmpException(520);
            }

            // third party login information of the first user id
            JSONObject firstUserId = userinfo.getJSONObject("account").getJSONArray("userIDList")
                    .getJSONObject(0);
            EmpLog.i(TAG, String.format("firstUserId = %s", firstUserId.toString()));

            String thirdPartyId = null;
            JSONObject thirdPartyIDObj = null;

            if (!firstUserId.isNull("thirdPartyIDList")) {
                JSONArray thirdPartyIDArray = firstUserId.getJSONArray("thirdPartyIDList");
                thirdPartyIDObj = thirdPartyIDArray.getJSONObject(0);

                thirdPartyId = thirdPartyIDObj.getString("thirdPartyID");
            }

            String userNumber = userinfo.getJSONObject("account").getString("userNo");
            String thirdPartyType = userinfo.getJSONObject("account").getString("userIDType");
            String ueId = userinfo.getJSONObject("account").getString("displayUserID");

            String firstName = "";
            String lastName = "";
            String countryCode = "";
            String birthDate = "";
            int age = 0;

            JSONObject optionObj = userinfo.getJSONObject("account");

            if( !optionObj.isNull("firstName") ) {
                firstName = URLDecoder.decode(optionObj.getString("firstName"), "UTF-8");
            } else {
                EmpLog.d("EMPLibrary", "account does not have firstName");
            }

            if( !optionObj.isNull("lastName") ) {
                lastName  = URLDecoder.decode(optionObj.getString("lastName"), "UTF-8");
            } else {
                EmpLog.d("EMPLibrary", "account does not have firstName");
            }

            if( !optionObj.isNull("country") ) {
                countryCode = URLDecoder.decode(optionObj.getString("country"), "UTF-8");
            }

            if( !optionObj.isNull("dateOfBirth") ) {
                birthDate = URLDecoder.decode(optionObj.getString("dateOfBirth"), "UTF-8");
            }

            if( !optionObj.isNull("age") ) {
                age = Integer.valueOf(URLDecoder.decode(optionObj.getString("age"), "UTF-8"));
            }


            return mEmpContext.setAccountInfo(userNumber, ueId, thirdPartyType, thirdPartyId, "",
                    "", "", 0, firstName, lastName, countryCode, birthDate, age);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new EmpException(5000);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new EmpException(5000);
        }
    }

    /**
     * <P>
     * The important API using internally to parse the error response,
     * and it will throw following exceptions.
     * </P>
     * 
     * @param errorSet
     *            returns from web login page such as Error and status Code
     * @return If success, parsing the EMP Error Code information
     * @throws EmpException
     *             1002 when the response has too few elements<br>
     *             6001 when called on the main thread<br>
     */
    public synchronized HashMap<String, String> parseErrorCode(String errorSet)
            throws EmpException {

        // network access is not allowed on the main thread
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new EmpException(6001);
        }

        EmpLog.i(TAG, String.format("parseErrorCode : response is = %s", errorSet));

        String[] result = errorSet.split("&"); // parsing url string
        EmpLog.d(TAG, "[Emp Response] in url length=" + result.length);
        if (result.length < 2) {
            throw new EmpException(1002);
        }
        HashMap<String, String> hmap = new HashMap<String, String>();

        for (String keyValue : result) {
            String[] pairs = keyValue.split("=", 2); // parsing key and values
            hmap.put(pairs[0], pairs[1]);
        }

        return hmap;
    }


    /*package*/ String getLoginUrl(String userId) {

        ServiceInfo serviceInfo = mEmpContext.getServiceInfo();

        String loginUrlFormat = "/login/sign_in?country=%s&language=%s&svcCode=%s&authSvr=oauth2&client_id=%s&division=%s&callbackUrl=%s";

        EmpLog.d(
                TAG,
                String.format(mEmpContext.getFrontUrl() + loginUrlFormat,
                        serviceInfo.getCountry(), serviceInfo.getLanguage(),
                        serviceInfo.getServiceCode(), serviceInfo.getApplicationKey(),
                        mEmpContext.getDivision(), "http://auth-callback.example/callback"));

        StringBuilder url = new StringBuilder(mEmpContext.getFrontUrl() + "/login/sign_in");
        url.append("?country=" + serviceInfo.getCountry());
        url.append("&language=" + serviceInfo.getLanguage());
        url.append("&svcCode=" + serviceInfo.getServiceCode());
        url.append("&authSvr=oauth2");
        url.append("&client_id=" + serviceInfo.getApplicationKey());
        if (mEmpContext.getDivision() != null) {
            url.append("&division=" + mEmpContext.getDivision());
        }

        if (serviceInfo.getOauthGrantType() == ServiceInfo.OauthGrantType.AUTHORIZATION_CODE_TYPE.getType()) {
            url.append("&state=" + stateVal);
            url.append("&callbackUrl=" + serviceInfo.getRedirectUri());
        } else {
            url.append("&callbackUrl=" + "http://auth-callback.example/callback");
        }

        if (userId != null && !TextUtils.isEmpty(userId)) {
            url.append("&set_userid=" + encodeParam(userId));
        }

        url.append("&show_3rd_party_login=LGE,GGL,FBK,NAVER");

        EmpLog.d(TAG, url.toString());
        return url.toString();
    }

    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    /*package*/ String getWithdrawalUrl() {

        ServiceInfo serviceInfo = mEmpContext.getServiceInfo();
        String withdrawalUrlFormat = "/member/delete_account_intro?country=%s&language=%s&svcCode=%s&authSvr=oauth2&client_id=%s&division=%s&callbackUrl=%s";

        EmpLog.d(
                TAG,
                String.format(mEmpContext.getFrontUrl() + withdrawalUrlFormat,
                        serviceInfo.getCountry(), serviceInfo.getLanguage(),
                        serviceInfo.getServiceCode(), serviceInfo.getApplicationKey(),
                        mEmpContext.getDivision(), "http://auth-callback.example/callback"));

        StringBuilder url = new StringBuilder(mEmpContext.getFrontUrl()
                + "/member/delete_account_intro");
        url.append("?country=" + serviceInfo.getCountry());
        url.append("&language=" + serviceInfo.getLanguage());
        url.append("&svcCode=" + serviceInfo.getServiceCode());
        url.append("&authSvr=oauth2");
        url.append("&client_id=" + serviceInfo.getApplicationKey());
        if (mEmpContext.getDivision() != null) {
            url.append("&division=" + mEmpContext.getDivision());
        }

        if ((serviceInfo.getOauthGrantType() == ServiceInfo.OauthGrantType.AUTHORIZATION_CODE_TYPE.getType())) {
            url.append("&state=" + stateVal);
            url.append("&callbackUrl=" + serviceInfo.getRedirectUri());
        } else {
            url.append("&callbackUrl=" + "http://auth-callback.example/callback");
        }
        EmpLog.d(TAG, url.toString());
        return url.toString();
    }

    /*package*/ String getJoinTermsUrl() {

        ServiceInfo serviceInfo = mEmpContext.getServiceInfo();
        String joinTermsUrlFormat = "/join/terms?country=%s&language=%s&svcCode=%s&hiddenCheck=Y&division=%s";

        EmpLog.d(
                TAG,
                String.format(mEmpContext.getFrontUrl() + joinTermsUrlFormat,
                        serviceInfo.getCountry(), serviceInfo.getLanguage(),
                        serviceInfo.getServiceCode(), mEmpContext.getDivision(),
                        "http://auth-callback.example/callback"));

        StringBuilder url = new StringBuilder(mEmpContext.getFrontUrl() + "/join/terms");
        url.append("?country=" + serviceInfo.getCountry());
        url.append("&language=" + serviceInfo.getLanguage());
        url.append("&svcCode=" + serviceInfo.getServiceCode());
        url.append("&hiddenCheck=Y");
        if (mEmpContext.getDivision() != null) {
            url.append("&division=" + mEmpContext.getDivision());
        }

        EmpLog.d(TAG, url.toString());
        return url.toString();
    }
    /*package*/ String getEditInfoUrl(String userId) {

        ServiceInfo serviceInfo = mEmpContext.getServiceInfo();
        String editInfoUrlFormat = "/member/edit_info_confirm_password?country=%s&language=%s&svcCode=%s&set_userid=%s&show_3rd_party_login=Y&show_add_services=Y&show_select_country=N&division=%s&callbackUrl=%s";

        EmpLog.d(
                TAG,
                String.format(mEmpContext.getFrontUrl() + editInfoUrlFormat,
                        serviceInfo.getCountry(), serviceInfo.getLanguage(),
                        serviceInfo.getServiceCode(), userId, mEmpContext.getDivision(),
                        "http://auth-callback.example/callback"));

        StringBuilder url = new StringBuilder(mEmpContext.getFrontUrl()
                + "/member/edit_info_confirm_password");
        url.append("?country=" + serviceInfo.getCountry());
        url.append("&language=" + serviceInfo.getLanguage());
        url.append("&svcCode=" + serviceInfo.getServiceCode());
        url.append("&set_userid=" + encodeParam(userId));
        url.append("&show_3rd_party_login=Y&show_add_services=N&show_select_country=Y");
        if (mEmpContext.getDivision() != null) {
            url.append("&division=" + mEmpContext.getDivision());
        }

        if ((serviceInfo.getOauthGrantType() == ServiceInfo.OauthGrantType.AUTHORIZATION_CODE_TYPE.getType())) {
            url.append("&state=" + stateVal);
            url.append("&callbackUrl=" + serviceInfo.getRedirectUri());
        } else {
            url.append("&callbackUrl=" + "http://auth-callback.example/callback");
        }

        url.append("&user_id_type=" + mEmpContext.getStoredType());

        EmpLog.d(TAG, url.toString());
        return url.toString();
    }

    /*package*/ String getUpdateTermsUrl(String userId) {

        ServiceInfo serviceInfo = mEmpContext.getServiceInfo();
        String updateTermsUrlFormat = "/login/terms_update?country=%s&language=%s&&svcCode=%s&set_userid=%s&show_3rd_party_login=Y&show_add_services=Y&show_select_country=N&division=%s&callbackUrl=%s";

        EmpLog.d(
                TAG,
                String.format(mEmpContext.getFrontUrl() + updateTermsUrlFormat,
                        serviceInfo.getCountry(), serviceInfo.getLanguage(),
                        serviceInfo.getServiceCode(), userId, mEmpContext.getDivision(),
                        "http://auth-callback.example/callback"));

        StringBuilder url = new StringBuilder(mEmpContext.getFrontUrl() + "/login/terms_update");
        url.append("?country=" + serviceInfo.getCountry());
        url.append("&language=" + serviceInfo.getLanguage());
        url.append("&svcCode=" + serviceInfo.getServiceCode());
        url.append("&set_userid=" + encodeParam(userId));
        url.append("&show_3rd_party_login=Y&show_add_services=N&show_select_country=Y");
        if (mEmpContext.getDivision() != null) {
            url.append("&division=" + mEmpContext.getDivision());
        }

        if ((serviceInfo.getOauthGrantType() == ServiceInfo.OauthGrantType.AUTHORIZATION_CODE_TYPE.getType())) {
            url.append("&state=" + stateVal);
            url.append("&callbackUrl=" + serviceInfo.getRedirectUri());
        } else {
            url.append("&callbackUrl=" + "http://auth-callback.example/callback");
        }
        EmpLog.d(TAG, url.toString());
        return url.toString();
    }


    /**
     * Returns String code for EMP Service Provider
     *
     * @return the provider code
     */
    public String getEmpProvider(){
        return "com.lge.emp";
    }

    public String getVersionName(){
        return "1.3.6";
    }

    public int getVersionCode(){
        return 100306;
    }


}
