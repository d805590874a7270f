/*
 * Keeps one shared process-wide state for talking to the account server: the service settings, the
 * front UI and OAuth addresses, and the signed-in account. The account is read from EmpDao into a
 * cached AccountData, and an AccountInfo object is rebuilt from that cache. getInstance must come
 * first, then initialize, which checks the service info, sets the front URL, loads the stored
 * account and adopts its OAuth URL. setAccountInfo and updateAccessToken write through EmpDao and
 * refresh both copies, while clear empties the database and the cache. Nearly all methods
 * synchronize on the single instance, so these steps never interleave.
 */
package com.lge.emp;

import android.accounts.Account;
import android.content.Context;

/**
 * Context and information management for communication with EMP server.<br>
 * 
 */
class EmpContext {

	private final String TAG = EmpContext.class.getSimpleName();
	/**
	 * Cached row from EmpDao that every getStored method reads; it is null before initialize and
	 * after clear, and those getters then return null or 0.
	 */
	private EmpDao.AccountData mAccountData;

	private Context mContext;

	private EmpDao mEmpDao;

	/** User account */
	private Account mMyAccount = null;

	/** EMP sign-in information */
	private AccountInfo mAccountInfo = null;

	/** Service information */
	private ServiceInfo mServiceInfo = null;

	/** EMP server address */
	private String mOauthUrl = EmpConfig.OAUTH_DEFAULT_URL;
	/**
	 * Starts at EmpConfig.FRONT_UI_URL and is rebuilt from the country and development mode
	 * whenever either changes or initialize runs.
	 */
	private String mFrontUrl = EmpConfig.FRONT_UI_URL;

	/** Singleton EmpContext instance */
	private static EmpContext sInstance;

	/**
	 * Only stores the context and service info and gets the DAO; no account data is loaded until
	 * initialize.
	 */
	private EmpContext(Context context, ServiceInfo serviceInfo) {
		mContext = context;

		setServiceInfo(serviceInfo);

		EmpLog.d(TAG, "create EmpDao");
		mEmpDao = EmpDao.getInstance(mContext);
	}

	/**
	 * The arguments of the first call create the instance; later calls return that same instance
	 * and ignore the context and service info they pass.
	 */
	synchronized static EmpContext getInstance(Context context,
			ServiceInfo serviceInfo) {
		if (null == sInstance) {
			sInstance = new EmpContext(context, serviceInfo);
		}

		return sInstance;
	}

	synchronized void initialize() throws EmpException {

		EmpLog.d(TAG, String.format("initialize(%s)", mServiceInfo));

		if (null == mServiceInfo) {
			// Error code 1000 is raised when no service info was given, so nothing below runs.
			throw new EmpException(1000);
		}

		EmpLog.d(TAG, String.format("mServiceInfo is not null"));

		// For example, in QA mode with country "US" the front URL becomes QA_FRONT_UI_URL_PREFIX +
		// "US" + QA_FRONT_UI_URL_POSTFIX.
		if (mServiceInfo.getDevelopmentMode().equals(
				ServiceInfo.DevelopmentMode.QA.getMode())) {
			mFrontUrl = EmpConfig.QA_FRONT_UI_URL_PREFIX
					+ mServiceInfo.getCountry() + EmpConfig.QA_FRONT_UI_URL_POSTFIX;
		} else {
			mFrontUrl = EmpConfig.OP_FRONT_UI_URL_PREFIX
					+ mServiceInfo.getCountry() + EmpConfig.OP_FRONT_UI_URL_POSTFIX;
		}

		// The account data must be loaded before getAccountInfo, because that method reads only
		// this cache.
		mAccountData = mEmpDao.getAccountData();
		getAccountInfo();

		// The OAuth URL stored with the account replaces the default; when no data is stored this
		// value is null.
		setOAuthUrl(getStoredOauthUrl());

		EmpLog.d(TAG, String.format("initialize(%s, %s)", mFrontUrl, mOauthUrl));

	}

	/**
	 * Does nothing when no service info is set.
	 */
	synchronized void setServiceInfoState(String stateString) {
		if (mServiceInfo != null) {
			mServiceInfo.setState(stateString);
		}
	}

