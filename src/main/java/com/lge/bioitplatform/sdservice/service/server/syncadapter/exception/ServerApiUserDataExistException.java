package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for existing user data.
 * 
 */
public class ServerApiUserDataExistException extends ServerApiException {
    /**
     * Extends ServerApiException rather than ApiException, so it is unchecked.
     */
    public ServerApiUserDataExistException(String message) {
        super(message);
    }
}
