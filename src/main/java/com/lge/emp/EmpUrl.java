package com.lge.emp;

/**
 * Holds the service's web URLs as given; any of them may be null. Only the login and edit-info
 * URLs can be changed after construction, and only within this package.
 */
public class EmpUrl {	
	private String mLoginUrl;
	private String mWithdrawalUrl;
	private String mJoinTermsUrl;
	private String mUpdateTermsUrl;
	private String mEditInfoUrl;
	private String mCallbackUrl;
	
	public EmpUrl(String loginUrl, String withdrawalUrl, String joinTermsUrl, 
			String updateTermsUrl, String editInfoUrl, String callbackUrl) {
		mLoginUrl = loginUrl;		
		mWithdrawalUrl = withdrawalUrl;
		mJoinTermsUrl = joinTermsUrl;
		mUpdateTermsUrl = updateTermsUrl;
		mEditInfoUrl = editInfoUrl;
		mCallbackUrl = callbackUrl;
	} 

	/**
	 * Gets the Login URL.
	 * @return the content of the login_url
	 */
	public String getLoginUrl() {
		return mLoginUrl;
	}
	
	/**
	 * Gets the Withdrawal URL.
	 * @return the content of the withdrawal_url
	 */
	public String getWithdrawalUrl() { return mWithdrawalUrl; }

	/**
	 * Gets the Join Terms URL.
	 * @return the content of the join_terms_url
	 */
	public String getJoinTermsUrl() {
		return mJoinTermsUrl;
	}

	/**
	 * Gets the Update Terms URL.
	 * @return the content of the update_terms_url
	 */
	public String getUpdateTermsUrl() {
		return mUpdateTermsUrl;
	}

	/**
	 * Gets the Callback URL.
	 * @return the content of the callback_url
	 */
	public String getCallbackUrl() {
		return mCallbackUrl;
	}

	
	/**
	 *  Gets the Edit Info URL.
	 * @return the content of the mEditInfoUrl
	 */
	public String getEditInfoUrl() {
		return mEditInfoUrl;
	}

	void setLoginUrl(String loginUrl) {
		mLoginUrl = loginUrl;
	}

	void setEditInfoUrl(String editInfoUrl) {
		mEditInfoUrl = editInfoUrl;
	}
	
}