	/**
	 * Updates the access token, refresh token, registration time and expiry of the current account.
	 */
	synchronized AccountInfo updateAccessToken(String refreshToken, String accessToken,
			String tokenRegisteredTime, int expiresIn) {

		String.format("updateAccessToken(%s, %s)", refreshToken, accessToken);

		// Without a current account nothing is saved, and null is returned.
		if (null != mAccountInfo) {
			setAccountInfo(mAccountInfo.getUserNumber(), mAccountInfo.getAccount(),
					mAccountInfo.getThirdPartyType(), mAccountInfo.getThirdPartyId(),
					accessToken, refreshToken, tokenRegisteredTime, expiresIn,
					mAccountInfo.getFirstName(), mAccountInfo.getLastName(),
					mAccountInfo.getCountryCode(), mAccountInfo.getBirthDate(),
					mAccountInfo.getAge());

			// getAccountInfo builds a new object from storage only when the stored token differs
			// from the in-memory one.
			mAccountInfo = getAccountInfo();
		}

		return mAccountInfo;
	}

	/**
	 * Persists the account through EmpDao with the fixed provider and the current OAuth URL, keeps
	 * the returned row as the cache, then builds a new AccountInfo. Null string fields are stored
	 * on that object as empty strings, so its getters do not return null for them.
	 */
	synchronized AccountInfo setAccountInfo(String userNumber, String account,
			String thirdPartyType, String thirdPartyId, String token, String refreshToken,
			String tokenRegisteredTime, int expires_in, String firstName, String lastName,
			String countryCode, String bDay, int age) {
		EmpLog.d(TAG, String.format(
				"setAccountInfo(%s, %s, %s, %s, %s, %s, %s, %s)", token, account,
				thirdPartyType, thirdPartyId, refreshToken, getOAuthUrl(),
				tokenRegisteredTime, expires_in));

		mAccountData = mEmpDao.setMyAccount(userNumber, account,
				EmpConfig.EMP_PROVIDER, token, refreshToken, tokenRegisteredTime,
				expires_in, getOAuthUrl(), thirdPartyType, thirdPartyId, firstName,
				lastName, countryCode, bDay, age);

		mAccountInfo = new AccountInfo(userNumber, account, thirdPartyType, thirdPartyId,
				EmpConfig.EMP_PROVIDER, getOAuthUrl());

		if (null != token) {
			mAccountInfo.setToken(token);
		} else {
			mAccountInfo.setToken("");
		}

		if (null != refreshToken) {
			mAccountInfo.setRefreshToken(refreshToken);
		} else {
			mAccountInfo.setRefreshToken("");
		}

		if (firstName != null) {
			mAccountInfo.setFirstName(firstName);
		} else {
			mAccountInfo.setFirstName("");
		}

		if (lastName != null) {
			mAccountInfo.setLastName(lastName);
		} else {
			mAccountInfo.setLastName("");
		}

		if (countryCode != null) {
			mAccountInfo.setCountryCode(countryCode);
		} else {
			mAccountInfo.setCountryCode("");
		}

		if (bDay != null) {
			mAccountInfo.setBirthDate(bDay);
		} else {
			mAccountInfo.setBirthDate("");
		}

		mAccountInfo.setAge(age);

		return mAccountInfo;
	}

