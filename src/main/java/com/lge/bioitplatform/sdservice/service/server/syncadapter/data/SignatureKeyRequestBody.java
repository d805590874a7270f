package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * The body of the signature key request.
 */
@SuppressWarnings("unused")
public class SignatureKeyRequestBody {
    public String app_registration_id;
}
