package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for existing user data.  
 * 
 */
public class UserDataExistException extends ApiException {
    /**
     * Passes the message to ApiException unchanged and attaches no cause.
     */
    public UserDataExistException(String message) {
        super(message);
    }
}
