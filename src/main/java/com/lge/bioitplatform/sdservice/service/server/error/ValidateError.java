package com.lge.bioitplatform.sdservice.service.server.error;

/**
 * The code and message of a failed check on server data.
 */
public class ValidateError {

    private String code;
    private String message;

    public ValidateError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
