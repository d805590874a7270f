/*
 * Registers the device with Google Cloud Messaging (GCM), then records the resulting registration
 * ID on a remote token server, and persists the IDs in SharedPreferences so later calls can answer
 * without network work. Callers supply server settings through setDefaultParam and call ready() to
 * create the worker service; without both, checkEnvironment makes registerForGcm and
 * unregisterForGcm report failure with -1. The network steps run on the worker: the GCM call, a
 * GET of the server date, an HMAC-SHA1 signature over the tokens path and that date, then a signed
 * POST of the token map or a DELETE for this device's serial. Subclasses supply the initial token
 * map through getDefaultTokens, which the constructor calls.
 */
package com.lge.ia.util.gcmmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lge.ia.util.HttpProxy;
import com.lge.ia.util.Log;
import com.lge.ia.util.WorkerService;
import com.lge.ia.util.WorkerServiceHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LGCloudGcmManager implements GcmManager {
    /**
     * Holds the six settings the manager needs; each is set once in the constructor and has no
     * setter.
     */
    public static class LGCloudDefaultParam {
        private String SenderID;
        private String AppKey;
        private String SecretKey;
        private String LGCloudURL;
        private String datetimeURL;
        private String tokensURL;

        public LGCloudDefaultParam(String senderID, String appKey,
                String secretKey, String lgCloudUrl, String datetimeURL,
                String tokensURL) {
            this.SenderID = senderID;
            this.AppKey = appKey;
            this.SecretKey = secretKey;
            this.LGCloudURL = lgCloudUrl;
            this.datetimeURL = datetimeURL;
            this.tokensURL = tokensURL;
        }

        /**
         * True only when all six values are non-null, and checkDefaultParam relies on this, so a
         * single null disables register and unregister; empty strings still pass.
         */
        public final boolean isValid() {
            return (this.SenderID != null) && (this.AppKey != null)
                    && (this.SecretKey != null) && (this.LGCloudURL != null)
                    && (this.datetimeURL != null) && (this.tokensURL != null);
        }

        public final String getSenderID() {
            return this.SenderID;
        }

        public final String getAppKey() {
            return this.AppKey;
        }

        public final String getSecretKey() {
            return this.SecretKey;
        }

        public final String getLGCloudURL() {
            return this.LGCloudURL;
        }

        public final String getDatetimeURL() {
            return this.datetimeURL;
        }

        public final String getTokensURL() {
            return this.tokensURL;
        }
    }

    private static final String TAG = LGCloudGcmManager.class.getSimpleName();

    private static final int ALLOWED_MESSAGE_COUNT = 10;
    /**
     * Query suffix added after Build.SERIAL in both the DELETE URL and the unregister signature
     * base string; the two must match, or the signed path differs from the requested one.
     */
    private static final String PLATFORM = "platform=android";
    /**
     * Keys into the per-device preferences. Sender ID and URL let validationPreferences detect a
     * settings change; registration ID, app version and server ID record the last successful
     * registration.
     */
    private static final String PROPERTY_SENDER_ID = "gcm_sender_id";
    private static final String PROPERTY_LGCLOUD_URL = "lgcloud_url";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "app_version";
    private static final String PROPERTY_LGCLOUD_ID = "lgcloud_id";

    private Context context;

    private WorkerService workerService;

    /**
     * Volatile because these are written under the instance lock but read from worker threads
     * without it.
     */
    private volatile LGCloudDefaultParam defaultParam;
    /**
     * Token map sent as the POST body; it stays null if getDefaultTokens returns null, in which
     * case every token method does nothing and getContents yields an empty list.
     */
    private volatile Map<String, String> lgCloudTokens;
    /**
     * Map key under which registerInBackground stores the GCM registration ID;
     * changeGcmRegistrationIdTokenKey renames it.
     */
    private String gcmRegistrationIdTokenKey = "value";

    /**
     * Server ID parsed from the last successful POST response; it is -1 until then, or after a
     * response that lacks "id".
     */
    private volatile int LGCloudRegID;

    /**
     * Creates a worker service unless one is already held. release() shuts it down.
     */
    public boolean ready() {
        if (this.workerService == null) {
            this.workerService = WorkerServiceHelper.newWorkerService();
        }
        // Returns false only if newWorkerService gave back null.
        return isReady();
    }

    public boolean isReady() {
        return this.workerService != null;
    }

    public boolean release() {
        if (this.workerService != null) {
            // Once the field is null, isReady is false and checkEnvironment rejects register and
            // unregister until ready() is called again.
            this.workerService.shutdown();
            this.workerService = null;
        }
        return true;
    }

    /**
     * Anything not an LGCloudDefaultParam, null included, clears the settings and returns false,
     * so a wrong argument disables later calls instead of keeping the old settings.
     */
    public synchronized boolean setDefaultParam(Object obj) {
        if ((obj instanceof LGCloudDefaultParam)) {
            this.defaultParam = ((LGCloudDefaultParam) obj);
            return true;
        }
        this.defaultParam = null;
        return false;
    }

    /**
     * On first run both saved values are empty, so any valid non-empty setting differs and
     * initPreferences runs. A changed sender ID or URL wipes the stored registration, so
     * registerForGcm registers again. It is called only after checkEnvironment, so defaultParam is
     * non-null here.
     */
    private synchronized void validationPreferences() {
        SharedPreferences prefs = getGCMPreferences(this.context);
        String savedSenderID = prefs.getString(PROPERTY_SENDER_ID, "");
        String savedLGCloudURL = prefs.getString(PROPERTY_LGCLOUD_URL, "");
        if ((this.defaultParam.getSenderID().compareTo(savedSenderID) != 0)
                || (this.defaultParam.getLGCloudURL().compareTo(savedLGCloudURL) != 0)) {
            initPreferences();
        }
    }

    private synchronized void initPreferences() {
        if (checkDefaultParam()) {
            SharedPreferences prefs = getGCMPreferences(this.context);
            SharedPreferences.Editor editor = prefs.edit();
            // clear() removes the registration ID, app version and server ID, so afterwards
            // getGcmRegistrationId returns "" and getLGCloudID returns -1;
            // unregisterDeviceGCMtoLGCloud relies on this to forget a registration.
            editor.clear();
            editor.putString(PROPERTY_SENDER_ID, this.defaultParam.getSenderID());
            editor.putString(PROPERTY_LGCLOUD_URL, this.defaultParam.getLGCloudURL());

            Log.d(TAG, "GCM Preferences are initialized : " + editor.commit());
        }
    }

    private synchronized boolean checkDefaultParam() {
        if (this.defaultParam == null) {
            return false;
        }

        return this.defaultParam.isValid();
    }

    /**
     * Any result other than SUCCESS returns false; a user-recoverable error is only logged, and no
     * dialog is shown.
     */
    private boolean checkPlayServices() {
        Log.d(TAG, "checkPlayServices");
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.e(TAG, "Error code = " + resultCode);
            } else {
                Log.e(TAG, "This device is not supported.");
            }

            return false;
        }

        return true;
    }

    /**
     * Checks run in order (settings, worker, Play Services); only the first failure is logged, and
     * later checks are skipped.
     */
    private boolean checkEnvironment() {
        if (checkDefaultParam()) {
            if (isReady()) {
                if (checkPlayServices()) {
                    return true;
                }
                Log.e(TAG, "No valid Google Play Servies APK found.");
            } else {
                Log.e(TAG, "Not ready to work. Ready() might not invoked");
            }
        } else {
            Log.e(TAG, "Need more default param. use setDefaultParam.");
        }

        return false;
    }

    /**
     * Answers from stored state when it holds both a registration ID valid for the current app
     * version and a server ID; otherwise it registers on the worker. In the first case the
     * listener runs on the caller's thread, in the second on the worker thread.
     */
    public void registerForGcm(GCMResultListener resultListener) {
        Log.d(TAG, "registerForGcm");

        if (checkEnvironment()) {
            // Must run before the stored IDs are read, because a settings change clears them and
            // so forces a fresh registration.
            validationPreferences();
            String gcmRegId = getGcmRegistrationId(this.context);
            int LGCloudID = getLGCloudID(this.context);

            if ((!gcmRegId.isEmpty()) && (LGCloudID != -1)) {
                Log.iHidden(TAG, "gcmRegisterID is not empty getLGCloudID = " + LGCloudID);
                resultListener.onGCMResult(true, LGCloudID);
            } else {
                registerInBackground(resultListener);
            }
        } else {
            resultListener.onGCMResult(false, -1);
        }
    }

    /**
     * Contacts GCM and the server only when both IDs are stored. Otherwise it reports success with
     * the stored server ID, which is -1 when none is stored. Unlike registerForGcm it does not
     * call validationPreferences.
     */
    public void unregisterForGcm(GCMResultListener resultListener) {
        Log.d(TAG, "unregisterForGcm");
        if (checkEnvironment()) {
            String gcmRegId = getGcmRegistrationId(this.context);
            int LGCloudID = getLGCloudID(this.context);

            if ((!gcmRegId.isEmpty()) && (LGCloudID != -1)) {
                unregisterInBackground(resultListener);
            } else {
                if (!gcmRegId.isEmpty()) {
                    try {
                        // Logs only the first 10 characters; a shorter ID throws, and the
                        // exception is caught so the call still reaches the listener.
                        Log.i(TAG, "gcm is not registerd getLGCloudID = " + LGCloudID + ", gcmRegisterID = " + gcmRegId.substring(0, 10));
                    } catch (IndexOutOfBoundsException e) {
                        Log.e(TAG, "unregisterForGcm gcmRegisterID : ", e);
                    }
                }

                resultListener.onGCMResult(true, LGCloudID);
            }
        } else {
            resultListener.onGCMResult(false, -1);
        }
    }

    /**
     * For register, signs the tokens path alone; for unregister, signs the path plus "/", the
     * serial and "?platform=android". A newline and the server date follow. For example, path
     * "/tokens" and date D give "/tokens\nD". The key is the UTF-8 bytes of the secret key.
     * Returns null when dateTime is null or any crypto step fails, which makes headers() return
     * null.
     */
    private String generateSignature(boolean isRegister, String dateTime) {
        if (dateTime != null) {
            String uri = this.defaultParam.getTokensURL();
            String headerString = "";
            if (isRegister) {
                headerString = headerString + uri;
            } else {
                headerString = headerString + uri + "/" + Build.SERIAL + "?" + PLATFORM;
            }

            String baseString = headerString + "\n" + dateTime;

            Log.i(TAG, "generateSignature baseString = " + baseString);
            SecretKeySpec signingKey = null;
            Mac mac = null;
            try {
                mac = Mac.getInstance("HmacSHA1");
                signingKey = new SecretKeySpec(this.defaultParam.getSecretKey().getBytes("UTF-8"), "HmacSHA1");
                try {
                    mac.init(signingKey);
                } catch (InvalidKeyException e) {
                    Log.e(TAG, "InvalidKeyException =", e);
                    return null;
                }
            } catch (NoSuchAlgorithmException e) {
                Log.e(TAG, "NoSuchAlgorithmException = ", e);
                return null;
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "UnsupportedEncodingException =", e);
                return null;
            }

            byte[] rawMacBytes;
            try {
                rawMacBytes = mac.doFinal(baseString.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "UnsupportedEncodingException =", e);
                return null;
            }
            // Base64.DEFAULT inserts line breaks, so they are stripped. HMAC-SHA1 gives 20 bytes,
            // which encode to 28 characters.
            return Base64.encodeToString(rawMacBytes, Base64.DEFAULT).replaceAll("\\n", "");
        }

        return null;
    }

    /**
     * GETs base URL plus datetime path and returns the reply's "date" field. The result is null
     * when the request returns null, the body is not JSON, or "date" is missing. The same date is
     * both signed and sent in the lgcloud-x-date header.
     */
    private String getLGCloudDateTime() {
        String url = this.defaultParam.getLGCloudURL();
        String datetimeURL = this.defaultParam.getDatetimeURL();
        String result = HttpProxy.requestGet(url + datetimeURL);
        String date = null;

        if (result != null) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(result);
                date = jsonObj.getString("date");
                Log.i(TAG, "date = " + date);
            } catch (JSONException e) {
                Log.e(TAG, "getLGCloudDateTime JSON Exception= ", e);
            }
        }

        return date;
    }

    /**
     * Returns "" when no ID is stored or when it was saved under a versionCode other than the
     * installed one; the default Integer.MIN_VALUE stands for "no version stored".
     */
    public String getGcmRegistrationId(Context context) {
        Log.d(TAG, "getRegistrationId");
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        Log.d(TAG, "registeredVersion = " + registeredVersion + " currentVersion = " + currentVersion);
        if (!registrationId.isEmpty()) {
            try {
                Log.d(TAG, "registrationId = " + registrationId.substring(0, 10));
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "getRegistrationId registrationId : ", e);
            }
        }

        // After an app update the old ID is ignored, so registerForGcm registers again and stores
        // the new version.
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }

        return registrationId;
    }

    /**
     * The server ID is written only when non-negative, so a -1 from a response without "id" keeps
     * any previously stored server ID. commit() writes synchronously, and callers run on the
     * worker thread.
     */
    private void storeRegistrationId(Context context, String regId, int LGCloudID) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        if (LGCloudID > -1) {
            editor.putInt(PROPERTY_LGCLOUD_ID, LGCloudID);
        }
        editor.commit();
    }

    private int getLGCloudID(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        return prefs.getInt(PROPERTY_LGCLOUD_ID, -1);
    }

    /**
     * The file name includes Build.SERIAL, so stored state is keyed to the device serial as well
     * as to this class.
     */
    private synchronized SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences(LGCloudGcmManager.class.getName() + Build.SERIAL, Context.MODE_PRIVATE);
    }

    /**
     * Gets a GCM ID for the sender and puts it into the token map under the current key, so that
     * it is part of the POST body, then registers with the server. An IOException leaves result
     * false. The listener is always called, with the stored server ID, which after a failure may
     * be -1 or a value from an earlier registration.
     */
    private void registerInBackground(final GCMResultListener resultListener) {
        this.workerService.doWork(new Runnable() {
            @Override
            public void run() {
                Boolean result = false;
                Log.d(TAG, "registerInBackground");
                String regid = null;
                try {
                    final GoogleCloudMessaging gcm = GoogleCloudMessaging
                            .getInstance(LGCloudGcmManager.this.context);
                    regid = gcm.register(new String[]{LGCloudGcmManager.this.defaultParam.getSenderID()});
                    Log.d(TAG, "Device registered, registration ID=" + regid);
                    synchronized(LGCloudGcmManager.this) {
                        LGCloudGcmManager.this.set3rdPartyServerToken(LGCloudGcmManager.this.gcmRegistrationIdTokenKey, regid);
                    }
                    result = registerTokensToLgCloudServer(regid);
                } catch (IOException e) {
                    Log.e(TAG, "Error : ", e);
                    Log.d(TAG, "Device registered, registration ID=" + getGcmRegistrationId(LGCloudGcmManager.this.context));
                }
                resultListener.onGCMResult(result, getLGCloudID(LGCloudGcmManager.this.context));
            }
        });
    }

    /**
     * POSTs all tokens to base URL plus tokens path. Both 201 Created and 409 Conflict count as
     * success, so a device the server already knows still succeeds. With a non-JSON body it still
     * returns true, and LGCloudRegID keeps its previous value.
     */
    private boolean registerDeviceGCMtoLGCloud() {
        Log.d(TAG, "registerDeviceGCMtoLGCloud");

        List<HttpProxy.HttpHeader> headers = headers(true);
        List<NameValuePair> contents = getContents();

        boolean result = false;
        String urlPart = this.defaultParam.getTokensURL();
        String url = this.defaultParam.getLGCloudURL() + urlPart;
        HashMap<String,String> response = HttpProxy.requestPost(url, headers, contents);

        if (response != null) {
            int status = Integer.parseInt(response.get("code"));
            Log.d(TAG, "registerDeviceGCMtoLGCloud : status = " + status);
            // The masked copy is only logged; the unmasked body is parsed below.
            String encodedResult = encodeRegisterDeviceGCMtoLGCloudResponse(response.get("result"));
             Log.d(TAG, "registerDeviceGCMtoLGCloud : encoded result = " + encodedResult);

            if ((status == HttpStatus.SC_CREATED) || (status == HttpStatus.SC_CONFLICT)) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(response.get("result"));
                    this.LGCloudRegID = getLGCloudID(jsonObj);
                } catch (JSONException e) {
                    Log.e(TAG, "sendGCMRegistrationID JSON Exception= ", e);
                }
                result = true;
            }
        }
        return result;
    }

    // Masks sensitive fields of the server response before it is logged.
    private String encodeRegisterDeviceGCMtoLGCloudResponse(String result) {
        JSONObject jsonObj = null;
        Log.dHidden(TAG, "registerDeviceGCMtoLGCloud : original result = " + result);
        // Any of these keys present is overwritten with a placeholder; other fields are kept.
        // Returns null when the body is not a JSON object.
        String[] ignoreFields = {"url", "arguments", "device_key"};
        try {
            jsonObj = new JSONObject(result);
            for (String field : ignoreFields) {
                if (jsonObj.has(field)) {
                    jsonObj.put(field, "** Not allowed to watch **");
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "encodeRegisterDeviceGCMtoLGCloudResponse JSON Exception= ", e);
        }
        if (jsonObj != null) {
            return jsonObj.toString();
        }
        return null;
    }

    /**
     * Sends the tokens for an ID the caller already has, without calling GCM; the listener may be
     * null. It skips checkEnvironment, so ready() and setDefaultParam must come first.
     */
    public void registerTokensTo3rdPartyServer(final String gcmRegisterID,
            final GCMResultListener resultListener) {
        this.workerService.doWork(new Runnable() {
            @Override
            public void run() {
                boolean result = registerTokensToLgCloudServer(gcmRegisterID);

                if (resultListener != null) {
                    if (result) {
                        resultListener.onGCMResult(true, getLGCloudID(LGCloudGcmManager.this.context));
                    } else {
                        resultListener.onGCMResult(false, -1);
                    }
                }
            }
        });
    }

    /**
     * Returns the previous value for the key, or null when there was none or the map is null.
     */
    public synchronized String set3rdPartyServerToken(String key, String value) {
        if (this.lgCloudTokens != null) {
            return this.lgCloudTokens.put(key, value);
        }
        return null;
    }

    /**
     * An empty ID returns false without any network request. On success it stores the ID with
     * LGCloudRegID; because that field outlives single calls, a success whose body had no parsable
     * JSON stores the earlier value.
     */
    private boolean registerTokensToLgCloudServer(String gcmRegisterID) {
        if (!gcmRegisterID.isEmpty()) {
            boolean result = registerDeviceGCMtoLGCloud();
            Log.i(TAG, "result = " + result + " LGCloudID = " + this.LGCloudRegID);
            if (result) {
                storeRegistrationId(this.context, gcmRegisterID, this.LGCloudRegID);
                int LGCloudID = getLGCloudID(this.context);
                Log.iHidden(TAG, "getLGCloudID = " + LGCloudID);

                return true;
            }
        }
        return false;
    }

    /**
     * Unregisters from GCM first, then DELETEs on the server. The listener gets the stored server
     * ID read after the attempt: -1 after a successful DELETE, since initPreferences cleared it,
     * otherwise the old ID. If gcm.unregister throws, the server is not contacted and the listener
     * gets false and -1.
     */
    private void unregisterInBackground(final GCMResultListener resultListener) {
        this.workerService.doWork(new Runnable() {
            @Override
            public void run() {
                Log.dHidden(TAG, "unregisterInBackground");
                Boolean result = false;
                int LGCloudID = -1;
                String gcmRegisterID = "";
                try {
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(LGCloudGcmManager.this.context);
                    gcm.unregister();
                    Log.d(TAG, "Device unregistered from gcm");
                    result = unregisterDeviceGCMtoLGCloud();
                    Log.i(TAG, "result = " + result + " LGCloudID = " + LGCloudRegID);
                    LGCloudID = getLGCloudID(LGCloudGcmManager.this.context);
                    Log.i(TAG, "getLGCloudID = " + LGCloudID);
                } catch (IOException e) {
                    Log.e(TAG, "Error : ", e);
                    // The ID is read again only to log its prefix.
                    gcmRegisterID = getGcmRegistrationId(LGCloudGcmManager.this.context);
                    if (!gcmRegisterID.isEmpty()) {
                        try {
                            Log.i(TAG, "gcmRegisterID = " + gcmRegisterID.substring(0, 10));
                        } catch (IndexOutOfBoundsException e1) {
                            Log.e(TAG, "unregisterInBackground gcmRegisterID : ", e1);
                        }
                    }

                }

                resultListener.onGCMResult(result, LGCloudID);
            }
        });
    }

    /**
     * Signed with isRegister false, so the base string holds the same serial path as this URL.
     * Only 204 No Content counts as success; then initPreferences clears the stored IDs and keeps
     * the sender ID and URL.
     */
    private boolean unregisterDeviceGCMtoLGCloud() {
        Log.d(TAG, "unregisterDeviceGCMtoLGCloud");
        boolean result = false;

        List<HttpProxy.HttpHeader> headers = headers(false);

        String urlPart = this.defaultParam.getTokensURL();
        String url = this.defaultParam.getLGCloudURL() + urlPart + "/" + Build.SERIAL
                + "?" + PLATFORM;
        int status = HttpProxy.requestDelete(url, headers);

        Log.d(TAG, "unregisterDeviceGCMtoLGCloud : status = " + status);

        if (status == HttpStatus.SC_NO_CONTENT) {
            initPreferences();
            result = true;
        }

        return result;
    }

    /**
     * Reads the versionCode of this app's own package. A lookup failure is rethrown as an
     * unchecked exception instead of being returned as a value.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Reads the integer "id"; returns -1 when it is missing or not an integer.
     */
    private int getLGCloudID(JSONObject jsonObj) {
        int LGCloudID = -1;
        if (jsonObj != null) {
            try {
                LGCloudID = jsonObj.getInt("id");
            } catch (JSONException e) {
                Log.e(TAG, "getLGCloudID JSON Exception= ", e);
            }
        }
        return LGCloudID;
    }

    /**
     * Each call fetches a fresh server date, so every POST or DELETE is preceded by a GET. Returns
     * null when either the date or the signature is null.
     */
    private List<HttpProxy.HttpHeader> headers(boolean isRegister) {
        String dateTime = getLGCloudDateTime();
        String signature = generateSignature(isRegister, dateTime);
        Log.d(TAG, "headers : dateTime = " + dateTime);
        Log.d(TAG, "headers : signature = " + signature);
        if ((signature != null) && (dateTime != null)) {
            List<HttpProxy.HttpHeader> resultParam = new ArrayList<HttpProxy.HttpHeader>();

            resultParam.add(new HttpProxy.HttpHeader("lgcloud-x-app-key", this.defaultParam
                    .getAppKey()));
            resultParam.add(new HttpProxy.HttpHeader("lgcloud-x-signature", signature));
            resultParam.add(new HttpProxy.HttpHeader("lgcloud-x-date", dateTime));

            return resultParam;
        }

        return null;
    }

    /**
     * Replaces the whole contents, so the entry under gcmRegistrationIdTokenKey is dropped unless
     * allTokens has it; registerInBackground puts it back. Does nothing when the map is null.
     */
    public synchronized void setAll3rdPartyServerTokens(Map<String,String> allTokens) {
        if (this.lgCloudTokens != null) {
            this.lgCloudTokens.clear();
            this.lgCloudTokens.putAll(allTokens);
        }
    }

    /**
     * Moves an existing value to the new key. When the map is null the key name is not changed
     * either, so registration keeps using the old key.
     */
    public synchronized void changeGcmRegistrationIdTokenKey(String newKey) {
        if (this.lgCloudTokens != null) {
            if (this.lgCloudTokens.containsKey(this.gcmRegistrationIdTokenKey)) {
                String value = this.lgCloudTokens.get(this.gcmRegistrationIdTokenKey);
                this.lgCloudTokens.remove(this.gcmRegistrationIdTokenKey);
                this.lgCloudTokens.put(newKey, value);
            }
            this.gcmRegistrationIdTokenKey = newKey;
        }
    }

    /**
     * Copies the map under the lock, so the POST body cannot change during the send. The order
     * follows the iteration order of the subclass's map.
     */
    private synchronized List<NameValuePair> getContents() {
        List<NameValuePair> contents = new ArrayList<NameValuePair>();
        if (this.lgCloudTokens != null) {
            Iterator<String> iter = this.lgCloudTokens.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                contents.add(new BasicNameValuePair(key, this.lgCloudTokens.get(key)));
            }
        }
        return contents;
    }

    /**
     * Logs every key and value at info level; the catch keeps any exception inside this method.
     */
    public synchronized void printTokens() {
        Log.i(TAG, "======= Print All Tokens =======");
        try {
            if (this.lgCloudTokens != null) {
                Log.i(TAG, "[Total Keys = " + lgCloudTokens.keySet().size() + "]");
                Iterator<String> iter =  this.lgCloudTokens.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Log.i(TAG, "key : " + key + ", \t value : " + this.lgCloudTokens.get(key));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "printTokens() error : ", e);
        }
        Log.i(TAG, "==========================");
    }

    /**
     * getGcmRegistrationId reads preferences, so getDefaultTokens receives the stored ID, or ""
     * when none is stored or the app version changed. It runs before the subclass constructor
     * body, so it must not rely on subclass fields.
     */
    public LGCloudGcmManager(Context context) {
        synchronized (this) {
            this.context = context;
            this.defaultParam = null;
            this.LGCloudRegID = -1;
            this.lgCloudTokens = getDefaultTokens(getGcmRegistrationId(context));
        }
    }

    /**
     * The returned map is kept and changed by the token methods, so it must be mutable; returning
     * null turns off all token handling.
     */
    protected abstract Map<String,String> getDefaultTokens(String gcmRegistrationId);
}
