package com.lge.emp;

/**
 * ServiceInfo which need to libEMP setting
 *
 */
public class ServiceInfo {

	private String mDivision;
	private int mServiceId;
	private final String mServiceCode;
	private String mServiceName;
	private final String mApplicationKey;
	private final String mSecretKey;
	private String mCountry;
	private String mLanguage;
	private String mDevelopmentMode;
	private String mRedirectUri;
	private String mOauthGrantType;
	private String mState;

	/**
	 * Instantiates a new Service info
	 *
	 * @param serviceCode the service code
	 * @param applicationKey the application key
	 * @param secretKey the secret key
	 * @param country the country
	 * @param language the language
	 */
	public ServiceInfo(String serviceCode, String applicationKey, String secretKey, String country, String language) {
		mServiceCode = serviceCode;
		mApplicationKey = applicationKey;
		mSecretKey = secretKey;
		mCountry = country;
		mLanguage = language;
		mRedirectUri = "http://emp-lib.example/emp-auth";
		mOauthGrantType = ServiceInfo.OauthGrantType.PASSWORD_GRANT_TYPE.getType();
	}

	/**
	 * Instantiates a new Service info
	 *
	 * @param serviceCode the service code
	 * @param applicationKey the application key
	 * @param secretKey the secret key
	 * @param country the country
	 * @param language the language
	 * @param state the service info state (not used)
	 * @param redirectUri the redirect uri
	 */
	public ServiceInfo(String serviceCode, String applicationKey, String secretKey, String country, String language, String state, String redirectUri) {
		mServiceCode = serviceCode;
		mApplicationKey = applicationKey;
		mSecretKey = secretKey;
		mCountry = country;
		mLanguage = language;
		mRedirectUri = redirectUri;
		mOauthGrantType = ServiceInfo.OauthGrantType.AUTHORIZATION_CODE_TYPE.getType();
	}

	/**
	 * Sets division.
	 *
	 * @param division the division
	 */
	public void setDivision(String division) {
		mDivision = division;
	}

	/**
	 * Sets service id.
	 *
	 * @param id the id
	 */
	public void setServiceId(int id) {
		this.mServiceId = id;
	}

	/**
	 * Sets service name.
	 *
	 * @param serviceName the service name
	 */
	public void setServiceName(String serviceName) {
		this.mServiceName = serviceName;
	}

	/**
	 * Sets development mode.
	 *
	 * @param mode the mode
	 */
	public void setDevelopmentMode(String mode) {
		mDevelopmentMode = mode;
	}

	/**
	 * Sets country.
	 *
	 * @param country the country
	 */
	void setCountry(String country) {
		mCountry = country;
	}

	/**
	 * Sets language.
	 *
	 * @param language the language
	 */
	void setLanguage(String language) {
		mLanguage = language;
	}

	/**
	 * Gets service id.
	 *
	 * @return the service id
	 */
	public int getServiceId() {
		return mServiceId;
	}

	/**
	 * Gets division.
	 *
	 * @return the division
	 */
	public String getDivision() {
		return mDivision;
	}

	/**
	 * Gets service code.
	 *
	 * @return the service code
	 */
	public String getServiceCode() {
		return mServiceCode;
	}

	/**
	 * Gets service name.
	 *
	 * @return the service name
	 */
	public String getServiceName() {
		return mServiceName;
	}

	/**
	 * Gets application key.
	 *
	 * @return the application key
	 */
	public String getApplicationKey() {
		return mApplicationKey;
	}

	/**
	 * Gets secret key.
	 *
	 * @return the secret key
	 */
	public String getSecretKey() {
		return mSecretKey;
	}

	/**
	 * Gets country.
	 *
	 * @return the country
	 */
	public String getCountry() {
		return mCountry;
	}

	/**
	 * Gets language.
	 *
	 * @return the language
	 */
	public String getLanguage() {
		return mLanguage;
	}

	/**
	 * Gets development mode.
	 *
	 * @return the mode
	 */
	public String getDevelopmentMode() {
		return mDevelopmentMode == null ? DevelopmentMode.QA.getMode() : mDevelopmentMode;
	}

	/**
	 * Gets redirect uri.
	 *
	 * @return the redirect uri
	 */
	public String getRedirectUri() {
		return mRedirectUri;
	}

	/**
	 * Gets oauth grant type.
	 *
	 * @return the oauth grant type
	 */
	public String getOauthGrantType() {
		return mOauthGrantType;
	}

	/**
	 * Sets state.
	 *
	 * @param state the state
	 */
	void setState(String state) {
		mState = state;
	}

	/**
	 * Gets state.
	 *
	 * @return the state
	 */
	public String getState() {
		return mState;
	}

	/**
	 * Development mode enum.
	 */
	public enum DevelopmentMode {
		QA("QA"), OP("OP");

		private final String mode;
		DevelopmentMode(String s) {
			mode = s;
		}
		public String getMode() {
			return mode;
		}
	}

	/**
	 * Oauth grant type enum.
	 */
	public enum OauthGrantType {
		AUTHORIZATION_CODE_TYPE("Authorization_Grant_Type"), PASSWORD_GRANT_TYPE("Password_Grant_Type");

		private final String type;
		OauthGrantType(String s) {
			type = s;
		}
		public String getType() {
			return type;
		}
	}

	@Override
	public String toString() {
		String temp = String.format("ServiceInfo, serviceId(%s)" +
						"serviceCode(%s)" +
						"serviceName(%s)" +
						"applicationKey(%s)" +
						"secretKey(%s)" +
						"country(%s)" +
						"language(%s)" +
						"developmentMode(%s)" +
						"redirectUri(%s)"
				, mServiceId, mServiceCode, mServiceName, mApplicationKey, mSecretKey, mCountry, mLanguage, mDevelopmentMode, mRedirectUri);
		return temp;
	}
}
