/*
 * Checked exception carrying a ValidateError whose code and text callers read through getError
 * rather than the plain message.
 */
package com.lge.bioitplatform.sdservice.service.server.error;

public class DataNotFoundException extends Exception {

    private static final long serialVersionUID = -3954168180777302120L;

    private ValidateError error = null;

    /**
     *
     * @param error ValidateError
     */
    public DataNotFoundException(ValidateError error) {
        // The Exception message stays null on this path; only the ValidateError holds the code and
        // text.
        this.error = error;
    }

    /**
     *
     * @param code ErrorCode
     * @param message String
     */
    public DataNotFoundException(String code, String message) {
        super(message);
        this.error = new ValidateError(code, message);
        this.error.setMessage(message);
    }

    public ValidateError getError() {
        return error;
    }

}
