/*
 * Checked exception that carries only a message string and signals that an OAuth2 refresh token
 * has expired.
 */
package com.lge.bioitplatform.sdservice.exception;

public class Oauth2RefreshTokenExpireException extends Exception {
    public Oauth2RefreshTokenExpireException(String message) {
        super(message);
    }
}
