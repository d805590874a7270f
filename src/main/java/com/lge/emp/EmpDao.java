/*
 * Stores and reads back the one account row of the account table through EmpDbHelper, encrypting
 * user number, name, both tokens and a non-null third-party id with Crypto on the way in and
 * decrypting them on the way out. getInstance has to run first, since it fills the static helper
 * and Crypto fields that the other methods dereference. setMyAccount hands its AccountData back at
 * once and queues the full-row replace on a background thread, while initDatabase, the updateMy*
 * methods and getAccountData touch the database on the caller's thread. Because of that split, a
 * read or single-column update made right after setMyAccount can run before the queued replace,
 * and the replace then overwrites it.
 */
package com.lge.emp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * DB access class.
 * This class is a singleton class.
 */
class EmpDao {
    private static final String TAG = "EmpDao";
    /**
     * Single-thread executor, so queued replaces run one at a time in the order setMyAccount
     * submitted them.
     */
    private final ExecutorService mDBThread;
    /**
     * Created once under the class lock in getInstance and then shared by every caller.
     */
    private static EmpDao sInstance;
    /**
     * Assigned in the constructor from the process-wide EmpDbHelper, so it is set exactly when
     * sInstance is.
     */
    private static EmpDbHelper sDBHelper;
    /**
     * Created in getInstance and checked there on its own rather than together with sInstance;
     * every encrypt and decrypt call in this class goes through it.
     */
    private static Crypto sCrypto;
    private int mCount = 1;
    // setMyAccount always writes the account to this row.
    private static final String ACCOUNT_ROW = EmpInfo.AccountDataTable._ID + "=1";

    /**
     * Private so that getInstance is the only way in; fetching the helper here also opens the
     * database.
     */
    private EmpDao(final Context context) {
        sDBHelper = EmpDbHelper.getInstance(context);
        mDBThread = Executors.newSingleThreadExecutor();
    }

    /**
     * Synchronized on the class, so two threads racing here still get one EmpDao and one Crypto.
     * Only the context of the call that finds a field null is used; later calls get the same
     * instance, and their context is ignored.
     */
    static synchronized EmpDao getInstance(final Context context) {
        if (sInstance == null) {
            EmpLog.d(TAG, "getInstance create EmpDao");
            sInstance = new EmpDao(context);
        }

        if(sCrypto == null) {
            sCrypto = new Crypto(context);
            EmpLog.d(TAG, "scrypto");
        }

        return sInstance;
    }

    /**
     * Deletes every account row right away on the caller's thread, not through mDBThread, so a
     * replace that setMyAccount has already queued may still run afterwards and write the row
     * back.
     */
    void initDatabase() {
        sDBHelper.deleteAll();
    }

    /**
     * Returns an AccountData built from the arguments, not read from the database, so the caller
     * gets it even if the later write fails. userNumber, name, token and refreshToken must not be
     * null: account2ContentValues calls getBytes on them on the background thread, the exception
     * ends up in the Future that submit returns and nobody keeps, so the row is not written and
     * nothing is logged.
     */
    AccountData setMyAccount(final String userNumber, final String name, final String provider,
                             final String token, final String refreshToken, final String tokenRegisteredTime,
                             final int expiresIn, final String oaurl, final String type,
                             final String thirdPartyId, final String firstName, final String lastName,
                             final String countryCode, final String bday, final int age) {
        // Tokens are masked so that they never reach the log
        EmpLog.d(TAG, String.format("setMyAccount(%s, %s, %s, %s, %s, %s, %d, %s, %s, %s, %s, %d)",
                userNumber, name, provider, "****", "****", tokenRegisteredTime, expiresIn, type, thirdPartyId,
                countryCode, bday, age));

        // The optional fields start as "" and age as 0; a null optional argument just skips its
        // setter, so for example a null lastName leaves lastName as "" in the returned object.
        AccountData accountData = new AccountData(userNumber, name, provider,
                                                  token, refreshToken, tokenRegisteredTime,
                                                  expiresIn, oaurl, type, thirdPartyId);

        if(firstName != null) {
            accountData.setFirstName(firstName);
        }

        if(lastName != null) {
            accountData.setLastName(lastName);
        }

        if(countryCode != null) {
            accountData.setCountryCode(countryCode);
        }

        if(bday != null) {
            accountData.setbDay(bday);
        }

        accountData.setAge(age);

        // The runnable captures the final parameters, so it writes exactly these values even
        // though it runs after this method has returned.
        mDBThread.submit(new Runnable() {
            @Override
            public void run() {
                // The values carry _ID 1, so REPLACE swaps out any existing row 1 instead of
                // adding a second row, which keeps ACCOUNT_ROW and getAccountData pointing at this
                // write.
                if (!sDBHelper.replace(EmpInfo.AccountDataTable.TABLE_NAME
                                        , account2ContentValues(userNumber, name, provider, token,
                                                            refreshToken, tokenRegisteredTime, expiresIn,
                                                            oaurl, type, thirdPartyId,
                                                            firstName, lastName, countryCode, bday, age))) {
                    // EmpLog.e writes even when sEnableLog is off, so a failed write shows up in
                    // the log regardless of that flag.
                    EmpLog.e(TAG, "setMyAccount failed");
                }
            }
        });

        return accountData;
    }

