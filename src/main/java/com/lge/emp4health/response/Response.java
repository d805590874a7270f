/*
 * Parses a redirect URL and exposes its errorCode and errorDescription query parameters.
 * Subclasses reinterpret the code for specific flows.
 */
package com.lge.emp4health.response;

import android.net.Uri;

public class Response {
    protected final static int CANCEL = 400;
    private final Uri uri;
    private final String description;
    private int code;

    public Response(String url) {
        uri = Uri.parse(url);
        // A missing errorCode becomes 0, and a non-numeric one throws NumberFormatException from
        // Integer.valueOf.
        code = toInteger(uri.getQueryParameter("errorCode"));
        description = uri.getQueryParameter("errorDescription");
    }

    private int toInteger(String code) {
        return (code == null) ? 0 : Integer.valueOf(code);
    }

    protected String host() {
        return uri.getHost();
    }

    protected Uri getUri() {
        return uri;
    }

    public int getCode() {
        return code;
    }

    protected void setCode(int code) {
        this.code = code;
    }

    protected String getDescription() {
        return description;
    }

    /**
     * Example: a URL carrying errorCode=400 gives code 400, so isCanceled returns true.
     */
    public boolean isCanceled() {
        return getCode() == CANCEL;
    }

    public boolean isSuccess() {
        return true;
    }
}
