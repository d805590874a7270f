package com.lge.wlgaccount.iface;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.lifetracker.R;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <b>LG Account Framework WatchUI API v0.8</b></br>
 * </br>
 * This class contains constants related to LG account framework, and functions
 * to get user information.</br>
 * </br>
 * <b>User information of verified LG Account holder</b> can be retrieved with
 * getUser(Context) and getToken(Context) functions.
 *
 */
public class WLGAccountIF {

	public static final String VERSION = "0.8";
	public static final String TAG = "LG Watch Account v" + VERSION + "::";

	/**
	 * 
	 * LG Account Watch UI intent action v0.8.</br>
	 * </br>
	 * Each public static string means action of intent.
	 *
	 */
	public static class Action {

		public static final String CONFIRM_USER = "com.lge.wlgaccount.action.CONFIRM_USER";
		public static final String USER_CONFIRMED = "com.lge.wlgaccount.action.USER_CONFIRMED";
		public static final String TOKEN_UPDATED = "com.lge.wlgaccount.action.TOKEN_UPDATED";
		public static final String TOS_UPDATED = "com.lge.wlgaccount.action.TOS_UPDATED";
		public static final String UPDATE_TOKEN = "com.lge.wlgaccount.action.UPDATE_TOKEN";
		public static final String UPDATE_TOS = "com.lge.wlgaccount.action.UPDATE_TOS";
		public static final String ADD_ACCOUNT = "com.lge.wlgaccount.action.ADD_ACCOUNT";
		public static final String REMOVE_ACCOUNT = "com.lge.wlgaccount.action.REMOVE_ACCOUNT";
		public static final String ACCOUNT_ADDED = "com.lge.wlgaccount.action.ACCOUNT_ADDED";
		public static final String ACCOUNT_REMOVED = "com.lge.wlgaccount.action.ACCOUNT_REMOVED";
		public static final String USERINFO_CHANGED = "com.lge.wlgaccount.action.USERINFO_CHANGED";
		public static final String IBINDER = "com.lge.wlgaccount.action.IBINDER";
		public static final String WAKEUP = "com.lge.wlgaccount.action.WAKEUP";
		public static final String SHOW_ACCOUNT_INFO = "com.lge.wlgaccount.action.SHOW_ACCOUNT_INFO";
		public static final String SHOW_TOS = "com.lge.wlgaccount.action.SHOW_TOS";

	}

	/**
	 * 
	 * LG Account Watch UI intent extra v0.8.</br>
	 * </br>
	 * Each public static string means extra element of intent.
	 */
	public static class Extra {

		public static final String RESULT = "com.lge.wlgaccount.extra.result";
		public static final String DESCRIPTION = "com.lge.wlgaccount.extra.description";
		public static final String SERVICE_CODE = "com.lge.wlgaccount.extra.SERVICE_CODE";
		public static final String COUNTRY_CODE = "com.lge.wlgaccount.extra.COUNTRY_CODE";
		public static final String APP_ID = "com.lge.wlgaccount.extra.app_id";
		public static final String APP_IDS = "com.lge.wlgaccount.extra.app_ids";

	}

	/**
	 * 
	 * LG Account Watch UI meta data v0.8.</br>
	 * </br>
	 * Each element of public static string means a meta data key.
	 */
	public static class Meta {

		public static final String APP_ID = "com.lge.wlgaccount.meta.app_id";
		public static final String SERVICE_CODE = "com.lge.wlgaccount.meta.service_code";
		public static final String DISPLAY_NAME = "com.lge.wlgaccount.meta.display_name";
		public static final String DISPLAY_ICON = "com.lge.wlgaccount.meta.display_icon";
		public static final String DISPLAY_ORDER = "com.lge.wlgaccount.meta.display_order";

	}

	/**
	 * 
	 * Status of LG Account framework v0.8.</br>
	 * </br>
	 */
	public static enum Status {
		/**
		 * The constants follow the order of the checks in getStatus, and the first failing check
		 * decides the result.
		 */
		NOT_ENABLED("LG Account is not enabled"), NOT_AUTHORIZED("Your application is not authorized"), NOT_SIGNED_IN("You are not signed in"), SIGNED_IN("You are signed in");

		private String message = null;

		Status(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}

	}

	/**
	 * Reads a serialized map from the first row of one provider table and column. Any failure
	 * leaves an empty map, never null.
	 */
	private static class Dataset {

		private static final String CONTENT_URI = "content://com.lge.wlgaccount.provider";

		private Map<String, String> dataset = null;

