package com.lge.ia.exception;

/**
 * LIARuntimeException is exception class for Runtime Error.
 */
public class LIARuntimeException extends RuntimeException {
    /**
     * Fixed serialization id, one above LIARemoteException's. This exception is unchecked, so
     * callers need not declare it.
     */
    private static final long serialVersionUID = 6700697376100628773L;


    public LIARuntimeException() {
        super();
    }

    public LIARuntimeException(String message) {
        super(message);
    }
}