	/**
	 * Returns null when no account name is stored, without changing mAccountInfo. Otherwise it
	 * rebuilds mAccountInfo only when a stored token exists and there is no cached object or its
	 * token differs: cached "a" with stored "b" rebuilds, while a null stored token keeps the
	 * cached object.
	 */
	synchronized AccountInfo getAccountInfo() {

		if (null == getStoredName()) {
			return null;
		}

		String userNumber = getStoredUserNumber();
		String accessToken = getStoredToken();

		String accountName = getStoredName();
		String accountType = getStoredType();
		String thirdPartyId = getStoredThirdPartyId();
		String provider = getStoredProvider();
		String refreshToken = getStoredRefreshToken();
		String tokenRegisteredTime = getStoredTokenRegisteredTime();
		int expires_in = getStoredExpiresIn();
		String oauthUrl = getStoredOauthUrl();
		String firstName = getStoredFirstName();
		String lastName = getStoredLastName();
		String countryCode = getStoredCountryCode();
		String bDay = getStoredBDay();
		int age = getStoredAge();

		EmpLog.d(TAG, "storedToken: " + accessToken
				+ ", mAccountInfo: " + mAccountInfo);
		// Rebuild the account info when a stored token exists and differs from the current one
		if ( (null == mAccountInfo && null != accessToken)
				|| (null != mAccountInfo && null != accessToken && false == accessToken
						.equals(mAccountInfo.getToken()))) {
			mAccountInfo = new AccountInfo(userNumber, accountName, accountType,
					thirdPartyId, provider, oauthUrl);

			if (null != accessToken)
				mAccountInfo.setToken(accessToken);

			if (null != refreshToken) {
				mAccountInfo.setRefreshToken(refreshToken);
			}

			if (null != tokenRegisteredTime) {
				mAccountInfo.setTokenReceivedTime(tokenRegisteredTime);
			}

			// Zero is what getStoredExpiresIn returns when nothing is stored, so it is treated as
			// unset and not applied.
			if (0 != expires_in) {
				mAccountInfo.setExpiredTime(expires_in);
			}

			if (null != firstName) {
				mAccountInfo.setFirstName(firstName);
			}

			if (null != lastName) {
				mAccountInfo.setLastName(lastName);
			}

			if (null != countryCode) {
				mAccountInfo.setCountryCode(countryCode);
			}

			if (null != bDay) {
				mAccountInfo.setBirthDate(bDay);
			}

			// Age is always copied, even when it is 0.
			mAccountInfo.setAge(age);
		}

		return mAccountInfo;
	}

	/**
	 * Clear
	 */
	public synchronized void clear() {
		EmpLog.d(TAG, "clear()");
		mMyAccount = null;
		mAccountData = null;
		mEmpDao.initDatabase();
	}

	public synchronized ServiceInfo getServiceInfo() {
		return mServiceInfo;
	}

	/**
	 * Needs service info to be set; the front URL is rebuilt with the new country in the same way
	 * as in initialize.
	 */
	synchronized void changeLocaleSettings(String country, String language) {
		mServiceInfo.setCountry(country);
		mServiceInfo.setLanguage(language);

		if (mServiceInfo.getDevelopmentMode().equals(
				ServiceInfo.DevelopmentMode.QA.getMode())) {
			mFrontUrl = EmpConfig.QA_FRONT_UI_URL_PREFIX
					+ mServiceInfo.getCountry() + EmpConfig.QA_FRONT_UI_URL_POSTFIX;
		} else {
			mFrontUrl = EmpConfig.OP_FRONT_UI_URL_PREFIX
					+ mServiceInfo.getCountry() + EmpConfig.OP_FRONT_UI_URL_POSTFIX;
		}

	}

	/**
	 * The mode is stored first so that the check below already sees the new value.
	 */
	synchronized void setDevelopmentMode(String developmentMode) {
		mServiceInfo.setDevelopmentMode(developmentMode);

		if (mServiceInfo.getDevelopmentMode().equals(
				ServiceInfo.DevelopmentMode.QA.getMode())) {
			mFrontUrl = EmpConfig.QA_FRONT_UI_URL_PREFIX
					+ mServiceInfo.getCountry() + EmpConfig.QA_FRONT_UI_URL_POSTFIX;
		} else {
			mFrontUrl = EmpConfig.OP_FRONT_UI_URL_PREFIX
					+ mServiceInfo.getCountry() + EmpConfig.OP_FRONT_UI_URL_POSTFIX;
		}


	}

	public void setOAuthUrl(String mOauthUrl) {
		EmpLog.d(TAG, "setOAuthUrl: " + mOauthUrl);
		this.mOauthUrl = mOauthUrl;
	}

	String getOAuthUrl() {
		EmpLog.d(TAG, "getOAuthUrl: " + mOauthUrl);
		return mOauthUrl;
	}

