/*
 * ApiException subtype that carries only a message, passed unchanged to the superclass.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for redirection.  
 * 
 */
public class RedirectionException extends ApiException {
    public RedirectionException(String message) {
        super(message);
    }
    
}
