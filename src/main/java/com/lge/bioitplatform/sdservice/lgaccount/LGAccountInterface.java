/*
 * Picks one of three account back ends (LGAccountIF, WLGAccountIF, EMPAccountIF) and routes
 * queries to it by an int type. getLGAccountType chooses the type from a debug preference, the
 * type 2 sign-in state and whether the com.lge.lgaccount package is installed. Callers then pass
 * that type to the other static methods, which switch on it. isLGAccountSignedIn keeps a
 * third-party SSO flag cached in Preference; once that flag is 0, it returns false for every type.
 * The enabled, signed-in, FIM and user-id queries catch every exception and return false or an
 * empty string.
 */
package com.lge.bioitplatform.sdservice.lgaccount;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysUtil;
import com.lge.emp4health.EmpIF;

// Account types: 0 = LG Account, 1 = WLG Account, 2 = EMP Account
public class LGAccountInterface {
    /**
     * With "::" appended, log lines read "LGAccountInterface::[method] ...".
     */
    private static final String TAG = LGAccountInterface.class.getSimpleName() + "::";

    public static int getLGAccountType(final Context context) {
        // 2 is the result whenever no later step decides otherwise.
        int type = 2;

        // "use_emp" is written by useEmp4Debug. When it is true, this returns 0 at once, before
        // any account check.
        if (Preference.getBoolean(context, "use_emp", false)) {
            DataLogger.info(TAG + "[getLGAccountType] use LG Account for test");
            type = 0;
            return type;
        }

        // The type 2 sign-in check runs first and wins. It also fills the SSO cache on first use,
        // so a blocked cache makes this false and control falls through to the package check.
        if (LGAccountInterface.isLGAccountSignedIn(context, 2)) {
            type = 2; // give a priority to EMP Account
            return type;
        }

        // Check LGAccount app package installed
        try {
            DataLogger.info(TAG + "[getLGAccountType] Find LGAccount package");
            // getPackageInfo throws NameNotFoundException when the package is absent, which skips
            // to the outer catch and leaves type at 2. The returned info is not used.
            context.getPackageManager().getPackageInfo("com.lge.lgaccount", PackageManager.GET_META_DATA);
            // If the control comes here, LG Account is installed
            DataLogger.info(TAG + "[getLGAccountType] LG Account is installed.");

            // Check current supported LG Account version
            try {
                // Calls LGAccountIF directly, so the SSO cache does not affect this choice. Signed
                // in gives 0; otherwise WLGAccountIF.isEnabled gives 1, or type stays 2.
                if (LGAccountIF.isSignedIn(context) == false) {
                    if (WLGAccountIF.isEnabled(context)) {
                        type = 1;
                    } else {
                        DataLogger.info(TAG + "[getLGAccountType] LG Health is not supported current LG Account version.");
                    }
                } else {
                    type = 0;
                }
            } catch (Exception e) {
                // Any exception here keeps whatever type was set before it, normally 2.
                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {  // Not installed
            DataLogger.info(TAG + "[getLGAccountType] LG Account is not installed.");
        }

        DataLogger.info(TAG + "getLGAccountType : " + type);
        return type;
    }

    public static boolean isLGAccountEnabled(final Context context, int type) {
        DataLogger.info(TAG + "isLGAccountEnabled - accountType: " + type);
        boolean result = false;
        try {
            // Type 1 and every unexpected value go to the final WLGAccountIF branch.
            if (type == 0) {
                result = LGAccountIF.isEnabled(context) ? true : false;
            } else if (type == 2){
                // EMPAccountIF.isEnabled always returns true, so type 2 is reported as enabled
                // whenever no exception occurs.
                result = EMPAccountIF.isEnabled(context) ? true : false;
            } else {
                result = WLGAccountIF.isEnabled(context) ? true : false;
            }
        } catch (Exception e) {
            // Any exception leaves the result false.
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isLGAccountSignedIn(final Context context, int type) {
        boolean result = false;
        // Block third-party (AMZ) SSO users; the result is cached in preferences
        int supportThirdParty = Preference.getInstance(context).getIsSupportThirdPartySSO();
        if (supportThirdParty == -1) {
            // getUserType returns "" on failure, and "" never matches "AMZ".
            if ("AMZ".equalsIgnoreCase(getUserType(context, type))) {
                Preference.getInstance(context).setIsSupportThirdPartySSO(0);
                return false;
            }
            // For type 2 the type 0 account is checked too. LGAccountIF.getUser throws when not
            // signed in, and getUserType turns that into "", so the check passes.
            if (type == 2) {
                String userType = getUserType(context, 0);
                if ("AMZ".equalsIgnoreCase(userType)) {
                    Preference.getInstance(context).setIsSupportThirdPartySSO(0);
                    return false;
                }
            }

            // After 1 is written, later calls of any type skip the user-type check.
            Preference.getInstance(context).setIsSupportThirdPartySSO(1);
        }

        // Example: a first call with type 2 finds "AMZ" and writes 0. A later call with type 0
        // then also returns false here without querying anything.
        if (Preference.getInstance(context).getIsSupportThirdPartySSO() == 0) {
            return false;
        }

        DataLogger.info("isLGAccountSignedIn - accountType:"+type);
        try {
            // Dispatches the same way as isLGAccountEnabled; type 1 and unexpected values go to
            // WLGAccountIF.
            if (type == 0) {
                result = LGAccountIF.isSignedIn(context) ? true : false;
            } else if (type == 2){
                result = EMPAccountIF.isSignedIn(context) ? true : false;
            } else {
                result = WLGAccountIF.isSignedIn(context) ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns "" when an exception is thrown or the account object is null; it can also return a
     * null userType field.
     */
    private static String getUserType(final Context context, int type) {
        try {
            if (type == 0) {
                final LGAccountIF.User account = LGAccountIF.getUser(context);
                if (account != null) {
                    return account.userType;
                }
            } else if (type == 2){
                // Type 2 uses getUserOnce, which does no sign-in check and, on
                // RefreshTokenExpireException, returns a User whose userType is null.
                final EMPAccountIF.User account = EMPAccountIF.getUserOnce(context);
                if (account != null) {
                    return account.userType;
                }
            } else {
                final WLGAccountIF.User account = WLGAccountIF.getUser(context);
                if (account != null) {
                    return account.userType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

        /**
         * Starts from the SIM country code and replaces it with the country code of the signed-in
         * account of the given type. A null code throws NullPointerException at isEmpty, and the
         * catch turns that into false.
         */
        public static boolean isLGFIMSupported(final Context context, int type) {
            boolean result = false;

            try {
                String countryCode = SysUtil.getSimCountryCode(context);
                DataLogger.info(TAG + "isLGFIMSupported - Sim Country Code of System : " + countryCode);

                if (type == 0) {
                    if (LGAccountIF.isSignedIn(context)) {
                        final LGAccountIF.User account = LGAccountIF.getUser(context);
                        if( account != null ) {
                            countryCode = account.countryCode;
                            DataLogger.info(TAG + "isLGFIMSupported - Phone Country Code for LG Account : " + countryCode);
                        }
                    }
                } else if (type == 1){
                    if (WLGAccountIF.isSignedIn(context) ) {
                        final WLGAccountIF.User account = WLGAccountIF.getUser(context);
                        if( account != null ) {
                            countryCode = account.countryCode;
                            DataLogger.info(TAG + "isLGFIMSupported - Phone Country Code for WLG Account : " + countryCode);
                        }
                    }
                } else if (type == 2) {
                    if (EMPAccountIF.isSignedIn(context) ) {
                        final EMPAccountIF.User account = EMPAccountIF.getUser(context);
                        if( account != null ) {
                            countryCode = account.countryCode;
                            DataLogger.info(TAG + "isLGFIMSupported - Phone Country Code for EMP Account : " + countryCode);
                        }
                    }
                } else {
                    // An unknown type keeps the SIM country code.
                    DataLogger.error(TAG + "accountType is none");
                }

                // equals is case-sensitive, so the code must match a table entry letter for
                // letter; an empty code is never looked up and gives false.
                if (!countryCode.isEmpty()) {
                    // Check current country is in the FIM support table
                    for (int i = 0; i < Config.fimSupportCountryTable.length; i++) {
                        if (Config.fimSupportCountryTable[i].equals(countryCode)) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

    /**
     * Returns "" when an exception is thrown, such as LGAccountIF.getUser throwing when not
     * SIGNED_IN, and null when the account's userId is null. Type 2 calls EMPAccountIF.getUser,
     * which makes no sign-in check.
     */
    public static String getLGAccountUserID(final Context context, int type) {
        String result = "";

        try {
            if (type == 0) {
                final LGAccountIF.User account = LGAccountIF.getUser(context);
                if (account != null) {
                    result = account.userId;
                }
            } else if (type == 2){
                final EMPAccountIF.User account = EMPAccountIF.getUser(context);
                if (account != null) {
                    result = account.userId;
                }
            } else {
                final WLGAccountIF.User account = WLGAccountIF.getUser(context);
                if (account != null) {
                    result = account.userId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getLGAccountCountryCode(Context context) {
        // Ignores the account entirely and reports only the SIM country code.
        return SysUtil.getSimCountryCode(context);
    }

    public static String getLGAccountLanguageCode(Context context) {
        // Reports only the system language, with no account lookup.
        return SysUtil.getSystemLanguage(context);
    }

    public static void goToEmpInfo(final Context context) {
        EMPAccountIF.goToEmpInfo(context);
    }

    /**
     * Writes the "use_emp" preference that getLGAccountType reads; true forces type 0 on every
     * later call.
     */
    public static void useEmp4Debug(final Context context, boolean useEmp) {
        // to use LG Account or EMP
        Preference.putBoolean(context, "use_emp", useEmp);
    }

    // Application setLogOption
    public static void setEmpLogOption(final Context context, boolean isDebug) {
        // Passes the debug flag straight to EmpIF.
        EmpIF.setLogOption(context, isDebug);
    }

}