    /**
     * Unlike setMyAccount, the updateMy* methods change one column of the stored row on the
     * caller's thread and ignore the result of update. An empty string is skipped, and a null one
     * throws NullPointerException from isEmpty.
     */
    void updateMyFirstName(final String firstName) {
        if(!firstName.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put(EmpInfo.AccountDataTable.FIRSTNAME, firstName);
            sDBHelper.update(EmpInfo.AccountDataTable.TABLE_NAME, values, ACCOUNT_ROW);
        }
    }

    void updateMyLastName(final String lastName) {
        if (!lastName.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put(EmpInfo.AccountDataTable.LASTNAME, lastName);
            sDBHelper.update(EmpInfo.AccountDataTable.TABLE_NAME, values, ACCOUNT_ROW);
        }
    }

    void updateMyCountryCode(final String countryCode) {
        if (!countryCode.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put(EmpInfo.AccountDataTable.COUNTRYCODE, countryCode);
            sDBHelper.update(EmpInfo.AccountDataTable.TABLE_NAME, values, ACCOUNT_ROW);
        }
    }

    void updateMyBDay(final String bday) {
        if (!bday.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put(EmpInfo.AccountDataTable.BDAY, bday);
            sDBHelper.update(EmpInfo.AccountDataTable.TABLE_NAME, values, ACCOUNT_ROW);
        }
    }

    /**
     * There is no empty check for an int, so any value, including 0, is written.
     */
    void updateMyAge(final int age) {
        ContentValues values = new ContentValues();
        values.put(EmpInfo.AccountDataTable.AGE, age);
        sDBHelper.update(EmpInfo.AccountDataTable.TABLE_NAME, values, ACCOUNT_ROW);
    }

    /**
     * Encrypted the same way as in account2ContentValues, so getAccountData can decrypt it. There
     * is no empty check here: "" is encrypted and written, and a null token throws
     * NullPointerException from getBytes.
     */
    void updateMyToken(final String token) {
            ContentValues values = new ContentValues();
            values.put(EmpInfo.AccountDataTable.TOKEN, sCrypto.encrypt(token.getBytes()));
            sDBHelper.update(EmpInfo.AccountDataTable.TABLE_NAME, values, ACCOUNT_ROW);
    }

    /**
     * Written as given, with no empty check, unlike the name, country and birthday updates.
     */
    void updateMyTokenRegisteredTime(final String tokenRegisteredTime) {
        ContentValues values = new ContentValues();
        values.put(EmpInfo.AccountDataTable.TOKEN_REGISTERED_TIME, tokenRegisteredTime);
        sDBHelper.update(EmpInfo.AccountDataTable.TABLE_NAME, values, ACCOUNT_ROW);
    }

    void updateMyTokenExpiresIn(final int expiresIn) {
        ContentValues values = new ContentValues();
        values.put(EmpInfo.AccountDataTable.EXPIRES_IN, expiresIn);
        sDBHelper.update(EmpInfo.AccountDataTable.TABLE_NAME, values, ACCOUNT_ROW);
    }

