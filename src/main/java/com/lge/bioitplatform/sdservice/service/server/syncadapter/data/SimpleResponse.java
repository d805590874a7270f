package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * The part every server answer has: the errors, empty or absent when the request succeeded.
 */
@SuppressWarnings("unused")
public class SimpleResponse {

    private List<Error> errors;

    public boolean hasError() {
        return errors != null && !errors.isEmpty();
    }

    public List<Error> getErrors() {
        return errors;
    }

    public static class Error {
        public String errorCode;
        public String message;

        @Override
        public String toString() {
            return errorCode + ": " + message;
        }
    }
}
