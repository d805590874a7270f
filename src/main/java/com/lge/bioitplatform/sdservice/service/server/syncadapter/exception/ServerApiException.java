/*
 * Unchecked exception holding a message and an optional cause; the one-argument form passes a null
 * cause.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.exception;

public class ServerApiException extends RuntimeException {

	public ServerApiException(String msg, Exception e) {
		super(msg, e);
	}
	
	public ServerApiException(String msg) {
		super(msg, null);
	}
}
