package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for an error answer of the server API.
 * 
 */
public class ApiException extends RuntimeException {

    public ApiException(String msg, Exception e) {
        super(msg, e);
    }

    public ApiException(String msg) {
        super(msg);
    }
}
