package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for expired signature key.  
 * 
 */
public class SignatureKeyExpiredException extends ApiException {
    /**
     * Passes the message to ApiException unchanged and attaches no cause.
     */
    public SignatureKeyExpiredException(String message) {
        super(message);
    }
}
