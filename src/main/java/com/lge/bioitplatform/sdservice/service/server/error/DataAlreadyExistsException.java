/*
 * Checked exception that carries a ValidateError, either passed in or built from a code and
 * message, and hands it back through getError.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

public class DataAlreadyExistsException extends Exception {

    private static final long serialVersionUID = -3954168180777302120L;
    private ValidateError error = null;

    /**
     *
     * @param error ValidateError
     */
    public DataAlreadyExistsException(ValidateError error) {
        // No message reaches Exception on this path, so getMessage returns null and only the
        // ValidateError holds details.
        this.error = error;
    }

    /**
     *
     * @param code errorCode
     * @param message Message
     */
    public DataAlreadyExistsException(String code, String message) {
        super(message);
        this.error = new ValidateError(code, message);
    }

    /**
     *
     * @return ValidateError
     */
    public ValidateError getError() {
        return error;
    }
}
