package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;
import com.google.gson.Gson;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmData;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.data.bio.SleepData;
import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.exception.Oauth2RefreshTokenExpireException;
import com.lge.bioitplatform.sdservice.lgaccount.EMPAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncResult;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.Contact;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityAlarmTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BloodPressureTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTemperatureTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ContactResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.GlucoseTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.MotionCounterTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ProfileTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.RankingList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.RankingResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SignatureKeyRequestBody;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SignatureKeyResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SimpleResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.SleepTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserResponse;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.WorkoutTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.AccountNotSignedInException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.ApiException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.ConnectionException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.RedirectionException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.SignatureKeyExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.TokenExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.UserDataExistException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.UserDataNotFoundException;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Feature;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.scribe.builder.ServiceBuilder;
import org.scribe.builder.api.DefaultApi10a;
import org.scribe.exceptions.OAuthConnectionException;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

/**
 * Implements SyncInterface. The account, token, signing service and redirect address live in the
 * instance, but serverTable and OP_SERVER_ADDRESS are static, so a change made through one
 * instance is seen by every instance.
 */
public class SyncHandler implements SyncInterface {

    private static final String TAG = SyncHandler.class.getSimpleName() + "::";
    /**
     * D copies Config.SECURITY and gates most of the logs that print consumer keys, secrets,
     * tokens and raw JSON bodies.
     */
    private static final Boolean D = Config.SECURITY;

    static final String QA_SERVER_ADDRESS = "https://qa-oauth.example";
    static final String FIM_OFFICIAL_ADDRESS = "https://health-api.example";
    /**
     * Starts equal to FIM_OFFICIAL_ADDRESS. getServerAddress treats any other value, as written by
     * setServerAddress, as an override that beats the per-country table.
     */
    static String OP_SERVER_ADDRESS = FIM_OFFICIAL_ADDRESS;
    /**
     * Sits between the server address and each endpoint path, so a request URL is the server
     * address, then this prefix, then a path such as /oauth1user/heartrate.
     */
    static final String API_PREFIX = "/lifetracker/1.0";

    /**
     * Created lazily by getInstance. The public constructor can still make further instances, and
     * they share the static table and override address.
     */
    private static SyncHandler instance = null;

    private Context mContext;
    /**
     * Signing service used by every data request. It stays null until prepareSync runs, and
     * prepareSync renews it whenever it is null.
     */
    private OAuthService mService;
    /**
     * Token that createRequest signs each request with. It is set from the account in initialize
     * and replaced in createAndSendRequest when an EMP access token is refreshed.
     */
    private Token mToken;
    /**
     * Account snapshot taken by prepareAccountInfo. Request headers and the server choice read it,
     * so initialize must run before any request is built.
     */
    private AccountInfo mAccount;
    private Database mDB;
    /**
     * Address taken from a redirect's Location header and persisted through
     * RankingPreferenceUtils. While it is non-empty it overrides every other server choice in
     * getServerAddress.
     */
    private String mRedirectedServerAddr;

    /**
     * Guava table keyed by country code and server type ("OP" or "QA") giving a base address. The
     * constructor fills it; a country missing from it falls back to the default addresses in
     * getServerAddress.
     */
    static Table<String, String, String> serverTable = HashBasedTable.create();

    /**
     * Debug switches for JSON logging, scribe's OAuth debug output and request dumps.
     * initDebugMode overwrites all three whenever a debug string is configured.
     */
    private boolean mDebugJson = true;
    private boolean mDebugOauth = Config.SECURITY;
    private boolean mDebugHttpRequest = true;

    /**
     * Synchronized so that concurrent first callers get one instance. The Context of the first
     * caller is kept, and Context arguments passed on later calls are ignored.
     */
    static public synchronized SyncHandler getInstance(Context context) throws WLGAccountIF.LGAccountException, LGAccountIF.LGAccountException {
        if (instance == null) {
            instance = new SyncHandler(context);
        }

        return instance;
    }

    /**
     * Fills the server table and opens the database but reads no account data, so initialize is
     * still needed before any request can be built.
     */
    public SyncHandler(Context context) throws WLGAccountIF.LGAccountException, LGAccountIF.LGAccountException {
        super();

        // Each put writes the same cell again, so running the constructor a second time leaves the
        // static table with the same contents.
        serverTable.put("KR", "OP", "https://health-kic.example");
        serverTable.put("KR", "QA", "http://health-stg-kic.example");

        serverTable.put("JP", "OP", "https://health-kic.example");
        serverTable.put("JP", "QA", "http://health-stg-kic.example");

        serverTable.put("US", "OP", "https://health-aic.example");
        serverTable.put("US", "QA", "http://health-stg-aic.example");

        serverTable.put("CA", "OP", "https://health-aic.example");
        serverTable.put("CA", "QA", "http://health-stg-aic.example");

        serverTable.put("EU", "OP", "https://health-eic.example");
        serverTable.put("EU", "QA", "http://health-stg-eic.example");

        mContext = context;

        // The shared Database singleton receives all local reads, inserts, deletions and sync-flag
        // updates made by this class.
        mDB = Database.getInstance(mContext);

        DataLogger.debug(TAG + "[SyncHandler] CREATE SYNC HANDLER");
    }

    /**
     * Debug flags are set first, then the account is read and the token is built. An account that
     * is not signed in throws AccountNotSignedInException from prepareAccountInfo before mToken is
     * assigned. The redirect address saved by an earlier run is reloaded, so requests go straight
     * to it.
     */
    @Override
    public void initialize() throws WLGAccountIF.LGAccountException, LGAccountIF.LGAccountException {
        DataLogger.debug(TAG + "[initialize] initialize SyncHandler");
        initDebugMode();
        mAccount = prepareAccountInfo();
        // A token whose key or secret is null is still built here. prepareSync rejects such an
        // account later through isEmptyTokenInfo.
        mToken = new Token(mAccount.mTokenKey, mAccount.mTokenSecret);

        if(D)
            DataLogger.debug(TAG+"[initialize] mToken: "+mToken.toString());

        mRedirectedServerAddr = RankingPreferenceUtils.getServerAddr(mContext);
    }

    /**
     * Checks that the account has token data, then renews the signing service when it is missing
     * or when the stored key time is too old. It must run after initialize because it reads
     * mAccount.
     */
    @Override
    public void prepareSync() throws AccountNotSignedInException {
        // signatureKey_time defaults to 0, so on a first run the computed expiry is 5,400,000 ms
        // after the epoch and renewal always happens. For example, a key saved at 1,000,000 ms
        // expires at 6,400,000 ms, which is 90 minutes later.
        long prevTimestamp = Preference.getLong(mContext, "signatureKey_time", 0);
        // the signature key is renewed when its age plus a threshold has passed
        long expireTimestamp = prevTimestamp + 3600000L + 1800000L;

        DataLogger.info(TAG + "[prepareSync] prev : " + prevTimestamp + " expire : " + expireTimestamp + " now : " + System.currentTimeMillis() + " mService :" + mService);
        DataLogger.debug(TAG+"[prepareSync] mAccount : "+mAccount);
        // The token check comes before the renewal, so no signature-key request is sent for an
        // account that lacks a token key, secret or endpoint.
        if (isEmptyTokenInfo()) {
            Log.e(TAG, "prepareSync: accountInfo \n token empty = " + TextUtils.isEmpty(mAccount.mTokenKey) + "\ntokenSecret empty = " + TextUtils.isEmpty(mAccount.mTokenSecret) + "\nendPoint  = " + mAccount.mTokenEndpoint);
            throw new AccountNotSignedInException("Need to Log-in");
        }

        // A null mService also triggers renewal. This covers the first call after the process
        // starts, even when the saved key time is still recent.
        if (expireTimestamp < System.currentTimeMillis() || mService == null) {
            updateSignatureKeyAndSave();
        }
    }

    /**
     * Fetches a new signature key, rebuilds mService and records the current time. The time is
     * stored even when the key came back empty, so the next renewal waits the full interval.
     * createAndSendRequest also calls this on SignatureKeyExpiredException.
     */
    private void updateSignatureKeyAndSave() {
        String signatureKey = getSignatureKey();
        if (D)
            DataLogger.debug(TAG + "[updateSignatureKeyAndSave] signatureKey: " + signatureKey);
        mService = createService(mAccount.mConsumerKey, mAccount.mConsumerSecret, signatureKey);
        Preference.putLong(mContext, "signatureKey_time", System.currentTimeMillis());
    }

    /**
     * True when any of the token key, secret or endpoint is null or empty. The endpoint matters
     * because createRequest sends it in the OAuth-server header of every request.
     */
    private boolean isEmptyTokenInfo() {

        if (TextUtils.isEmpty(mAccount.mTokenKey) || TextUtils.isEmpty(mAccount.mTokenSecret) || TextUtils.isEmpty(mAccount.mTokenEndpoint))
            return true;
        else
            return false;
    }

    /**
     * Matches by substring. A debug value of "json,http" turns JSON logging and request dumps on
     * and OAuth debug off, while an empty or missing value keeps the field defaults.
     */
    private void initDebugMode() {
        String debug = SyncMetaDataUtils.getDebug(mContext);
        if (TextUtils.isEmpty(debug)) {
            return;
        }
        mDebugJson = debug.contains("json");
        mDebugOauth = debug.contains("oauth");
        mDebugHttpRequest = debug.contains("http");
    }

    /**
     * Plain holder filled once per initialize. Fields stay null when the account source returns no
     * token or no user.
     */
    static class AccountInfo {
        String mConsumerKey;
        String mConsumerSecret;

        String mTokenKey;
        String mTokenSecret;
        String mTokenEndpoint;
        String mCountryCode;
        String mThirdPartyUserType;
    }

    /**
     * Chooses one account source from the stored account type and that source's signed-in state.
     * It copies that source's consumer key and secret, token and user country, and records an
     * account version (1, 3, 2 or 0) that getAccountType later reports.
     */
    private AccountInfo prepareAccountInfo() throws WLGAccountIF.LGAccountException, LGAccountIF.LGAccountException {
        AccountInfo accountInfo = new AccountInfo();

        DataLogger.info(TAG + "[prepareAccountInfo]");

        // The type alone is not enough. Each branch also requires that source to be signed in;
        // otherwise control falls through to the final else and the call fails.
        int accountType = LGAccountInterface.getLGAccountType(mContext);

        // 0: phone LG account, 2: EMP account, 1: watch LG account
        if (accountType == 0 && LGAccountIF.isSignedIn(mContext)) {
            if (D)
                DataLogger.debug(TAG + "[prepareAccountInfo] LOGGED IN TO PHONE LGACCOUNT");
            accountInfo.mConsumerKey = LGAccountIF.getPhonePublicKey(mContext);
            if (D)
                DataLogger.debug(TAG + "[prepareAccountInfo] oauth consumerkey: " + accountInfo.mConsumerKey);
            accountInfo.mConsumerSecret = LGAccountIF.getPhonePrivateKey(mContext);
            if (D)
                DataLogger.debug(TAG + "[prepareAccountInfo] oauth consumeSecret: " + accountInfo.mConsumerSecret);
            LGAccountIF.Token token = LGAccountIF.getToken(mContext);
            // A null token leaves key, secret and endpoint null, which prepareSync then reports as
            // not signed in.
            if (token != null) {
                accountInfo.mTokenKey = token.token;
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth tokenkey: " + accountInfo.mTokenKey);
                accountInfo.mTokenSecret = token.tokenSecret;
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth tokenSecret: " + accountInfo.mTokenSecret);
                accountInfo.mTokenEndpoint = token.apiEndpoint;
                if (accountInfo.mTokenEndpoint != null) {
                    if (D)
                        DataLogger.debug(TAG + "[prepareAccountInfo] oauth endpoint: " + accountInfo.mTokenEndpoint);
                } else {
                    if (D)
                        DataLogger.debug(TAG + "[prepareAccountInfo] oauth endpoint: NULL");
                }
            }

            // The country code drives server selection and the X-Device-Country header. A null
            // user leaves it null, and getServerAddress then falls back to the default address
            // because the table contains no null row.
            LGAccountIF.User user = LGAccountIF.getUser(mContext);
            if (user != null) {
                accountInfo.mCountryCode = user.countryCode;
                accountInfo.mThirdPartyUserType = user.userType;
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth counteryCode: " + user.countryCode);
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth user id: " + user.userId);
            }
            LGAccountUtils.setAccountVersion(1);
        } else if (accountType == 2 && EMPAccountIF.isSignedIn(mContext)) {
            if (D)
                DataLogger.debug(TAG + "[prepareAccountInfo] LOGGED IN TO PHONE EMPACCOUNT");
            // The EMP branch reuses the phone consumer key and secret; only the token and the user
            // come from EMPAccountIF.
            accountInfo.mConsumerKey = LGAccountIF.getPhonePublicKey(mContext);

            if (D)
                DataLogger.debug(TAG + "[prepareAccountInfo] oauth consumerkey: " + accountInfo.mConsumerKey);
            accountInfo.mConsumerSecret = LGAccountIF.getPhonePrivateKey(mContext);

            if (D)
                DataLogger.debug(TAG + "[prepareAccountInfo] oauth consumeSecret: " + accountInfo.mConsumerSecret);
            // An expired refresh token cannot be recovered during setup, so it surfaces as
            // TokenExpiredException and the user has to sign in again.
            EMPAccountIF.Token token;
            try {
                token = EMPAccountIF.getToken(mContext);
            } catch (Oauth2RefreshTokenExpireException e1) {
                e1.printStackTrace();
                Log.e(TAG, "[prepareAccountInfo]: EMPAccountIF.getToken() EMP RefreshToken Expired need to ReLogin");
                throw new TokenExpiredException(e1.getMessage());
            }
            accountInfo.mTokenKey = token.token;
            accountInfo.mTokenSecret = token.tokenSecret;
            accountInfo.mTokenEndpoint = token.apiEndpoint;

            EMPAccountIF.User user = EMPAccountIF.getUser(mContext);
            if (user != null) {
                accountInfo.mCountryCode = user.countryCode;
                accountInfo.mThirdPartyUserType = user.userType;
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth counteryCode: " + user.countryCode);
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth user id: " + user.userId);
            }
            LGAccountUtils.setAccountVersion(3);
        } else if (accountType == 1 && WLGAccountIF.isSignedIn(mContext)) {
            if (D)
                DataLogger.debug(TAG + "[prepareAccountInfo] LOGGED IN TO WATCH LGACCOUNT");
            // The watch branch takes its consumer key and secret from the watch account interface
            // instead of the phone keys.
            accountInfo.mConsumerKey = WLGAccountIF.getWatchPublicKey(mContext);
            if (D)
                DataLogger.debug(TAG + "[prepareAccountInfo] oauth consumerkey: " + accountInfo.mConsumerKey);
            accountInfo.mConsumerSecret = WLGAccountIF.getWatchPrivateKey(mContext);
            if (D)
                DataLogger.debug(TAG + "[prepareAccountInfo] oauth consumeSecret: " + accountInfo.mConsumerSecret);
            WLGAccountIF.Token token = WLGAccountIF.getToken(mContext);
            if (token != null) {
                accountInfo.mTokenKey = token.token;
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth tokenkey: " + accountInfo.mTokenKey);
                accountInfo.mTokenSecret = token.tokenSecret;
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth tokenSecret: " + accountInfo.mTokenSecret);
                accountInfo.mTokenEndpoint = token.apiEndpoint;
                if (accountInfo.mTokenEndpoint != null) {
                    if (D)
                        DataLogger.debug(TAG + "[prepareAccountInfo] oauth endpoint: " + accountInfo.mTokenEndpoint);
                } else {
                    if (D)
                        DataLogger.debug(TAG + "[prepareAccountInfo] oauth endpoint: NULL");
                }
            }

            WLGAccountIF.User user = WLGAccountIF.getUser(mContext);
            if (user != null) {
                accountInfo.mCountryCode = user.countryCode;
                accountInfo.mThirdPartyUserType = user.userType;
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth counteryCode: " + user.countryCode);
                if (D)
                    DataLogger.debug(TAG + "[prepareAccountInfo] oauth user id: " + user.userId);
            }
            LGAccountUtils.setAccountVersion(2);
        } else {
            // Version 0 is stored before throwing, so getAccountType reports no account after a
            // failed initialize.
            LGAccountUtils.setAccountVersion(0);
            throw new AccountNotSignedInException("LG Health is not signed with LGAccount");
        }

        return accountInfo;
    }

