/*
 * Reads a watch app's account state from a fixed content provider, where each named dataset is one
 * row whose single column holds a serialized string map. The private Dataset class runs each
 * query, deserializes the blob and falls back to an empty map on any failure. getStatus combines
 * the SETTINGS, AUTHAPPS and SIGNIN datasets into a Status by checking enablement, then
 * authorization, then sign-in for WATCH_APP_ID. getUser and getToken require SIGNED_IN before
 * copying ACCOUNT or TOKEN entries into plain holder objects. The nested Action, Extra and Meta
 * classes hold string constants for intents and metadata.
 */
package com.lge.bioitplatform.sdservice.lgaccount;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.common.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

public class WLGAccountIF {
    /**
     * Gates every DataLogger.info call in getStatus; as a constant true, those log lines are
     * always written.
     */
    private static final boolean D = true;
    public static final String VERSION = "0.8";
    /**
     * Prefixes every log line and embeds VERSION, so changing VERSION changes the log prefix.
     */
    public static final String TAG = "LG Watch Account v"+VERSION+"::";


    /**
     * Key looked up in the AUTHAPPS and SIGNIN maps; authorization and sign-in are reported only
     * if those maps hold exactly this string as a key.
     */
    private static final String WATCH_APP_ID  = "YOUR_WATCH_APP_ID";
    /**
     * Both key getters read string resources through the given context, so the context must be
     * non-null.
     */
    public static String getWatchPublicKey(Context context)  {
        return context.getString(R.string.wlgaccount_watch_public_key);
    }
    public static String getWatchPrivateKey(Context context)  {
    	return context.getString(R.string.wlgaccount_watch_private_key);
    }
    public static String getWatchAppId()  {
    	return WATCH_APP_ID;
    }

    public static class Action {
        public static final String ADD_ACCOUNT = "com.lge.wlgaccount.action.ADD_ACCOUNT";
        public static final String REMOVE_ACCOUNT = "com.lge.wlgaccount.action.REMOVE_ACCOUNT";
        public static final String USER_CONFIRMED = "com.lge.wlgaccount.action.USER_CONFIRMED";
        public static final String UPDATE_TOKEN = "com.lge.wlgaccount.action.UPDATE_TOKEN";
        public static final String UPDATE_TOS = "com.lge.wlgaccount.action.UPDATE_TOS";
        public static final String SHOW_TOS = "com.lge.wlgaccount.action.SHOW_TOS";
        public static final String CONFIRM_USER = "com.lge.wlgaccount.action.CONFIRM_USER";
        public static final String SHOW_ACCOUNT_INFO = "com.lge.wlgaccount.action.SHOW_ACCOUNT_INFO";
        public static final String ACCOUNT_ADDED = "com.lge.wlgaccount.action.ACCOUNT_ADDED";
        public static final String ACCOUNT_REMOVED = "com.lge.wlgaccount.action.ACCOUNT_REMOVED";
        public static final String USERINFO_CHANGED = "com.lge.wlgaccount.action.USERINFO_CHANGED";
        public static final String TOKEN_UPDATED = "com.lge.wlgaccount.action.TOKEN_UPDATED";
        public static final String TOS_UPDATED = "com.lge.wlgaccount.action.TOS_UPDATED";
        public static final String WAKEUP = "com.lge.wlgaccount.action.WAKEUP";
        public static final String IBINDER = "com.lge.wlgaccount.action.IBINDER";
    }

    public static class Extra {
        public static final String APP_ID = "com.lge.wlgaccount.extra.app_id";
        public static final String APP_IDS = "com.lge.wlgaccount.extra.app_ids";
        public static final String RESULT = "com.lge.wlgaccount.extra.result";
        public static final String DESCRIPTION = "com.lge.wlgaccount.extra.description";
        public static final String SERVICE_CODE = "com.lge.wlgaccount.extra.SERVICE_CODE";
        public static final String COUNTRY_CODE = "com.lge.wlgaccount.extra.COUNTRY_CODE";
    }

