/*
 * Wraps the single SQLite connection used to look up weather corpora and turn a weather script
 * into final text. One shared instance holds the connection: openDB reuses it while it is open,
 * closeDB drops it, and getCorpus opens and closes it around each lookup, so direct callers of
 * queryDB, searchRow, searchAll or setDBVersion must open it first. queryDB fetches corpora by
 * exact code from ConciergeScript_WEATHER. searchRow builds LIKE patterns for
 * ConciergeScript_WEATHER_ENHANCEMENT from codes and alert events supplied by
 * WeatherCodeGeneration. Version checks use a separate short-lived connection.
 */
package com.lge.ia.conciergescript.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;

import com.lge.ia.conciergescript.advance.matcher.Matcher;
import com.lge.ia.conciergescript.constant.Language;
import com.lge.ia.conciergescript.constant.TimeType;
import com.lge.ia.conciergescript.replacement.Replacement;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.SystemUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This class provides access to the local DB.
 */
public class SQLiteAdapter {
    private static final String TAG = "SQLiteAdapter";

    /**
     * Null whenever the database is closed; closeDB resets it so the next openDB creates a fresh
     * connection.
     */
    private SQLiteDatabase sqliteDatabase;
    /**
     * Lazily created shared instance; it keeps the context of the first getInstance call until
     * release clears it.
     */
    private static SQLiteAdapter sqliteAdapter;

    Context context;

    private SQLiteAdapter(Context context) {
        this.context = context;
    }

    public static SQLiteAdapter getInstance(Context context) {
        if (sqliteAdapter == null) {
            sqliteAdapter = new SQLiteAdapter(context);
        }

        return sqliteAdapter;
    }

    /**
     * This method release SQLiteAdapter.
     * - close Database
     * - finish CorpusProcessing
     * - clear the singleton instance
     */
    public void release() {
        // The connection is closed before the singleton is cleared, so a later getInstance starts
        // with no open database.
        closeDB();
        CorpusProcessing.getInstance(context).finish();

        if (sqliteAdapter != null) {
            sqliteAdapter = null;
        }
    }

    // LANG+REGION ex) en + US = enUS
    public String getDataBaseCandidate(boolean removeRegion) {
        // Joins the language with the lowercased country, e.g. "en" and "US" give "enus"; with
        // removeRegion only "en" is returned. Lowercasing uses the default locale.
        String language = SystemUtils.getLanguage(context);
        String regionLowerCase = SystemUtils.getCountry(context).toLowerCase(Locale.getDefault());

        if (removeRegion) {
            return language;
        }

        return (language + regionLowerCase);
    }

    // ex) ConciergeScript_enUS.db, ConciergeScript_en.db
    public String getDataBaseName(boolean removeRegion) {
        String dbName = "ConciergeScript_" + getDataBaseCandidate(removeRegion) + ".db";
        Log.d(TAG, "getDataBaseName() : " + dbName);
        return dbName;
    }

    // ex) ConciergeScript_ko.db, ConciergeScript_ko-KR.db
    public String getDataBaseName(String LangCand) {
        String dbName = "ConciergeScript_" + LangCand + ".db";
        Log.d(TAG, "getDataBaseName() : " + dbName);
        return  dbName;
    }

    // ex) /data/data/com.lge.ia.conciergescript/databases/file_name.db
    private String getDatebasePathname(String filename) {
        return context.getDatabasePath(filename).toString();
    }

