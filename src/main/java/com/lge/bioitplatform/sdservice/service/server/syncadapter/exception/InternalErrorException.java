/*
 * ApiException subtype that prefixes every message with a fixed "Internal Server Error: " label
 * before passing it up.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

/**
 * 
 * The exception for internal error.  
 * 
 */
public class InternalErrorException extends ApiException {
	private static final String MSG = "Internal Server Error: %s";

	public InternalErrorException(String message) {
		super(String.format(MSG, message));
	}
}
