package com.lge.ia.conciergescript.util;

import android.content.Context;
import android.os.SystemProperties;

/**
 * Provides methods to identify system information such as carriers.
 */
public class SystemUtils {
    public static final String OPERATOR_CTO = "CTO";
    public static final String OPERATOR_CMO = "CMO";
    public static final String OPERATOR_CMCC = "CMCC";
    public static final String OPERATOR_CTC = "CTC";
    public static final String OPERATOR_VERIZON = "VZW";
    public static final String OPERATOR_ATT = "ATT";
    public static final String OPERATOR_SPRINT = "SPR";
    public static final String OPERATOR_T_MOBILE = "TMO";

    private SystemUtils() {
        throw new AssertionError();
    }

    /**
     * Get target operator code name.
     *
     * @return Operator code from the system property, if it's null or
     *         empty, return OPEN as default value.
     */
    public static String getTargetOperator() {
        // "OPEN" is returned only when the property comes back null or empty. Any other value is passed
        // through as it is.
        String systemOperatorProperty = SystemProperties.get("ro.build.target_operator");

        if (systemOperatorProperty == null || systemOperatorProperty.isEmpty()) {
            return "OPEN";
        }

        return systemOperatorProperty;
    }

    public static String getLanguage(Context context) {
        // Locale.getLanguage gives the language code, for example "en".
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * True only for the four codes CMCC, CMO, CTC and CTO.
     */
    public static boolean isChinaOperator(Context context) {
        return (getTargetOperator().equals(OPERATOR_CMCC) || getTargetOperator().equals(OPERATOR_CMO)
                || getTargetOperator().equals(OPERATOR_CTC) || getTargetOperator().equals(OPERATOR_CTO));
    }
}
