/*
 * Checked exception that carries a ValidateError, passed in or built from a code and message, and
 * returns it from getError.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

public class DataPendingCleanUpException extends Exception {

    private static final long serialVersionUID = -3954168180777302120L;
    private ValidateError error = null;

    /**
     *
     * @param error ValidateError
     */
    public DataPendingCleanUpException(ValidateError error) {
        // No message reaches Exception here, so details come only from the ValidateError passed
        // in, which can be null.
        this.error = error;
    }

    /**
     *
     * @param code ErrorCode
     * @param message Message
     */
    public DataPendingCleanUpException(String code, String message) {
        super(message);
        this.error = new ValidateError(code, message);
    }

    public ValidateError getError() {
        return error;
    }

}
