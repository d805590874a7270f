package com.lge.ia.conciergescript.exception;

/**
 * When webserver responded that this is a not supported language, throws this.
 */
public class LanguageNotSupportedException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Thrown for the AVC request when the server answers HTTP 403 or the response body is not
     * parseable JSON.
     */
    public LanguageNotSupportedException() {
    }

    public LanguageNotSupportedException(String detailMessage) {
        super(detailMessage);
    }
}