    /**
     * Builds a whole row for setMyAccount's replace. User number, name and both tokens go through
     * Crypto; provider, oauthUrl, type and the token time stay plain; of the optional strings only
     * thirdPartyId can be stored as NULL.
     */
    private ContentValues account2ContentValues(final String userNumber, final String name, final String provider,
                                                final String token, final String refreshToken, final String tokenRegisteredTime,
                                                final int expiresIn, final String oauthUrl, final String type,
                                                final String thirdPartyId, final String firstName, final String lastName,
                                                final String countryCode, final String bDay, final int age) {
        ContentValues values = new ContentValues();
        // Fixed id, so each replace overwrites the same row that ACCOUNT_ROW targets.
        values.put(EmpInfo.AccountDataTable._ID, 1);
        // getBytes uses the platform default charset, and byteToString decodes with new String,
        // which uses the same charset, so the round trip gives back the original text.
        values.put(EmpInfo.AccountDataTable.USERNUMBER, sCrypto.encrypt(userNumber.getBytes()));
        values.put(EmpInfo.AccountDataTable.NAME, sCrypto.encrypt(name.getBytes()));
        values.put(EmpInfo.AccountDataTable.PROVIDER, provider);
        values.put(EmpInfo.AccountDataTable.TOKEN, sCrypto.encrypt(token.getBytes()));
        values.put(EmpInfo.AccountDataTable.REFRESH_TOKEN, sCrypto.encrypt(refreshToken.getBytes()));
        values.put(EmpInfo.AccountDataTable.TOKEN_REGISTERED_TIME, tokenRegisteredTime);
        values.put(EmpInfo.AccountDataTable.EXPIRES_IN, expiresIn);
        values.put(EmpInfo.AccountDataTable.OAUTH_URL, oauthUrl);
        values.put(EmpInfo.AccountDataTable.TYPE, type);
        // A null id is stored as SQL NULL instead of being encrypted, and getAccountData reads
        // that back as null.
        values.put(EmpInfo.AccountDataTable.THIRDPARTYID, (thirdPartyId == null)?null:sCrypto.encrypt(thirdPartyId.getBytes()));
        // Null becomes "", so a null firstName is read back by getAccountData as "" rather than
        // null.
        values.put(EmpInfo.AccountDataTable.FIRSTNAME, (firstName==null)?"":firstName);
        values.put(EmpInfo.AccountDataTable.LASTNAME, (lastName==null)?"":lastName);
        values.put(EmpInfo.AccountDataTable.COUNTRYCODE, (countryCode==null)?"":countryCode);
        values.put(EmpInfo.AccountDataTable.BDAY, (bDay==null)?"":bDay);
        values.put(EmpInfo.AccountDataTable.AGE, age);

        return values;
    }

