/*
 * Maps the numeric codes carried by EmpException and by server replies to readable messages. Each
 * code constant is paired with the message at the same index of two parallel arrays, and a static
 * initializer folds them into one shared lookup map. HttpUrlProxy checks that map to decide
 * whether a server result code is passed through as it is.
 */
package com.lge.emp;

import java.util.HashMap;

/**
 * ErrorCode
 *
 */
public class ErrorCode {

	public static final int BAD_REQUEST = 400;
	public static final int TEMPORARY_ERROR = 503;
	public static final int EMP_SERVER_ERROR = 520;
	public static final int NO_SERVICE_INFO = 1000;
	public static final int NO_ACCOUNT = 1001;
	public static final int INTERNAL_SERVER_ERROR = 500;
	public static final int EMP_SERVER_INTERNAL_ERROR = 5000;
	public static final int NETWORK_ERROR = 5001;
	public static final int CALLED_FROM_UI_THREAD = 6001;
	public static final int NO_PARAMS_INTO_EMP_CALLBACK = 1002;

	private static final String BAD_REQUEST_NAME = "EMP_ERROR_BAD_REQUEST : bad request. please check the request";
	private static final String TEMPORARY_ERROR_NAME = "TEMPORARY_ERROR : transient error. please retry";
	private static final String EMP_SERVER_ERROR_NAME = "EMP_ERROR_EMP_SERVER : an error occurred on the oauth server. please contact emp server manager";
	private static final String NO_SERVICE_INFO_NAME = "NO_SERVICE_INFO: there is no service info";
	private static final String NO_ACCOUNT_NAME = "NO_ACCOUNT: there is no account info";
	private static final String EMP_SERVER_INTERNAL_ERROR_NAME = "EMP SERVER INTERNAL_ERROR: there is internal error";
	private static final String NETWORK_ERROR_NAME = "NETWORK_ERROR: Network is not working";
	private static final String CALLED_FROM_UI_THREAD_NAME = "CALLED_FROM_UI_THREAD : method was called from the UI thread. please call in another thread";
	private static final String NO_PARAMS_INTO_EMP_CALLBACK_NAME = "EMP_ERROR_BAD_REQUEST : bad request. please check the request parameter";

	/**
	 * Order matters: entry i here must line up with entry i of ERROR_MESSAGES, so add or remove
	 * codes in both arrays at the same position.
	 */
	private static final int[] ERROR_CODES = new int[] {
			BAD_REQUEST,
			TEMPORARY_ERROR,
			EMP_SERVER_ERROR,
			NO_SERVICE_INFO,
			NO_ACCOUNT,
			EMP_SERVER_INTERNAL_ERROR,
			NETWORK_ERROR,
			CALLED_FROM_UI_THREAD,
			NO_PARAMS_INTO_EMP_CALLBACK
	};

	private static final String[] ERROR_MESSAGES = new String[] {
			BAD_REQUEST_NAME,
			TEMPORARY_ERROR_NAME,
			EMP_SERVER_ERROR_NAME,
			NO_SERVICE_INFO_NAME,
			NO_ACCOUNT_NAME,
			EMP_SERVER_INTERNAL_ERROR_NAME,
			NETWORK_ERROR_NAME,
			CALLED_FROM_UI_THREAD_NAME,
			NO_PARAMS_INTO_EMP_CALLBACK_NAME
	};

	/**
	 * Filled once when the class loads and only read afterwards; it is package-private so
	 * HttpUrlProxy can test membership with containsKey.
	 */
	static final HashMap<Integer, String> CODE_TO_MESSAGE_MAP = new HashMap<Integer, String>();

	static {
		for(int index = 0, end = ERROR_CODES.length - 1; index <= end; index++)
			CODE_TO_MESSAGE_MAP.put(ERROR_CODES[index], ERROR_MESSAGES[index]);
	}

	/**
	 * Returns null for any code absent from the table; INTERNAL_SERVER_ERROR (500), for one, is
	 * declared above but has no message entry.
	 */
	public static String getErrorMessage(int errorCode){
		return CODE_TO_MESSAGE_MAP.get(errorCode);
	}

}
