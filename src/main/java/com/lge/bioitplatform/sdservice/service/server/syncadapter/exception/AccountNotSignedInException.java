package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for account not signed in.  
 * 
 */
public class AccountNotSignedInException extends ApiException {
    /**
     * Passes the message to ApiException unchanged and attaches no cause.
     */
    public AccountNotSignedInException(String message) {
        super(message);
    }
}
