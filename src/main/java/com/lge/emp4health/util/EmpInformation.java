package com.lge.emp4health.util;

/**
 * Mutable public static fields; any class can change them at runtime.
 */
public class EmpInformation {

	/** Information : sample­version **/
	public static String sVersion = "1.1";

	/** info : debug mode on­off **/
	public static boolean sisDebugLogOn = false;

}
