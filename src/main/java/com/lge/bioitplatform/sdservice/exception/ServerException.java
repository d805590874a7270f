/*
 * Checked exception that carries only a message string and reports a server-side failure.
 */
package com.lge.bioitplatform.sdservice.exception;

public class ServerException extends java.lang.Exception {
    public ServerException(String message) {
        super(message);
    }
}
