/*
 * Names the account table and its columns; EmpDdl builds its SQL from these strings, and EmpDao
 * and EmpDbHelper use them as ContentValues keys and cursor lookups. AccountDataTable also serves
 * as an immutable record of one row: Builder takes all fifteen column values in one constructor,
 * build hands the Builder to the private constructor, which copies them into final fields, and
 * getContentValues turns those fields back into ContentValues keyed by column name. This class
 * passes the byte arrays along by reference.
 */
package com.lge.emp;

import android.content.ContentValues;
import android.provider.BaseColumns;

/**
 * DB info class.
 */
class EmpInfo {

    /**
     * Implementing BaseColumns supplies _ID, which EmpDao uses for the fixed row id and for
     * ACCOUNT_ROW.
     */
    static class AccountDataTable implements BaseColumns {
        /**
         * These strings are the stored table and column names; changing one without a matching
         * ALTER in EmpDdl makes lookups by that name fail on existing databases.
         */
        static final String TABLE_NAME = "accountdata";
        /**
         * Same text as BaseColumns._ID, so either constant reaches the primary key.
         */
        static final String ROWID = "_id";
        static final String NAME = "uInfo";
        static final String PROVIDER = "syncTime";
        static final String TOKEN = "token";
        static final String REFRESH_TOKEN = "retoken";
        static final String OAUTH_URL = "oaurl";
        static final String TYPE = "type";
        static final String THIRDPARTYID = "thirdid";
        static final String FIRSTNAME = "firstname";
        static final String LASTNAME = "lastname";
        static final String COUNTRYCODE = "countrycode";
        static final String BDAY = "bday";
        static final String AGE = "age";
        static final String USERNUMBER = "usernumber";
        static final String TOKEN_REGISTERED_TIME = "tokenregisteredtime";
        static final String EXPIRES_IN = "expiresin";

        /**
         * An instance field, so it is only reachable through an AccountDataTable object; it lists
         * all sixteen columns including _id, in an order different from the CREATE statement.
         */
        final String[] ACCOUNTDATA_ALL_COLUMNS = new String[] {
                AccountDataTable.ROWID,
                AccountDataTable.USERNUMBER,
                AccountDataTable.NAME,
                AccountDataTable.PROVIDER,
                AccountDataTable.TOKEN,
                AccountDataTable.REFRESH_TOKEN,
                AccountDataTable.OAUTH_URL,
                AccountDataTable.TYPE,
                AccountDataTable.THIRDPARTYID,
                AccountDataTable.FIRSTNAME,
                AccountDataTable.LASTNAME,
                AccountDataTable.COUNTRYCODE,
                AccountDataTable.BDAY,
                AccountDataTable.AGE,
                AccountDataTable.TOKEN_REGISTERED_TIME,
                AccountDataTable.EXPIRES_IN};

        private final byte[] mUserNumber;
        private final byte[] mName;
        private final String mProvider;
        private final byte[] mToken;
        private final byte[] mReToken;
        private final String mOaurl;
        private final String mType;
        private final byte[] mThidId;
        private final String mFirstName;
        private final String mLastName;
        private final String mCountryCode;
        private final String mBday;
        private final int mAge;
        private final String mTokenRegisteredTime;
        /**
         * Kept as a String although the column is INTEGER; SQLite's type affinity stores numeric
         * text such as "3600" as the integer 3600.
         */
        private final String mExpiresIn;

        /**
         * Every value is required by the single constructor and there are no setters; nulls are
         * kept as given and become NULL values in getContentValues.
         */
        static class Builder {
            private final String provider;
            private final String oaURl;
            private final String type;
            private final byte[] userNumber;
            private final byte[] name;
            private final byte[] token;
            private final byte[] reToken;
            private final byte[] thirdId;
            private final String firstName;
            private final String lastName;
            private final String countryCode;
            private final String bday;
            private final int age;
            private final String tokenRegisteredTime;
            private final String expiresIn;

            Builder(final byte[] userNumber
                    , final byte[] name
                    , final String provider
                    , final byte[] token
                    , final byte[] reToken
                    , final String oaURl
                    , final String type
                    , final byte[] thirdId
                    , final String firstName
                    , final String lastName
                    , final String countryCode
                    , final String bday
                    , final int age
                    , final String tokenRegisteredTime
                    , final String expiresIn) {

                this.userNumber = userNumber;
                this.name = name;
                this.provider = provider;
                this.token = token;
                this.reToken = reToken;
                this.oaURl = oaURl;
                this.type = type;
                this.thirdId = thirdId;
                this.firstName = firstName;
                this.lastName = lastName;
                this.countryCode = countryCode;
                this.bday = bday;
                this.age = age;
                this.tokenRegisteredTime = tokenRegisteredTime;
                this.expiresIn = expiresIn;
            }

            /**
             * {@code AccountDataTable} build method.
             * @return built {@code AccountDataTable}.
             */
            AccountDataTable build() {
                // Each call makes a new record that shares the Builder's array references.
                return new AccountDataTable(this);
            }
        }

        /**
         * Private, so records only come from Builder.build.
         */
        private AccountDataTable(final Builder builder) {
            mUserNumber = builder.userNumber;
            mName = builder.name;
            mProvider = builder.provider;
            mToken = builder.token;
            mReToken = builder.reToken;
            mOaurl = builder.oaURl;
            mType = builder.type;
            mThidId = builder.thirdId;
            mFirstName = builder.firstName;
            mLastName = builder.lastName;
            mCountryCode = builder.countryCode;
            mBday = builder.bday;
            mAge = builder.age;
            mTokenRegisteredTime = builder.tokenRegisteredTime;
            mExpiresIn = builder.expiresIn;
        }

        /**
         * _ID is not put. A row written from this gets a fresh row id.
         */
        ContentValues getContentValues() {
            // All fifteen non-id columns are put, null ones included, so a row inserted from these
            // values must still satisfy the NOT NULL columns of the CREATE statement.
            ContentValues values = new ContentValues();
            values.put(AccountDataTable.USERNUMBER, mUserNumber);
            values.put(AccountDataTable.NAME, mName);
            values.put(AccountDataTable.PROVIDER, mProvider);
            values.put(AccountDataTable.TOKEN, mToken);
            values.put(AccountDataTable.REFRESH_TOKEN, mReToken);
            values.put(AccountDataTable.OAUTH_URL, mOaurl);
            values.put(AccountDataTable.TYPE, mType);
            values.put(AccountDataTable.THIRDPARTYID, mThidId);
            values.put(AccountDataTable.FIRSTNAME, mFirstName);
            values.put(AccountDataTable.LASTNAME, mLastName);
            values.put(AccountDataTable.COUNTRYCODE, mCountryCode);
            values.put(AccountDataTable.BDAY, mBday);
            values.put(AccountDataTable.AGE, mAge);
            values.put(AccountDataTable.TOKEN_REGISTERED_TIME, mTokenRegisteredTime);
            values.put(AccountDataTable.EXPIRES_IN, mExpiresIn);
            return values;
        }
    }
}