    private String getSignatureKey() {
        return retrieveSignatureKey(mAccount.mConsumerKey, mAccount.mConsumerSecret);
    }

    /**
     * Requests a signature key through a throwaway service built from the consumer key and secret.
     * The request is signed with the current mToken, like every other request. The result is an
     * empty string when the body does not parse or carries no result.
     */
    private String retrieveSignatureKey(String consumerKey, String consumerSecret) {
        String signatureKey = "";

        ServiceBuilder builder = new ServiceBuilder()
                .provider(DefaultDummyApi.class)
                .apiKey(consumerKey)
                .apiSecret(consumerSecret);

        if (mDebugOauth) {
            builder.debug();
        }

        OAuthService service = builder.build();
        SignatureKeyRequestBody body = new SignatureKeyRequestBody();

        if (D) {
            DataLogger.info(TAG + "[retrieveSignatureKey] SignatureKey's app_registration_id: " + body.app_registration_id);
            DataLogger.info(TAG + "[retrieveSignatureKey] Requesting SignatureKey");
        }

        // Goes through the full request path, so an error body is turned into its typed exception
        // before the response is parsed below.
        Response response = createAndSendRequest(service, Verb.POST, "/signaturekey", toJson(body), "SVC708");
        if (D)
            DataLogger.info(TAG + "[retrieveSignatureKey] size (Bytes): " + response.getBody().getBytes().length);

        // Gson returns null for an empty body, and that case takes the early return with an empty
        // key.
        SignatureKeyResponse signatureKeyResponse = fromJson(response.getBody(), SignatureKeyResponse.class);
        if (signatureKeyResponse == null) {
            return signatureKey;
        }

        SignatureKeyResponse.Result result = signatureKeyResponse.result;
        if (result != null) {
            signatureKey = result.signatureKey;
        }

        return signatureKey;
    }


    /**
     * Uses the same builder setup as retrieveSignatureKey. The returned service becomes mService
     * and signs every later data request.
     */
    private OAuthService createService(String consumerKey, String consumerSecret, String signatureKey) {
        ServiceBuilder builder = new ServiceBuilder()
                .provider(DefaultDummyApi.class)
                .apiKey(consumerKey)
                .apiSecret(consumerSecret);
        // the served scribe ServiceBuilder has no signature key option; the key is not sent

        if (mDebugOauth) {
            builder.debug();
        }

        return builder.build();
    }

    /**
     * Sends one request with at most two attempts. Codes other than 2xx, 401, 404, 409 and 500
     * fail at once with ApiException. For the rest, the body is checked for a mapped error. A
     * redirect, a refreshable EMP token expiry or an expired signature key uses up one attempt and
     * loops. Two such outcomes in a row end in ApiException, and scribe connection failures become
     * ConnectionException without a retry.
     */
    private Response createAndSendRequest(final OAuthService service, final Verb verb, String partialUrl, String content, HashMap<String, String> queryParams, HashMap<String, String> headerMap) {
        int retryCount = 0;
        for (; retryCount < 2; retryCount++) {
            try {
                // The request is rebuilt on every attempt, so the redirect address or the
                // refreshed mToken set by the previous attempt's handler is used in the new URL
                // and signature.
                OAuthRequest request = createRequest(service, verb, partialUrl, content, queryParams, headerMap);
                DataLogger.info(TAG + "[createAndSendRequest] request : " + request.toString());

                // Both timeouts are 60 seconds, so a single attempt can wait up to a minute to
                // connect and up to another minute for the response.
                request.setReadTimeout(60, TimeUnit.SECONDS);
                request.setConnectTimeout(60, TimeUnit.SECONDS);
                Response response = request.send();
                DataLogger.debug(TAG + "[createAndSendRequest] response.code: " + response.getCode());

                // 401, 404, 409 and 500 are let through so that their bodies can be examined. If
                // the body carries an error code found in ErrorInfo.ERROR_MAP,
                // handleSimpleResponseError throws the matching typed exception.
                if (!isSuccessful(response) && response.getCode() != HttpURLConnection.HTTP_UNAUTHORIZED && response.getCode() != HttpURLConnection.HTTP_NOT_FOUND && response.getCode() != HttpURLConnection.HTTP_CONFLICT && response.getCode() != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    throw new ApiException(response.getMessage() + "(" + response.getCode() + ")");
                }

                try {
                    // Returning inside the try means that any body without a mapped error reaches
                    // the caller, including a non-2xx one with one of the four codes above. The
                    // send methods therefore check isSuccessful themselves.
                    handleSimpleResponseError(response);
                    return response;
                } catch (RedirectionException e) {
                    // Stores the Location target. On the next attempt, createRequest picks it up
                    // through getServerAddress.
                    handleRedirectionException(response);
                } catch (TokenExpiredException tee) {
                    // EMP access token expired: fetch a refreshed token and retry
                    if (2 == LGAccountInterface.getLGAccountType(mContext)) {

                        Log.e(TAG, "[createAndSendRequest] EMP tokenExpired!!, Retry getToken()");
                        try {
                            Log.e(TAG,"[createAndSendRequest] get updated AccessToken");
                            EMPAccountIF.Token token = EMPAccountIF.getToken(mContext);
                            // The refreshed token replaces mToken, which createRequest signs with
                            // on the next attempt. mAccount keeps the old token values.
                            mToken = new Token(token.token, token.tokenSecret);
                        } catch (Oauth2RefreshTokenExpireException rte) {
                            rte.printStackTrace();
                            Log.e(TAG, "[createAndSendRequest]: EMP RefreshToken Expired need to ReLogin");
                            throw new TokenExpiredException(rte.getMessage());
                        }
                    } else {
                        // For accounts other than EMP, token expiry is final and propagates to the
                        // caller.
                        throw new TokenExpiredException(tee.getMessage());
                    }

                } catch (SignatureKeyExpiredException see) {
                    DataLogger.info(TAG + "[createAndSendRequest] SignatureKeyExpiredException!! :: " + see.getMessage());
                    see.printStackTrace();
                    // Renews mService and the saved key time before the loop makes its second
                    // attempt.
                    updateSignatureKeyAndSave();
                }
            } catch (OAuthConnectionException e) {
                // Scribe's connection failure is wrapped in ConnectionException and is not
                // retried.
                throw new ConnectionException(e);
            }
        }
        // Reached only after both attempts ended in a handled redirect, token refresh or key
        // renewal.
        throw new ApiException("redirect error!!");
    }


    /**
     * Adds the service-code header only when version is non-null. The delete methods pass null, so
     * their requests carry no service code.
     */
    private Response createAndSendRequest(OAuthService service, Verb verb, String partialUrl, String content, HashMap<String, String> queryParams, String version) {
        HashMap<String, String> headerMap = new HashMap<String, String>();

        if (version != null)
            headerMap.put("X-Lge-Service-Code", version);

        return createAndSendRequest(service, verb, partialUrl, content, queryParams, headerMap);
    }

    /**
     * Shortest form: no query parameters, no extra headers beyond the given service code.
     */
    private Response createAndSendRequest(OAuthService service, Verb verb, String partialUrl, String content, String version) {
        return createAndSendRequest(service, verb, partialUrl, content, new HashMap<String, String>(), version);
    }

    /**
     * Builds and signs a request against the current server address. Because the URL is always the
     * server address plus API_PREFIX plus partialUrl, a redirect or a server switch applies to
     * every endpoint alike.
     */
    private OAuthRequest createRequest(OAuthService service, Verb verb, String partialUrl, String content, HashMap<String, String> queryParams, HashMap<String, String> headerMap) {
        OAuthRequest request = new OAuthRequest(verb, getServerAddress() + API_PREFIX + partialUrl);
        request.addHeader("Content-Type", "application/json");
        request.addHeader("Accept", "application/json");
        request.addHeader("X-OS", "Android");
        request.addHeader("X-OS-Version", String.valueOf(Build.VERSION.SDK_INT));
        request.addHeader("X-Lge-Client-Id", PhoneNumberUtils.getUniqueClientId(mContext));
        request.addHeader("X-Lge-Application-Name", "com.lge.lgaccount.test");
        request.addHeader("X-Lge-Application-Version", Feature.getAppVersion());
        // The token endpoint from the account is sent as an https URL. prepareSync requires it to
        // be non-empty before any data request.
        request.addHeader("X-Lge-OAuth-Server", "https://" + mAccount.mTokenEndpoint);

        if (D) {
            DataLogger.info(TAG + "[createRequest] OAuth-Server: " + mAccount.mTokenEndpoint);
            DataLogger.info(TAG + "[createRequest] OAuth-Server(mTokenEndPoint): " + "https://" + mAccount.mTokenEndpoint);
        }

        // X-Device-Country can be null when the account source returned no user record.
        request.addHeader("X-Device-Country", mAccount.mCountryCode);

        if (headerMap != null && !headerMap.isEmpty()) {
            Set<String> keySet = headerMap.keySet();
            for (String key : keySet) {
                request.addHeader(key, headerMap.get(key));
            }
        }

        // Null or empty content adds no body, which is the case for every GET and DELETE call in
        // this class.
        if (!TextUtils.isEmpty(content)) {
            request.addPayload(content);
        }

        if (queryParams != null && !queryParams.isEmpty()) {
            Set<String> keySet = queryParams.keySet();
            for (String key : keySet) {
                request.addQuerystringParameter(key, queryParams.get(key));
            }
        }
        if (D) {
            DataLogger.info(TAG + "[createRequest] signRequest(mAccount Token): "+ mAccount.mTokenKey);
            DataLogger.info(TAG + "[createRequest] signRequest(mToken Token): " + mToken.getToken());
        }
        // Signing has to come after the query parameters are added, because the OAuth 1.0a
        // signature base string covers the URL and its query parameters; parameters added later
        // would not match the signature.
        service.signRequest(mToken, request);

        dumpRequest(request);
        return request;
    }

