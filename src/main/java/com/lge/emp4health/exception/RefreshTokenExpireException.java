/*
 * Checked exception signalling that the stored session needs a new login.
 */
package com.lge.emp4health.exception;

public class RefreshTokenExpireException extends Exception {
    public RefreshTokenExpireException(String errorMessage) {
        super(errorMessage);
    }
}
