package com.lge.lifetracker.extensionapi.exception;

/**
 * An {@code Exception} class which indicates that the operation should be
 * retried.
 */
public class RetryException extends Exception {

	public RetryException() {
	}

	/**
	 * Keeps the underlying failure as the cause, available through getCause().
	 */
	public RetryException(Throwable throwable) {
		super(throwable);
	}
}
