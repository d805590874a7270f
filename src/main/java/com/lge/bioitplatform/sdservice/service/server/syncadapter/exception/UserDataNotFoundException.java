package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for not found user data.  
 * 
 */
public class UserDataNotFoundException extends ApiException{
	public UserDataNotFoundException(String msg, Exception e) {
        super(msg, e);
    }
    
    /**
     * Leaves the cause null; use the two-argument form to keep one.
     */
    public UserDataNotFoundException(String msg) {
        super(msg, null);
    }
}