		@SuppressWarnings("unchecked")
		public Dataset(Context context, String table, String column) {
			Cursor cursor = null;
			ObjectInputStream ois = null;
			Object object = null;

			try {
				// Null arguments are caught below like any other failure, so they give an empty
				// dataset rather than an exception to the caller.
				if (context == null || table == null || column == null) {
					throw new NullPointerException("Invalid parameter");
				}

				Uri uri = Uri.parse(CONTENT_URI + "/" + table);
				String[] projection = { column };
				cursor = context.getContentResolver().query(uri, projection, null, null, null);

				// Only the first row is read. A null or empty cursor counts as missing data.
				if (cursor == null || !cursor.moveToFirst()) {
					throw new Exception("No entries in " + table);
				}

				// Only HashMap and String are resolved. A blob naming any other class fails with
				// InvalidClassException before that class is loaded.
				ois = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0))) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						String name = desc.getName();
						if (!HashMap.class.getName().equals(name) && !String.class.getName().equals(name)) {
							throw new InvalidClassException(name, "Unexpected class in dataset");
						}
						return super.resolveClass(desc);
					}
				};
				// Column 0 is the requested column, because the projection holds only that one.
				object = ois.readObject();

			} catch (Exception e) {
				// Missing or unreadable data leaves the dataset empty
			} finally {
				try {
					if (cursor != null) {
						cursor.close();
					}
					if (ois != null) {
						ois.close();
					}
				} catch (Exception e) {
					// Ignore failures while closing
				}

			}

			dataset = object != null ? (HashMap<String, String>) object : new HashMap<String, String>();
		}

		public Map<String, String> getData() {
			return dataset;
		}

		public String getString(String key) {
			// A missing key gives null, the same as a key mapped to null.
			return dataset.containsKey(key) ? dataset.get(key) : null;
		}

		public boolean getBoolean(String key, boolean def) {
			// Only "true", in any case, gives true. Any other present value, including null, gives
			// false, not def.
			return dataset.containsKey(key) ? Boolean.parseBoolean(dataset.get(key)) : def;
		}

		public long getLong(String key, long def) {
			// A present but non-numeric value throws NumberFormatException instead of returning
			// def.
			return dataset.containsKey(key) ? Long.parseLong(dataset.get(key)) : def;
		}

	}

	/**
	 * 
	 * User information v0.8.</br>
	 * </br>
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
	 * 
	 * Token information v0.8.</br>
	 * </br>
	 */
	public static class Token {
		public String token = null;
		public String tokenSecret = null;
		public String apiEndpoint = null;
		/**
		 * Stays 0 when the dataset has no DATEOFADDED.
		 */
		public long dateOfAdded = 0;
	}

	/**
	 * This is the key whose presence is checked in the AUTHAPPS and SIGNIN datasets.
	 */
	private static final String WATCH_APP_ID = "YOUR_WATCH_APP_ID";
	
	public static String getWatchPublicKey(Context context) {
		return context.getString(R.string.wlgaccount_watch_public_key);
	}
	
	public static String getWatchPrivateKey(Context context) {
		return context.getString(R.string.wlgaccount_watch_private_key);
	}	

	/**
	 * 
	 * Get LG Account framework and application status v0.8.</br>
	 * </br>
	 * 
	 * <b>Possible return value</b> <br>
	 * - Status.NOT_ENABLED <br>
	 * - Status.NOT_AUTHORIZED <br>
	 * - Status.NOT_SIGNED_IN <br>
	 * - Status.SIGNED_IN <br>
	 * </br>
	 * 
	 * @param context
	 *            A valid background service context<br>
	 * @return<br>
	 *                    Possible return value
	 * @see Status
	 */
	public static Status getStatus(Context context) {

		// All three datasets are queried up front, each as a separate provider read, even when the
		// first check fails.
		Dataset settings = new Dataset(context, "SETTINGS", "DATASET");
		Dataset authrizedApps = new Dataset(context, "AUTHAPPS", "DATASET");
		Dataset user = new Dataset(context, "SIGNIN", "DATASET");

		// A missing ENABLED entry counts as disabled.
		if (!settings.getBoolean("ENABLED", false)) {
			DataLogger.info(TAG + "[LGAccount] NOT ENABLED");
			return Status.NOT_ENABLED;
		}

		// Only the presence of the key matters here; its value is never read.
		if (authrizedApps.getData().containsKey(WATCH_APP_ID)) {
			// OK
		} else {
			DataLogger.info(TAG + "[LGAccount] NOT AUTHORIZED");
			return Status.NOT_AUTHORIZED;
		}

		if (user.getData().containsKey(WATCH_APP_ID)) {
			// OK
		} else {
			DataLogger.info(TAG + "[LGAccount] NOT SIGNED IN");
			return Status.NOT_SIGNED_IN;
		}

		DataLogger.info(TAG + "[LGAccount] SIGNED IN");
		return Status.SIGNED_IN;
	}

	/**
	 * 
	 * Get user information v0.8.</br>
	 * </br>
	 * 
	 * @param context
	 *            A valid service context<br>
	 * @return<br>
	 *                    Object set of user information
	 * @throws LGAccountException
	 *             Occurs if the user is not signed in with LG Account
	 */
	public static User getUser(Context context) throws LGAccountException {
		// On failure getStatus runs again, so the status in the exception comes from a second,
		// separate provider read.
		if (getStatus(context) != Status.SIGNED_IN) {
			throw new LGAccountException(getStatus(context));
		}

		// Fields missing from the ACCOUNT dataset stay null. An unreadable dataset leaves every
		// field null even though the status was SIGNED_IN.
		Dataset dset = new Dataset(context, "ACCOUNT", "DATASET");

		User user = new User();
		user.userId = dset.getString("USERID");
		user.displayName = dset.getString("DISPLAYNAME");
		user.userNo = dset.getString("USERNO");
		user.userType = dset.getString("USERTYPE");
		user.userName = dset.getString("USERNAME");
		user.firstName = dset.getString("FIRSTNAME");
		user.lastName = dset.getString("LASTNAME");
		user.countryCode = dset.getString("COUNTRYCODE");
		user.countryName = dset.getString("COUNTRYNAME");
		user.age = dset.getString("AGE");
		user.gender = dset.getString("GENDER");
		user.dateOfBirth = dset.getString("DATEOFBIRTH");
		user.address = dset.getString("ADDRESS");
		user.street = dset.getString("STREET");
		user.city = dset.getString("CITY");
		user.state = dset.getString("STATE");
		user.zip = dset.getString("ZIP");
		user.secondaryEmail = dset.getString("SECONDARYEMAIL");
		user.mobileNumber = dset.getString("MOBILENUMBER");

		return user;
	}

	/**
	 * 
	 * Get authorization token information v0.8.</br>
	 * </br>
	 * 
	 * @param context
	 *            A valid service context<br>
	 * @return<br>
	 *                    Object set of user token
	 * @throws LGAccountException
	 *             Occurs if the user is not signed in with LG Account
	 */
	public static Token getToken(Context context) throws LGAccountException {
		if (getStatus(context) != Status.SIGNED_IN) {
			throw new LGAccountException(getStatus(context));
		}

		Dataset dset = new Dataset(context, "TOKEN", "DATASET");

		Token token = new Token();
		token.token = dset.getString("TOKEN");
		token.tokenSecret = dset.getString("TOKENSECRET");
		token.apiEndpoint = dset.getString("APIENDPOINT");
		token.dateOfAdded = dset.getLong("DATEOFADDED", 0);

		return token;
	}

	/**
	 * 
	 * Check LG Account enabled v0.8.</br>
	 * </br>
	 * 
	 * @param context
	 *            A valid service context<br>
	 * @return<br>
	 *                    true if LG Account is enabled, false otherwise
	 * @see Status
	 */
	public static boolean isEnabled(Context context) throws LGAccountException {
		// NOT_AUTHORIZED and NOT_SIGNED_IN both count as enabled.
		return getStatus(context) != Status.NOT_ENABLED;
	}

	/**
	 * 
	 * Check LG Account signed in v0.8.</br>
	 * </br>
	 * 
	 * @param context
	 *            A valid service context<br>
	 * @return<br>
	 *                    false if the status is NOT_ENABLED or NOT_SIGNED_IN,
	 *                    true otherwise
	 * @see Status
	 */
	public static boolean isSignedIn(Context context) throws LGAccountException {
		// The status is read up to twice. NOT_AUTHORIZED counts as signed in here.
		return isEnabled(context) && getStatus(context) != Status.NOT_SIGNED_IN;
	}

	/**
	 * 
	 * Exception class for WLGAccount v0.8.</br>
	 * </br>
	 * 
	 */
	public static class LGAccountException extends Exception {

		private static final long serialVersionUID = 1L;

		private Status status = null;

		public LGAccountException(Status status) {
			this.status = status;
		}

		public Status getStatus() {
			return status;
		}

		@Override
		public String getMessage() {
			// The message text is the one held by the Status.
			return status.getMessage();
		}

	}

	public static String getWatchAppId() {
		return WATCH_APP_ID;
	}

}