    /**
     * Decodes the Location header as UTF-8, keeps it for this instance and persists it so that
     * initialize restores it on later runs. If decoding fails, only the trace is printed, and the
     * previous address is kept and saved again.
     */
    private void handleRedirectionException(Response response) {
        try {
            mRedirectedServerAddr = URLDecoder.decode(response.getHeader("Location"), "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        RankingPreferenceUtils.setServerAddr(mContext, mRedirectedServerAddr); //Set preference for updating redirectAddr
        if (D)
            DataLogger.debug(TAG + "[createRequest] redirect to " + mRedirectedServerAddr);
    }

    /**
     * Delegates to scribe's Response.isSuccessful. Only the four error codes let through by
     * createAndSendRequest can reach callers with a false result here.
     */
    private boolean isSuccessful(Response response) {
        int responseCode = response.getCode();

        if (response.isSuccessful()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses any body as SimpleResponse and looks only at the first listed error. An unknown error
     * code returns normally. If reflection cannot build the mapped exception, an unknown-error
     * sync result is sent to the service and the method returns normally, so the caller treats the
     * response as usable.
     */
    private void handleSimpleResponseError(Response response) {
        SimpleResponse simpleResponse = fromJson(response.getBody(), SimpleResponse.class);
        if (simpleResponse != null && simpleResponse.hasError()) {
            SimpleResponse.Error error = simpleResponse.getErrors().get(0);
            DataLogger.debug(TAG + "[handleSimpleResponseError] " + error);
            // known error codes are turned into their exception types
            if (ErrorInfo.ERROR_MAP.containsKey(error.errorCode)) {
                Class exceptionClass = ErrorInfo.ERROR_MAP.get(error.errorCode);
                if (exceptionClass != null) {
                    try {
                        // The thrown ApiException is not one of the caught reflection exceptions,
                        // so it leaves the method. The mapped class needs an accessible
                        // constructor that takes one String; otherwise the catch below runs.
                        throw (ApiException) exceptionClass.getDeclaredConstructor(String.class).newInstance(error.message);
                    } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                        SyncResult.sendToService(mContext, 0, getAccountType(), "com.lge.bioitplatform.action.sync_result_unknown_error", error.message);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Logs the verb and URL, every header, including the Authorization header that signing added,
     * the query string and the body. It needs mDebugHttpRequest and also either Config.DEBUG_MODE
     * or Config.SECURITY.
     */
    private void dumpRequest(OAuthRequest request) {
        if (!mDebugHttpRequest) {
            return;
        }

        if (Config.DEBUG_MODE || Config.SECURITY) {
            DataLogger.info(TAG + "[dumpRequest]");
            DataLogger.info(TAG + "[dumpRequest] " + request.toString());

            Map<String, String> headers = request.getHeaders();
            Set<String> headerKeySet = headers.keySet();
            for (String headerKey : headerKeySet) {
                DataLogger.info(TAG + "[dumpRequest] " + headerKey + ": " + headers.get(headerKey));
            }
            DataLogger.info(TAG + "[dumpRequest] Query parameters : " + request.getQueryStringParams().asFormUrlEncodedString());
            DataLogger.info(TAG + "[dumpRequest] Body : " + request.getBodyContents());
            DataLogger.info(TAG + "[dumpRequest]");
        }
    }

    /**
     * Chooses the base address in increasing precedence: the default for the server type, then the
     * per-country table entry, then the OP_SERVER_ADDRESS override, then the saved redirect
     * address. For example, country "US" with the QA preference off gives the table's US "OP"
     * entry; after setServerAddress("QA") it gives the override; after a redirect it gives the
     * Location value.
     */
    private String getServerAddress() {
        String server;
        String countryCode = mAccount.mCountryCode;
        String serverType;
        // The QA choice comes only from the use_fim_qa_server preference; there is no per-call
        // switch.
        boolean isQA = Preference.getBoolean(mContext, "use_fim_qa_server", false);
        if (isQA) {
            serverType = "QA";
        } else {
            serverType = "OP";
        }

        if ("QA".equals(serverType))
            server = QA_SERVER_ADDRESS;
        else
            server = FIM_OFFICIAL_ADDRESS;

        if (serverTable.contains(countryCode, serverType)) {
            server = serverTable.get(countryCode, serverType);
        }

        // The override is detected by comparing it with FIM_OFFICIAL_ADDRESS, so it applies
        // whether or not the QA preference is set.
        if (!FIM_OFFICIAL_ADDRESS.equals(OP_SERVER_ADDRESS)) {
            server = OP_SERVER_ADDRESS;
        }

        if (Config.SECURITY) {
            DataLogger.info(TAG + "[getServerAddress]redirectAddr: " + mRedirectedServerAddr + ", country: " + countryCode + ", mode: " + serverType + ", address : " + server);
        } else {
            DataLogger.info(TAG + "[getServerAddress], country: " + countryCode + ", mode: " + serverType);
        }

        // Checked last, so a saved redirect wins over every other choice for as long as it stays
        // non-empty.
        if (!TextUtils.isEmpty(mRedirectedServerAddr))
            server = mRedirectedServerAddr;

        return server;
    }

    /**
     * Sets the static override for every instance. A string other than "OP" or "QA" leaves the
     * current value alone. Both possible values differ from FIM_OFFICIAL_ADDRESS, so after either
     * call the override beats the country table in getServerAddress.
     */
    @Override
    public void setServerAddress(String serverType) {
        if (serverType.equals("OP")) {
            OP_SERVER_ADDRESS = "https://health-kic.example";
        } else if (serverType.equals("QA")) {
            OP_SERVER_ADDRESS = "http://health-stg-kic.example";
        }
        DataLogger.info(TAG + "[setServerAddress]  Server Type : " + serverType + " , Server : " + OP_SERVER_ADDRESS);
    }


    /**
     * Serializes with the shared Gson. The JSON is logged only when mDebugJson and D are both
     * true.
     */
    private String toJson(Object oj) {
        String json = mGson.toJson(oj);
        if (mDebugJson) {
            if (D) {
                // sensitive log
                DataLogger.info(TAG + "[toJson] " + json);
            }
        }
        return json;
    }

    /**
     * Returns null for an empty body. Gson throws JsonSyntaxException for malformed JSON, and that
     * exception propagates to the caller.
     */
    private <T> T fromJson(String json, Class<T> classOfT) {
        if (mDebugJson)
        {
            if (D) {
                // sensitive log
                DataLogger.info(TAG + "[fromJson] " + json);
            }
        }
        return mGson.fromJson(json, classOfT);
    }

    /**
     * Declared below the methods that use it, but, like every instance field initializer, it is
     * assigned before the constructor body runs.
     */
    private final Gson mGson = new Gson();

    /**
     * Reports the account version that prepareAccountInfo last recorded, including 0 after a
     * failed sign-in check.
     */
    @Override
    public int getAccountType() {
        return LGAccountUtils.getAccountVersion();
    }

    /**
     * Returns 1 on success and -1 when the create response has no result. An existing server user
     * is updated instead, both when the first GET finds one and when the POST raises
     * UserDataExistException.
     */
    @Override
    public int createUser() {

        DataLogger.debug(TAG + "[createUser]");
        UserResponse.Result user = getServerUser();
        if (user != null) {
            return updateUser();
        } else {
            try {
                UserTO userData = new UserTO(mContext);
                // The POST body is a fresh UserTO built from the context.
                Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user", toJson(userData), "SVC708");
                UserResponse userResponse = fromJson(response.getBody(), UserResponse.class);

                if (userResponse == null || userResponse.result == null) {
                    DataLogger.debug(TAG + "[createUser] Fail!!");
                    return -1;
                }
                DataLogger.info(TAG + "[createUser] " + userResponse.result.firstName);
                DataLogger.debug(TAG + "[createUser] success!!");
                return 1;
            } catch (UserDataExistException ue) {
                DataLogger.error(TAG + "[createUser] user data exist ...");
                return updateUser();
            }
        }
    }

    /**
     * Deletes the server user. The response is not inspected, so only exceptions from
     * createAndSendRequest signal failure.
     */
    @Override
    public void deleteUser() {
        DataLogger.info(TAG + "[deleteUser] start...");
        createAndSendRequest(mService, Verb.DELETE, "/oauth1user", null, "SVC708");

        DataLogger.info(TAG + "[deleteUser] finish...");
    }

    /**
     * Uploads the local profile only when it is a real one whose sync flag is 0. It returns 1 when
     * there is nothing to upload, 1 after a successful PUT, and -1 when the response has no
     * result.
     */
    @Override
    public int updateProfile() {
        if (D)
            DataLogger.debug(TAG + "[updateProfile]");

        Person personInfo = mDB.getPersonInfo();
        // With no local profile, a placeholder (1980, gender 0, 170, 60) marked default is stored
        // with flag 1 and nothing is sent. isDefaultProfile also treats these numbers with gender
        // "male" as a placeholder.
        if (personInfo == null) {
            try {
                personInfo = new Person();
                personInfo.setBirthYear(1980);
                personInfo.setGender(0);
                personInfo.setHeight(170);
                personInfo.setWeight(60);
                personInfo.setTimestamp(System.currentTimeMillis());
                personInfo.setDefault(true);
                mDB.setPersonInfo(personInfo, 1);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
            return 1;
        }
        // A default profile or a non-zero sync flag means there is nothing to upload. Only flag 0
        // leads to the PUT and then to updateSyncFlagPersonInfo.
        if (personInfo.isDefault() || mDB.getSyncFlagPersonInfo() != 0) {
            return 1;
        } else {
            UserTO userData = new ProfileTO(mContext, mDB.getPersonInfo());
            Response response = createAndSendRequest(mService, Verb.PUT, "/oauth1user", toJson(userData), "SVC708");
            UserResponse userResponse = fromJson(response.getBody(), UserResponse.class);
            if (userResponse == null || userResponse.result == null) {
                DataLogger.debug(TAG + "[updateUser] Error!!");
                return -1;
            } else {
                mDB.updateSyncFlagPersonInfo();
                DataLogger.debug(TAG + "[updateUser] success!!");
                return 1;
            }
        }
    }

    /**
     * Downloads the server profile and decides whether it may overwrite the local one. It returns
     * -1 when the response has no result and 0 otherwise. For example, a real server profile
     * combined with a local profile whose flag is 0, the state updateProfile uploads from, leaves
     * the local profile untouched.
     */
    @Override
    public int getProfile() {
        if (D)
            DataLogger.debug(TAG + "[getProfile]");
        Response response = createAndSendRequest(mService, Verb.GET, "/oauth1user", null, "SVC708");
        UserResponse userResponse = fromJson(response.getBody(), UserResponse.class);

        if (userResponse != null && userResponse.result != null) {
            // A placeholder server profile is never written locally.
            if (isDefaultProfile(userResponse.result)) {
                if (D)
                    DataLogger.debug(TAG + "[getProfile] server profile is error do not update!!");
                return 0;
            }
            // When there is no local profile, a placeholder is stored instead of the server
            // values. The next call sees a default local row and then restores from the server.
            if (mDB.getPersonInfo() == null) {
                try {
                    Person personInfo = new Person();
                    personInfo.setBirthYear(1980);
                    personInfo.setGender(0);
                    personInfo.setHeight(170);
                    personInfo.setWeight(60);
                    personInfo.setTimestamp(System.currentTimeMillis());
                    personInfo.setDefault(true);
                    mDB.setPersonInfo(personInfo, 1);
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
                return 0;
            }
            // A local placeholder is always replaced by the server profile.
            if (mDB.getPersonInfo().isDefault()) {
                restoreProfile(userResponse);
                if (D)
                    DataLogger.debug(TAG + "[getProfile] DB is default USER success!!");
                return 0;
            }
            // A non-zero flag means no local change is waiting for upload, so the server copy
            // wins. Flag 0 keeps the local data for updateProfile to send.
            if (mDB.getSyncFlagPersonInfo() != 0) {
                restoreProfile(userResponse);
                if (D)
                    DataLogger.debug(TAG + "[getProfile] local User is more Recently success!!");
            }


        } else {
            return -1;
        }
        return 0;
    }

    /**
     * True for the local placeholder values (1980, "male", 170, 60) or for an all-empty profile
     * (0, null gender, 0, 0). Height and weight must match exactly, so a height of 170.5 counts as
     * a real profile.
     */
    private boolean isDefaultProfile(UserResponse.Result userData) {
        if ((userData.birthYear == 1980 && "male".equals(userData.gender) && userData.height == 170 && userData.weight == 60)
                || (userData.birthYear == 0 && userData.gender == null && userData.height == 0 && userData.weight == 0)) {
            return true;
        }
        return false;
    }

    /**
     * Maps "male" to 0 and "female" to 1; any other gender string leaves the Person default. The
     * timestamp is the restore time, not the server's, and the row is stored with flag 1.
     */
    private void restoreProfile(UserResponse userResponse) {
        try {
            Person personInfo = new Person();
            personInfo.setBirthYear(userResponse.result.birthYear);
            if ("male".equals(userResponse.result.gender)) {
                personInfo.setGender(0);
            } else if ("female".equals(userResponse.result.gender)) {
                personInfo.setGender(1);
            }
            personInfo.setHeight((float) userResponse.result.height);
            personInfo.setWeight((float) userResponse.result.weight);
            personInfo.setTimezone(userResponse.result.timeZone);
            personInfo.setTimestamp(System.currentTimeMillis());
            DataLogger.info(TAG + "[getProfile] setPersonInfo");
            mDB.setPersonInfo(personInfo, 1);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a PUT with either a fresh UserTO, when the server has no profile or only a
     * placeholder, or a ProfileTO built from the server's own values, so a real server profile is
     * sent back unchanged.
     */
    @Override
    public int updateUser() {
        if (D)
            DataLogger.debug(TAG + "[updateUser]");
        UserTO userData;
        UserResponse.Result user = getServerUser();

        if (user == null || isDefaultProfile(user)) {
            // no usable profile on the server
            userData = new UserTO(mContext);
        } else {
            // keep the profile stored on the server
            userData = new ProfileTO(mContext, user.birthYear, user.gender, user.weight, user.height);
        }

        Response response = createAndSendRequest(mService, Verb.PUT, "/oauth1user", toJson(userData), "SVC708");
        UserResponse userResponse = fromJson(response.getBody(), UserResponse.class);

        if (userResponse == null || userResponse.result == null) {
            DataLogger.debug(TAG + "[updateUser] Error!!");
            return -1;
        }

        if (Config.SECURITY) {
            DataLogger.info(TAG + "[updateUser] request : " + userData.phone + " return : " + userResponse.result.phone);
        }

        // Success requires the phone echoed by the server to equal the phone that was sent;
        // userData.phone must be non-null for this comparison. A different or missing phone in the
        // reply gives -1.
        if (userData.phone.equals(userResponse.result.phone)) {
            DataLogger.debug(TAG + "[updateUser] success!!");
            return 1;
        } else {
            DataLogger.debug(TAG + "[updateUser] Error!!");
            return -1;
        }
    }

    /**
     * Returns the server user, or null when the body has no result or the request raises
     * UserDataNotFoundException. Other exceptions propagate.
     */
    private UserResponse.Result getServerUser() {

        UserResponse response;
        try {
            response = fromJson(createAndSendRequest(mService, Verb.GET, "/oauth1user", null, "SVC708").getBody(), UserResponse.class);
            if (response != null && response.result != null) {
                return response.result;
            }
        } catch (UserDataNotFoundException ue) {
            DataLogger.error(TAG + " UserDataNotFoundException " + ue.getMessage());
            return null;

        }
        return null;

    }

    /**
     * Uploads the whole list, copies server-assigned ids back into the matching contacts as sync
     * keys, then writes every contact in the list to the database. Nothing is written when the
     * response or its contact list is missing.
     */
    @Override
    public void createContacts(ContactList contactList) {
        if (D)
            DataLogger.debug(TAG + "[createContacts]");
        Preconditions.checkNotNull(contactList, "list should not be null!!");

        if (D)
            DataLogger.debug(TAG + "[createContacts] mine: " + PhoneNumberUtils.getPhoneNumber(mContext));
        Response rawResponse = createAndSendRequest(mService, Verb.POST, "/oauth1user/contact", toJson(contactList), "SVC708");
        if (D)
            DataLogger.debug(TAG + "[createContacts] size (Bytes): " + rawResponse.getBody().getBytes().length);
        ContactResponse contactResponse = fromJson(rawResponse.getBody(), ContactResponse.class);

        if (contactResponse == null || contactResponse.result == null) {
            return;
        }

        ArrayList<ContactResponse.Item> itemList = contactResponse.result.contacts;
        if (itemList == null) {
            return;
        }

        for (ContactResponse.Item item : itemList) {
            // Matching is by email and phone. Server items with no local match or with a null id
            // are ignored, and the affected contacts are stored without a sync key.
            Contact cont = contactList.find(item.email, item.phone);
            if (cont != null) {
                if (item.id != null) { // the server assigned an id to this contact
                    cont.setSyncKey(item.id);
                }
            }
        }

        ContentValues[] v = contactList.toValues();
        ContactUtils.insertContactsIntoDB(mContext, v);

    }

    /**
     * Fetches and logs the server contact list only; nothing is stored locally.
     */
    @Override
    public void getContacts() {
        DataLogger.info(TAG + "[getContacts] start...");
        Response response = createAndSendRequest(mService, Verb.GET, "/oauth1user/contact", null, "SVC708");
        ContactList list = fromJson(response.getBody(), ContactList.class);
        DataLogger.info(TAG + "[getContacts] " + list.toString());
        DataLogger.info(TAG + "[getContacts] finish...");
    }

    /**
     * A null list means delete all: one DELETE for the whole collection, and the local list is
     * cleared only if that call succeeded. Otherwise each contact is deleted through its sync key
     * with one request per contact, and is removed locally only when its own request succeeded.
     */
    @Override
    public void deleteContacts(ContactList contactList) {
        DataLogger.info(TAG + "[deleteContacts] start...");
        if (contactList == null) {
            Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/contact", null, "SVC708");
            if (response.isSuccessful()) {
                ContactUtils.deleteContactList(mContext);
            }
            return;
        } else {
            for (int i = 0; i < contactList.size(); i++) {
                Contact contact = contactList.get(i);
                String path = "/oauth1user/contact/" + contact.getSyncKey();
                DataLogger.info(TAG + "[deleteContacts] " + path);
                Response response = createAndSendRequest(mService, Verb.DELETE, path, null, "SVC708");
                if (response.isSuccessful()) {
                    ContactUtils.deleteContact(mContext, contact);
                }
            }
        }
        // Not reached on the null path, which returns early.
        DataLogger.info(TAG + "[deleteContacts] finish...");
    }

    /**
     * A null list sends a PUT without a body and, on success, still passes null to
     * updateContactList.
     */
    @Override
    public void updateContacts(ContactList contactList) {
        DataLogger.info(TAG + "[updateContacts] start...");
        String json = (contactList == null) ? null : toJson(contactList); // json is null if contactList is null
        Response response = createAndSendRequest(mService, Verb.PUT, "/oauth1user/contact", json, "SVC708");
        if (response.isSuccessful()) {
            ContactUtils.updateContactList(mContext, contactList);
        }
        DataLogger.info(TAG + "[updateContacts] finish...");
    }

    /**
     * The measurement query parameter comes from the stored ranking order type. The parsed
     * response, which may be null, is handed to RankingList.newInstanceWith together with the
     * database.
     */
    @Override
    public RankingList getLatestRanking() {
        if (D)
            DataLogger.debug(TAG + "[getLatestRanking]");
        HashMap<String, String> queryParams = new HashMap<String, String>();
        queryParams.put("measurement", SyncMetaDataUtils.getRankingOrderType(mContext));
        if (D)
            DataLogger.debug(TAG + "[getLatestRanking] orderType: " + queryParams.get("measurement"));
        Response response = createAndSendRequest(mService, Verb.GET, "/oauth1user/ranking", null, queryParams, "SVC708");
        if (D)
            DataLogger.info(TAG + "[getLatestRanking] size (Bytes): " + response.getBody().getBytes().length);
        RankingResponse rankingResponse = fromJson(response.getBody(), RankingResponse.class);

        return RankingList.newInstanceWith(rankingResponse, mDB);
    }

    /**
     * Posts one workout to the measurement endpoint. Unlike the other senders, no sync flag is
     * updated afterwards.
     */
    @Override
    public void sendWorkout(WorkoutTO workout) {
        if (D)
            DataLogger.debug(TAG + "[sendWorkout] start...");
        Preconditions.checkNotNull(workout, "workout data should not be null!!");
        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/measurement", toJson(workout), "SVC708");
        if (D)
            DataLogger.info(TAG + "[sendWorkout] size (Bytes): " + response.getBody().getBytes().length);
        if (D)
            DataLogger.debug(TAG + "[sendWorkout] finish...");
    }

    /**
     * Single record: after success the record's own timestamp is both bounds of the synced range,
     * with data source 0.
     */
    @Override
    public void sendBodyData(BodyTO body) {
        if (D)
            DataLogger.debug(TAG + "[sendBodyData] start...");

        Preconditions.checkNotNull(body, "Body data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/body", toJson(body), "SVC708");
        long start;
        long end;
        if (D)
            DataLogger.debug(TAG + "[sendBodyData] size (Bytes): " + response.getBody().getBytes().length + " time:" + body.getTimestamp());
        if (isSuccessful(response)) {
            start = CalendarUtils.convertStringToTimestamp(body.getTimestamp());
            end = start;
            try {
                mDB.syncUpdateComposition(start, end, 0, 1);
            } catch (MemoryException e1) {
                e1.printStackTrace();
            }
        }

        if (D)
            DataLogger.debug(TAG + "[sendBodyData] finish...");
    }

    /**
     * After a successful post, the range spanned by the first and last items is marked synced. The
     * two bounds are ordered and one is added to the later one, so items at 5000 and 3000 give
     * (3000, 5001) in either order. An empty list throws IndexOutOfBoundsException at get(0) after
     * the upload has happened.
     */
    @Override
    public void sendBodyListData(BodyTOArray sendBodyLists) {
        if (D)
            DataLogger.debug(TAG + "[sendBodyListData] start...");

        Preconditions.checkNotNull(sendBodyLists, "Body list data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/body", toJson(sendBodyLists), "SVC708");
        long start;
        long end;
        if (D)
            DataLogger.debug(TAG + "[sendBodyListData] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            try {
                start = CalendarUtils.convertStringToTimestamp(sendBodyLists.getBodyList().get(0).getTimestamp());
                end = CalendarUtils.convertStringToTimestamp(sendBodyLists.getBodyList().get(sendBodyLists.getBodyList().size() - 1).getTimestamp());
                if (end > start) {
                    mDB.syncUpdateComposition(start, end + 1, 0, 1);
                } else {
                    mDB.syncUpdateComposition(end, start + 1, 0, 1);
                }
            } catch (MemoryException e1) {
                e1.printStackTrace();
            }

        }

        if (D)
            DataLogger.debug(TAG + "[sendBodyListData] finish...");
    }


    /**
     * Uses the same ordered range rule as the body senders. The data source passed to
     * syncUpdateGoal is parsed from the first item, and a non-numeric value throws
     * NumberFormatException after the upload.
     */
    @Override
    public void sendGoal(UserGoalTOArray sendGoalLists) {
        DataLogger.debug(TAG + "[sendGoal] start...");
        Preconditions.checkNotNull(sendGoalLists, "Goal data should not be null!!");


        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/goal", toJson(sendGoalLists), "SVC708");
        long start;
        long end;
        int dataSource;
        DataLogger.debug(TAG + "[sendGoal] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            start = CalendarUtils.convertStringToTimestamp(sendGoalLists.getGoalList().get(0).getTimestamp());
            end = CalendarUtils.convertStringToTimestamp(sendGoalLists.getGoalList().get(sendGoalLists.getGoalList().size() - 1).getTimestamp());
            dataSource = Integer.parseInt(sendGoalLists.getGoalList().get(0).getDataSource());

            if (end > start) {
                mDB.syncUpdateGoal(start, end + 1, dataSource, 1);
            } else {
                mDB.syncUpdateGoal(end, start + 1, dataSource, 1);
            }
        }

        DataLogger.debug(TAG + "[sendGoal] finish...");
    }


    /**
     * The caller supplies the service-code header value. The flag update uses the first item's
     * data source and the ordered first/last range plus one.
     */
    @Override
    public void sendActivity(ActivityTOArray sendActivityLists, String version) {
        if (D)
            DataLogger.debug(TAG + "[sendActivity] start...");

        Preconditions.checkNotNull(sendActivityLists, "activity data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/activity", toJson(sendActivityLists), version);
        long start;
        long end;
        int dataSource;
        if (D)
            DataLogger.info(TAG + "[sendActivity] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            try {
                start = CalendarUtils.convertStringToTimestamp(sendActivityLists.getActivityList().get(0).getTimestamp());
                end = CalendarUtils.convertStringToTimestamp(sendActivityLists.getActivityList().get(sendActivityLists.getActivityList().size() - 1).getTimestamp());
                dataSource = Integer.parseInt(sendActivityLists.getActivityList().get(0).getDataSource());

                if (end > start) {
                    mDB.syncUpdateActivity(start, end + 1, dataSource, 1);
                } else {
                    mDB.syncUpdateActivity(end, start + 1, dataSource, 1);
                }
            } catch (MemoryException e1) {
                e1.printStackTrace();
            }

        }

        if (D)
            DataLogger.debug(TAG + "[sendActivity] finish...");
    }

    /**
     * Only uploads and reports the outcome. Sync flags are left to updateTrackSyncFlag, which
     * callers run separately with the flag value they choose. It returns false for a 401, 404, 409
     * or 500 response that passed the error mapping.
     */
    @Override
    public boolean sendTrack(TrackTOArray sendTrackLists, String version) {
        if (D)
            DataLogger.debug(TAG + "[sendTrack] start...");

        Preconditions.checkNotNull(sendTrackLists, "Track data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/track", toJson(sendTrackLists), version);
        if (D)
            DataLogger.debug(TAG + "[sendTrack] size (Bytes): " + response.getBody().getBytes().length);

        DataLogger.info(TAG + "[sendTrack] finish...");
        if (isSuccessful(response)) {
            DataLogger.info(TAG + "[sendTrack] OK finish...");
            return true;
        } else {
            DataLogger.info(TAG + "[sendTrack] NOK finish...");
            return false;
        }
    }

    /**
     * Works only on the local database: it sets the given flag on tracks between the first and
     * last item's start times, for the first item's data source. It always returns true, and a
     * MemoryException is only printed.
     */
    @Override
    public boolean updateTrackSyncFlag(TrackTOArray sendTrackLists, int flag) {
        if (D)
            DataLogger.debug(TAG + "[updateTrackSyncFlag] start...");

        Preconditions.checkNotNull(sendTrackLists, "Track data should not be null!!");

        long start;
        long end;
        int dataSource;
        try {
            start = CalendarUtils.convertStringToTimestamp(sendTrackLists.getTrackList().get(0).getStarttimestamp());
            end = CalendarUtils.convertStringToTimestamp(sendTrackLists.getTrackList().get(sendTrackLists.getTrackList().size() - 1).getStarttimestamp());
            dataSource = Integer.parseInt(sendTrackLists.getTrackList().get(0).getDataSource());

            if (start > end) {
                mDB.syncUpdateTrack(end, start + 1, dataSource, flag);
            } else {
                mDB.syncUpdateTrack(start, end + 1, dataSource, flag);
            }
        } catch (MemoryException e1) {
            e1.printStackTrace();
        }

        DataLogger.info(TAG + "[updateTrackSyncFlag] updated tid: " + CalendarUtils.convertStringToTimestamp(sendTrackLists.getTrackList().get(0).getStarttimestamp())
        + " sync Flag to " + flag);
        return true;
    }

    /**
     * The endpoint path embeds the parent track's start timestamp string. After success, the
     * detail rows of local track tid are marked synced with flag 1.
     */
    @Override
    public void sendTrackDetail(TrackDetailTOArray sendTrackDetailLists, String startTimeStamp, String version, long tid) {
        if (D)
            DataLogger.debug(TAG + "[sendTrackDetail] start...");

        Preconditions.checkNotNull(sendTrackDetailLists, "Track detail data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/track/" + startTimeStamp + "/trackdetail", toJson(sendTrackDetailLists), version);
        if (D)
            DataLogger.debug(TAG + "[sendTrackDetail] size (Bytes): " + response.getBody().getBytes().length);

        if (isSuccessful(response)) {
            try {
                DataLogger.info(TAG + "[sendTrackDetail] update trackId: "+tid);
                mDB.syncUpdateTrackDetail(tid, 1);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
            DataLogger.info(TAG + "[sendTrackDetail] update finish...");
        }

        DataLogger.info(TAG + "[sendTrackDetail] finish...");
    }

    /**
     * Flags are updated with data source 0 over the ordered first/last range plus one, whatever
     * sources the items carry.
     */
    @Override
    public void sendMotionCounter(MotionCounterTOArray sendMotionLists, String version) {
        if (D)
            DataLogger.debug(TAG + "[sendMotionCounter] start...");

        Preconditions.checkNotNull(sendMotionLists, "Motion Counter data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/motioncounter", toJson(sendMotionLists), version);
        long start;
        long end;
        if (D)
            DataLogger.info(TAG + "[sendMotionCounter] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            start = CalendarUtils.convertStringToTimestamp(sendMotionLists.getMotionCounterList().get(0).getTimestamp());
            end = CalendarUtils.convertStringToTimestamp(sendMotionLists.getMotionCounterList().get(sendMotionLists.getMotionCounterList().size() - 1).getTimestamp());

            if (end > start) {
                mDB.syncUpdateMotionCounter(start, end + 1, 0, 1);
            } else {
                mDB.syncUpdateMotionCounter(end, start + 1, 0, 1);
            }
        }

        if (D)
            DataLogger.debug(TAG + "[sendMotionCounter] finish...");
    }

    /**
     * Same pattern as sendMotionCounter. A MemoryException from the flag update is caught and
     * printed, so the method still returns normally.
     */
    @Override
    public void sendHeartRate(HeartRateTOArray sendHeartRateLists, String version) {
        if (D)
            DataLogger.debug(TAG + "[sendHeartRate] start...");

        Preconditions.checkNotNull(sendHeartRateLists, "HeartRate data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/heartrate", toJson(sendHeartRateLists), version);
        long start;
        long end;
        if (D)
            DataLogger.info(TAG + "[sendHeartRate] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            try {
                start = CalendarUtils.convertStringToTimestamp(sendHeartRateLists.getHeartRateList().get(0).getTimestamp());
                end = CalendarUtils.convertStringToTimestamp(sendHeartRateLists.getHeartRateList().get(sendHeartRateLists.getHeartRateList().size() - 1).getTimestamp());

                if (end > start) {
                    mDB.syncUpdateHeartRate(start, end + 1, 0, 1);
                } else {
                    mDB.syncUpdateHeartRate(end, start + 1, 0, 1);
                }

            } catch (MemoryException e1) {
                e1.printStackTrace();
            }
        }

        if (D)
            DataLogger.debug(TAG + "[sendHeartRate] finish...");
    }

    /**
     * Stress rows are flagged over the ordered first/last range plus one with data source 0, and
     * only after a successful post.
     */
    @Override
    public void sendStress(StressTOArray sendStressLists, String version) {
        if (D)
            DataLogger.debug(TAG + "[sendStress] start...");

        Preconditions.checkNotNull(sendStressLists, "Stress data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/stress", toJson(sendStressLists), version);
        long start;
        long end;
        if (D)
            DataLogger.info(TAG + "[sendStress] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            try {
                start = CalendarUtils.convertStringToTimestamp(sendStressLists.getStressList().get(0).getTimestamp());
                end = CalendarUtils.convertStringToTimestamp(sendStressLists.getStressList().get(sendStressLists.getStressList().size() - 1).getTimestamp());

                if (end > start) {
                    mDB.syncUpdateStress(start, end + 1, 0, 1);
                } else {
                    mDB.syncUpdateStress(end, start + 1, 0, 1);
                }
            } catch (MemoryException e1) {
                e1.printStackTrace();
            }
        }

        if (D)
            DataLogger.debug(TAG + "[sendStress] finish...");
    }

    /**
     * The bounds are fixed rather than compared: the last item's time goes first and the first
     * item's time plus one second. For example, a first item at 9000 and a last at 2000 give
     * (2000, 9001).
     */
    @Override
    public void sendSleep(SleepTOArray sendSleepLists, String version) {
        if (D)
            DataLogger.debug(TAG + "[sendSleep] start...");

        Preconditions.checkNotNull(sendSleepLists, "Sleep data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/sleep", toJson(sendSleepLists), version);
        long start;
        long end;
        if (D)
            DataLogger.info(TAG + "[sendSleep] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            start = 1 + CalendarUtils.convertStringToTimestamp(sendSleepLists.getSleepList().get(0).getTimestamp());
            end = CalendarUtils.convertStringToTimestamp(sendSleepLists.getSleepList().get(sendSleepLists.getSleepList().size() - 1).getTimestamp());
            try {
                mDB.syncUpdateSleep(end, start, 0, 1);
            } catch (MemoryException e1) {
                e1.printStackTrace();
            }
        }

        if (D)
            DataLogger.debug(TAG + "[sendSleep] finish...");
    }

    /**
     * Uses the same fixed bound order as sendSleep, with the fixed service code instead of one
     * supplied by the caller.
     */
    @Override
    public void sendGlucose(GlucoseTOArray sendGlucoseLists) {
        if (D)
            DataLogger.debug(TAG + "[sendGlucose] start...");

        Preconditions.checkNotNull(sendGlucoseLists, "Glucose data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/glucose", toJson(sendGlucoseLists), "SVC708");
        long start;
        long end;
        if (D)
            DataLogger.info(TAG + "[sendGlucose] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            try {
                start = 1 + CalendarUtils.convertStringToTimestamp(sendGlucoseLists.getGlucoseList().get(0).getTimestamp());
                end = CalendarUtils.convertStringToTimestamp(sendGlucoseLists.getGlucoseList().get(sendGlucoseLists.getGlucoseList().size() - 1).getTimestamp());
                mDB.syncUpdateBloodGlucose(end, start, 0, 1);
            } catch (MemoryException e) {
                e.printStackTrace();
            }

        }

        if (D)
            DataLogger.debug(TAG + "[sendGlucose] finish...");
    }

    /**
     * After success, the ordered first/last range plus one is flagged with data source 0. The
     * fixed service code is always sent.
     */
    @Override
    public void sendBloodPressure(BloodPressureTOArray sendBloodPressureLists) {
        if (D)
            DataLogger.debug(TAG + "[sendBloodPressure] start...");

        Preconditions.checkNotNull(sendBloodPressureLists, "BloodPressure data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/bloodpressure", toJson(sendBloodPressureLists), "SVC708");
        long start;
        long end;
        if (D)
            DataLogger.info(TAG + "[sendBloodPressure] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            try {
                start = CalendarUtils.convertStringToTimestamp(sendBloodPressureLists.getBloodPressureList().get(0).getTimestamp());
                end = CalendarUtils.convertStringToTimestamp(sendBloodPressureLists.getBloodPressureList().get(sendBloodPressureLists.getBloodPressureList().size() - 1).getTimestamp());

                if (end > start) {
                    mDB.syncUpdateBloodPressure(start, end + 1, 0, 1);
                } else {
                    mDB.syncUpdateBloodPressure(end, start + 1, 0, 1);
                }

            } catch (MemoryException e1) {
                e1.printStackTrace();
            }

        }

        if (D)
            DataLogger.debug(TAG + "[sendBloodPressure] finish...");
    }

    /**
     * Same as sendBloodPressure but for body temperature rows: ordered range plus one, data source
     * 0, fixed service code.
     */
    @Override
    public void sendTemperature(BodyTemperatureTOArray sendBodyTemperatureLists) {
        if (D)
            DataLogger.debug(TAG + "[sendTemperature] start...");

        Preconditions.checkNotNull(sendBodyTemperatureLists, "BodyTemperature data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/bodytemperature", toJson(sendBodyTemperatureLists), "SVC708");
        long start;
        long end;

        if (D)
            DataLogger.info(TAG + "[sendTemperature] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            try {
                start = CalendarUtils.convertStringToTimestamp(sendBodyTemperatureLists.getBodyTemperatureList().get(0).getTimestamp());
                end = CalendarUtils.convertStringToTimestamp(sendBodyTemperatureLists.getBodyTemperatureList().get(sendBodyTemperatureLists.getBodyTemperatureList().size() - 1).getTimestamp());

                if (end > start) {
                    mDB.syncUpdateTemperature(start, end + 1, 0, 1);
                } else {
                    mDB.syncUpdateTemperature(end, start + 1, 0, 1);
                }

            } catch (MemoryException e1) {
                e1.printStackTrace();
            }

        }

        if (D)
            DataLogger.debug(TAG + "[sendTemperature] finish...");

    }


    /**
     * The dataSource argument, not the items, chooses which table is flagged: the activity-alarm
     * table for the one sensor constant tested below, goal achievements for any other value. Both
     * use the ordered first/last range plus one.
     */
    @Override
    public void sendActivityAlarm(ActivityAlarmTOArray activityAlarmLists, int dataSource, String version) {
        if (D)
            DataLogger.debug(TAG + "[sendActivityAlarm] start...");

        Preconditions.checkNotNull(activityAlarmLists, "ActivityAlarm data should not be null!!");

        Response response = createAndSendRequest(mService, Verb.POST, "/oauth1user/activityalarm", toJson(activityAlarmLists), version);
        long start;
        long end;
        if (D)
            DataLogger.info(TAG + "[sendActivityAlarm] size (Bytes): " + response.getBody().getBytes().length);
        if (isSuccessful(response)) {
            try {
                if (dataSource == Constant.SENSOR_ID_LG_W2) {
                    start = CalendarUtils.convertStringToTimestamp(activityAlarmLists.getActivityAlarmList().get(0).getTimestamp());
                    end = CalendarUtils.convertStringToTimestamp(activityAlarmLists.getActivityAlarmList().get(activityAlarmLists.getActivityAlarmList().size() - 1).getTimestamp());
                    if (end > start) {
                        mDB.syncUpdateActivityAlarm(start, end + 1, dataSource, 1);
                    } else {
                        mDB.syncUpdateActivityAlarm(end, start + 1, dataSource, 1);
                    }
                } else {
                    start = CalendarUtils.convertStringToTimestamp(activityAlarmLists.getActivityAlarmList().get(0).getTimestamp());
                    end = CalendarUtils.convertStringToTimestamp(activityAlarmLists.getActivityAlarmList().get(activityAlarmLists.getActivityAlarmList().size() - 1).getTimestamp());
                    if (end > start) {
                        mDB.syncUpdateGoalAchievement(start, end + 1, dataSource, 1);
                    } else {
                        mDB.syncUpdateGoalAchievement(end, start + 1, dataSource, 1);
                    }
                }

            } catch (MemoryException e1) {
                e1.printStackTrace();
            }

        }

        if (D)
            DataLogger.debug(TAG + "[sendActivityAlarm] finish...");
    }


    /**
     * Downloads goals and stores those not yet present as synced; it returns 0 or throws. The
     * first request has no paging parameters. Only when it yields no list is a second request made
     * with page size 1 and page 0; those items are stored but do not count toward the earliest
     * timestamp.
     */
    @Override
    public int getGoal() throws Exception {
        DataLogger.debug(TAG + " [getGoal] ");
        long earliestTimestamp = System.currentTimeMillis();
        long timestamp;
        UserGoalResponse goalResponse;
        HashMap<String, String> queryGetGoals = new HashMap<String, String>();

        goalResponse = fromJson(createAndSendRequest(mService, Verb.GET, "/oauth1user/goal", null, queryGetGoals, "SVC708").getBody(), UserGoalResponse.class);

        if (goalResponse != null && goalResponse.result != null && goalResponse.result.goalList != null) {
            DataLogger.debug(TAG + "[getGoal] received size" + goalResponse.result.goalList.size());
            for (UserGoalResponse.Item item : goalResponse.result.goalList) {
                timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);
                if (earliestTimestamp == 0 || earliestTimestamp > timestamp) {
                    earliestTimestamp = timestamp;
                }
                // A goal already synced at the same timestamp is skipped, so repeated restores do
                // not duplicate goals.
                if (mDB.getDBsyncedGoal(timestamp) != null) {
                    continue;
                } else {
                    try {
                        setGoalData(item);
                    } catch (Exception e) {
                        throw e;
                    }
                }
            }
        } else {

            queryGetGoals.put("$page_size", String.valueOf(1));
            queryGetGoals.put("$page_no", String.valueOf(0));

            DataLogger.debug(TAG + "[getGoal]  $page_size:" + queryGetGoals.get("$page_size") + ", $page_no:" + queryGetGoals.get("$page_no") + "count: " + queryGetGoals.get("$page_no"));
            goalResponse = fromJson(createAndSendRequest(mService, Verb.GET, "/oauth1user/goal", null, queryGetGoals, "SVC708").getBody(), UserGoalResponse.class);

            if (goalResponse != null && goalResponse.result != null && goalResponse.result.goalList != null) {
                for (UserGoalResponse.Item item : goalResponse.result.goalList) {
                    timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);
                    if (mDB.getDBsyncedGoal(timestamp) != null) {
                        continue;
                    } else {
                        setGoalData(item);
                    }
                }
            }
        }

        // Lowers the stored profile start to the earliest record seen. For example, stored 2000
        // and earliest 1500 writes 1500, while earliest 2500 leaves 2000. With no stored value the
        // default is the current time, which is at or after this method's start time, so a run
        // with no items can still store that start time.
        long savedTime = Preference.getLong(mContext,
                "profile_start_timestamp",
                System.currentTimeMillis());

        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext,
                    "profile_start_timestamp",
                    earliestTimestamp);
        }

        return 0;
    }


    /**
     * Restores activity rows page by page, replacing what the database holds for each received
     * time span instead of skipping duplicates. It returns 36 when the is_canceled preference is
     * set at either check point, and 0 otherwise. Paging follows the page-hint response header
     * instead of page numbers.
     */
    @Override
    public int getActivity() throws Exception {
        long earliestTimestamp = System.currentTimeMillis();

        DataLogger.debug(TAG + " [getActivity] ");
        List<ContentValues> contentValuesList;
        List<Integer> dataSourceList;
        ActivityResponse activityResponse = null;

        HashMap<String, String> queryMap = null;
        int pageSize = 1000;
        String hintMap = null;
        // Starting from the saved hint lets a restore that stopped after some full pages continue
        // from the last saved position instead of from the first page.
        hintMap = Preference.getString(mContext, "restore_hintMap", null);

        while (true) {
            // restore canceled by the user
            if (checkIsCanceled("[getActivity] Cancel restore activity1")) {
                return 36;
            }

            // Data sources and min/max times are reset on every page, so each page's deletion
            // covers only that page's own span.
            dataSourceList = new ArrayList<Integer>();

            queryMap = new HashMap<String, String>();
            queryMap.put("$page_size", String.valueOf(pageSize));

            DataLogger.debug(TAG + "[getActivity] $start_time: " + queryMap.get("$start_time") + ", $end_time:" + queryMap.get("$end_time")
                    + ", $page_size:" + queryMap.get("$page_size") + ", $page_no:" + queryMap.get("$page_no"));

            HashMap<String, String> header = new HashMap<String, String>();
            header.put("X-Lge-Service-Code", "SVC708");

            if (hintMap != null) {
                header.put("X-Lge-Page-Hint-Map", hintMap);
            }

            Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/activity", null, queryMap, header);
            // The hint for the next request comes from this response. When the server sends none,
            // it is null and the next request carries no hint header.
            hintMap = rawResponse.getHeader("X-Lge-Page-Hint-Map");

            activityResponse = fromJson(rawResponse.getBody(), ActivityResponse.class);

            // restore canceled by the user
            if (checkIsCanceled("[getActivity] Cancel restore activity2")) {
                return 36;
            }

            if (activityResponse == null || activityResponse.result == null || activityResponse.result.activityList == null) {
                DataLogger.debug(TAG + "[getActivity] activityResponse is null");
                break;

            } else {
                DataLogger.debug(TAG + "[getActivity] received siz : " + activityResponse.result.activityList.size());
                contentValuesList = new ArrayList<ContentValues>();
                long maxStartTime = 0; /* latest timestamp of data sources other than 11401/11403 */
                long maxStartTime2 = 0; /* latest timestamp of data sources 11401/11403 */
                long minStartTime = 0; /* earliest timestamp of data sources other than 11401/11403 */
                long minStartTime2 = 0; /* earliest timestamp of data sources 11401/11403 */

                for (ActivityResponse.Item item : activityResponse.result.activityList) {
                    long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);
                    long sendTime = 0;

                    // inputTime is optional; without it, 0 is stored in the inputTime column.
                    if (item.inputTime != null) {
                        sendTime = CalendarUtils.convertStringToTimestamp(item.inputTime);
                    }

                    if (earliestTimestamp == 0 || earliestTimestamp > timestamp) {
                        earliestTimestamp = timestamp;
                    }

                    int dataSource = 0;
                    // A non-numeric data source becomes 0 instead of aborting the page.
                    try {
                        dataSource = Integer.parseInt(item.dataSource);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }


                    ContentValues contentValues = getContentValues(item, timestamp, sendTime, dataSource);

                    // Rows that isAvailableActivityData turns down are not stored and do not widen
                    // the deletion span.
                    if (!Database.getInstance(mContext).isAvailableActivityData(contentValues)) {
                        continue;
                    }

                    contentValuesList.add(contentValues);

                    if (!dataSourceList.contains(dataSource)) {
                        dataSourceList.add(dataSource);
                    }

                    // The two sensor constants tested here share one min/max pair, and every other
                    // source shares the other pair, so each group is replaced over its own span.
                    if (dataSource != Constant.SENSOR_ID_LG_W2 && dataSource != Constant.SENSOR_ID_LG_W3A) {
                        minStartTime = getMinValue(minStartTime, timestamp);
                        maxStartTime = getMaxValue(maxStartTime, timestamp);
                    } else {
                        minStartTime2 = getMinValue(minStartTime2, timestamp);
                        maxStartTime2 = getMaxValue(maxStartTime2, timestamp);
                    }

                }

                if (contentValuesList.size() > 0) {
                    // the received range replaces the stored data of each data source
                    for (int dataSource : dataSourceList) {

                        // Each data source in the page deletes over its group's span. The
                        // local-deletion call takes no data source, so it runs once per source
                        // over the same span. For example, sources 0 and 5 with times 100 to 400
                        // give two deleteActivity calls over (100, 401) and two identical
                        // deleteActivityForLocalDeletion calls.
                        if (dataSource != Constant.SENSOR_ID_LG_W2 && dataSource != Constant.SENSOR_ID_LG_W3A) {
                            mDB.deleteActivity(minStartTime, maxStartTime + 1, dataSource);
                            mDB.deleteActivityForLocalDeletion(minStartTime, maxStartTime + 1);
                        } else {
                            mDB.deleteActivity(minStartTime2, maxStartTime2 + 1, dataSource);
                            mDB.deleteActivityForLocalDeletion(minStartTime2, maxStartTime2 + 1);
                        }
                    }

                    DataLogger.debug(TAG + "[getActivity] [" + contentValuesList.size() + "] setMultiActivity ");
                    ContentValues[] contentValuesArr;
                    try {
                        contentValuesArr = new ContentValues[contentValuesList.size()];
                        contentValuesList.toArray(contentValuesArr);
                        // The insert comes after the deletions, so the rows just received are not
                        // removed by the span delete.
                        mDB.setMultiActivity(contentValuesArr);
                    } catch (MemoryException e) {
                        throw e;
                    }

                }

                // A full page of 1000 saves the hint for resuming and asks again. Any shorter
                // page, even one of 999, ends the loop.
                if (activityResponse.result.activityList.size() < pageSize) {
                    break;
                } else {
                    Preference.putString(mContext, "restore_hintMap", hintMap);
                    continue;
                }
            }
        }

        // The profile start moves back only when this restore saw an earlier record than the one
        // stored.
        long savedTime = Preference.getLong(mContext, "profile_start_timestamp", System.currentTimeMillis());
        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext, "profile_start_timestamp", earliestTimestamp);
        }

