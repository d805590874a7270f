/*
 * Checked exception wrapping a ValidateError; the two-argument form also passes the same text on
 * as the Exception message, so both views of the error agree.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

public class DataNotSupportedException extends Exception {

    private static final long serialVersionUID = -347756519268482042L;

    private ValidateError error = null;

    /**
     *
     * @param error ValidateError
     */
    public DataNotSupportedException(ValidateError error) {
        // The given ValidateError is kept as is, and getMessage returns null.
        this.error = error;
    }

    /**
     *
     * @param code ErrorCode
     * @param message message
     */
    public DataNotSupportedException(String code, String message) {
        super(message);
        this.error = new ValidateError(code, message);
        this.error.setMessage(message);
    }

    public ValidateError getError() {
        return error;
    }

}
