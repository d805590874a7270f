/*
 * Interprets a withdrawal redirect and marks it successful when the service-level code names this
 * service.
 */
package com.lge.emp4health.response;

import android.net.Uri;

import java.util.List;

public class WithDrawalResponse extends Response {
    public static final int WITHDRAWAL_SUCCESS = 500;
    public static final int WITHDRAWAL_SERVICE = 600;

    private WithDrawalResponse(String redirectedUri) {
        super(redirectedUri);

        if (isWithDrawalHealthService(getUri())) {
            setCode(WITHDRAWAL_SUCCESS);
        }
    }

    public static WithDrawalResponse from(String redirectedUri) {
        return new WithDrawalResponse(redirectedUri);
    }

    /**
     * Example: errorCode=600 with an opParam value of SVC708 yields true, and the constructor then
     * sets code 500. Any other code, or no SVC708 among the opParam values, leaves the code
     * unchanged.
     */
    private boolean isWithDrawalHealthService(Uri uri) {
        if (getCode() != WITHDRAWAL_SERVICE) {
            return false;
        }

        List<String> groups = uri.getQueryParameters("opParam");
        return groups.contains("SVC708");
    }

    @Override
    public boolean isSuccess() {
        return getCode() == WITHDRAWAL_SUCCESS;
    }
}
