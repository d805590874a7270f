package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for a failed connection to the server.
 * 
 */
public class ConnectionException extends ApiException {

    public ConnectionException(Exception e) {
        super(e.getMessage(), e);
    }
}