        return 0;
    }

    /**
     * Treats 0 as not yet set: getMaxValue(0, 500) is 500, and getMaxValue(500, 300) is 500.
     */
    private long getMaxValue(long original, long update) {
        return (original == 0 ? update : Math.max(original, update));
    }

    /**
     * getMinValue(0, 500) is 500 and getMinValue(500, 300) is 300. A real timestamp of 0 cannot be
     * told apart from unset.
     */
    private long getMinValue(long original, long update) {
        return (original == 0 ? update : Math.min(original, update));
    }

    /**
     * Reads the is_canceled preference on every call, so a cancel written while a restore runs is
     * seen at the next check point.
     */
    private boolean checkIsCanceled(String msg) {
        boolean isCanceled = false;
        isCanceled = Preference.getBoolean(mContext, "is_canceled", false);
        if (isCanceled) {
            DataLogger.debug(TAG + msg);
            return true;
        }

        return false;
    }

    /**
     * Maps one server item to activity column values. syncFlag 1 marks the row as already on the
     * server, and the timezone is the device's current default, not one sent by the server.
     */
    private ContentValues getContentValues(ActivityResponse.Item item, long timestamp, long sendTime, int dataSource) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("sensorID", Integer.valueOf(dataSource));
        contentValues.put("timestamp", Long.valueOf(timestamp));
        contentValues.put("step", Integer.valueOf(item.steps));
        contentValues.put("distance", Double.valueOf(item.distance));
        contentValues.put("calories", Double.valueOf(item.calories));
        contentValues.put("pattern", Integer.valueOf(item.type));
        contentValues.put("duration", Long.valueOf(item.duration));
        contentValues.put("patternDetail", Integer.valueOf(item.pattern_detail));
        contentValues.put("patternLevel", Integer.valueOf(item.pattern_level));
        contentValues.put("syncFlag", Integer.valueOf(1));
        contentValues.put("timezone", TimeZone.getDefault().getID());

        contentValues.put("inputTime", Long.valueOf(sendTime));

        return contentValues;
    }

    /**
     * Restores tracks by page number, 1000 per page, with one database row per new track. The
     * cancel flag is checked before every item and returns 36 in the middle of a page, leaving the
     * page's earlier items stored.
     */
    @Override
    public int getTrack() throws Exception {
        long earliestTimestamp = System.currentTimeMillis();

        TrackResponse trackResponse = null;
        HashMap<String, String> queryMap = null;
        int pageSize = 1000;
        int pageNo = 0;

        while (true) {
            queryMap = new HashMap<String, String>();

            queryMap.put("$page_size", String.valueOf(pageSize));
            queryMap.put("$page_no", String.valueOf(pageNo));

            DataLogger.debug(TAG + "[getTrack] $start_time: " + queryMap.get("$start_time") + ", $end_time:" + queryMap.get("$end_time")
                    + ", $page_size:" + queryMap.get("$page_size") + ", $page_no:" + queryMap.get("$page_no") + "count: " + pageNo);

            Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/track", null, queryMap, "SVC708");

            trackResponse = fromJson(rawResponse.getBody(), TrackResponse.class);

            if (trackResponse == null || trackResponse.result == null || trackResponse.result.trackList == null) {
                DataLogger.debug(TAG + "[getTrack] trackResponse is null");
                break;

            } else {
                DataLogger.debug(TAG + "[getTrack] received size" + trackResponse.result.trackList.size());

                for (TrackResponse.Item item : trackResponse.result.trackList) {

                    if(Preference.getBoolean(mContext,"is_canceled",false)){
                    	DataLogger.debug(TAG+"[getTrack] Restore cancel track(startTS = "
                                +CalendarUtils.convertStringToTimestamp(item.startTimestamp)+")");
                        return 36;
                    }

                    long timestamp = CalendarUtils.convertStringToTimestamp(item.startTimestamp);
                    if (earliestTimestamp == 0 || earliestTimestamp > timestamp) {
                        earliestTimestamp = timestamp;
                    }

                    // Parsed without a catch, so a non-numeric data source aborts the whole
                    // restore with NumberFormatException.
                    int sensorID = Integer.parseInt(item.dataSource);

                    // A track already stored with the same start time and sensor is skipped.
                    if (mDB.getTrack(timestamp, timestamp, sensorID) != null) {
                        continue;
                    } else {
                        TrackData data = new TrackData();

                        data.setCalories(item.calories);
                        data.setDistance(item.distance);
                        data.setGoalIntensity(item.intensitygoal);
                        data.setAvgHR(item.avgHeartRate);
                        data.setAvgSpeed(item.avgSpeed);
                        data.setRecordingTime(item.duration);
                        data.setSteps(item.steps);
                        data.setExerciseType(item.type);

                        try {
                            data.setSensorID(sensorID);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        data.setStartTimestamp(CalendarUtils.convertStringToTimestamp(item.startTimestamp));
                        data.setEndTimestamp(CalendarUtils.convertStringToTimestamp(item.endTimestamp));

                        // Null addresses are stored as empty strings.
                        if (item.startAddress == null) {
                            item.startAddress = "";
                        }
                        data.setStartAddress(item.startAddress);
                        if (item.endAddress == null) {
                            item.endAddress = "";
                        }
                        data.setEndAddress(item.endAddress);

                        // the server marks missing coordinates with out-of-range values
                        if (item.maxLatitude != 100.0) {
                            data.setMaxLatitude(item.maxLatitude);
                        }

                        if (item.minLatitude != 100.0) {
                            data.setMinLatitude(item.minLatitude);
                        }

                        if (item.maxLongitude != 200.0) {
                            data.setMaxLongitude(item.maxLongitude);
                        }

                        if (item.minLongitude != 200.0) {
                            data.setMinLongitude(item.minLongitude);
                        }

                        // Altitudes have no sentinel check and are copied as received.
                        data.setMaxAltitude(item.maxAltitude);
                        data.setMinAltitude(item.minAltitude);
                        data.setTimezone(TimeZone.getDefault().getID());
                        data.setRealRecordingTime(item.activeDuration);

                        long trackID;
                        try {
                            // setTrack returns the new row id, which the location update and the
                            // rollback below both use.
                            trackID = mDB.setTrack(data, 1);
                            DataLogger.debug(TAG + "[getTrack] add:" + timestamp + "  tid=" + trackID);
                        } catch (MemoryException e) {
                            throw e;
                        }
                        // For the two sensor constants tested here, the stored location is updated
                        // from the new track id.
                        if (sensorID == Constant.SENSOR_ID_LG_W2 || sensorID == Constant.SENSOR_ID_LG_W3A) {
                            mDB.updateTrackLocation(trackID);
                        }

                        // If marking the track synced fails, the track just inserted is deleted
                        // before rethrowing, so no restored track stays behind without its flag.
                        try {
                            mDB.syncUpdateTrack(CalendarUtils.convertStringToTimestamp(item.startTimestamp),
                                    CalendarUtils.convertStringToTimestamp(item.startTimestamp),
                                    data.getSensorID(), 1);
                        } catch (MemoryException e) {
                            DataLogger.info(TAG+" [getTrack] Occurred exception. Delete trackID="+trackID+" and throw exception");
                            mDB.deleteTrack(trackID);
                            throw e;
                        }
                    }

                }

                // A page shorter than pageSize is the last one; otherwise the next page number is
                // requested. For example, 2500 tracks take pages 0, 1 and 2, holding 1000, 1000
                // and 500.
                if (trackResponse.result.trackList.size() < pageSize) {
                    break;
                } else {
                    pageNo++;
                    continue;
                }
            }
        }

        long savedTime = Preference.getLong(mContext, "profile_start_timestamp", System.currentTimeMillis());
        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext, "profile_start_timestamp", earliestTimestamp);
        }
        return 0;
    }


    /**
     * Restores motion-counter rows by page number, skipping any row already stored with the same
     * timestamp and data source, and bulk-inserts each page's new rows in one call.
     */
    @Override
    public int getMotionCounter() throws Exception {
        long earliestTimestamp = System.currentTimeMillis();

        DataLogger.debug(TAG + " [getMotionCounter] ");
        List<ContentValues> contentValuesList;
        MotionCounterResponse motionCounterResponse = null;

        HashMap<String, String> queryMap = null;
        int pageSize = 1000;
        int pageNo = 0;

        while (true) {

            contentValuesList = new ArrayList<ContentValues>();

            queryMap = new HashMap<String, String>();
            queryMap.put("$page_size", String.valueOf(pageSize));
            queryMap.put("$page_no", String.valueOf(pageNo));

            DataLogger.debug(TAG + "[getMotionCounter] $start_time: " + queryMap.get("$start_time") + ", $end_time:" + queryMap.get("$end_time")
                    + ", $page_size:" + queryMap.get("$page_size") + ", $page_no:" + queryMap.get("$page_no") + "count: " + pageNo);

            Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/motioncounter", null, queryMap, "SVC708");

            motionCounterResponse = fromJson(rawResponse.getBody(), MotionCounterResponse.class);

            if (motionCounterResponse == null || motionCounterResponse.result == null || motionCounterResponse.result.motionCounterList == null) {
                DataLogger.debug(TAG + "[getMotionCounter] motionCounterResponse is null");
                break;

            } else {
                DataLogger.debug(TAG + "[getMotionCounter] received size" + motionCounterResponse.result.motionCounterList.size());

                int count = 0;
                for (MotionCounterResponse.Item item : motionCounterResponse.result.motionCounterList) {
                    long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);

                    if (earliestTimestamp == 0 || earliestTimestamp > timestamp) {
                        earliestTimestamp = timestamp;
                    }


                    int dataSource = 0;
                    try {
                        dataSource = Integer.parseInt(item.dataSource);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // The duplicate lookup passes the timestamp as both bounds, so only an exact
                    // match counts as already stored.
                    if (mDB.getMotionCounter(timestamp, timestamp, dataSource, 1) != null) {
                        continue;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("timestamp", Long.valueOf(timestamp));
                        values.put("count", Integer.valueOf(item.count));
                        values.put("duration", Long.valueOf(item.duration));
                        values.put("motionType", Integer.valueOf(item.type));
                        values.put("sensorID", Integer.valueOf(dataSource));
                        values.put("syncFlag", Integer.valueOf(1));
                        values.put("timezone", TimeZone.getDefault().getID());
                        contentValuesList.add(values);
                        count++;
                    }
                }
                DataLogger.debug(TAG + "[getMotionCounter] inx - " + count);
                // count equals the number of new rows, so the bulk insert is skipped only when
                // every item of the page was already stored.
                if (count > 0) {
                    ContentValues[] valueArr;
                    try {
                        valueArr = new ContentValues[contentValuesList.size()];
                        contentValuesList.toArray(valueArr);
                        mDB.setMultiMotionCounter(valueArr);
                    } catch (MemoryException e) {
                        throw e;
                    }
                }

                if (motionCounterResponse.result.motionCounterList.size() < pageSize) {
                    break;
                } else {
                    pageNo++;
                    continue;
                }
            }
        }

        long savedTime = Preference.getLong(mContext, "profile_start_timestamp", System.currentTimeMillis());
        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext, "profile_start_timestamp", earliestTimestamp);
        }

        return 0;
    }


    /**
     * Uses the same paging and duplicate rule as getMotionCounter and stores one heart-rate value
     * per timestamp and source.
     */
    @Override
    public int getHeartRate() throws Exception {
        long earliestTimestamp = System.currentTimeMillis();

        DataLogger.debug(TAG + " [getHeartRate] ");
        List<ContentValues> contentValuesList;
        HeartRateResponse heartRateResponse = null;

        HashMap<String, String> queryMap = null;
        int pageSize = 1000;
        int pageNo = 0;

        while (true) {

            contentValuesList = new ArrayList<ContentValues>();

            queryMap = new HashMap<String, String>();
            queryMap.put("$page_size", String.valueOf(pageSize));
            queryMap.put("$page_no", String.valueOf(pageNo));

            DataLogger.debug(TAG + "[getHeartRate] $start_time: " + queryMap.get("$start_time") + ", $end_time:" + queryMap.get("$end_time")
                    + ", $page_size:" + queryMap.get("$page_size") + ", $page_no:" + queryMap.get("$page_no") + "count: " + pageNo);

            Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/heartrate", null, queryMap, "SVC708");

            heartRateResponse = fromJson(rawResponse.getBody(), HeartRateResponse.class);

            if (heartRateResponse == null || heartRateResponse.result == null || heartRateResponse.result.heartRateList == null) {
                DataLogger.debug(TAG + "[getHeartRate] heartRateResponse is null");
                break;

            } else {
                DataLogger.debug(TAG + "[getHeartRate] received size" + heartRateResponse.result.heartRateList.size());

                int count = 0;
                for (HeartRateResponse.Item item : heartRateResponse.result.heartRateList) {
                    long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);

                    if (earliestTimestamp == 0 || earliestTimestamp > timestamp) {
                        earliestTimestamp = timestamp;
                    }

                    // A parse failure stores the row under source 0, and the duplicate check then
                    // also looks under source 0.
                    int dataSource = 0;
                    try {
                        dataSource = Integer.parseInt(item.dataSource);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (mDB.getHeartRate(timestamp, timestamp, dataSource, 1) != null) {
                        continue;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("timestamp", Long.valueOf(timestamp));
                        values.put("heartRate", Integer.valueOf(item.value));
                        values.put("sensorID", Integer.valueOf(dataSource));
                        values.put("syncFlag", Integer.valueOf(1));
                        values.put("timezone", TimeZone.getDefault().getID());
                        contentValuesList.add(values);
                        count++;
                    }
                }
                DataLogger.debug(TAG + "[getHeartRate] inx - " + count);
                if (count > 0) {
                    ContentValues[] valueArr;
                    try {
                        valueArr = new ContentValues[contentValuesList.size()];

                        contentValuesList.toArray(valueArr);
                        mDB.setMultiHeartRate(valueArr);
                    } catch (MemoryException e) {
                        throw e;
                    }
                }

                // Stops at the first short page. A total that is an exact multiple of 1000, such
                // as 1000, costs one more request, for page 1, whose empty or missing list ends
                // the loop.
                if (heartRateResponse.result.heartRateList.size() < pageSize) {
                    break;
                } else {
                    pageNo++;
                    continue;
                }
            }

        }

        long savedTime = Preference.getLong(mContext, "profile_start_timestamp", System.currentTimeMillis());
        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext, "profile_start_timestamp", earliestTimestamp);
        }

        return 0;
    }


    /**
     * Same paged pattern; each row keeps the stress index and the high, low and average heart
     * rates.
     */
    @Override
    public int getStress() throws Exception {
        long earliestTimestamp = System.currentTimeMillis();

        DataLogger.debug(TAG + " [getStress] ");
        List<ContentValues> contentValuesList;
        StressResponse stressResponse = null;

        HashMap<String, String> queryMap = null;
        int pageSize = 1000;
        int pageNo = 0;

        while (true) {

            contentValuesList = new ArrayList<ContentValues>();

            queryMap = new HashMap<String, String>();
            queryMap.put("$page_size", String.valueOf(pageSize));
            queryMap.put("$page_no", String.valueOf(pageNo));

            DataLogger.debug(TAG + "[getStress] $start_time: " + queryMap.get("$start_time")
                    + ", $end_time:" + queryMap.get("$end_time")
                    + ", $page_size:" + queryMap.get("$page_size")
                    + ", $page_no:" + queryMap.get("$page_no")
                    + "count: " + pageNo);

            Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/stress", null, queryMap, "SVC708");
            stressResponse = fromJson(rawResponse.getBody(), StressResponse.class);

            if (stressResponse == null || stressResponse.result == null || stressResponse.result.stressList == null) {
                DataLogger.debug(TAG + "[getStress] StressResponse is null");
                break;

            } else {
                DataLogger.debug(TAG + "[getStress] received size" + stressResponse.result.stressList.size());
                int count = 0;

                for (StressResponse.Item item : stressResponse.result.stressList) {
                    long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);

                    if (earliestTimestamp == 0 || earliestTimestamp > timestamp) {
                        earliestTimestamp = timestamp;
                    }

                    int dataSource = 0;
                    try {
                        dataSource = Integer.parseInt(item.dataSource);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (mDB.getStress(timestamp, timestamp, dataSource, 1) != null) {
                        continue;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("timestamp", Long.valueOf(timestamp));
                        values.put("stressIndex", Integer.valueOf(item.index));
                        values.put("maxHR", Integer.valueOf(item.highHeartRate));
                        values.put("minHR", Integer.valueOf(item.lowHeartRate));
                        values.put("avgHR", Integer.valueOf(item.avgHeartRate));
                        values.put("sensorID", Integer.valueOf(dataSource));
                        values.put("syncFlag", Integer.valueOf(1));
                        values.put("timezone", TimeZone.getDefault().getID());
                        contentValuesList.add(values);
                        count++;
                    }
                }
                DataLogger.debug(TAG + "[getStress] inx - " + count);
                if (count > 0) {
                    ContentValues[] values;
                    try {
                        values = new ContentValues[contentValuesList.size()];
                        contentValuesList.toArray(values);
                        mDB.setMultiStress(values);
                    } catch (MemoryException e) {
                        throw e;
                    }
                }

                if (stressResponse.result.stressList.size() < pageSize) {
                    break;
                } else {
                    pageNo++;
                    continue;
                }
            }
        }

        long savedTime = Preference.getLong(mContext, "profile_start_timestamp", System.currentTimeMillis());
        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext, "profile_start_timestamp", earliestTimestamp);
        }

        return 0;
    }


    /**
     * Makes a single unpaged request. Before anything is stored, sleep rows for source 0 are
     * deleted from the time CalendarUtils.fixDate gives for now up to now, even when the response
     * turns out empty. Received items are then inserted without a duplicate check and with only
     * start time and sensor set. profile_start_timestamp is not touched.
     */
    @Override
    public int getSleep() throws Exception {

        SleepResponse sleepResponse = null;

        Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/sleep", null, "SVC708");
        sleepResponse = fromJson(rawResponse.getBody(), SleepResponse.class);

        Calendar calendar = Calendar.getInstance();
        long start = CalendarUtils.fixDate(calendar, true).getTimeInMillis();
        long end = calendar.getTimeInMillis();
        mDB.deleteSleep(start, end, 0);

        // An empty or unparsable response stores nothing, but the deletion above has already
        // happened.
        if (sleepResponse == null || sleepResponse.result == null || sleepResponse.result.sleepList == null) {
        } else {

            for (SleepResponse.Item item : sleepResponse.result.sleepList) {

                SleepData data = new SleepData();

                long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);

                data.setStartTimestamp(timestamp);

                // A non-numeric source leaves the sensor ID unset, but the row is still stored.
                int dataSource = 0;
                try {
                    dataSource = Integer.parseInt(item.dataSource);
                    data.setSensorID(dataSource);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    mDB.setSleep(data, 1);
                } catch (MemoryException e) {
                    throw e;
                }
            }
        }

        return 0;
    }


    /**
     * Makes a single unpaged request. Every item is inserted with its meal condition and value,
     * without a duplicate check and without updating profile_start_timestamp.
     */
    @Override
    public int getGlucose() throws Exception {
        GlucoseResponse glucoseResponse = null;

        Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/glucose", null, "SVC708");
        glucoseResponse = fromJson(rawResponse.getBody(), GlucoseResponse.class);

        if (glucoseResponse == null || glucoseResponse.result == null || glucoseResponse.result.glucoseList == null) {
        } else {
            for (GlucoseResponse.Item item : glucoseResponse.result.glucoseList) {

                BloodGlucoseData data = new BloodGlucoseData();

                long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);

                data.setTimestamp(timestamp);

                int dataSource = 0;
                try {
                    dataSource = Integer.parseInt(item.dataSource);
                    data.setSensorID(dataSource);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                data.setCondition(item.meal);
                data.setGlucose(item.value);

                try {
                    mDB.setBloodGlucose(data, 1);
                } catch (MemoryException e) {
                    throw e;
                }
            }
        }

        return 0;
    }


    /**
     * Paged restore like getHeartRate; each row keeps systolic, diastolic, pulse (stored as
     * heartBeat) and mean.
     */
    @Override
    public int getBloodPressure() throws Exception {
        long earliestTimestamp = System.currentTimeMillis();

        DataLogger.debug(TAG + " [getBloodPressure] ");
        List<ContentValues> contentValuesList;
        BloodPressureResponse bloodPressureResponse = null;

        HashMap<String, String> queryMap = null;
        int pageSize = 1000;
        int pageNo = 0;

        while (true) {
            contentValuesList = new ArrayList<ContentValues>();

            queryMap = new HashMap<String, String>();
            queryMap.put("$page_size", String.valueOf(pageSize));
            queryMap.put("$page_no", String.valueOf(pageNo));

            DataLogger.debug(TAG + "[getBloodPressure] $start_time: " + queryMap.get("$start_time")
                    + ", $end_time:" + queryMap.get("$end_time")
                    + ", $page_size:" + queryMap.get("$page_size")
                    + ", $page_no:" + queryMap.get("$page_no")
                    + "count: " + pageNo);

            Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/bloodpressure", null, queryMap, "SVC708");

            bloodPressureResponse = fromJson(rawResponse.getBody(), BloodPressureResponse.class);

            if (bloodPressureResponse == null || bloodPressureResponse.result == null || bloodPressureResponse.result.bloodPressureList == null) {
                DataLogger.debug(TAG + "[getBloodPressure] Blood Pressure is null");
                break;

            } else {
                DataLogger.debug(TAG + "[getBloodPressure] received size" + bloodPressureResponse.result.bloodPressureList.size());

                int count = 0;
                for (BloodPressureResponse.Item item : bloodPressureResponse.result.bloodPressureList) {
                    long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);

                    if (earliestTimestamp == 0 || earliestTimestamp > timestamp) {
                        earliestTimestamp = timestamp;
                    }

                    int dataSource = 0;
                    try {
                        dataSource = Integer.parseInt(item.dataSource);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (mDB.getBloodPressure(timestamp, timestamp, dataSource, 1) != null) {
                        continue;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("timestamp", Long.valueOf(timestamp));
                        values.put("systolic", Integer.valueOf(item.systolic));
                        values.put("diastolic", Integer.valueOf(item.diastolic));
                        values.put("heartBeat", Integer.valueOf(item.pulse));
                        values.put("mean", Integer.valueOf(item.mean));
                        values.put("sensorID", Integer.valueOf(dataSource));
                        values.put("syncFlag", Integer.valueOf(1));
                        values.put("timezone", TimeZone.getDefault().getID());
                        contentValuesList.add(values);
                        count++;
                    }
                }
                DataLogger.debug(TAG + "[getBloodPressure] inx - " + count);
                if (count > 0) {
                    ContentValues[] values;
                    try {
                        values = new ContentValues[contentValuesList.size()];

                        contentValuesList.toArray(values);
                        mDB.setMultiBloodPressure(values);
                    } catch (MemoryException e) {
                        throw e;
                    }
                }

                if (bloodPressureResponse.result.bloodPressureList.size() < pageSize) {
                    break;
                } else {
                    pageNo++;
                    continue;
                }
            }
        }

        long savedTime = Preference.getLong(mContext, "profile_start_timestamp", System.currentTimeMillis());
        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext, "profile_start_timestamp", earliestTimestamp);
        }

        return 0;
    }


    /**
     * Paged restore with the same duplicate rule; the value is stored as a Float under
     * temperature.
     */
    @Override
    public int getTemperature() throws Exception {
        long earliestTimestamp = System.currentTimeMillis();

        DataLogger.debug(TAG + " [getTemperature] ");
        List<ContentValues> contentValuesList;
        BodyTemperatureResponse bodyTemperatureResponse = null;

        HashMap<String, String> queryMap = null;
        int pageSize = 1000;
        int pageNo = 0;

        while (true) {
            contentValuesList = new ArrayList<ContentValues>();

            queryMap = new HashMap<String, String>();
            queryMap.put("$page_size", String.valueOf(pageSize));
            queryMap.put("$page_no", String.valueOf(pageNo));

            DataLogger.debug(TAG + "[getTemperature] $start_time: " + queryMap.get("$start_time")
                    + ", $end_time:" + queryMap.get("$end_time")
                    + ", $page_size:" + queryMap.get("$page_size")
                    + ", $page_no:" + queryMap.get("$page_no")
                    + "count: " + pageNo);

            Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/bodytemperature", null, queryMap, "SVC708");
            bodyTemperatureResponse = fromJson(rawResponse.getBody(), BodyTemperatureResponse.class);

            if (bodyTemperatureResponse == null || bodyTemperatureResponse.result == null || bodyTemperatureResponse.result.bodyTemperatureList == null) {
                DataLogger.debug(TAG + "[getTemperature] TemperatureResponse is null");
                break;

            } else {
                DataLogger.debug(TAG + "[getTemperature] received size" + bodyTemperatureResponse.result.bodyTemperatureList.size());

                int count = 0;
                for (BodyTemperatureResponse.Item item : bodyTemperatureResponse.result.bodyTemperatureList) {
                    long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);

                    if (earliestTimestamp == 0 || earliestTimestamp > timestamp) {
                        earliestTimestamp = timestamp;
                    }

                    int dataSource = 0;
                    try {
                        dataSource = Integer.parseInt(item.dataSource);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (mDB.getTemperature(timestamp, timestamp, dataSource, 1) != null) {
                        continue;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("timestamp", Long.valueOf(timestamp));
                        values.put("temperature", Float.valueOf(item.value));
                        values.put("sensorID", Integer.valueOf(dataSource));
                        values.put("syncFlag", Integer.valueOf(1));
                        values.put("timezone", TimeZone.getDefault().getID());
                        contentValuesList.add(values);
                        count++;
                    }
                }
                DataLogger.debug(TAG + "[getTemperature] inx - " + count);
                if (count > 0) {
                    ContentValues[] values;
                    try {
                        values = new ContentValues[contentValuesList.size()];
                        contentValuesList.toArray(values);
                        mDB.setMultiTemperature(values);
                    } catch (MemoryException e) {
                        throw e;
                    }
                }

                if (bodyTemperatureResponse.result.bodyTemperatureList.size() < pageSize) {
                    break;
                } else {
                    pageNo++;
                    continue;
                }
            }
        }

        long savedTime = Preference.getLong(mContext, "profile_start_timestamp", System.currentTimeMillis());
        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext, "profile_start_timestamp", earliestTimestamp);
        }

        return 0;
    }


    /**
     * Fetches only page 0 with up to 1000 items; no later page is requested. Items from the first
     * sensor constant tested become activity-alarm rows keyed by their date, items from the
     * step-counter constant become goal achievements, and items from any other source are ignored.
     */
    @Override
    public int getActivityAlarm() throws Exception {
        DataLogger.debug(TAG + " [getActivityAlarm] ");

        long earliestTimestamp = System.currentTimeMillis();

        ActivityAlarmResponse activityAlarmResponse = null;
        HashMap<String, String> queryMap = null;
        int pageSize = 1000;
        int pageNo = 0;

        queryMap = new HashMap<String, String>();
        queryMap.put("$page_size", String.valueOf(pageSize));
        queryMap.put("$page_no", String.valueOf(pageNo));

        DataLogger.debug(TAG + "[getActivityAlarm] $start_time: " + queryMap.get("$start_time")
                + ", $end_time:" + queryMap.get("$end_time")
                + ", $page_size:" + queryMap.get("$page_size")
                + ", $page_no:" + queryMap.get("$page_no")
                + "count: " + pageNo);

        Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/activityalarm", null, queryMap, "SVC708");
        activityAlarmResponse = fromJson(rawResponse.getBody(), ActivityAlarmResponse.class);

        if (activityAlarmResponse == null || activityAlarmResponse.result == null || activityAlarmResponse.result.activityAlarmList == null) {
        } else {
            DataLogger.debug(TAG + "[getActivityAlarm] received size" + activityAlarmResponse.result.activityAlarmList.size());

            for (ActivityAlarmResponse.Item item : activityAlarmResponse.result.activityAlarmList) {

                // parseInt is not guarded, so one malformed dataSource aborts the whole restore.
                int dataSourceID = Integer.parseInt(item.dataSource);
                if (dataSourceID == Constant.SENSOR_ID_LG_W2) {
                    // The row is keyed by the item's date through retrieveTimestamp, and the
                    // item's timestamp becomes the achieved time.
                    long date = CalendarUtils.retrieveTimestamp(item.date);

                    if (earliestTimestamp == 0 || earliestTimestamp > date) {
                        earliestTimestamp = date;
                    }

                    // An alarm already stored for that date and sensor is skipped.
                    if (mDB.getActivityAlarm(date, date, Constant.SENSOR_ID_LG_W2, 1) != null) {
                        continue;
                    } else {
                        ActivityAlarmData data = new ActivityAlarmData();
                        data.setTimestamp(date);
                        data.setAchievedTime(CalendarUtils.convertStringToTimestamp(item.timestamp));
                        data.setConsumedCalories(item.achievedValue);
                        data.setGoalCalories(item.goalValue);
                        data.setSensorID(Integer.parseInt(item.dataSource));
                        data.setTimezone(TimeZone.getDefault().getID());

                        try {
                            mDB.setActivityAlarm(data, 1);
                        } catch (MemoryException e) {
                            throw e;
                        }
                    }
                } else if(dataSourceID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER){

                    // The day's span runs from the item's date to
                    // CalendarUtils.getEndTimeOfDayInMillis of that date, and both lookups below
                    // use it.
                    long date = CalendarUtils.retrieveTimestamp(item.date);
                    long endDate = CalendarUtils.getEndTimeOfDayInMillis(date);

                    // Only an item dated today gets the replace step; items for past days go
                    // straight to the synced-entry check below.
                    if (CalendarUtils.getStartTimeOfDayInMillis(Calendar.getInstance().getTimeInMillis()) == date) {
                        // today's achievement is restored only in place of one already stored
                        if (mDB.getGoalAchievement(date, endDate, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER, -1) == null) {
                            continue;
                        }
                        mDB.deleteGoalAchievement(date, endDate, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
                    }

                    // A day that already has an entry flagged 1 is skipped. Otherwise the goal
                    // saved at goalTimestamp with source 0 must exist, and the achievement is
                    // linked to the first goal returned; with no such goal the item is dropped.
                    if (mDB.getGoalAchievement(date, endDate, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER, 1) == null) {
                        long goalDate = CalendarUtils.convertStringToTimestamp(item.goalTimestamp);
                        Goal[] savedGoal = mDB.getGoal(goalDate, goalDate, 0);
                        if (savedGoal == null) {
                            DataLogger.debug(TAG + "not found goal");
                            continue;
                        }
                        GoalAchievement achievement = new GoalAchievement();
                        achievement.setGoalAchievementTime(CalendarUtils.convertStringToTimestamp(item.timestamp));
                        achievement.setSensorID(Integer.parseInt(item.dataSource));
                        achievement.setGoalID(savedGoal[0].getID());
                        achievement.setGoalNotified(1);
                        try {
                            mDB.setGoalAchievement(achievement, 1);
                        } catch (MemoryException e) {
                            throw e;
                        }
                    }
                }
            }
        }

        // Here only the activity-alarm dates count toward the earliest time; step-counter items do
        // not move it.
        long savedTime = Preference.getLong(mContext, "profile_start_timestamp", System.currentTimeMillis());
        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext, "profile_start_timestamp", earliestTimestamp);
        }
        return 0;
    }


    /**
     * Paged restore of body rows with the same duplicate rule; only the weight, stored as wgt, is
     * copied from each item.
     */
    @Override
    public int getBodyData() throws Exception {
        long earliestTimestamp = System.currentTimeMillis();

        DataLogger.debug(TAG + " [getBodyData] ");
        List<ContentValues> contentValuesList;
        BodyResponse bodyCompositionResponse = null;

        HashMap<String, String> queryMap = null;
        int pageSize = 1000;
        int pageNo = 0;

        while (true) {
            contentValuesList = new ArrayList<ContentValues>();

            queryMap = new HashMap<String, String>();
            queryMap.put("$page_size", String.valueOf(pageSize));
            queryMap.put("$page_no", String.valueOf(pageNo));

            DataLogger.debug(TAG + "[getBodyData] $start_time: " + queryMap.get("$start_time")
                    + ", $end_time:" + queryMap.get("$end_time")
                    + ", $page_size:" + queryMap.get("$page_size")
                    + ", $page_no:" + queryMap.get("$page_no")
                    + "count: " + pageNo);

            Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/body", null, queryMap, "SVC708");
            bodyCompositionResponse = fromJson(rawResponse.getBody(), BodyResponse.class);

            if (bodyCompositionResponse == null || bodyCompositionResponse.result == null || bodyCompositionResponse.result.bodyList == null) {
                DataLogger.debug(TAG + "[getBodyData] BodyCompositionResponse is null");
                break;

            } else {
                DataLogger.debug(TAG + "[getBodyData] received size" + bodyCompositionResponse.result.bodyList.size());

                int count = 0;
                for (BodyResponse.Item item : bodyCompositionResponse.result.bodyList) {
                    long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);

                    if (earliestTimestamp == 0 || earliestTimestamp > timestamp) {
                        earliestTimestamp = timestamp;
                    }

                    int dataSource = 0;
                    try {
                        dataSource = Integer.parseInt(item.dataSource);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    if (mDB.getComposition(timestamp, timestamp, dataSource, 1) != null) {
                        continue;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("timestamp", Long.valueOf(timestamp));
                        values.put("wgt", Float.valueOf(item.weight));
                        values.put("sensorID", Integer.valueOf(dataSource));
                        values.put("syncFlag", Integer.valueOf(1));
                        values.put("timezone", TimeZone.getDefault().getID());
                        contentValuesList.add(values);
                        count++;
                    }
                }
                DataLogger.debug(TAG + "[getBodyData] inx - " + count);
                if (count > 0) {
                    ContentValues[] values;
                    try {
                        values = new ContentValues[contentValuesList.size()];
                        contentValuesList.toArray(values);
                        mDB.setMultiComposition(values);
                    } catch (MemoryException e) {
                        throw e;
                    }
                }

                if (bodyCompositionResponse.result.bodyList.size() < pageSize) {
                    break;
                } else {
                    pageNo++;
                    continue;
                }
            }
        }

        long savedTime = Preference.getLong(mContext, "profile_start_timestamp", System.currentTimeMillis());
        if (savedTime > earliestTimestamp) {
            Preference.putLong(mContext, "profile_start_timestamp", earliestTimestamp);
        }

        return 0;
    }

    /**
     * Deletes every server goal. The null version means no service-code header is sent. The
     * outcome is only logged, and only when D is set.
     */
    @Override
    public void deleteGoal() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/goal", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteGoal] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteGoal] FAILED");
            }
        }
    }

    /**
     * Deletes all server activity rows; local rows are left as they are, and the outcome is only
     * logged.
     */
    @Override
    public void deleteActivity() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/activity", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteActivity] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteActivity] FAILED");
            }
        }
    }

    /**
     * Deletes all server tracks; local tracks and their details are not touched here.
     */
    @Override
    public void deleteTrack() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/track", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteTrack] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteTrack] FAILED");
            }
        }
    }

    /**
     * Deletes all server motion-counter rows without a service-code header.
     */
    @Override
    public void deleteMotionCounter() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/motioncounter", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteMotionCounter] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteMotionCounter] FAILED");
            }
        }
    }

    /**
     * Deletes all server heart-rate rows; a non-2xx response that passed error mapping is only
     * logged.
     */
    @Override
    public void deleteHeartRate() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/heartrate", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteHeartRate] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteHeartRate] FAILED");
            }
        }
    }

    /**
     * Deletes all server stress rows; failure shows only in the log when D is set.
     */
    @Override
    public void deleteStress() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/stress", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteStress] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteStress] FAILED");
            }
        }
    }

    /**
     * Deletes all server sleep rows without touching the local database.
     */
    @Override
    public void deleteSleep() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/sleep", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteSleep] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteSleep] FAILED");
            }
        }
    }

    /**
     * Deletes all server glucose rows; no local sync flags change.
     */
    @Override
    public void deleteGlucose() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/glucose", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteGlucose] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteGlucose] FAILED");
            }
        }
    }

    /**
     * Deletes all server blood-pressure rows without a service-code header.
     */
    @Override
    public void deleteBloodPressure() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/bloodpressure", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteBloodPressure] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteBloodPressure] FAILED");
            }
        }
    }

    /**
     * Deletes all server body-temperature rows; the outcome is only logged.
     */
    @Override
    public void deleteTemperature() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/bodytemperature", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteTemperature] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteTemperature] FAILED");
            }
        }
    }

    /**
     * Deletes all server activity-alarm rows, which covers both the alarm and the goal-achievement
     * items that getActivityAlarm restores.
     */
    @Override
    public void deleteActivityAlarm() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/activityalarm", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteActivityAlarm] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteActivityAlarm] FAILED");
            }
        }
    }

    /**
     * Deletes all server body rows; local body composition data is unchanged.
     */
    @Override
    public void deleteBodyData() {
        Response response = createAndSendRequest(mService, Verb.DELETE, "/oauth1user/body", null, null);

        if (D) {
            if (isSuccessful(response)) {
                DataLogger.info(TAG + "[deleteBodyData] SUCCESS");
            } else {
                DataLogger.info(TAG + "[deleteBodyData] FAILED");
            }
        }
    }


    /**
     * Stores one server goal as a synced local Goal. A non-numeric goal type leaves the Goal
     * default, but a non-numeric data source throws NumberFormatException and aborts the caller's
     * loop.
     */
    public void setGoalData(UserGoalResponse.Item item) throws Exception {
        Goal data = new Goal();

        long timestamp = CalendarUtils.convertStringToTimestamp(item.timestamp);

        data.setFromWhen(timestamp);

        try {
            data.setGoalType(Integer.parseInt(item.currentGoalType));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        data.setStep(item.stepsGoal);
        data.setCalories(item.caloriesGoal);
        data.setDistance(item.distanceGoal);

        data.setSensorID(Integer.parseInt(item.dataSource));

        data.setTimezone(TimeZone.getDefault().getID());

        try {
            mDB.setGoal(data, 1);
        } catch (MemoryException e) {
            throw e;
        }
    }


    /**
     * Downloads the detail points of local track tid and stores them in chunks of at most 2000
     * rows. It runs prepareSync itself, reads the track's start time and sensor from the database,
     * requests pages of 10000 items, and links the stored points to tid only after all pages are
     * in.
     */
    @Override
    public void getTrackDetailFromServer(long tid) throws Exception {
        prepareSync();

        int pageSize = 10000;
        int pageNo = 0;
        boolean isFirstInsert = false;
        TrackDetailResponse trackDetailResponse = null;
        HashMap<String, String> queryMap = null;
        ContentValues[] contentValuesArr = null;


        // tid must name a stored track, because its start time string forms the endpoint path and
        // is written into every point.
        TrackData trackData = mDB.getTrack(tid);
        long trackTs   = trackData.getStartTimestamp();
        int sensorID   = trackData.getSensorID();
        String tsStr   = CalendarUtils.convertTimestampToString(trackTs);

        DataLogger.debug(TAG+"getTrackDetail - startTimestamp = "+trackTs );
        DataLogger.debug(TAG+"getTrackDetail - startTimestamp = "+tsStr );

        int tdLen = 0;

        // track details are fetched page by page and stored in batches of at most 2000 rows
        while (true) {
            queryMap = new HashMap<String, String>();
            queryMap.put("$page_size", String.valueOf(pageSize));
            queryMap.put("$page_no", String.valueOf(pageNo));

            DataLogger.debug(TAG + "[get trackDetail]" + " $page_size:" + queryMap.get("$page_size") + ", $page_no:" + queryMap.get("$page_no") + "count: "+pageNo);

            Response rawResponse = createAndSendRequest(mService, Verb.GET, "/oauth1user/track/" + tsStr + "/trackdetail", null, queryMap, "SVC708");
            trackDetailResponse = fromJson(rawResponse.getBody(), TrackDetailResponse.class);

            if (trackDetailResponse == null || trackDetailResponse.result == null || trackDetailResponse.result.trackDetailList == null) {
                DataLogger.debug(TAG + "[getTrackDetailList] trackDetailResponse is null");
                break;
            }

            DataLogger.debug(TAG + "getTrackDetail received size" + trackDetailResponse.result.trackDetailList.size());

            tdLen = trackDetailResponse.result.trackDetailList.size();

            int insertCount = 0;

            for (TrackDetailResponse.Item item : trackDetailResponse.result.trackDetailList) {

                // A new array is allocated at the start of each chunk: 2000 slots while at least
                // 2000 items of the page remain, otherwise the remainder. For example, a page of
                // 4500 gives chunks of 2000, 2000 and 500, with tdLen going from 4500 to 2500 to
                // 500.
                if (insertCount == 0) {
                    if (tdLen >= 2000) {
                        contentValuesArr = new ContentValues[2000];

                    } else if (tdLen > 0) {
                        contentValuesArr = new ContentValues[tdLen];
                    } else {
                        break;
                    }
                }

                TrackDetailData detailData = new TrackDetailData();
                // the server marks missing coordinates with out-of-range values
                if (item.longitude != 200.0) {
                    detailData.setLongitude(item.longitude);
                }

                if (item.latitude != 100.0) {
                    detailData.setLatitude(item.latitude);
                }

                ContentValues contentValues = new ContentValues();
                contentValues.put("longitude", Double.valueOf(detailData.getLongitude()));
                contentValues.put("latitude", Double.valueOf(detailData.getLatitude()));
                contentValues.put("altitude", Double.valueOf(item.altitude));
                contentValues.put("heartRate", Double.valueOf(item.heartRate));
                contentValues.put("trackID", Integer.valueOf(0)); // set after
                // A non-numeric recordingStatus leaves that column out but keeps the row; the
                // values put before it in this block are already set.
                try {
                    contentValues.put("timestamp", Long.valueOf(CalendarUtils.convertStringToTimestamp(item.time)));
                    // Each point carries the parent's start time, and that same trackTs value is
                    // later passed with tid to updateTrackID.
                    contentValues.put("startTimestamp", Long.valueOf(CalendarUtils.convertStringToTimestamp(tsStr)));
                    contentValues.put("recordingStatus", Integer.valueOf(Integer.parseInt(item.recordingStatus)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                contentValues.put("syncFlag", Integer.valueOf(1));

                contentValuesArr[insertCount] = contentValues;
                insertCount++;

                // A full chunk is written at once and the counters are reset, so at most 2000 rows
                // are held at any time.
                if (insertCount == 2000) {
                    try {
                        long result;
                        isFirstInsert = true;
                        result = mDB.setMultiTrackDetail(contentValuesArr);
                        DataLogger.debug(TAG + "getTrackDetail [" + insertCount + " / " + result + "]");
                        tdLen -= 2000;
                        insertCount = 0;
                    } catch (MemoryException e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
            }

            // Writes the final partial chunk. The array was sized to the remainder, so it has no
            // empty slots. A page of exactly 2000 items is fully written inside the loop and skips
            // this step.
            if (insertCount > 0) {
                try {
                    long result;
                    isFirstInsert = true;
                    result = mDB.setMultiTrackDetail(contentValuesArr);
                    DataLogger.debug(TAG + "getTrackDetail [" + insertCount + " / " + result + "]");
                } catch (MemoryException e) {
                    throw e;
                }
            }

            // A page shorter than 10000 items is the last one.
            if (trackDetailResponse.result.trackDetailList.size() < pageSize) {
                break;
            } else {
                pageNo++;
                continue;
            }
        }

        // Points are linked to tid only when at least one chunk was written. The location update
        // follows only for the one sensor constant tested here.
        if (isFirstInsert) {
            DataLogger.info(TAG + " [getTrackDetailRealTime] TrackDetail Receive OK! Set TrackID=" + tid);

            mDB.updateTrackID(trackTs, tid);
            if (Constant.SENSOR_ID_LG_W2 == sensorID) {
                mDB.updateTrackLocation(tid);
            }
        }


    }

    /**
     * Extends scribe's DefaultApi10a so that a service can be built for signing only. The shown
     * code never runs the request-token, authorization or access-token steps that would use these
     * URLs, so each of them returns null.
     */
    public static class DefaultDummyApi extends DefaultApi10a {

        @Override
        public String getAccessTokenEndpoint() {
            return null;
        }

        @Override
        public String getAuthorizationUrl(Token requestToken) {
            return null;
        }

        @Override
        public String getRequestTokenEndpoint() {
            return null;
        }

    }

}
