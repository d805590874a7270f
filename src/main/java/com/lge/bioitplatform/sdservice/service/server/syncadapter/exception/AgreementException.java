package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for service agreement.  
 * 
 */
public class AgreementException extends ApiException {
    /**
     * Passes the message to ApiException unchanged and attaches no cause.
     */
    public AgreementException(String message) {
        super(message);
    }
    
}
