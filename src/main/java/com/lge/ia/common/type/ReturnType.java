/*
 * Defines the integer codes a command returns: 0 for none, 1 for success and negative values for
 * errors, plus a static table that turns each code back into its constant name for lookup through
 * getString.
 */
package com.lge.ia.common.type;

import java.util.HashMap;

/**
 * Class define return type
 *
 */
public class ReturnType {
    /** None return type */
    public static final int RETURN_TYPE_NONE = 0;

    /** Success */
    public static final int RETURN_TYPE_OK = RETURN_TYPE_NONE + 1;

    /** General error */
    public static final int RETURN_TYPE_ERROR = -(RETURN_TYPE_OK);

    /** timeout error */
    public static final int RETURN_TYPE_ERROR_TIMEOUT = RETURN_TYPE_ERROR - 1;

    /** invalid parameter error */
    public static final int RETURN_TYPE_ERROR_INVALID = RETURN_TYPE_ERROR - 2;

    /** null error */
    public static final int RETURN_TYPE_ERROR_NULL = RETURN_TYPE_ERROR - 3;

    /** not supported error */
    public static final int RETURN_TYPE_ERROR_NOT_SUPPORT = RETURN_TYPE_ERROR - 4;

    /** not defined error */
    public static final int RETURN_TYPE_ERROR_NOT_DEFINED = RETURN_TYPE_ERROR - 5;

    /** not implemented error */
    public static final int RETURN_TYPE_ERROR_NOT_IMPLEMENTED = RETURN_TYPE_ERROR - 6;

    /** not connected error */
    public static final int RETURN_TYPE_ERROR_NOT_CONNECTED = RETURN_TYPE_ERROR - 7;


    /** Return Type BundleKey for {@link com.lge.ia.service.InteractionService.ICommand} return */
    public static final String TYPE_KEY = "ReturnType";
    public static final String DATA_KEY = "ReturnData";



    /**
     * Filled once in the static block below and only read afterwards, by getString.
     */
    private static final HashMap<Integer, String> CONFIGTYPE_MAPPINGS;

    static {
        // The error codes step down by one from -1 (timeout -2, invalid -3, up to not connected
        // -8), so each put adds a distinct key and none overwrites another.
        CONFIGTYPE_MAPPINGS = new HashMap<Integer, String>();
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_NONE, "RETURN_TYPE_NONE");
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_OK, "RETURN_TYPE_OK");
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_ERROR, "RETURN_TYPE_ERROR");
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_ERROR_TIMEOUT, "RETURN_TYPE_ERROR_TIMEOUT");
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_ERROR_INVALID, "RETURN_TYPE_ERROR_INVALID");
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_ERROR_NULL, "RETURN_TYPE_ERROR_NULL");
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_ERROR_NOT_SUPPORT, "RETURN_TYPE_ERROR_NOT_SUPPORT");
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_ERROR_NOT_DEFINED, "RETURN_TYPE_ERROR_NOT_DEFINED");
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_ERROR_NOT_IMPLEMENTED, "RETURN_TYPE_ERROR_NOT_IMPLEMENTED");
        CONFIGTYPE_MAPPINGS.put(RETURN_TYPE_ERROR_NOT_CONNECTED, "RETURN_TYPE_ERROR_NOT_CONNECTED");
    }

    /**
     * Returns the constant's name for a registered code, for example getString(-8) gives
     * "RETURN_TYPE_ERROR_NOT_CONNECTED"; any unregistered code, such as 5, is absent from the map,
     * so HashMap.get returns null.
     */
    public static String getString(int type) {
        return CONFIGTYPE_MAPPINGS.get(type);
    }
}
