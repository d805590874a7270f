/*
 * Holds a static table from four-character code strings to exception classes, filled once by the
 * static initializer when the class is loaded. Code in the same package reads it through the
 * package-private ERROR_MAP field. Nothing here creates or throws the exceptions; callers only get
 * the Class back.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.AgreementException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.ApiException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.RedirectionException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.SignatureKeyExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.TokenExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.UserDataExistException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.UserDataNotFoundException;

import java.util.HashMap;

/**
 * Maps server error codes to the exception classes that represent them.
 */
public class ErrorInfo {
    /**
     * Keys are code strings and values are raw Class objects, and a code that is not listed yields
     * null from get. Several codes share one class, so the class alone does not tell which code
     * arrived.
     */
    static final HashMap<String, Class> ERROR_MAP = new HashMap<String, Class>();

    static {
            // Eleven of the twenty-two codes map to the general ApiException. Only the codes
            // paired with another class get a more specific exception type.
            ERROR_MAP.put("0001", ApiException.class);
            ERROR_MAP.put("0002", ApiException.class);
            ERROR_MAP.put("0003", TokenExpiredException.class);
            // Six codes share SignatureKeyExpiredException: 0101 to 0104, 0201 and 0202.
            ERROR_MAP.put("0101", SignatureKeyExpiredException.class);
            ERROR_MAP.put("0102", SignatureKeyExpiredException.class);
            ERROR_MAP.put("0103", SignatureKeyExpiredException.class);
            ERROR_MAP.put("0104", SignatureKeyExpiredException.class);
            ERROR_MAP.put("0201", SignatureKeyExpiredException.class);
            ERROR_MAP.put("0202", SignatureKeyExpiredException.class);
            ERROR_MAP.put("0203", AgreementException.class);
            // Listed after 0203 although it sorts lower. A HashMap keeps no order, so the position
            // of this put has no effect on lookups.
            ERROR_MAP.put("0106", RedirectionException.class);
            ERROR_MAP.put("0999", ApiException.class);
            ERROR_MAP.put("1001", UserDataNotFoundException.class);
            ERROR_MAP.put("1002", ApiException.class);
            ERROR_MAP.put("1003", ApiException.class);
            ERROR_MAP.put("1004", ApiException.class);
            ERROR_MAP.put("1005", ApiException.class);
            ERROR_MAP.put("1006", ApiException.class);
            ERROR_MAP.put("1010", UserDataExistException.class);
            ERROR_MAP.put("1997", ApiException.class);
            ERROR_MAP.put("1998", ApiException.class);
            ERROR_MAP.put("1999", ApiException.class);
    };
}
