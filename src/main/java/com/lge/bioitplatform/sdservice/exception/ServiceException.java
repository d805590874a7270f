package com.lge.bioitplatform.sdservice.exception;

/**
 * Checked. The stub clients throw this when they are not bound to the service.
 */
public class ServiceException extends Exception {
    public ServiceException() {
        super();
    }
}
