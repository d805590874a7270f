/*
 * Reads account status, user profile and token from a content provider and copies them into plain
 * holder classes. Each query builds Dataset objects. Each Dataset queries one provider table,
 * turns the first row's blob into a String map, and falls back to an empty map on any failure.
 * getStatus combines three tables into a Status value. getUser and getToken require SIGNED_IN
 * first and otherwise throw LGAccountException carrying that status. Action, Extra and Meta only
 * hold intent and meta-data name strings for callers.
 */
package com.lge.bioitplatform.sdservice.lgaccount;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.service.common.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

/**
 * @brief   LG Account I/F version 3.6
 */
public class LGAccountIF {
    /**
     * VERSION is a constant set from a literal, so it is inlined here. TAG reads "LG Account I/F
     * v3.6" even though VERSION is declared after it.
     */
    public static final String TAG = "LG Account I/F v" + LGAccountIF.VERSION;
    public static final String VERSION = "3.6";
    /**
     * getStatus only checks whether this id is a key in the AUTHAPPS and SIGNIN maps; the value
     * stored under it is never read.
     */
    private static final String PHONE_APP_ID = "YOUR_LG_ACCOUNT_APP_ID";
    private static final boolean D = true;

    /**
     * Get LG Account - phone public key
     *
     * @param context Context
     * @return String Phone public key
     */
    public static String getPhonePublicKey(final Context context) {
        // Comes from string resources, not from the provider, so it works whatever the account
        // status is.
        return context.getString(R.string.lgaccount_phone_public_key);
    }

    /**
     * Get LG Account - phone private key
     *
     * @param context Context
     * @return String Phone private key
     */
    public static String getPhonePrivateKey(final Context context) {
        return context.getString(R.string.lgaccount_phone_private_key);
    }

    /**
     * Get LG Account Status
     *
     * @param context Context
     * @return Status LG Account Status
     */
    public static Status getStatus(final Context context) {
        // All three tables are queried before any check runs, even when the first check already
        // decides the result, so each call costs three provider queries.
        Dataset settings = new Dataset(context, "SETTINGS", "DATASET");
        Dataset authapps = new Dataset(context, "AUTHAPPS", "DATASET");
        Dataset signin = new Dataset(context, "SIGNIN", "DATASET");

        // The checks run in order and the first one that fails names the status. Example: ENABLED
        // is "true" and the app id is in AUTHAPPS but not in SIGNIN, which gives NOT_SIGNED_IN. An
        // unreachable provider leaves an empty map, so the default false gives NOT_ENABLED.
        if (settings.getBoolean("ENABLED", false) == false)
            return Status.NOT_ENABLED;
        else if (authapps.getData().containsKey(PHONE_APP_ID) == false)
            return Status.NOT_AUTHORIZED;
        else if (signin.getData().containsKey(PHONE_APP_ID) == false)
            return Status.NOT_SIGNED_IN;
        else
            return Status.SIGNED_IN;
    }

    /**
     * Get LG Account - user information
     *
     * @param context Context
     * @return User LG Account Information
     * @throws LGAccountException e
     */
    public static User getUser(final Context context) throws LGAccountException {
        // The status is computed again to build the exception, so the reported status comes from
        // that second read.
        if (getStatus(context) != Status.SIGNED_IN)
            throw new LGAccountException(getStatus(context));

        // Each field is read from the ACCOUNT table. A missing key leaves that field null, and an
        // unreadable table leaves every field null without any error.
        Dataset info = new Dataset(context, "ACCOUNT", "DATASET");
        User account = new User();
        account.userId = info.getString("USERID");
        account.displayName = info.getString("DISPLAYNAME");
        account.userNo = info.getString("USERNO");
        account.userType = info.getString("USERTYPE");
        account.userName = info.getString("USERNAME");
        account.firstName = info.getString("FIRSTNAME");
        account.lastName = info.getString("LASTNAME");
        account.countryCode = info.getString("COUNTRYCODE");
        account.countryName = info.getString("COUNTRYNAME");
        // Age is kept as the stored text and is not parsed.
        account.age = info.getString("AGE");
        account.gender = info.getString("GENDER");
        account.dateOfBirth = info.getString("DATEOFBIRTH");
        account.address = info.getString("ADDRESS");
        account.street = info.getString("STREET");
        account.city = info.getString("CITY");
        account.state = info.getString("STATE");
        account.zip = info.getString("ZIP");
        account.secondaryEmail = info.getString("SECONDARYEMAIL");
        account.mobileNumber = info.getString("MOBILENUMBER");
        return account;
    }

    /**
     * Get LG Account - token
     *
     * @param context Context
     * @return Token Token information
     * @throws LGAccountException e
     */
    public static Token getToken(final Context context) throws LGAccountException {
        if (getStatus(context) != Status.SIGNED_IN)
            throw new LGAccountException(getStatus(context));

        // The token fields come from the TOKEN table, which is separate from the three tables
        // getStatus reads.
        Dataset info = new Dataset(context, "TOKEN", "DATASET");
        Token token = new Token();

        token.token = info.getString("TOKEN");
        token.tokenSecret = info.getString("TOKENSECRET");
        token.apiEndpoint = info.getString("APIENDPOINT");
        // A missing DATEOFADDED gives 0. A stored value that is not a decimal long makes
        // Long.parseLong throw NumberFormatException out of this method.
        token.dateOfAdded = info.getLong("DATEOFADDED", 0);

        return token;
    }