    public static class Meta {
        public static final String APP_ID = "com.lge.wlgaccount.meta.app_id";
        public static final String SERVICE_CODE = "com.lge.wlgaccount.meta.service_code";
        public static final String DISPLAY_NAME = "com.lge.wlgaccount.meta.display_name";
        public static final String DISPLAY_ICON = "com.lge.wlgaccount.meta.display_icon";
        public static final String DISPLAY_ORDER = "com.lge.wlgaccount.meta.display_order";
    }

    /**
     * Every field is a string and stays null when the ACCOUNT dataset lacks the matching
     * upper-case key.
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

    public static class Token {
        public String token = null;
        public String tokenSecret = null;
        public String apiEndpoint = null;
        /**
         * Stays 0 when the TOKEN dataset has no DATEOFADDED entry.
         */
        public long dateOfAdded = 0;
    }

    /**
     * Constants follow the order in which getStatus checks conditions; the message is what
     * LGAccountException.getMessage returns.
     */
    public enum Status {
        NOT_ENABLED("LG Account is not enabled"),
        NOT_AUTHORIZED("Your application is not authorized"),
        NOT_SIGNED_IN("You are not signed in"),
        SIGNED_IN("You are signed in");

        private String message = null;

        Status(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class LGAccountException extends Exception {
        private static final long serialVersionUID = 1L;
        private Status status = null;

        public LGAccountException(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }

        /**
         * Returns the status text rather than a message passed to the superclass, which is never
         * set.
         */
        @Override
        public String getMessage() {
            return status.getMessage();
        }
    }

    private static class Dataset {
        private static final String CONTENT_URI = "content://com.lge.wlgaccount.provider";

        /**
         * Never null once the constructor finishes: either the deserialized map or a new empty
         * HashMap.
         */
        private Map<String, String> dataset = null;

        // Reads a serialized map from the first row of the provider's dataset; any failure yields an empty map.
        @SuppressWarnings("unchecked")
        public Dataset(Context context, String datasetName, String column) {
            Cursor cursor = null;
            ObjectInputStream ois = null;
            Object deserializedObject = null;

            try {
                if ((context == null) || (datasetName == null) || (column == null)) {
                    throw new NullPointerException("Invalid parameter");
                }

                // For datasetName "SIGNIN" the URI is the provider base followed by "/SIGNIN"; the
                // one-column projection is why getBlob(0) reads the requested column.
                Uri uri = Uri.parse(CONTENT_URI + "/" + datasetName);
                String[] projection = {column};
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // A null cursor or an empty result is thrown into the catch below, leaving the map
                // empty.
                if ((cursor == null) || (!cursor.moveToFirst())) {
                    throw new Exception("No entries in " + datasetName);
                }

                // The resolveClass override accepts only HashMap and String descriptors; any other
                // class, such as a different Map implementation, throws InvalidClassException,
                // which the catch absorbs into an empty map.
                ois = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0))) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        String name = desc.getName();
                        if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
                            throw new InvalidClassException(name, "Unexpected class in dataset");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                        // Proxy classes are rejected outright, whatever interfaces they name.
                        throw new InvalidClassException("Unexpected proxy class in dataset");
                    }
                };

                deserializedObject = ois.readObject();
            } catch (Exception e) {
            } finally {
                // The cursor is closed before the stream; errors while closing are ignored so
                // construction still completes.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (Exception e) {
                }
            }

            // Null here means reading failed at some step or the blob itself held null.
            if (deserializedObject != null) {
                dataset = (HashMap<String, String>) deserializedObject;
            } else {
                dataset = new HashMap<String, String>();
            }
        }

        public Map<String, String> getData() {
            return dataset;
        }

        public String getString(String key) {
            // Returns null both for a missing key and for a key mapped to null.
            String value = (dataset.containsKey(key)) ? dataset.get(key) : null;

            return value;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            // parseBoolean yields true only for "true" in any letter case, so a stored "yes" gives
            // false; the default applies only when the key is absent.
            boolean value = (dataset.containsKey(key)) ? Boolean.parseBoolean(dataset.get(key)) : defaultValue;

            return value;
        }

        public long getLong(String key, long defaultValue) {
            // An absent key gives defaultValue, but a present non-numeric value throws
            // NumberFormatException to the caller, such as getToken.
            long value = (dataset.containsKey(key)) ? Long.parseLong(dataset.get(key)) : defaultValue;

            return value;
        }
    }

    public static Status getStatus(Context context) {
        // All three datasets are queried up front, even when the first check already decides the
        // result.
        Dataset settings = new Dataset(context, "SETTINGS", "DATASET");
        Dataset authApps = new Dataset(context, "AUTHAPPS", "DATASET");
        Dataset signIn = new Dataset(context, "SIGNIN", "DATASET");

        // A missing ENABLED entry counts as disabled.
        boolean enabled = settings.getBoolean("ENABLED", false);
        if (!enabled) {
        	if (D) DataLogger.info(TAG+"[WLGAccountIF] NOT ENABLED");
            return Status.NOT_ENABLED;
        }

        Map<String, String> authorizedApps = authApps.getData();
        // Only key presence matters; the stored value is ignored. With ENABLED "true",
        // WATCH_APP_ID in AUTHAPPS and an empty SIGNIN map, the result is NOT_SIGNED_IN.
        if (!authorizedApps.containsKey(WATCH_APP_ID)) {
        	if (D) DataLogger.info(TAG+"[WLGAccountIF] NOT AUTHORIZED");
            return Status.NOT_AUTHORIZED;
        }

        Map<String, String> signedInApps = signIn.getData();
        if (!signedInApps.containsKey(WATCH_APP_ID)) {
        	if (D) DataLogger.info(TAG+"[WLGAccountIF] NOT SIGNED IN");
            return Status.NOT_SIGNED_IN;
        }

        if (D) DataLogger.info(TAG+"[WLGAccountIF] SIGNED IN");

        return Status.SIGNED_IN;
    }

    public static User getUser(Context context) throws LGAccountException {
        // The exception is built from a second getStatus call, which queries the provider again.
        if (getStatus(context) != Status.SIGNED_IN) {
            throw new LGAccountException(getStatus(context));
        }

        // Account fields are read only after the status check passes; each absent key leaves its
        // field null.
        Dataset account = new Dataset(context, "ACCOUNT", "DATASET");

        User user = new User();
        user.userId = account.getString("USERID");
        user.displayName = account.getString("DISPLAYNAME");
        user.userNo = account.getString("USERNO");
        user.userType = account.getString("USERTYPE");
        user.userName = account.getString("USERNAME");
        user.firstName = account.getString("FIRSTNAME");
        user.lastName = account.getString("LASTNAME");
        user.countryCode = account.getString("COUNTRYCODE");
        user.countryName = account.getString("COUNTRYNAME");
        user.age = account.getString("AGE");
        user.gender = account.getString("GENDER");
        user.dateOfBirth = account.getString("DATEOFBIRTH");
        user.address = account.getString("ADDRESS");
        user.street = account.getString("STREET");
        user.city = account.getString("CITY");
        user.state = account.getString("STATE");
        user.zip = account.getString("ZIP");
        user.secondaryEmail = account.getString("SECONDARYEMAIL");
        user.mobileNumber = account.getString("MOBILENUMBER");

        return user;
    }

    public static Token getToken(Context context) throws LGAccountException {
        if (getStatus(context) != Status.SIGNED_IN) {
            throw new LGAccountException(getStatus(context));
        }

        Dataset token = new Dataset(context, "TOKEN", "DATASET");

        Token data = new Token();
        data.token = token.getString("TOKEN");
        data.tokenSecret = token.getString("TOKENSECRET");
        data.apiEndpoint = token.getString("APIENDPOINT");
        data.dateOfAdded = token.getLong("DATEOFADDED", 0);

        return data;
    }

    public static boolean isEnabled(Context context) throws LGAccountException {
        Status status = getStatus(context);

        // True for NOT_AUTHORIZED, NOT_SIGNED_IN and SIGNED_IN alike, since only enablement is
        // tested.
        return status != Status.NOT_ENABLED;
    }

    public static boolean isSignedIn(Context context) throws LGAccountException {
        // Short-circuits, so the second status query runs only when isEnabled is true.
        return isEnabled(context) && (getStatus(context) == Status.SIGNED_IN);
    }
}
