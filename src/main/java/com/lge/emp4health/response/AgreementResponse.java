/*
 * Interprets a terms-agreement redirect and turns one parameter combination into a session-timeout
 * code.
 */
package com.lge.emp4health.response;

import android.net.Uri;

public class AgreementResponse extends Response {
    public static final int AGREE_SUCCESS = 0;
    public static final int AGREE_SESSION_TIMEOUT = 999;
    private static final int OPTIONAL_CODE = 400;
    private static final int SESSION_EXPIRED = 0;

    private AgreementResponse(String url) {
        super(url);
        // Runs after super has parsed errorCode, so getCode here sees the URL's value.
        if (isSessionTimeOut(getUri())) {
            setCode(AGREE_SESSION_TIMEOUT);
        }
    }

    public static AgreementResponse from(String url) {
        return new AgreementResponse(url);
    }

    /**
     * Example: opCode=400 with no errorCode gives code 0, which matches SESSION_EXPIRED. The code
     * then becomes 999, so isSuccess returns false.
     */
    private boolean isSessionTimeOut(Uri uri) {
        String pCode = uri.getQueryParameter("opCode");
        if (pCode == null) {
            return false;
        } else {
            return OPTIONAL_CODE == Integer.valueOf(pCode) && getCode() == SESSION_EXPIRED;
        }
    }

    @Override
    public boolean isSuccess() {
        return getCode() == AGREE_SUCCESS;
    }
}
