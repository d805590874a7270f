/*
 * Exposes a fixed library version string through one static getter.
 */
package com.lge.cic.challenge;

public class ChallengeLib {

	public static String getVersion() {
		return "v5.9.8.5";
	}
}
