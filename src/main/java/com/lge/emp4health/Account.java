/*
 * Holds an immutable snapshot of the signed-in user's account details. The fields are copied one
 * by one from the sign-in library's AccountInfo, or filled with empty values when no account is
 * available. EmpIF.getAccount chooses between the two constructors, so its callers never receive
 * null.
 */
package com.lge.emp4health;

import com.lge.emp.AccountInfo;

public class Account {
    public final String userNumber;
    public final String account;
    public final String token;
    public final String refreshToken;
    @SuppressWarnings("unused")
    public final String tokenReceivedTime;
    public final int expiredTime;
    public final String oauthUrl;
    public final String lastName;
    public final String firstName;
    public final String countryCode;
    public final String birthDate;
    public final String userType;

    /**
     * Placeholder for the no-account case: every string is empty and expiredTime is 0, so readers
     * can use the fields without null checks.
     */
    Account() {
        this.userNumber = "";
        this.account = "";
        this.token = "";
        this.refreshToken = "";
        this.tokenReceivedTime = "";
        this.expiredTime = 0;
        this.oauthUrl = "";
        this.lastName = "";
        this.firstName = "";
        this.countryCode = "";
        this.birthDate = "";
        this.userType = "";
    }

    Account(AccountInfo accountInfo) {
        this.userNumber = accountInfo.getUserNumber();
        this.account = accountInfo.getAccount();
        this.token = accountInfo.getToken();
        this.refreshToken = accountInfo.getRefreshToken();
        this.tokenReceivedTime = accountInfo.getTokenReceivedTime();
        this.expiredTime = accountInfo.getExpiredTime();
        this.oauthUrl = accountInfo.getOauthUrl();
        this.lastName = accountInfo.getLastName();
        this.firstName = accountInfo.getFirstName();
        this.countryCode = accountInfo.getCountryCode();
        this.birthDate = accountInfo.getBirthDate();
        // userType is filled from the third-party type, not from a user-type getter.
        this.userType = accountInfo.getThirdPartyType();
    }
}
