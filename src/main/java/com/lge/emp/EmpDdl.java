/*
 * Holds the database name, the version numbers and the SQL that EmpDbHelper runs: one CREATE
 * statement for a new database at the current version, and ALTER statements that onUpgrade uses to
 * bring a version 1 or 2 table up to the same columns. Every column name comes from
 * EmpInfo.AccountDataTable.
 */
package com.lge.emp;

class EmpDdl {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version, so each new
     * version needs its own case there and a matching change to the CREATE text.
     */
    static final int    DATABASE_VERSION = 3;
    static final int DATABASE_VERSION_1 = 1;
    static final int DATABASE_VERSION_2 = 2;
    static final String DATABASE_NAME = "emp.db";
    /**
     * _id is INTEGER PRIMARY KEY, which lets EmpDao's replace with _ID 1 overwrite the same row.
     * setMyAccount has to fill every NOT NULL column; for example a null provider makes the
     * replace fail and log "setMyAccount failed".
     */
    static final String TABLE_CREATE_EMPACCOUNT = "CREATE TABLE "
                                     + EmpInfo.AccountDataTable.TABLE_NAME + " ("
                                     + EmpInfo.AccountDataTable._ID + " INTEGER PRIMARY KEY,"
                                     + EmpInfo.AccountDataTable.NAME + " BLOB NOT NULL,"
                                     + EmpInfo.AccountDataTable.PROVIDER + " TEXT NOT NULL,"
                                     + EmpInfo.AccountDataTable.TOKEN + " BLOB NOT NULL,"
                                     + EmpInfo.AccountDataTable.REFRESH_TOKEN + " BLOB NOT NULL, "
                                     + EmpInfo.AccountDataTable.OAUTH_URL + " TEXT NOT NULL,"
                                     + EmpInfo.AccountDataTable.TYPE + " TEXT NOT NULL,"
                                     + EmpInfo.AccountDataTable.THIRDPARTYID + " BLOB,"
                                     + EmpInfo.AccountDataTable.FIRSTNAME + " TEXT,"
                                     + EmpInfo.AccountDataTable.LASTNAME + " TEXT,"
                                     + EmpInfo.AccountDataTable.COUNTRYCODE + " TEXT,"
                                     + EmpInfo.AccountDataTable.BDAY + " TEXT,"
                                     + EmpInfo.AccountDataTable.AGE + " INTEGER,"
                                     + EmpInfo.AccountDataTable.USERNUMBER + " BLOB NOT NULL,"
                                     + EmpInfo.AccountDataTable.TOKEN_REGISTERED_TIME + " TEXT NOT NULL,"
                                     + EmpInfo.AccountDataTable.EXPIRES_IN + " INTEGER NOT NULL"
                                     + ");";

    /**
     * Added as nullable with DEFAULT NULL, so rows already present read back as null until they
     * are written again.
     */
    public static final String TABLE_ALTER_COUNTRY = "ALTER TABLE " + EmpInfo.AccountDataTable.TABLE_NAME
                                                    + " ADD COLUMN " + EmpInfo.AccountDataTable.COUNTRYCODE
                                                    + " TEXT DEFAULT NULL ;";


    public static final String TABLE_ALTER_BDAY = "ALTER TABLE " + EmpInfo.AccountDataTable.TABLE_NAME
                                                    + " ADD COLUMN " + EmpInfo.AccountDataTable.BDAY
                                                    + " TEXT DEFAULT NULL ;";

    /**
     * Rows already present get age 0.
     */
    public static final String TABLE_ALTER_AGE = "ALTER TABLE " + EmpInfo.AccountDataTable.TABLE_NAME
                                                    + " ADD COLUMN " + EmpInfo.AccountDataTable.AGE
                                                    + " INTEGER DEFAULT 0 ;";

    /**
     * Unlike the CREATE text, these three ALTERs carry no NOT NULL, so an upgraded table accepts
     * NULL in columns that a new table rejects; rows already present get '' or 0.
     */
    public static final String TABLE_ALTER_USERNUMBER = "ALTER TABLE " + EmpInfo.AccountDataTable.TABLE_NAME
                                                        + " ADD COLUMN " + EmpInfo.AccountDataTable.USERNUMBER
                                                        + " BLOB DEFAULT '';";

    public static final String TABLE_ALTER_TOKEN_REGISTERED_TIME = "ALTER TABLE " + EmpInfo.AccountDataTable.TABLE_NAME
                                                        + " ADD COLUMN " + EmpInfo.AccountDataTable.TOKEN_REGISTERED_TIME
                                                        + " TEXT DEFAULT '';";

    public static final String TABLE_ALTER_EXPIRES_IN = "ALTER TABLE " + EmpInfo.AccountDataTable.TABLE_NAME
                                                        + " ADD COLUMN " + EmpInfo.AccountDataTable.EXPIRES_IN
                                                        + " INTEGER DEFAULT 0;";
}
