/*
 * Reads this app's LG Account state from a content provider and exposes it as simple values. Each
 * query builds a Dataset, which fetches one serialized string map from a provider table and falls
 * back to an empty map on any failure. getStatus checks three tables in turn: whether the account
 * feature is enabled, whether this app is authorized and whether it is signed in. getUser and
 * getToken read the ACCOUNT or TOKEN table only when that status is SIGNED_IN. Action, Extra and
 * Meta hold the intent action names, extra names and metadata names used with LG Account.
 */
package com.lge.lgaccount.iface;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.lifetracker.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LGAccountIF {
    public static final String TAG = "LG Account I/F v3.6";
    public static final String VERSION = "3.6";

    // app id of the Phone app at LG Account
    private static final String PHONE_APP_ID = "YOUR_PHONE_APP_ID";

    /**
     * Reads a string resource of this app; the provider is not involved.
     */
    public static String getPhonePublicKey(Context context) {
        return context.getString(R.string.lgaccount_phone_public_key);
    }

    public static String getPhonePrivateKey(Context context) {
        return context.getString(R.string.lgaccount_phone_private_key);
    }

    /**
     * Listed in the order getStatus checks them: the first failing check decides the result, so
     * NOT_ENABLED takes precedence over NOT_AUTHORIZED, which takes precedence over NOT_SIGNED_IN.
     */
    public enum Status {
        NOT_ENABLED("LG Account is not enabled"), NOT_AUTHORIZED("Your application is not authorized"), NOT_SIGNED_IN(
                "You are not signed in"), SIGNED_IN("You are signed in");

        private String message = null;

        private Status(String str) {
            message = str;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Plain holder filled by getUser; each field stays null when its key is missing from the
     * ACCOUNT dataset.
     */
    public static class User {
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
     * Makes three provider queries on every call, all of them before any check runs. For example,
     * if SETTINGS has ENABLED set to true and AUTHAPPS holds the app id but SIGNIN does not, the
     * result is NOT_SIGNED_IN. A failed query gives an empty map, so an unreachable provider reads
     * as NOT_ENABLED, because getBoolean then falls back to false.
     */
    public static Status getStatus(Context context) {
        Dataset settingsDataset = new Dataset(context, "SETTINGS", "DATASET");
        Dataset authappsDataset = new Dataset(context, "AUTHAPPS", "DATASET");
        Dataset lgasDataset = new Dataset(context, "SIGNIN", "DATASET");

        if (!settingsDataset.getBoolean("ENABLED", false)) {
            return Status.NOT_ENABLED;
        }
        if (!authappsDataset.getData().containsKey(PHONE_APP_ID)) {
            return Status.NOT_AUTHORIZED;
        }
        if (!lgasDataset.getData().containsKey(PHONE_APP_ID)) {
            return Status.NOT_SIGNED_IN;
        }

        return Status.SIGNED_IN;
    }

    public static User getUser(Context context) throws LGAccountException {
        // When the check fails, getStatus runs again to build the exception, so the exception
        // carries the status returned by that second call.
        if (getStatus(context) != Status.SIGNED_IN) {
            throw new LGAccountException(getStatus(context));
        }

        // Each field is copied as a raw string from the ACCOUNT map, with no parsing or
        // validation.
        Dataset accountDataset = new Dataset(context, "ACCOUNT", "DATASET");
        User user = new User();
        user.userId = accountDataset.getString("USERID");
        user.displayName = accountDataset.getString("DISPLAYNAME");
        user.userNo = accountDataset.getString("USERNO");
        user.userType = accountDataset.getString("USERTYPE");
        user.userName = accountDataset.getString("USERNAME");
        user.firstName = accountDataset.getString("FIRSTNAME");
        user.lastName = accountDataset.getString("LASTNAME");
        user.countryCode = accountDataset.getString("COUNTRYCODE");
        user.countryName = accountDataset.getString("COUNTRYNAME");
        user.age = accountDataset.getString("AGE");
        user.gender = accountDataset.getString("GENDER");
        user.dateOfBirth = accountDataset.getString("DATEOFBIRTH");
        user.address = accountDataset.getString("ADDRESS");
        user.street = accountDataset.getString("STREET");
        user.city = accountDataset.getString("CITY");
        user.state = accountDataset.getString("STATE");
        user.zip = accountDataset.getString("ZIP");
        user.secondaryEmail = accountDataset.getString("SECONDARYEMAIL");
        user.mobileNumber = accountDataset.getString("MOBILENUMBER");
        return user;
    }

    /**
     * Holder filled by getToken; dateOfAdded stays 0 when the TOKEN dataset has no DATEOFADDED
     * entry.
     */
    public static class Token {
        public String token = null;
        public String tokenSecret = null;
        public String apiEndpoint = null;
        public long dateOfAdded = 0L;
    }

    public static Token getToken(Context context) throws LGAccountException {
        if (getStatus(context) != Status.SIGNED_IN) {
            throw new LGAccountException(getStatus(context));
        }

        Dataset tokenDataset = new Dataset(context, "TOKEN", "DATASET");
        Token token = new Token();
        token.token = tokenDataset.getString("TOKEN");
        token.tokenSecret = tokenDataset.getString("TOKENSECRET");
        token.apiEndpoint = tokenDataset.getString("APIENDPOINT");
        // If DATEOFADDED is present but is not a decimal long, Long.parseLong throws
        // NumberFormatException out of getToken instead of using the 0 fallback.
        token.dateOfAdded = tokenDataset.getLong("DATEOFADDED", 0L);
        return token;
    }

    /**
     * Returns true for NOT_AUTHORIZED, NOT_SIGNED_IN and SIGNED_IN alike; getStatus itself never
     * throws LGAccountException.
     */
    public static boolean isEnabled(Context context) throws LGAccountException {
        // is Phone app enabled
        return (LGAccountIF.getStatus(context) != LGAccountIF.Status.NOT_ENABLED);
    }

    /**
     * Calls getStatus once through isEnabled and once more for the comparison, six provider
     * queries in all, and the two reads can differ if the provider changes between them.
     */
    public static boolean isSignedIn(Context context) throws LGAccountException {
        // is Phone app signed in
        return isEnabled(context) && (LGAccountIF.getStatus(context) == LGAccountIF.Status.SIGNED_IN);
    }

    public static String getPhoneAppId() {
        return PHONE_APP_ID;
    }

    // Intent actions of LG Account
    public static class Action {
        public static final String ADD_ACCOUNT = "com.lge.lgaccount.action.ADD_ACCOUNT"; // Add LGA
        public static final String REMOVE_ACCOUNT = "com.lge.lgaccount.action.REMOVE_ACCOUNT"; // Remove LGA
        public static final String TOKEN_UPDATED = "com.lge.lgaccount.action.TOKEN_UPDATED"; // Token info updated
        public static final String UPDATE_TOKEN = "com.lge.lgaccount.action.UPDATE_TOKEN"; // Update token
        public static final String UPDATE_TOS = "com.lge.lgaccount.action.UPDATE_TOS"; // Update terms of service
        public static final String TOS_UPDATED = "com.lge.lgaccount.action.TOS_UPDATED"; // Terms of service updated
        public static final String CONFIRM_USER = "com.lge.lgaccount.action.CONFIRM_USER"; // Confirm user
        public static final String USER_CONFIRMED = "com.lge.lgaccount.action.USER_CONFIRMED"; // User info confirmed
        public static final String USERINFO_CHANGED = "com.lge.lgaccount.action.USERINFO_CHANGED"; // User info changed
        public static final String SHOW_ACCOUNT_INFO = "com.lge.lgaccount.action.SHOW_ACCOUNT_INFO"; // Show LGA information
        public static final String SHOW_TOS = "com.lge.lgaccount.action.SHOW_TOS"; // Show terms of service
        public static final String ACCOUNT_ADDED = "com.lge.lgaccount.action.ACCOUNT_ADDED"; // Account added
        public static final String ACCOUNT_REMOVED = "com.lge.lgaccount.action.ACCOUNT_REMOVED"; // Removed
        public static final String WAKEUP = "com.lge.lgaccount.action.WAKEUP"; // Wake-up
        public static final String IBINDER = "com.lge.lgaccount.action.IBINDER"; // Intent for binder
        public static final String SHOW_STARTUPWIZARD = "com.lge.lgaccount.action.SHOW_STARTUP"; // Start-up wizard
        /**
         * These two actions use the setup wizard's namespace rather than LG Account's.
         */
        public static final String STARTUPWIZARD_NEXT = "com.lge.setupwizard_flowcontroller.Next"; // NEXT
        public static final String STARTUPWIZARD_BACK = "com.lge.setupwizard_flowcontroller.Back"; // Back

    }

    // Intent extras of LG Account
    public static class Extra {
        public static final String DESCRIPTION = "com.lge.lgaccount.extra.description";
        public static final String RESULT = "com.lge.lgaccount.extra.result";
        public static final String APP_IDS = "com.lge.lgaccount.extra.app_ids";
        public static final String APP_ID = "com.lge.lgaccount.extra.app_id";
        public static final String COUNTRY_CODE = "com.lge.lgaccount.extra.COUNTRY_CODE";
        public static final String SERVICE_CODE = "com.lge.lgaccount.extra.SERVICE_CODE";
        public static final String STARTUPWIZARD_FLOW = "com.android.LGSetupWizard.extra.flowcontroller";
        public static final String STARTUPWIZARD_NEXT = "Next"; // NEXT
        public static final String STARTUPWIZARD_BACK = "Back"; // Back
    }

    // Meta data names of a LG Account service definition
    public static class Meta {
        public static final String DISPLAY_NAME = "com.lge.lgaccount.meta.display_name";
        public static final String DISPLAY_ICON = "com.lge.lgaccount.meta.display_icon";
        public static final String DISPLAY_ORDER = "com.lge.lgaccount.meta.display_order";
        public static final String APP_ID = "com.lge.lgaccount.meta.app_id";
        public static final String SERVICE_CODE = "com.lge.lgaccount.meta.service_code";
    }

    @SuppressWarnings("unused")
    private static class Dataset {
        private static final String CONTENT_URI = "content://com.lge.lgaccount.provider";
        /**
         * Never null after construction; holds either the provider's map or an empty one.
         */
        private Map<String, String> dataset = null;

        // reads a serialized map from the LG Account provider; empty on any failure
        @SuppressWarnings("unchecked")
        public Dataset(Context context, String table, String entry) {
            ObjectInputStream input = null;
            Object object = null;
            Cursor cursor = null;

            try {
                // Bad arguments are thrown into the catch below like any other failure, so they
                // also end in an empty dataset rather than an exception for the caller.
                if ((context == null) || (table == null) || (entry == null)) {
                    throw new NullPointerException("Invalid parameter");
                }

                // The table name becomes a path segment after CONTENT_URI, and the entry becomes
                // the single column requested.
                Uri uri = Uri.parse(CONTENT_URI + "/" + table);
                String[] projection = { entry };

                // Only the first row is read; any further rows are ignored.
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if ((cursor == null) || !cursor.moveToFirst()) {
                    throw new Exception("No entries in " + table);
                }

                // The column's blob is expected to hold a Java-serialized map; resolveClass below
                // limits which classes the stream may name.
                input = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0))) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // Any class other than HashMap, LinkedHashMap or String makes resolveClass
                        // throw InvalidClassException, which the catch turns into an empty
                        // dataset.
                        String className = desc.getName();
                        if (!HashMap.class.getName().equals(className)
                                && !LinkedHashMap.class.getName().equals(className)
                                && !String.class.getName().equals(className)) {
                            throw new InvalidClassException(className, "Unexpected class in dataset");
                        }
                        return super.resolveClass(desc);
                    }
                };
                object = input.readObject();
            } catch (Exception ex) {
            } finally {
                // Closing runs whether or not the read succeeded, and failures while closing are
                // ignored.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (input != null) {
                        input.close();
                    }
                } catch (Exception ex) {
                }
            }

            // A LinkedHashMap passes this cast because it extends HashMap.
            dataset = (object != null) ? (HashMap<String, String>) object : new HashMap<String, String>();
        }

        public Map<String, String> getData() {
            return dataset;
        }

        public String getString(String key) {
            // Returns null both for a missing key and for a key mapped to null.
            return dataset.containsKey(key) ? dataset.get(key) : null;
        }

        public boolean getBoolean(String key, boolean fallback) {
            // Boolean.parseBoolean returns true only for "true" in any letter case; any other
            // present value, such as "1" or "yes", gives false rather than the fallback.
            return dataset.containsKey(key) ? Boolean.parseBoolean(dataset.get(key)) : fallback;
        }

        public long getLong(String key, long fallback) {
            return dataset.containsKey(key) ? Long.parseLong(dataset.get(key)) : fallback;
        }
    }

    public static class LGAccountException extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * Status that caused the failure; getMessage returns its text.
         */
        private Status status = null;

        public LGAccountException(Status ret) {
            status = ret;
        }

        public Status getStatus() {
            return status;
        }

        @Override
        public String getMessage() {
            return status.getMessage();
        }
    }
}
