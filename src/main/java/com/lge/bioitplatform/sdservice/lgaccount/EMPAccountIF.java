package com.lge.bioitplatform.sdservice.lgaccount;

import android.content.Context;
import android.util.Log;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.Oauth2RefreshTokenExpireException;
import com.lge.emp4health.Account;
import com.lge.emp4health.EmpIF;
import com.lge.emp4health.exception.RefreshTokenExpireException;

/**
 * @brief   EMP Account I/F (version 1.1)
 */
public class EMPAccountIF {
    /**
     * VERSION is a compile-time constant, so this concatenation is folded even though VERSION is
     * declared below. A non-constant VERSION would be read as null here.
     */
    public final static String TAG = "EMP Account I/F v" + EMPAccountIF.VERSION;
    public final static String VERSION = "1.1";
    public final static Boolean D = Config.SECURITY;

    /**
     * Get EMP Account - user information
     *
     * @param context Context
     * @return User User information
     */
    public static User getUser(final Context context) {
        // Only country code, user ID and third-party user type are filled. All other fields stay
        // null or 0.
        User account = new User();
        account.countryCode = EmpIF.getCountryCode(context);
        account.userId = EmpIF.getUserId(context);
        account.userType = EmpIF.getThirdPartyUserType(context);
        return account;
    }

    /**
     * Fills only userType. An expired refresh token is swallowed and gives a User whose fields are
     * all null, so callers never see that exception.
     */
    static User getUserOnce(final Context context) {
        User account = new User();
        try {
            account.userType = EmpIF.getAccount(context).userType;
        } catch (RefreshTokenExpireException e) {
            e.printStackTrace();
        }
        return account;
    }

    /**
     * Get EMP Account - token
     *
     * @param context Context
     * @return Token Token information
     * @throws Oauth2RefreshTokenExpireException e
     */
    public static Token getToken(final Context context) throws Oauth2RefreshTokenExpireException {

        // Not being signed in raises an unchecked RuntimeException, unlike the declared checked
        // exception for an expired refresh token.
        if (!EMPAccountIF.isSignedIn(context))
            throw new RuntimeException("emp not signed in");

        Account account = null;

        DataLogger.debug(TAG + "[getToken] call update EMP Account");
        try {
            account = EmpIF.getAccount(context);
        } catch (RefreshTokenExpireException e) {
            Log.d(TAG, "[getToken]: " + e.getMessage() + "\n"
                    + "! 520 error occur! need to Relogin");
            // Callers see only this package's exception type. The message is kept; the original
            // cause is not.
            throw new Oauth2RefreshTokenExpireException(e.getMessage());
        }

        Token token = new Token();
        token.token = account.token;
        // tokenSecret carries the refresh token. dateOfAdded is left at 0.
        token.tokenSecret = account.refreshToken;

        // strip the scheme from the OAuth URL
        token.apiEndpoint = account.oauthUrl.replace("https://","").replace("http://","");
        if (D)
            DataLogger.debug(TAG + "[getToken] apiEnd: " + token.apiEndpoint);

        return token;
    }

    /**
     * Get EMP Account - SignIn Status
     *
     * @param context Context
     * @return Boolean Sign In Status
     */
    public static boolean isSignedIn(final Context context) {
        return EmpIF.isSigned(context);
    }

    /**
     * Go to EMP Account App
     *
     * @param context Context
     */
    public static void goToEmpInfo(final Context context) {
        EmpIF.launchSettings(context);
    }

    /**
     * Delete EMP Account
     *
     * @param context Context
     */
    public static void deleteAccount(final Context context) {
        EmpIF.deleteAccount(context);
    }

    /**
     * Check EMP Account supports
     * EMP Account is always available
     * @param context Context
     * @return EMP account available
     */
    public static boolean isEnabled(Context context) {
        // The context is ignored.
        return true;
    }

    /**
     * class User
     */
    public static class User {
        public String userId;
        public String firstName;
        public String lastName;
        public String birthDate;
        public int age;
        public String countryCode;
        public String userNumber;
        public String userType;
        public String languageCode;
    }

    /**
     * class Token
     */
    public static class Token {
        public String token = null;
        public String tokenSecret = null;
        public String apiEndpoint = null;
        public long dateOfAdded = 0;
    }

    /**
     * All intent broadcasting (by EMP)
     */
    public static class Action {
        /**
         * These must match the broadcast strings exactly, or receivers filtering on them get
         * nothing.
         */
        public static final String ACCOUNT_ADDED = "com.lge.emp4health.action.ACCOUNT_ADDED";
        public static final String ACCOUNT_REMOVED = "com.lge.emp4health.action.ACCOUNT_REMOVED";
        public static final String TOKEN_UPDATED = "com.lge.emp4health.action.TOKEN_UPDATED";
        public static final String REAGREE_TERMS = "com.lge.emp4health.action.AGREE_UPDATED_TERMS";
    }
}
