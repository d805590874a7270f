/*
 * Checked exception wrapping a ValidateError, given directly or built from a code and message, for
 * callers to read through getError.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

public class DataException extends Exception {

    private static final long serialVersionUID = -3954168180777302120L;

    private ValidateError error = null;

    /**
     * The Exception message stays null here.
     */
    public DataException(ValidateError error) {
        this.error = error;
    }

    public DataException(String code, String message) {
        super(message);
        this.error = new ValidateError(code, message);
    }

    public ValidateError getError() {
        return error;
    }

}
