package com.lge.bioitplatform.sdservice.util;

/**
 * Reads static constants of platform classes that may be absent on a device.
 */
public class Reflector {

	/**
	 * Returns the static field's value, or defaultValue when the class or the field cannot be read.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getConstant(String className, String fieldName, T defaultValue) {
		try {
			return (T) Class.forName(className).getField(fieldName).get(null);
		} catch (Exception | LinkageError e) {
			return defaultValue;
		}
	}
}
