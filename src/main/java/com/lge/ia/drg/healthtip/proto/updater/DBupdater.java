/*
 * Keeps the app's tip databases in the app database directory in step with the copies bundled as
 * assets. The bundled version is the string from getDBversion; the installed version of each
 * database lives in SharedPreference under a key: the locale-derived language key for the tip
 * database and "TipConVersion" for the condition database. updateDBFromAsset and
 * updateConditionDBFromAsset compare the stored value with the bundled one and, when it is lower,
 * copy the asset over the file through copyAssetsToDataBase and then record the bundled version.
 * The preference is updated only after a copy succeeds.
 */
package com.lge.ia.drg.healthtip.proto.updater;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DBupdater {
    public static final String TAG = "HealthTip_" + DBupdater.class.getSimpleName();
    public static final String POLLING_LAST_TIME = "updated_LastTime";
    public static final String POLLING_LAST_SYSTEMTIME = "updated_Last_SystemTime";

    /**
     * Database files are named Tip_<language key>.db (or .zip), e.g. Tip_enus.db for English in
     * the US.
     */
    public static final String DATABASE_PREFIX_FILENAME = "Tip";
    public static final String DATABASE_EXTENSION = ".db";
    public static final String DATABASE_EXTENSION_ZIP = ".zip";
    public static final String SPANISH_LANGUAGE_CODE = "es";
    public static final String SPANISH_COUNTRY_CODE = "es";

    /**
     * Compared as an int after Integer.parseInt, so it must stay a decimal number within int range
     * (201801020 is below 2147483647) or parsing throws.
     */
    private static String sDb_version = "201801020";

    /**
     * Multiplied together, 60 * 60 * 24 * 1000 gives 86,400,000, the milliseconds in one day.
     */
    public static final int SECONDS = 60;
    public static final int MINUTES = 60;
    public static final int HOURS = 24;
    public static final int MILLISECONDS = 1000;
    public static final int POLLING_NO_UPDATE = 0;
    public static final int POLLING_UPDATE_WEEK = 7;

    public static String getDBversion() {
        return sDb_version;
    }

    /**
     * Formats epoch milliseconds as yyyy.MM.dd HH:mm:ss in the default time zone.
     */
    public static String convertSystemtimeToDate(long time) {
        String dateTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        dateTime = formatter.format(calendar.getTime()).toString();

        Log.d(TAG, "Current Updated Time: " + dateTime);
        return dateTime;
    }

    /**
     * Copies the asset DB when the stored version is lower than the bundled one.
     */
    public static boolean updateDBFromAsset(Context context, String filename) {
        // Comes back as 0 when nothing numeric is stored for this language, so a first run copies
        // the asset.
        int storedVersion = getDBVersionOfCurrentLanguage(context);

        Log.d(TAG, "Current Language : " + getDBLanguage(context) + ", Stored Database version: " + storedVersion);

        if (storedVersion < Integer.parseInt(getDBversion())) {
            Log.d(TAG, "copy assets db: version = " + getDBversion());
            // copyDBFromAssets repeats the version check against the existing file, stores the new
            // version on success, and its result is returned unchanged.
            return copyDBFromAssets(context, filename);
        }
        return false;
    }

    public static boolean updateConditionDBFromAsset(Context context, String filename) {
        // No try here: if the stored value does not parse as an int, NumberFormatException reaches
        // the caller.
        int storedTipConVersion = Integer.parseInt(SharedPreference.getSharedPreference(context, "TipConVersion"));
        Log.d(TAG, "Stored Tip condition db version: " + storedTipConVersion);

        if (storedTipConVersion < Integer.parseInt(getDBversion())) {
            Log.d(TAG, "copy assets db: version = " + getDBversion());
            try {
                copyAssetsToDataBase(context, filename, getDBPathname(context, filename));
            } catch (IOException e1) {
                e1.printStackTrace();
                Log.d(TAG, "failed to copy condition db");
                return false;
            }

            // Recorded only after the copy finished without an exception, so a failed copy is
            // tried again on the next call.
            SharedPreference.setSharedPreference(context, "TipConVersion", getDBversion());
            return true;
        }
        return false;
    }

    /**
     * Returns true only when the asset was copied and its version stored; exceptions thrown inside
     * the try are logged and turned into false.
     */
    public static boolean copyDBFromAssets(Context context, String inputFileName) {
        // check if Database file does exist on system
        if (isExistDataBase(context)) {

            // The existence check looks for Tip_<language key>.db, not necessarily inputFileName;
            // this parse sits outside the try, so a non-numeric stored value throws
            // NumberFormatException out of the method.
            int storedVersion = Integer.parseInt(SharedPreference.getSharedPreference(context, getDBLanguage(context)));

            // Skips when the stored version equals or exceeds the bundled one, e.g. stored
            // 201801020 against bundled 201801020 returns false.
            if (!(storedVersion < Integer.parseInt(getDBversion()))) {
                Log.d(TAG, "CopyDBFromAssets() - not to need DB Copy(language: " + getDBLanguage(context) + ", Version: " + storedVersion + ")");
                return false;
            }
        }

        try {
            copyAssetsToDataBase(context, inputFileName, getDBPathname(context, inputFileName));

            String asset_version = getDBversion();
            Log.d(TAG, "Assets is copied - updated Version(copy assets) : " + asset_version + " ,language: " + getDBLanguage(context));
            SharedPreference.setSharedPreference(context, getDBLanguage(context), asset_version);
            return true;
        } catch (FileNotFoundException e) {
            Log.d(TAG, "CopyDBFromAssets() - FileNotFoundException : " + e);
        } catch (IOException e) {
            Log.d(TAG, "CopyDBFromAssets() - IOException : " + e);
        } catch (Exception e) {
            Log.d(TAG, "CopyDBFromAssets() - Exception : " + e);
        }

        return false;
    }

    /**
     * Copies an asset file to the given database path, replacing any existing file.
     *
     * @param context
     * @throws FileNotFoundException
     * @throws IOException
     */
    public static void copyAssetsToDataBase(Context context, String inputFileName, String DB_FILE_NAME) throws IOException {
        Log.d(TAG, "DBUpdater.copyAssetsToDataBase() : DB copy start.");
        AssetManager assetManager = context.getResources().getAssets();
        InputStream is = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fop = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            is = assetManager.open(inputFileName);
            bufferedInputStream = new BufferedInputStream(is);
            File file = new File(DB_FILE_NAME);
            boolean bRetValue;

            // The old file is deleted only after the asset has opened, so an asset that cannot be
            // opened leaves the current database in place.
            if (file.exists()) {
                bRetValue = file.delete();
                if (!bRetValue)
                    Log.w(TAG, "DBupdater.copyAssetsToDataBase() : file.delete() - failed");

            } else {
                // Strips the file name from the target path to get its directory, e.g.
                // .../databases/Tip_enus.db with Tip_enus.db gives .../databases/; mkdir creates
                // only that last level, so its parent must already exist.
                file = new File(DB_FILE_NAME.replace(inputFileName, ""));
                bRetValue = file.isDirectory() || file.mkdir();
                if (!bRetValue)
                    Log.w(TAG, "DBupdater.copyAssetsToDataBase() : file.mkdir() -  failed");

                file = new File(DB_FILE_NAME);
            }

            fop = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fop);

            int cur = -1;
            // Copies in 1024-byte chunks; each write uses the count actually read, so the final
            // short chunk is written exactly.
            byte[] data = new byte[1024];
            while ((cur = bufferedInputStream.read(data, 0, data.length)) != -1) {
                bufferedOutputStream.write(data, 0, cur);
            }
            bufferedOutputStream.flush();

        } catch (FileNotFoundException e) {
            // FileNotFoundException is caught before its parent IOException; in both cases a
            // partly written target is deleted if the asset had opened, and the exception is
            // rethrown with the same message.
            Log.w(TAG, "DBupdater.copyAssetsToDataBase() : " + e);
            if (is != null) {
                new File(DB_FILE_NAME).delete();
            }
            throw new FileNotFoundException(e.getMessage());
        } catch (IOException e) {
            Log.w(TAG, "DBupdater.copyAssetsToDataBase() : " + e);
            if (is != null) {
                new File(DB_FILE_NAME).delete();
            }
            throw new IOException(e.getMessage());
        } finally {

            // Each stream is closed in its own try, so a failing close is logged and the remaining
            // streams are still closed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e(TAG, "assetsfile close error", e);
                }
            }

            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "BufferedInputStream close error", e);
                }
            }

            if (fop != null) {
                try {
                    fop.close();
                } catch (IOException e) {
                    Log.e(TAG, "FileOutputStream close error", e);
                }
            }

            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "BufferedOutputStream close error", e);
                }
            }

        }
    }

    private static boolean isExistDataBase(Context context) {
        String filePath = getDataBaseName(context);
        File file = context.getDatabasePath(filePath);
        boolean ret = file.exists();
        Log.d(TAG, "isExistDataBase() : " + ret);
        return ret;
    }

    private static String getDatebasePathname(Context context, String filename) {
        return context.getDatabasePath(filename).toString();
    }

    /**
     * Return language code
     *
     * @param context
     * @return language code
     */
    public static String getLanguageCode(Context context) {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Return country code
     *
     * @param context
     * @return country code
     */
    public static String getCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }

    /**
     * Return Database File absolute path
     *
     * @param context
     * @param filename
     * @return Database File absolute path.
     */
    public static String getDBPathname(Context context, String filename) {
        return context.getDatabasePath(filename).getAbsolutePath();
    }

    /**
     * Return the language key used for the database
     *
     * @param context
     * @return language code, followed by the lower-case country code except for Spanish outside Spain
     */
    public static String getDBLanguage(Context context) {
        // Spanish outside Spain maps to plain "es"; otherwise the key is language plus lower-cased
        // country, e.g. es_ES gives "eses", es_MX gives "es" and en_US gives "enus".
        if (getLanguageCode(context).equals("es") && !(getCountryCode(context).toLowerCase(Locale.getDefault()).equals("es"))) {
            return getLanguageCode(context);
        }
        return getLanguageCode(context) + getCountryCode(context).toLowerCase(Locale.getDefault());
    }

    /**
     * Builds the name from an explicit language key; the Context overloads below build the same
     * names from getDBLanguage.
     */
    public static String getDataBaseName(String language) {
        return DATABASE_PREFIX_FILENAME + "_" + language + DATABASE_EXTENSION;
    }

    public static String getDataBaseNameZip(String language) {
        return DATABASE_PREFIX_FILENAME + "_" + language + DATABASE_EXTENSION_ZIP;
    }

    public static String getDataBaseName(Context context) {
        return DATABASE_PREFIX_FILENAME + "_" + getDBLanguage(context) + DATABASE_EXTENSION;
    }

    public static String getDataBaseNameZip(Context context) {
        return DATABASE_PREFIX_FILENAME + "_" + getDBLanguage(context) + DATABASE_EXTENSION_ZIP;
    }

    public static int getDBVersionOfCurrentLanguage(Context context) {
        int storedVersion = 0;
        try {
            // Any exception while reading or parsing the stored value leaves the result at 0.
            storedVersion = Integer.parseInt(SharedPreference.getSharedPreference(context, getDBLanguage(context)));
        } catch (Exception ex) {
            Log.d(TAG, "", ex);
        }

        return storedVersion;
    }
}
