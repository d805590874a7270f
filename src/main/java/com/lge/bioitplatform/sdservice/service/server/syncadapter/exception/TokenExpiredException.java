package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for expired token.  
 * 
 */
public class TokenExpiredException extends ApiException {
    /**
     * Passes the message to ApiException unchanged and attaches no cause.
     */
    public TokenExpiredException(String message) {
        super(message);
    }
}
