package com.lge.ia.common.type;

import java.util.HashMap;

/**
 * Class define error type
 * You can define service type and its value on {@link com.lge.ia.types.ServiceTypes} constants.
 *
 */
public class ErrorType {
    public static final int ERROR_NONE = 0;


    private static final HashMap<Integer, String> ERRORTYPE_MAPPINGS;

    static {
        ERRORTYPE_MAPPINGS = new HashMap<Integer, String>();
        ERRORTYPE_MAPPINGS.put(ERROR_NONE, "ERROR_NONE");
    }

    /**
     * Only ERROR_NONE has a name here. Every other value returns null.
     */
    public static String getString(int type) {
        return ERRORTYPE_MAPPINGS.get(type);
    }
}
