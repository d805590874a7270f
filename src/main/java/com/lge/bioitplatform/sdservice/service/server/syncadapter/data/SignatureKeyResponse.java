package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * The signature key the server issued.
 */
@SuppressWarnings("unused")
public class SignatureKeyResponse extends SimpleResponse {

    public Result result;

    public static class Result {
        public String signatureKey;
    }
}