	/**
	 * Falls back to the computed front URL when the system property is not set.
	 */
	public synchronized String getFrontUrl() {
		// the setting "lifetracker.emp.url" points the account server at this machine (stubs/)
		return System.getProperty("lifetracker.emp.url", mFrontUrl);
	}

	public synchronized String getDivision() {
		return mServiceInfo.getDivision();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// setters

	synchronized void setServiceInfo(ServiceInfo mServiceInfo) {
		this.mServiceInfo = mServiceInfo;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////
	// getters

	public synchronized String getStoredUserNumber() {
		if (null == mAccountData) {
			return null;
		} else {
			return mAccountData.userNumber;
		}
	}

	public synchronized String getStoredName() {
		if (null == mAccountData) {
			return null;
		} else {
			return mAccountData.name;
		}
	}

	public synchronized String getStoredProvider() {
		if (null == mAccountData) {
			return null;
		} else {
			return mAccountData.provider;
		}
	}

	public synchronized String getStoredToken() {
		if (null == mAccountData) {
			return null;
		} else {
			return mAccountData.token;
		}
	}

	public synchronized String getStoredRefreshToken() {
		if (null == mAccountData) {
			return null;
		} else {
			return mAccountData.refreshToken;
		}
	}

	public synchronized String getStoredTokenRegisteredTime() {
		if (null == mAccountData) {
			return null;
		} else {
			EmpLog.d(TAG, String.format("getStoredTokenRegisteredTime(%s)",
					mAccountData.tokenRegisteredTime));
			return mAccountData.tokenRegisteredTime;
		}
	}

	/**
	 * The 0 returned when nothing is cached is the value getAccountInfo treats as no expiry.
	 */
	public synchronized int getStoredExpiresIn() {
		if (null == mAccountData) {
			return 0;
		} else {
			EmpLog.d(TAG, String.format("getStoredExpiresIn(%s)",
					mAccountData.expiresIn));
			return mAccountData.expiresIn;
		}
	}

	public synchronized String getStoredOauthUrl() {
		if (null == mAccountData) {
			return null;
		} else {
			EmpLog.d(TAG, String.format("getStoredOauthUrl(%s)", mAccountData.oauthUrl));
			return mAccountData.oauthUrl;
		}
	}

	synchronized String getStoredType() {
		if (null == mAccountData) {
			return null;
		} else {
			EmpLog.d(TAG, String.format("getStoredType(%s)", mAccountData.type));
			return mAccountData.type;
		}
	}

	synchronized String getStoredThirdPartyId() {
		if (null == mAccountData) {
			return null;
		} else {
			EmpLog.d(TAG, String.format("getStoredThirdPartyId(%s)",
					mAccountData.thirdPartyId));
			return mAccountData.thirdPartyId;
		}
	}

	synchronized String getStoredFirstName() {
		if (null == mAccountData) {
			return null;
		} else {
			EmpLog.d(TAG,
					String.format("getStoredFirstName(%s)", mAccountData.firstName));
			return mAccountData.firstName;
		}
	}

	synchronized String getStoredLastName() {
		if (null == mAccountData) {
			return null;
		} else {
			EmpLog.d(TAG, String.format("getStoredLastName(%s)", mAccountData.lastName));
			return mAccountData.lastName;
		}
	}

	synchronized String getStoredCountryCode() {
		if (null == mAccountData) {
			return null;
		} else {
			EmpLog.d(TAG, String.format("getStoredCountryCode(%s)",
					mAccountData.countryCode));
			return mAccountData.countryCode;
		}
	}

	synchronized String getStoredBDay() {
		if (null == mAccountData) {
			return null;
		} else {
			EmpLog.d(TAG, String.format("getStoredBDay(%s)", mAccountData.bDay));
			return mAccountData.bDay;
		}
	}

	/**
	 * Returns 0 when nothing is cached, and getAccountInfo copies this age without checking it.
	 */
	synchronized int getStoredAge() {
		if (null == mAccountData) {
			return 0;
		} else {
			EmpLog.d(TAG, String.format("getStoredAge(%d)", mAccountData.age));
			return mAccountData.age;
		}
	}
}