    /**
     * Reads on the caller's thread and returns null when queryAll returned null (the query threw)
     * or the table has no rows. It takes the last row of the cursor; rows written by setMyAccount
     * all carry _ID 1, so normally there is only one. Each encrypted column is decrypted through
     * byteToString, so a field that fails to decrypt comes back as null while the other fields are
     * still filled.
     */
    AccountData getAccountData() {
        final Cursor cursor = sDBHelper.queryAll(EmpInfo.AccountDataTable.TABLE_NAME);

        if (cursor != null) {
            if (!cursor.moveToLast()) {
                cursor.close();
                return null;
            }

            byte[] encryptUserNumber = cursor.getBlob(cursor.getColumnIndex(EmpInfo.AccountDataTable.USERNUMBER));
            byte[] encryptName = cursor.getBlob(cursor.getColumnIndex(EmpInfo.AccountDataTable.NAME));
            String provider = cursor.getString(cursor.getColumnIndex(EmpInfo.AccountDataTable.PROVIDER));
            byte[] encryptToken = cursor.getBlob(cursor.getColumnIndex(EmpInfo.AccountDataTable.TOKEN));
            byte[] encryptRefreshToken = cursor.getBlob(cursor.getColumnIndex(EmpInfo.AccountDataTable.REFRESH_TOKEN));
            String oauthUrl = cursor.getString(cursor.getColumnIndex(EmpInfo.AccountDataTable.OAUTH_URL));
            String type = cursor.getString(cursor.getColumnIndex(EmpInfo.AccountDataTable.TYPE));
            byte[] encryptThirdPartyId = cursor.getBlob(cursor.getColumnIndex(EmpInfo.AccountDataTable.THIRDPARTYID));

            // Each of these calls returns null for a NULL column or for a failed decrypt.
            String userNumber = byteToString(encryptUserNumber);
            String name = byteToString(encryptName);
            String token = byteToString(encryptToken);
            String refreshToken = byteToString(encryptRefreshToken);
            String tokenRegisteredTime = cursor.getString(cursor.getColumnIndex(EmpInfo.AccountDataTable.TOKEN_REGISTERED_TIME));
            int expiresIn = cursor.getInt(cursor.getColumnIndex(EmpInfo.AccountDataTable.EXPIRES_IN));
            // A NULL thirdid maps straight to null without calling byteToString, so byteToString's
            // null-data log line is not written for accounts with no third-party id.
            String thirdPartyId = (encryptThirdPartyId!=null)?byteToString(encryptThirdPartyId):null;
            String firstName = cursor.getString(cursor.getColumnIndex(EmpInfo.AccountDataTable.FIRSTNAME));
            String lastName = cursor.getString(cursor.getColumnIndex(EmpInfo.AccountDataTable.LASTNAME));
            // countrycode and bday can be NULL in rows that existed when onUpgrade added those
            // columns with DEFAULT NULL; the null checks below then keep AccountData's ""
            // defaults.
            String countryCode = cursor.getString(cursor.getColumnIndex(EmpInfo.AccountDataTable.COUNTRYCODE));
            String bDay = cursor.getString(cursor.getColumnIndex(EmpInfo.AccountDataTable.BDAY));
            // Rows that existed when onUpgrade added the age column read 0 here, since
            // TABLE_ALTER_AGE adds it with default 0.
            int age = cursor.getInt(cursor.getColumnIndex(EmpInfo.AccountDataTable.AGE));

            // Tokens are masked so that they never reach the log
            EmpLog.d(TAG, String.format("getAccountData(%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %d)",
                    userNumber, name, provider, "****", "****", oauthUrl, type, thirdPartyId, firstName,
                    lastName, countryCode, bDay, age));

            AccountData accountData = new AccountData(userNumber, name, provider,
                                                        token, refreshToken, tokenRegisteredTime,
                                                        expiresIn, oauthUrl, type, thirdPartyId);

            if(firstName != null) {
                accountData.setFirstName(firstName);
            }
            if(lastName != null) {
                accountData.setLastName(lastName);
            }
            if(countryCode != null) {
                accountData.setCountryCode(countryCode);
            }
            if(bDay != null) {
                accountData.setbDay(bDay);
            }
            accountData.setAge(age);

            cursor.close();
            return accountData;
        }

        return null;
    }

    /**
     * Turns an encrypted blob back into text; a null input and a null result from decrypt both
     * give null, so callers must allow null fields.
     */
    private String byteToString(final byte[] encryptData) {
        if (encryptData == null) {
            EmpLog.d(TAG, "byteToString encryptData is null");
            return null;
        }

        byte[] decryptResult = sCrypto.decrypt(encryptData);
        if(decryptResult == null) {
            EmpLog.d(TAG, "byteToString encryptData is "+ new String(encryptData) + " but decrypted Data is null");
            return null;
        } else {
            return new String(decryptResult);
        }
    }

    /**
     * Plain holder for one account with package-visible, mutable fields; the five optional fields
     * default to "" and 0 rather than null.
     */
    static class AccountData {
        String userNumber;
        String name;
        String provider;
        String token;
        String refreshToken;
        String tokenRegisteredTime;
        int expiresIn;
        String oauthUrl;
        String type;
        String thirdPartyId;
        String firstName;
        String lastName;
        String countryCode;
        String bDay;
        int age;

        /**
         * Sets only the ten required fields; firstName, lastName, countryCode and bDay start as ""
         * and age as 0 until a setter runs.
         */
        public AccountData(final String userNumber, final String name, final String provider,
                           final String token, final String refreshToken, final String tokenRegisteredTime,
                           final int expiresIn, final String oauthUrl, final String type, final String thirdPartyId) {
            this.userNumber = userNumber;
            this.name = name;
            this.provider = provider;
            this.token = token;
            this.refreshToken = refreshToken;
            this.tokenRegisteredTime = tokenRegisteredTime;
            this.expiresIn = expiresIn;
            this.oauthUrl = oauthUrl;
            this.type = type;
            this.thirdPartyId = thirdPartyId;
            this.firstName = "";
            this.lastName = "";
            this.countryCode = "";
            this.bDay = "";
            this.age = 0;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }
        public void setLastName(String lastName) {
            this.lastName = lastName;
        }
        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }
        public void setbDay(String bDay) {
            this.bDay = bDay;
        }
        public void setAge(int age) {
            this.age = age;
        }
    }

}
