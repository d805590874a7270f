/*
 * Checked exception for a remote task that cannot be reached. The Type constructor uses the enum's
 * message as the exception message. The Exception constructor keeps only the cause's localized
 * message, not the cause itself.
 */
package com.lge.ia.exception;

/**
 * LIARemoteException is an exception class for remote service.
 * Remote task interface or connector is still null.
 */
public class LIARemoteException extends Exception {
    public enum Type {
        TYPE_FAIL_TO_FIND_TASK_CONNECTOR(1, "Now TaskConnector is null(Remote Exception), A couple of seconds later, try again!");


        /**
         * The numeric code is stored but never read; only the message reaches the exception.
         */
        private int type;
        private String message;

        private Type(int type, String message) {
            this.type = type;
            this.message = message;
        }

        private String getMessage() {
            return message;
        }
    }

    private static final long serialVersionUID = 6700697376100628772L;

    public LIARemoteException() {
        super();
    }

    public LIARemoteException(String message) {
        super(message);
    }
    
    public LIARemoteException(Exception e) {
        super(e.getLocalizedMessage());
    }

    public LIARemoteException(Type type) {
        super(type.getMessage());
    }
}
