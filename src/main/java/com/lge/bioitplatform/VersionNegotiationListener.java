/*
 * Receives the outcome of a version negotiation with the service.
 */
package com.lge.bioitplatform;

public interface VersionNegotiationListener {
	void onNegotiated( int versios );
	void onNegotiationFailed( int errorcode );
}
