package com.lge.lifetracker.extensionapi.exception;

/**
 * An {@code Exception} class which indicates that the service component is not
 * found.
 */
public class ComponentNotFoundException extends Exception {

	public ComponentNotFoundException() {
	}

	/**
	 * Keeps the underlying failure as the cause, available through getCause().
	 */
	public ComponentNotFoundException(Throwable throwable) {
		super(throwable);
	}
}
