/*
 * Wraps the sign-in library's Emp client for one context. The constructor reads the server mode,
 * SIM country and system language, builds a ServiceInfo from them, initializes the client and then
 * loads the stored account name. Account info is fetched only when first asked for and is cached
 * in mAccountInfo until deleteAccountAndBroadCast clears it. The URL getters delegate to the
 * client and pass it the stored user id, while getSupportCustomerUrl builds its URL locally from
 * the same mode, country and language.
 */
package com.lge.emp4health;

import android.content.Context;
import android.content.Intent;

import com.lge.emp.AccountInfo;
import com.lge.emp.Emp;
import com.lge.emp.EmpException;
import com.lge.emp.ServiceInfo;
import com.lge.emp4health.exception.RefreshTokenExpireException;
import com.lge.emp4health.util.Emp4HLog;
import com.lge.emp4health.util.PreferenceUtil;
import com.lge.emp4health.util.Utils;

public class EmpAccount {

    private static final String TAG = EmpAccount.class.getSimpleName();

    private Emp mEmp;
    private AccountInfo mAccountInfo;
    private String mServerMode;
    private String mCountryCode;
    private String mLanguageCode;
    private String mUserId;

    public static EmpAccount create(Context context) {
        Emp4HLog.setLogOn(PreferenceUtil.getLogMode(context));
        return new EmpAccount(context);
    }

    private EmpAccount(Context context) {
        // These three fields must be set before initEmp runs, because getServiceInfo reads them to
        // build the client configuration.
        mServerMode = PreferenceUtil.getServerMode(context);
        mCountryCode = Utils.getSimCountryCode(context);
        mLanguageCode = Utils.getSystemLanguage(context);
        initEmp(context);
        mUserId = PreferenceUtil.getAccountName(context);
    }

    /**
     * Returns the cached info or asks the client for it. Error 520 becomes
     * RefreshTokenExpireException. Any other EmpException is logged and null is returned, which
     * leaves the cache empty so the next call retries.
     */
    public AccountInfo getEmpAccountInfo() throws RefreshTokenExpireException {
        if (mAccountInfo == null) {
            try {
                mAccountInfo = mEmp.getAccountInfo();
            } catch (EmpException e) {
                if (520 == e.getErrorCode()) {
                    Emp4HLog.d(TAG,
                            "getEmpAccountInfo: " + e.getErrorCode() + "! need re-Login");
                    throw new RefreshTokenExpireException(e.getErrorMessage());
                } else {
                    Emp4HLog.d(TAG, "getEmpAccountInfo: not 520 error Re-Try");
                    e.printStackTrace();
                }
            }
        }
        return mAccountInfo;
    }

    /**
     * Clears the client's stored account, the cache and all preferences before broadcasting
     * ACTION_ACCOUNT_REMOVED, so receivers that read state afterwards see no account.
     */
    public void deleteAccountAndBroadCast(Context context) {
        mEmp.deleteAccountInfo();
        mAccountInfo = null;
        PreferenceUtil.clearAll(context);
        context.sendBroadcast(new Intent(EmpIF.ACTION_ACCOUNT_REMOVED));
    }

    /**
     * In QA mode the host gets a qt- prefix. The language is joined with the country, so language
     * en and country us give language=en-us, and the same country gives country=us.
     */
    public String getSupportCustomerUrl() {
        StringBuilder url = new StringBuilder();
        url.append("https://");
        if (EmpIF.SERVER_MODE_QA.equals(mServerMode)) {
            url.append("qt-");
        }
        url.append(mCountryCode + ".m.account.example");
        url.append("/member/support?");
        url.append("country=" + mCountryCode);
        url.append("&language=" + mLanguageCode+"-" + mCountryCode);
        url.append("&division=mc:health");
        return url.toString();
    }

    private void initEmp(Context context) {
        Emp4HLog.d(TAG, "initEmp()");
        ServiceInfo serviceInfo = getServiceInfo(context);
        mEmp = Emp.getInstance(context.getApplicationContext(),
                serviceInfo,
                PreferenceUtil.getLogMode(context));
        mEmp.initialize();
    }

    /**
     * Only SERVER_MODE_OP selects the OP client id and secret. QA, null or any other mode falls to
     * the QA pair, while the raw mode string is still passed to setDevelopmentMode.
     */
    private ServiceInfo getServiceInfo(Context context) {
        ServiceInfo serviceInfo;
        String secretKeyOP = context.getResources().getString(R.string.op_secret_key);
        String secretKeyQA = context.getResources().getString(R.string.qa_secret_key);
        Emp4HLog.d(TAG,"check ServerMode() : mServerMode "+ mServerMode);
        if (EmpIF.SERVER_MODE_OP.equals(mServerMode)) {
            serviceInfo = new ServiceInfo("SVC708",
                    "YOUR_OP_CLIENT_ID",
                    secretKeyOP,
                    mCountryCode,
                    mLanguageCode,
                    ServiceInfo.OauthGrantType.AUTHORIZATION_CODE_TYPE.getType(),
                    "emplogin://emp4health");
        } else {
            serviceInfo = new ServiceInfo("SVC708",
                    "YOUR_QA_CLIENT_ID",
                    secretKeyQA,
                    mCountryCode,
                    mLanguageCode,
                    ServiceInfo.OauthGrantType.AUTHORIZATION_CODE_TYPE.getType(),
                    "emplogin://emp4health");
        }
        serviceInfo.setDevelopmentMode(mServerMode);
        serviceInfo.setDivision("mc:health");
        Emp4HLog.d(TAG,"check mServiceInfo.setDevelopmentMode : "+ serviceInfo.getDevelopmentMode());
        return serviceInfo;
    }

    /**
     * Hands the redirect URL to the client's parseToken, and any EmpException from it propagates
     * to the caller.
     */
    public void parseAndSaveToken(String url) throws EmpException {
        Emp4HLog.d(TAG, "parseAndSaveToken");
        mEmp.parseToken(url);
    }

    /**
     * The login URL is requested without the stored user id, unlike the other URL getters.
     */
    public String getLoginUrl() {
        return mEmp.getEmpUrl("").getLoginUrl();
    }

    public String getCallbackUrl() {
        return mEmp.getEmpUrl(mUserId).getCallbackUrl();
    }

    public String getEditUrl() {
        return mEmp.getEmpUrl(mUserId).getEditInfoUrl();
    }

    public String getUpdateTermsUrl() {
        return mEmp.getEmpUrl(mUserId).getUpdateTermsUrl();
    }

    public String getJoinTermsUrl() {
        return mEmp.getEmpUrl(mUserId).getJoinTermsUrl();
    }

    public String getWithDrawalUrl() {
        return mEmp.getEmpUrl(mUserId).getWithdrawalUrl();
    }

    /**
     * Returns an empty string when no info is available or the refresh token has expired. The
     * expiry exception is only printed, not rethrown.
     */
    public String getToken() {
        AccountInfo accountInfo = null;
        try {
            accountInfo = getEmpAccountInfo();
        } catch (RefreshTokenExpireException e) {
            e.printStackTrace();
        }
        return (accountInfo == null ? "" : accountInfo.getToken());
    }

    /**
     * Same fallback as getToken: an empty string when info is missing or the refresh token has
     * expired.
     */
    public String getThirdPartyID() {
        AccountInfo accountInfo = null;
        try {
            accountInfo = getEmpAccountInfo();
        } catch (RefreshTokenExpireException e) {
            e.printStackTrace();
        }
        return (accountInfo == null ? "": accountInfo.getThirdPartyId());
    }
}
