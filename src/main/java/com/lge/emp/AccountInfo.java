/*
 * Holds one signed-in account: five identity values fixed at construction, an OAuth server URL,
 * the token data issued for the account, and a few profile fields. Token, refresh token, expiry,
 * receipt time and the two name fields can be written only from inside com.lge.emp; outside code
 * can read them but not change them. Country code, birth date, age and the OAuth URL have public
 * setters. The nested AccountType enum maps each supported provider to a short code string.
 */
package com.lge.emp;

public class AccountInfo {

    private final String userNumber;
    private final String account;
    private final String thirdPartyType;
    private final String thirdPartyId;
    private final String provider;
    private String token;
    private String refreshToken;
    /**
     * Stored as given; the unit is not fixed by this class, and the value stays 0 until
     * setExpiredTime is called.
     */
    private int expiredTime;
    /**
     * Kept as a String rather than a parsed time, and null until setTokenReceivedTime runs.
     */
    private String tokenReceivedTime;
    private String oauthUrl;

    private String lastName;
    private String firstName;
    private String countryCode;
    private int age;
    private String birthDate;

    /**
     * Leaves token, refreshToken and tokenReceivedTime null and expiredTime 0 until the
     * package-private setters fill them. The profile strings start as empty strings and age as 0,
     * so their getters return non-null values before any setter runs.
     */
    public AccountInfo(final String userNumber, final String account, final String thirdPartyType,
            final String thirdPartyId, final String provider, final String oauthUrl) {
        this.userNumber = userNumber;
        this.thirdPartyType = thirdPartyType;
        this.thirdPartyId = thirdPartyId;
        this.account = account;
        this.provider = provider;
        this.oauthUrl = oauthUrl;

        this.firstName = "";
        this.lastName = "";
        this.countryCode = "";
        this.birthDate = "";
        this.age = 0;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(final String birthDate) {
        this.birthDate = birthDate;
    }

    public int getAge() {
        return age;
    }

    public void setAge(final int age) {
        this.age = age;
    }

    /**
     * @return userNumber
     */
    public String getUserNumber() {
        return userNumber;
    }

    /**
     * @return account
     */
    public String getAccount() {
        return account;
    }

    /**
     * @return thirdPartyType
     */
    public String getThirdPartyType() {
        return thirdPartyType;
    }

    /**
     * @return thirdPartyId
     */
    public String getThirdPartyId() {
        return thirdPartyId;
    }

    /**
     * @return provider
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Package-private, like the other token and name setters, so only classes in com.lge.emp can
     * store new token data.
     */
    void setToken(final String token) {
        this.token = token;
    }

    /**
     * @return token
     */
    public String getToken() {
        return this.token;
    }
    
    void setRefreshToken(final String refreshToken) {
        this.refreshToken = refreshToken;
    }
    
    /**
     * @return refreshToken
     */
    public String getRefreshToken() {
        return this.refreshToken;
    }
    
    /**
     * @return expiredTime
     */
    public int getExpiredTime() {
        return expiredTime;
    }

    void setExpiredTime(final int expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * @return tokenReceivedTime
     */
    public String getTokenReceivedTime() {
        return tokenReceivedTime;
    }

    void setTokenReceivedTime(final String tokenReceivedTime) {
        this.tokenReceivedTime = tokenReceivedTime;
    }
    
    /**
     * 
     * @return OAuth Management Server URL
     */
    public String getOauthUrl() {
        return this.oauthUrl;
    }

    /**
     * Unlike the other constructor arguments, the OAuth URL stays mutable after construction.
     */
    public void setOauthUrl(final String oauthUrl) {
        this.oauthUrl = oauthUrl;
    }

    /**
     * @return lastName
     */
    public String getLastName() {
        return lastName;
    }

    void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return firstName
     */
    public String getFirstName() {
        return firstName;
    }

    void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    /**
     * The output includes token and refreshToken in full. userNumber, the name fields, expiredTime
     * and tokenReceivedTime are left out, and birthDate appears under the label birthDay.
     */
    @Override
    public String toString() {
        return String
                .format("AccountInfo[token(%s), account(%s), thirdPartyType(%s), thirdPartyId(%s), provider(%s), refreshToken(%s), oauthUrl(%s), countryCode(%s), age(%d), birthDay(%s)]",
                        token, account, thirdPartyType, thirdPartyId, provider, refreshToken, oauthUrl, countryCode, age,
                        birthDate);
    }
    
    /**
     * Account Type used in EMP
     * 
     */
    public enum AccountType {
        /**
         * The constant name and the stored code differ; for example, GOOGLE.getType() returns
         * "GGL". Code matching provider strings should therefore use getType() rather than name().
         */
        LGE("LGE"),
        GOOGLE("GGL"),
        FACEBOOK("FBK");

        /*
         * 3 digit type
         */
        private final String type;

        private AccountType(final String type) {
            this.type = type;
        }

        /**
         * @return 3 digit type
         */
        public String getType() {
            return this.type;
        }
    }
}
