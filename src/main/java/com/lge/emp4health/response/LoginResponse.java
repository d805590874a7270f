/*
 * Inspects a login redirect. When the redirect starts with the third-party login prefix, the part
 * from the first "http" onward is kept as frontUrl, and isGoogleLogin reports whether that
 * happened.
 */
package com.lge.emp4health.response;

import com.lge.emp4health.util.Emp4HLog;

public class LoginResponse extends Response {

    private static final String TAG = LoginResponse.class.getSimpleName();

    public final static String THIRD_PARTY_KEY_VALUE = "ggl";
    public final static String THIRD_PARTY_KEY = "thirdParty";
    public final static String ID_TOKEN_KEY = "idToken";
    public final static String THIRD_PARTY_LOGIN_URL_PREFIX = "interface://thirdpartylogin";
    public final static String GGL_ID_KEY = "gglId";
    public final static String THIRD_PARTY_ID_KEY = "thirdPartyId";
    public final static String THIRD_PARTY_TOKEN_KEY = "thirdPartyToken";

    public String frontUrl;

    protected LoginResponse(String redirectUri, String url) {
        super(redirectUri);
        if (isThirdParty(redirectUri)) {
            Emp4HLog.d(TAG, "Google Login : THIRD_PARTY URL PREFIX interface://thirdpartylogin");
            // Keeps everything from the first occurrence of http, so an http or https address
            // embedded after the prefix becomes frontUrl.
            frontUrl = redirectUri.substring(redirectUri.indexOf("http"));
        }

    }

    private boolean isThirdParty(String redirectUri) {
        return redirectUri.startsWith(THIRD_PARTY_LOGIN_URL_PREFIX);
    }

    public static LoginResponse from(String redirectUri, String url) {
        return new LoginResponse(redirectUri, url);
    }

    /**
     * frontUrl stays null unless the third-party prefix matched, so a non-null value is the only
     * signal for this branch.
     */
    public boolean isGoogleLogin() {
        return frontUrl != null;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }
}