    /**
     * Returns null instead of throwing when the file cannot be opened. A connection that is
     * already open is kept, even if it was opened from a different file name.
     */
    public SQLiteAdapter openDB(String filename) throws SQLException {
        Log.d(TAG, "openDB()");
        try {
            if (sqliteDatabase == null || !sqliteDatabase.isOpen()) {
                sqliteDatabase = SQLiteDatabase.openDatabase(getDatebasePathname(filename), null, SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (Exception e) {
            Log.w(TAG, "openDB() - Exception : " + e.getMessage());
            return null;
        }
        return this;
    }

    /**
     * Same as openDB(String) but targets Language.getDBName(), the file DBUploader copies from the
     * assets.
     */
    public SQLiteAdapter openDB() throws SQLException {
        Log.d(TAG, "openDB()");
        try {
            if (sqliteDatabase == null || !sqliteDatabase.isOpen()) {
                sqliteDatabase = SQLiteDatabase.openDatabase(getDatebasePathname(Language.getDBName()), null, SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (Exception e) {
            Log.w(TAG, "openDB() - Exception : " + e.getMessage());
            return null;
        }
        return this;
    }

    public void closeDB() {
        Log.d(TAG, "closeDB()");
        if (sqliteDatabase != null && sqliteDatabase.isOpen()) {
            sqliteDatabase.close();
            sqliteDatabase = null;
        } else {
            Log.d(TAG, "Database not need to be closed");
        }
    }

    /**
     * Returns null when no connection is open; the table name is inserted into the SQL as is, not
     * bound as an argument.
     */
    public Cursor searchAll(String tableName) throws SQLException {
        Log.d(TAG, "searchAll() " + tableName);
        String sql = "select * from " + tableName;
        Cursor cursor = null;

        if (sqliteDatabase == null) {
            Log.e(TAG, "db is null");
        } else {
            cursor = sqliteDatabase.rawQuery(sql, null);
        }

        return cursor;
    }

    /**
     * This method builds the query selecting the rows whose code matches
     * the alert events or the combinations of the special codes.
     *
     * <select * from ConciergeScript_WEATHER_ENHANCEMENT where code like 'Advancement_...%'
     * or code like 'Advancement_...%'>
     */
    private String selectQuery(String[] weatherArray, int weatherArrayLen) {
        // DatabaseUtils.sqlEscapeString quotes each pattern and doubles any embedded single quote,
        // so codes are embedded as literals.
        StringBuilder query = new StringBuilder();
        query.append("select * from ");
        query.append("ConciergeScript_WEATHER_ENHANCEMENT");
        query.append(" where ");
        query.append("code");
        query.append(" like ");

        // alertLength first counts alert events so that only the first pattern omits the leading "
        // or "; afterwards it is set to 1 purely as a flag meaning alert patterns were written.
        int alertLength = 0;
        if (WeatherCodeGeneration.getInstance().isAlertEvent() &&
                WeatherCodeGeneration.getInstance().getAlertEvent() != null &&
                !WeatherCodeGeneration.getInstance().getAlertEvent().isEmpty()) {
            ArrayList<String> alertEvent = WeatherCodeGeneration.getInstance().getAlertEvent();
            for (String s : alertEvent) {
                alertLength = alertLength + 1;

                if (alertLength > 1) {
                    query.append(" or ");
                    query.append("code");
                    query.append(" like ");
                    query.append(DatabaseUtils.sqlEscapeString("Advancement_" + s + "%"));
                } else {
                    query.append(DatabaseUtils.sqlEscapeString("Advancement_" + s + "%"));
                }
            }
            Log.d(TAG, "selectQuery() query alertevent: " + query.toString());
            alertLength = 1;
        } else {
            alertLength = 0;
        }

        // With alerts written, the exact-code pattern is skipped and every alternative starts with
        // " or "; without alerts the exact code comes first. '#' fills missing leading positions:
        // one-part codes get "##", two-part codes "#", three-part codes none.
        if (weatherArrayLen == 1) {
            ArrayList<String> partSpeedArr = WeatherCodeGeneration.getSpecialCode(weatherArray[0], false);

            if (alertLength == 0) {
                query.append(DatabaseUtils.sqlEscapeString(
                        "Advancement_" + "#" + "#" + weatherArray[0] + "%"));
            }

            for (String x : partSpeedArr) {
                query.append(" or ");
                query.append("code");
                query.append(" like ");
                query.append(DatabaseUtils.sqlEscapeString("Advancement_" + "#" + "#" + x + "%"));
            }
        } else if (weatherArrayLen == 2) {
            // Every combination is added, e.g. two time-type and three intensity alternatives add
            // six patterns.
            ArrayList<String> timeTypeArr = WeatherCodeGeneration.getSpecialCode(weatherArray[0], false);
            ArrayList<String> typeIntensityArr = WeatherCodeGeneration.getSpecialCode(weatherArray[1], false);

            if (alertLength == 0) { // No Alert case (prevent overlapping)
                query.append(DatabaseUtils.sqlEscapeString(
                        "Advancement_" + "#" + weatherArray[0] + weatherArray[1] + "%"));
            }

            for (String x : timeTypeArr) {
                for (String y : typeIntensityArr) {
                    query.append(" or ");
                    query.append("code");
                    query.append(" like ");
                    query.append(DatabaseUtils.sqlEscapeString("Advancement_" + "#" + x + y + "%"));
                }
            }
        } else if (weatherArrayLen == 3) {
            // Only the day code is expanded with true as the second argument of getSpecialCode.
            ArrayList<String> dayCodeArr = WeatherCodeGeneration.getSpecialCode(weatherArray[0], true);
            ArrayList<String> timeTypeArr = WeatherCodeGeneration.getSpecialCode(weatherArray[1], false);
            ArrayList<String> typeIntensityArr = WeatherCodeGeneration.getSpecialCode(weatherArray[2], false);

            if (alertLength == 0) {
                query.append(DatabaseUtils.sqlEscapeString(
                        "Advancement_" + weatherArray[0] + weatherArray[1] + weatherArray[2] + "%"));
            }

            for (String x : dayCodeArr) {
                for (String y : timeTypeArr) {
                    for (String z : typeIntensityArr) {
                        query.append(" or ");
                        query.append("code");
                        query.append(" like ");
                        query.append(DatabaseUtils.sqlEscapeString("Advancement_" + x + y + z + "%"));
                    }
                }
            }

        }

        // The full query is logged only on builds whose type is not "user".
        if (!Build.TYPE.equals("user")) { // user - If build is userversion, don't print out.
            Log.d(TAG, "selectQuery() query result: " + query.toString());
        }

        return query.toString();
    }

    /**
     * Only ConciergeScript_WEATHER_ENHANCEMENT is handled, and any other table name returns null.
     * Query errors are logged and also yield null, so callers must null-check the cursor and close
     * it.
     */
    public Cursor searchRow(String tableName, String condition) throws SQLException {
        Log.d(TAG, "searchRow() : " + tableName + " " + condition);
        String sql = "";
        String[] selectionArgs = null;
        Cursor cursor = null;

        // In case of weather, query returns a list of corpuses whose
        // weather type, temperature, time type are identical.
        if (tableName.equals("ConciergeScript_WEATHER_ENHANCEMENT")) {
            String[] weatherArray = WeatherCodeGeneration.splitWeatherCode(condition);
            if (weatherArray != null) {
                sql = selectQuery(weatherArray, weatherArray.length);
            } else {
                // Fallback when the condition cannot be split: a bound prefix match, e.g.
                // condition "X" becomes code like 'X%'.
                sql = "select * from ConciergeScript_WEATHER_ENHANCEMENT where code like ?";
                selectionArgs = new String[] {condition + "%"};
            }
            try {
                cursor = sqliteDatabase.rawQuery(sql, selectionArgs);
            } catch (Exception e) {
                Log.d(TAG, "searchRow() : cursor not return");
            }
        }

        return cursor;
    }

    public ArrayList<String> queryDB(String... selectCode) {
        // totalCondition joins the codes with spaces and is used only for the log line below.
        StringBuffer selectCodeSb = new StringBuffer();
        for (String condition : selectCode) {
            selectCodeSb.append(condition);
            if(selectCode.length>1) {
                selectCodeSb.append(" ");
            }
        }
        String totalCondition = selectCodeSb.toString().trim();

        Log.d(TAG, "queryDB() : " + totalCondition);
        Cursor cursor = null;
        ArrayList<String> arrResultCorpus = new ArrayList<String>();

        // No codes yields null rather than an empty list; getCorpus treats null as no result and
        // returns "".
        if(selectCode.length == 0) {
            return null;
        }
        // Runs one exact-match query per code and appends corpora in argument order, so the first
        // code's rows come before the event code's.
        for (String condition : selectCode) {
            String sql = "select corpus from ConciergeScript_WEATHER where code = ?";

            cursor = sqliteDatabase.rawQuery(sql, new String[] {String.valueOf(condition)});

            // A null cursor returns a new empty list, dropping corpora already collected from
            // earlier codes.
            if (cursor == null) {
                Log.w(TAG, "sqliteDatabase.rawQuery() is null");
                return new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex("corpus");
                String value = cursor.getString(index);
                arrResultCorpus.add(value);
            }

            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d(TAG, "queryDB() result: " + arrResultCorpus);
        return arrResultCorpus;
    }

    /**
     * Checks only that the file for Language.getDBName() exists, using the passed context; an
     * empty name returns false without touching the file system.
     */
    public boolean isExistDataBase(Context context) {
        String DBName = Language.getDBName();

        if (!DBName.isEmpty()) {
            boolean ret = (context.getDatabasePath(DBName).exists());
            Log.d(TAG, "isExistDataBase() : " + ret);
            return ret;
        }

        Log.d(TAG, "DB isn't exist or empty.");
        return false;
    }

    /**
     * Opens its own connection instead of sqliteDatabase, so it works before openDB and leaves the
     * shared connection untouched. Returns 0 if the file cannot be opened.
     */
    public int getDBVersion(Context context) {
        int dbversion = 0;
        String DBName = Language.getDBName();

        SQLiteDatabase db;
        try {
            db = SQLiteDatabase.openDatabase(getDatebasePathname(DBName), null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException sqle) {
            Log.w(TAG, sqle.getMessage());
            return dbversion;
        }

        // getVersion reads SQLite's user_version, the value DBUploader stores in preferences.
        dbversion = db.getVersion();
        Log.d(TAG, "DBVersion : " + dbversion);

        if (db != null) {
            db.close();
        }

        return dbversion;
    }

    /**
     * Needs no prior openDB: it opens the database itself and closes it on each exit path after a
     * successful open. Returns "" when the database cannot be opened or the script has more than
     * two ':'-separated parts, and null when no corpus remains.
     */
    public String getCorpus(String weatherScript, Matcher mPlaceholderMatcher) throws SQLException {
        TimeType weatherTimeType = WeatherCodeGeneration.getInstance().getDayCode();

        Log.d(TAG, "SQLiteAdapter.getCorpus() : " + weatherScript + " " + weatherTimeType);

        weatherScript = weatherScript.trim();
        if (openDB() == null) {
            Log.w(TAG, "DB can't be opened!");
            return "";
        }

        String[] weatherCodes  = weatherScript.split(":");
        ArrayList<String> unparsedcorpuses = null;
        String corpus = null;
        if (weatherCodes != null) {
            if (weatherCodes.length == 1) {
                // original DBMS queries
                unparsedcorpuses = queryDB(weatherCodes[0]);
            } else if(weatherCodes.length == 2) {
                // get advanced corpus
                //Get Event-field code for advanced corpus
                String eventCode = CorpusProcessing.getInstance(context).filterEventFieldCode(weatherCodes[1]);
                // E.g. "A:B" queries code A plus the event code filtered from B; the whole script,
                // not the split parts, is later passed to parseCorpusFromWeatherScript.
                unparsedcorpuses = queryDB(weatherCodes[0], eventCode);
            }
        }

        if(unparsedcorpuses == null) {
            closeDB();
            return "";
        } else {
            if ((!unparsedcorpuses.isEmpty())) {
                unparsedcorpuses = CorpusProcessing.getInstance(context).splitBasicAndVariation(unparsedcorpuses);
            }

            // The emptiness check is repeated on the list returned by splitBasicAndVariation,
            // which replaces the original.
            if ((!unparsedcorpuses.isEmpty())) {
                // The day code read at the start is passed for placeholder parsing;
                // Replacement.replace and capitalize then post-process the text.
                corpus = Replacement.replace(CorpusProcessing.getInstance(context).
                        parseCorpusFromWeatherScript(mPlaceholderMatcher, weatherScript, unparsedcorpuses, weatherTimeType));
                corpus = Replacement.capitalize(corpus);
            } else {
                Log.w(TAG, "Corpus is empty");
            }

            unparsedcorpuses.clear();
        }

        closeDB();
        return corpus;
    }

    /**
     * Writes SQLite's user_version on the shared connection; it is silently skipped when no
     * database is open, so call openDB first.
     */
    public void setDBVersion(int version) {
        Log.d(TAG, "setDBVersion()" + version);

        if (this.sqliteDatabase != null) {
            this.sqliteDatabase.setVersion(version);
        }
    }
}