    /**
     * Get LG Account - Enabled Status
     *
     * @param context Context
     * @return Boolean LG Account Enabled Status
     */
    public static boolean isEnabled(Context context) throws LGAccountException {
        // Every status other than NOT_ENABLED counts as enabled, including NOT_AUTHORIZED and
        // NOT_SIGNED_IN.
        return (LGAccountIF.getStatus(context) != Status.NOT_ENABLED);
    }

    /**
     * Get LG Account - SignIn Status
     *
     * @param context Context
     * @return Boolean LG Account is Signed
     */
    public static boolean isSignedIn(final Context context) throws LGAccountException {
        // Only SIGNED_IN gives true. getStatus runs twice, and each run makes three provider
        // queries.
        return (isEnabled(context) && LGAccountIF.getStatus(context) == Status.SIGNED_IN);
    }

    /**
     * Exception Class
     */
    public static class LGAccountException extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * Set once by the constructor and never changed; it stays null only if the caller passes
         * null.
         */
        private Status status = null;

        public LGAccountException(final Status s) {
            status = s;
        }

        /**
         * Get Status
         *
         * @return Status Status
         */
        public Status getStatus() {
            return status;
        }

        /**
         * Get Status Message
         *
         * @return String Message status
         */
        @Override
        public String getMessage() {
            // The message is taken from the status text, for example NOT_SIGNED_IN gives "You are
            // not signed in". No message is passed to the superclass, so a null status makes this
            // throw NullPointerException.
            return status.getMessage();
        }
    }

    /**
     * Get App ID
     * @return String APP ID
     */
    public static String getPhoneAppId() {
        // Returns the same id that getStatus looks up in the AUTHAPPS and SIGNIN maps.
        return PHONE_APP_ID;
    }

    /**
     * All broadcast action
     */
    public static class Action {
        /**
         * Intent action strings; an intent matches only when the action text is identical.
         */
        public static final String SHOW_ACCOUNT_INFO = "com.lge.lgaccount.action.SHOW_ACCOUNT_INFO";

        public static final String WAKEUP = "com.lge.lgaccount.action.WAKEUP";
        public static final String ACCOUNT_ADDED = "com.lge.lgaccount.action.ACCOUNT_ADDED";
        public static final String ACCOUNT_REMOVED = "com.lge.lgaccount.action.ACCOUNT_REMOVED";
        public static final String ADD_ACCOUNT = "com.lge.lgaccount.action.ADD_ACCOUNT";
        public static final String REMOVE_ACCOUNT = "com.lge.lgaccount.action.REMOVE_ACCOUNT";
        public static final String UPDATE_TOKEN = "com.lge.lgaccount.action.UPDATE_TOKEN";
        public static final String TOKEN_UPDATED = "com.lge.lgaccount.action.TOKEN_UPDATED";
        public static final String CONFIRM_USER = "com.lge.lgaccount.action.CONFIRM_USER";
        public static final String USER_CONFIRMED = "com.lge.lgaccount.action.USER_CONFIRMED";
        public static final String USERINFO_CHANGED = "com.lge.lgaccount.action.USERINFO_CHANGED";

        public static final String UPDATE_TOS = "com.lge.lgaccount.action.UPDATE_TOS";
        public static final String TOS_UPDATED = "com.lge.lgaccount.action.TOS_UPDATED";
        public static final String IBINDER = "com.lge.lgaccount.action.IBINDER";
        public static final String SHOW_TOS = "com.lge.lgaccount.action.SHOW_TOS";
        public static final String SHOW_STARTUPWIZARD = "com.lge.lgaccount.action.SHOW_STARTUP";

        /**
         * These two actions use a different prefix from the rest of this class.
         */
        public static final String STARTUPWIZARD_NEXT = "com.lge.setupwizard_flowcontroller.Next";
        public static final String STARTUPWIZARD_BACK = "com.lge.setupwizard_flowcontroller.Back";
    }

    /**
     * All intent extra names
     */
    public static class Extra {
        public static final String APP_ID = "com.lge.lgaccount.extra.app_id";
        public static final String APP_IDS = "com.lge.lgaccount.extra.app_ids";
        public static final String DESCRIPTION = "com.lge.lgaccount.extra.description";
        public static final String RESULT = "com.lge.lgaccount.extra.result";

        public static final String SERVICE_CODE = "com.lge.lgaccount.extra.SERVICE_CODE";
        public static final String COUNTRY_CODE = "com.lge.lgaccount.extra.COUNTRY_CODE";
        /**
         * Short unprefixed extra names, unlike the namespaced ones above.
         */
        public static final String STARTUPWIZARD_NEXT = "Next";
        public static final String STARTUPWIZARD_BACK = "Back";
        public static final String STARTUPWIZARD_FLOW = "com.android.LGSetupWizard.extra.flowcontroller";
    }

    /*
     * All intent meta-data names
     */
    public static class Meta {
        /**
         * Meta-data key names; none of the methods in this file reads them.
         */
        public static final String APP_ID = "com.lge.lgaccount.meta.app_id";
        public static final String DISPLAY_NAME = "com.lge.lgaccount.meta.display_name";
        public static final String DISPLAY_ICON = "com.lge.lgaccount.meta.display_icon";
        public static final String DISPLAY_ORDER = "com.lge.lgaccount.meta.display_order";
        public static final String SERVICE_CODE = "com.lge.lgaccount.meta.service_code";
    }

    /**
     * Account status enum
     */
    public enum Status {
        /**
         * The constants are listed in the order getStatus checks them. Each carries the text that
         * LGAccountException.getMessage returns.
         */
        NOT_ENABLED("LG Account is not enabled"),
        NOT_AUTHORIZED("Your application is not authorized"),
        NOT_SIGNED_IN("You are not signed in"),
        SIGNED_IN("You are signed in");

        private String message = null;

        Status(final String msg) {
            message = msg;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * LG Account User Structure
     */
    public static class User {
        /**
         * Every field starts null and stays null when the ACCOUNT map lacks its key.
         */
        public String userId = null;
        public String displayName = null;
        public String userNo = null;
        public String userType = null;
        public String userName = null;
        public String firstName = null;
        public String lastName = null;
        public String countryCode = null;
        public String countryName = null;
        public String age = null;
        public String gender = null;
        public String dateOfBirth = null;
        public String address = null;
        public String street = null;
        public String city = null;
        public String state = null;
        public String zip = null;
        public String secondaryEmail = null;
        public String mobileNumber = null;
    }

    /**
     * LG Account Token Structure
     */
    public static class Token {
        public String token = null;
        public String tokenSecret = null;
        public String apiEndpoint = null;
        /**
         * Stays 0 when the TOKEN map has no DATEOFADDED key.
         */
        public long dateOfAdded = 0;
    }

    /**
     * LG Account database Structure
     */
    private static class Dataset {
        /**
         * The table name is appended after a slash, so table "TOKEN" queries this base plus
         * "/TOKEN".
         */
        private static final String CONTENT_URI = "content://com.lge.lgaccount.provider";
        /**
         * Never null once the constructor finishes: it holds either the deserialized map or a new
         * empty HashMap.
         */
        private Map<String, String> dataset = null;

        @SuppressWarnings("unchecked")
        public Dataset(Context context, final String table, final String column) {
            ObjectInputStream in = null;
            Cursor cursor = null;

            try {
                // Null arguments are thrown inside the try, so they end in the empty-map fallback
                // instead of leaving the constructor.
                if ((context == null) || (table == null) || (column == null))
                    throw new NullPointerException("Invalid parameter");

                Uri uri = Uri.parse(CONTENT_URI + '/' + table);
                String[] projection = {column};
                // Only one column is projected, and only the first row's column 0 is read.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);

                // A null cursor or an empty result is thrown as an exception and also ends in the
                // empty map.
                if ((cursor == null) || (cursor.moveToFirst() == false))
                    throw new Exception("No entries in " + table);

                in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0))) {
                    // Only HashMap and String class descriptors resolve. Any other class named in
                    // the stream raises InvalidClassException, which the catch below turns into an
                    // empty map, so a map with other key or value types fails to load.
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        String name = desc.getName();
                        if (!HashMap.class.getName().equals(name)
                                && !String.class.getName().equals(name))
                            throw new InvalidClassException(name, "Unexpected class");
                        return super.resolveClass(desc);
                    }
                };
                // A serialized null gives an empty map rather than a null field.
                Object input = in.readObject();
                // If the stream holds a String instead of a map, it passes resolveClass but this
                // cast throws ClassCastException, which the catch turns into an empty map.
                dataset = (input != null) ? (HashMap<String, String>) input :
                        new HashMap<String, String>();
            } catch (Exception e) {
                // any failure yields an empty dataset
                dataset = new HashMap<String, String>();
            } finally {
                // The cursor is closed before the stream, and close failures are ignored so the
                // constructor never throws.
                try {
                    if (cursor != null)
                        cursor.close();
                    if (in != null)
                        in.close();
                } catch (Exception _e) {
                }
            }
        }

        public Map<String, String> getData() {
            // Returns the instance's own map rather than a copy.
            return dataset;
        }

        public String getString(final String key) {
            // A key that is present but mapped to null also gives null.
            return dataset.containsKey(key) ? dataset.get(key) : null;
        }

        public boolean getBoolean(final String key, final boolean defValue) {
            // Only "true", in any letter case, gives true; any other text, or a null value, gives
            // false.
            return dataset.containsKey(key) ? Boolean.parseBoolean(dataset.get(key)) : defValue;
        }

        public long getLong(final String key, final long defValue) {
            // A key that is present but maps to null or to non-numeric text makes Long.parseLong
            // throw NumberFormatException.
            return dataset.containsKey(key) ? Long.parseLong(dataset.get(key)) : defValue;
        }
    }
}
