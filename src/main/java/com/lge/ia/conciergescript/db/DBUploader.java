/*
 * Installs the database shipped in the app assets onto the device and records its version in
 * shared preferences, keyed by the current database language. init copies only when no database
 * file exists yet. updateDBFromAsset and copyDBFromAssets recopy when the stored version is below
 * 201509090. Each path goes through copyAssetsToDataBase, which streams the asset over the target
 * file, and then asks SQLiteAdapter for the copied file's version so that later checks compare
 * against it.
 */
package com.lge.ia.conciergescript.db;

import android.content.Context;
import android.content.res.AssetManager;

import com.lge.ia.conciergescript.constant.Language;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.SharedPreference;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description: Copies the bundled database from the assets into the app's database directory.
 */
public class DBUploader {
    private static final String TAG = "DBUploader";

    /**
     * Copies only when the database file for the current language is missing; an existing file is
     * left untouched whatever its version. Failures are logged and rethrown as new exceptions of
     * the same type that carry only the message, not the original cause.
     */
    public static void init(Context context, SQLiteAdapter mSQLiteAdapter) throws IOException {
        Log.d(TAG, "DBUploader.init()");
        boolean isDBExist = mSQLiteAdapter.isExistDataBase(context);
        Log.d(TAG, "DB exists ? : " + isDBExist);

        if (!isDBExist) {
            // DB create
            try {
                // The version is read from the copied file itself and stored as a string, which
                // copyDBFromAssets later parses back with Integer.parseInt.
                copyAssetsToDataBase(context, Language.getDBName(), Language.getDBPathname(context));
                int versionOfDB = mSQLiteAdapter.getDBVersion(context);
                String version = Integer.toString(versionOfDB);
                SharedPreference.setSharedPreference(context, Language.getDBLanguage(), version);
            } catch (FileNotFoundException fe) {
                Log.d(TAG, "DBUploader.init() : " + fe.getMessage());
                throw new FileNotFoundException(fe.getMessage());
            } catch (IOException e) {
                Log.d(TAG, "DBUploader.init() : " + e.getMessage());
                throw new IOException(e.getMessage());
            }
        }
    }

    /**
     * Copies the database from the local assets-directory to the database path in the
     * system folder, from where it can be accessed and handled.
     */
    public static synchronized void copyAssetsToDataBase(
            Context context, String assetsFileName, String DBPathname) throws IOException {
        // Being static synchronized, concurrent copies are serialized on the class, so two callers
        // never interleave writes to the same file.
        Log.d(TAG, "DBUploader.copyAssetsToDataBase() : " + assetsFileName);

        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStreamAssetsDB = null;
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            /* Open the assets db as the input stream */
            inputStreamAssetsDB = assetManager.open(assetsFileName);
            bufferedInputStream = new BufferedInputStream(inputStreamAssetsDB);

            File dbFile = new File(DBPathname);
            // An existing target is deleted before writing; if deletion fails the copy still
            // proceeds, and FileOutputStream truncates the file anyway.
            if (dbFile.exists()) {
                if (!dbFile.delete()) {
                    Log.w(TAG, "DBUploader.copyAssetsToDataBase() : file.delete() - failed");
                }
            } else {
                // Strips the file name to get its directory, e.g. "dir/databases/a.db" with "a.db"
                // gives "dir/databases/"; mkdir creates only that last level, so its parent must
                // already exist.
                String assets_path = DBPathname.replace(assetsFileName, "");
                File path = new File(assets_path);

                if (!path.isDirectory()) {
                    if (!path.mkdir()) {
                        Log.w(TAG, "DBUploader.copyAssetsToDataBase() : file.mkdir() -  failed");
                    }
                }
            }

            outputStream = new FileOutputStream(dbFile);
            bufferedOutputStream = new BufferedOutputStream(outputStream);

            // Copies in 1024-byte chunks until read returns -1, writing only the bytes actually
            // read, so a short final chunk is not padded.
            byte buffer[] = new byte[1024];
            int length;

            /* Transfer bytes from the bufferedInputStream to the bufferedOutputStream */
            while ((length = bufferedInputStream.read(buffer, 0, 1024)) != -1) {
                bufferedOutputStream.write(buffer, 0, length);
            }

            /* Flush the output stream */
            bufferedOutputStream.flush();
        } catch (FileNotFoundException fe) {
            // The partly written target is removed only once the asset was opened; if opening the
            // asset failed, nothing was deleted or written and any old file is kept.
            Log.w(TAG, "DBUploader.copyAssetsToDataBase() : " + fe);
            if (inputStreamAssetsDB != null) {
                new File(DBPathname).delete();
            }
            throw new FileNotFoundException(fe.getMessage());
        } catch (IOException e) {
            Log.w(TAG, "DBUploader.copyAssetsToDataBase() : " + e);
            if (inputStreamAssetsDB != null) {
                new File(DBPathname).delete();
            }
            throw new IOException(e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the others
            // close; close errors are only logged.
            if (inputStreamAssetsDB != null) {
                try {
                    inputStreamAssetsDB.close();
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

            if (outputStream != null) {
                try {
                    outputStream.close();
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

    public static void updateDBFromAsset(Context context, SQLiteAdapter mSQLiteAdapter) {
        // Overwrites the device database with the assets database when the stored version is older.
        int versionOfDB = SharedPreference.getDBVersionOfCurrentLanguage(context);
        Log.d(TAG, "Current Language : " + Language.getDBLanguage() + ", Stored Database version: " +
                versionOfDB);

        // Only a version strictly below 201509090 triggers a recopy, e.g. 201509089 copies and
        // 201509090 does not; copyDBFromAssets repeats this check.
        if (versionOfDB < 201509090) {
            Log.d(TAG, "copy assets db: version = 201509090");
            copyDBFromAssets(context, mSQLiteAdapter);
        }
    }

    /**
     * Recopies unless a file already exists and its stored version reaches 201509090; with no file
     * on the device the copy runs. Unlike init, every exception is logged and swallowed, so
     * callers cannot tell whether the copy succeeded.
     */
    public static void copyDBFromAssets(Context context, SQLiteAdapter mSQLiteAdapter) {
        if (mSQLiteAdapter.isExistDataBase(context)) {
            String language = Language.getDBLanguage();
            int version = Integer.parseInt(
                    SharedPreference.getSharedPreference(context, language));
            if (version >= 201509090) {
                Log.d(TAG, "CopyDBFromAssets() - not to need DB Copy(language: " + language +
                        ", Version: " + version + ")");
                return;
            }
        }

        try {
            copyAssetsToDataBase(context, Language.getDBName(), Language.getDBPathname(context));
            int versionOfDB = mSQLiteAdapter.getDBVersion(context);
            String updatedDBVersion = Integer.toString(versionOfDB);

            Log.d(TAG, "Assets is copied - updated Version(copy assets) : " + updatedDBVersion +
                    " ,language: " + Language.getDBLanguage());
            // The stored version changes only after a successful copy, so a failed copy keeps the
            // old value and the next call tries again.
            SharedPreference.setSharedPreference(
                    context, Language.getDBLanguage(), updatedDBVersion);
        } catch (FileNotFoundException fe) {
            Log.d(TAG, "CopyDBFromAssets() - FileNotFoundException : " + fe);
        } catch (IOException ie) {
            Log.d(TAG, "CopyDBFromAssets() - IOException : " + ie);
        } catch (Exception e) {
            Log.d(TAG, "CopyDBFromAssets() - Exception : " + e);
        }
    }
}
