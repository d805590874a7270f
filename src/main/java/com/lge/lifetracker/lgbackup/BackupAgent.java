/*
 * Implements the backup and restore callbacks of an LG backup framework agent for the health data
 * of the package named in the starting intent. On backup, it resets the provider's temporary
 * database and gathers database and preference files, plus a timestamped zip of other databases,
 * all shared preferences and tip engine logs. It writes them into the framework archive and
 * reports a result code. On restore, it stops the step and activity sensors, then branches on the
 * backed-up version code: older backups are unzipped and migrated from lifetracker2.db, newer ones
 * replace SDHealth.db. Both the backup path and the restore paths report completion through a
 * BNRFailItem carrying the package name and installed version.
 */
package com.lge.lifetracker.lgbackup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.migration.DBMigration;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysFileManager;
import com.lge.bnr.framework.IBNRFrameworkAPI;
import com.lge.bnr.framework.LGBackupAgent;
import com.lge.bnr.framework.LGBackupException;
import com.lge.bnr.model.BNRFailItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackupAgent extends LGBackupAgent {

    public static final String EXTRA_KEY_ORG_INTENT = "orgIntent";

    private static final String TAG = BackupAgent.class.getSimpleName() + "::";

    private Context mContext = null;
    private Intent mIntent = null;

    /**
     * The default is replaced in the constructor by the "BackupPackageName" extra; when that extra
     * is absent, getStringExtra returns null, so this field becomes null rather than keeping the
     * default.
     */
    public String mPackageName = "com.lge.lifetracker";

    public BackupAgent(Context context, Intent intent) {
        super(context, intent);
        mContext = context;
        mIntent = intent;
        mPackageName = intent.getStringExtra("BackupPackageName");
    }

    @Override
    public void onBackupCancel(IBNRFrameworkAPI apif) {
        DataLogger.info(TAG + "[onBackupCancel] backup cancel called!");
        // Sets the framework's static cancel flag; nothing in this class reads it, so stopping
        // work is left to the inherited code.
        LGBackupAgent.isCancle = true;
    }

    @Override
    public void onBackup(IBNRFrameworkAPI apif) {
        DataLogger.info(TAG + "[onBackup] start~!");
        BNRFailItem bnrFailItem = new BNRFailItem();

        try {
            // delete temp_db
            mContext.getContentResolver().call(BioDataContract.CONTENT_URI, "resetDB", null, null);

            // These are only File handles, so their contents are read later by writeZip, after
            // setCurrentPreferenceVersion has run.
            ArrayList<File> prefFileList = BackupUtils.getBackupPreferenceFiles(mContext);
            ArrayList<File> fileList = BackupUtils.getBackupDBFiles(mContext);
            // May be null when zipping fails; it is then left out of the archive and nothing is
            // deleted afterwards.
            File uriFile = zipAndMakeUris(mContext);
            if (uriFile != null) {
                fileList.add(uriFile);
            }

            // preference
            Preference pref = Preference.getInstance(mContext);
            pref.setCurrentPreferenceVersion();
            if (prefFileList != null) {
                for (File prefFile : prefFileList) {
                    // Missing preference files are skipped here, while the database list is added
                    // unfiltered.
                    if (prefFile != null && prefFile.exists()) {
                        fileList.add(prefFile);
                    }
                }
            }

            DataLogger.info(TAG + "[onBackup] fileList=" + Arrays.toString(fileList.toArray()));
            // Everything lands in one framework archive keyed by the package name; an
            // LGBackupException thrown here skips the temporary zip deletion below.
            writeZip(mPackageName, fileList, 0, 100);

            // Deletes the extra zip only after a successful write; on failure it stays in the
            // files or cache directory.
            if (uriFile != null) {
                uriFile.delete();
            }

            // Code 0 means success; an LGBackupException passes on its own code and a
            // SecurityException is mapped to 200.
            bnrFailItem.setFailCode(0);
        } catch (LGBackupException e) {
            DataLogger.error(TAG + "[onBackup] Exception = " + e.getErrorCode().value());
            bnrFailItem.setFailCode(e.getErrorCode().value());
        } catch (SecurityException e) {
            DataLogger.error(TAG + "[onBackup] Security Exception = " + e.getMessage());
            bnrFailItem.setFailCode(200);
        } finally {

            // Runs on success and on the two caught failures; if the package is not installed, the
            // version fields stay unset, but completion is still reported.
            bnrFailItem.setPackageNm(mPackageName);
            PackageManager pm = mContext.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(mPackageName, 0);
                bnrFailItem.setPackageVersion(pi.versionName);
                bnrFailItem.setPackageVersionCode(pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                DataLogger.error(TAG + "[onBackup] Exception = NameNotFoundException");
            }

            apif.setBackupComplete(mPackageName, bnrFailItem);

            DataLogger.info(TAG + "[onBackup] end~!! ");
        }
    }

    @Override
    public void onRestore(IBNRFrameworkAPI apif, int oldVerCode, String oldVerName,
                          String ProductModel) {

        DataLogger.info(TAG + "[onRestore] start");
        DataLogger.info(TAG + "[onRestore] stop sensor");
        // Both sensors are stopped before any file is replaced, followed by a one second pause; an
        // interrupt is only printed and the restore carries on.
        AndroidSensorManager manager = AndroidSensorManager.getInstance(mContext);
        if (manager.isUsable(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER)) {
            manager.stop(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
        }
        if (manager.isUsable(Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION)) {
            manager.stop(Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION);
        }
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        DataLogger.info(TAG + "[onRestore] start~!");
        DataLogger.info(TAG + "[onRestore] VersionCode: " + oldVerCode + " VersionName: " + oldVerName + " ProductInfo: " + ProductModel);

        // Example: a code of 40212999 takes this legacy branch, 2100200003 takes the SDK branch
        // with the temp prefix, and 2100200004 takes the SDK branch with no prefix.
        if (oldVerCode < 40213000) {
            // old lghealth app
            DataLogger.info(TAG + "[onRestore] stop to restore, it's lg health app");
            // init DB first
            Database.getInstance(mContext);

            BNRFailItem bnrFailItem = new BNRFailItem();
            try {
                ArrayList<File> fileList;
                // A null prefix is passed, so the inherited unzip chooses where files go.
                fileList = writeUnzip(mPackageName, null, 0, 70);

                // A null list is only logged; the fail code is still set to 0 and migration still
                // runs.
                if (fileList == null) {
                    DataLogger.info(TAG + "[onRestore] unzipped file list is null! there's something wrong!!");
                } else {
                    DataLogger.info(TAG + "[onRestore] fileList=" + Arrays.toString(fileList.toArray()));
                }
                bnrFailItem.setFailCode(0);

                // Migration runs synchronously, so the restored lifetracker2.db is deleted only
                // after it has been read.
                startMigration();

                File database = mContext.getDatabasePath("lifetracker2.db");
                if (database != null && database.exists()) {
                    DataLogger.info(TAG + "[onRestore] delete backup database.getParent() = " + database.getParent());
                    database.delete();
                }
                // Progress reaches 100 only when no LGBackupException occurred.
                apif.setRestoreProgress(mPackageName, 100);
            } catch (LGBackupException e) {
                DataLogger.error(TAG + "[onRestore] Exception = " + e.getErrorCode().value());
                bnrFailItem.setFailCode(e.getErrorCode().value());
            } finally {
                bnrFailItem.setPackageNm(mPackageName);
                PackageManager pm = mContext.getPackageManager();
                try {
                    PackageInfo pi = pm.getPackageInfo(mPackageName, 0);
                    bnrFailItem.setPackageVersion(pi.versionName);
                    bnrFailItem.setPackageVersionCode(pi.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    DataLogger.error(TAG + "[onRestore] Exception = NameNotFoundException");
                }
                apif.setRestoreComplete(mPackageName, bnrFailItem);
            }

            // Sent after completion is reported, whatever the fail code; a SecurityException is
            // not caught in this branch, so it would leave onRestore after the finally and skip
            // this broadcast.
            Intent broadcastIntent = new Intent("com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED");
            broadcastIntent.setPackage("com.lge.lifetracker");
            broadcastIntent.putExtra("extra_restore_type", "lg_backup");
            mContext.sendBroadcast(broadcastIntent);
        } else {
            // SDK lghealth app
            BNRFailItem bnrFailItem = new BNRFailItem();
            try {
                // The current database is removed before unzipping, so a failed unzip leaves no
                // SDHealth.db in place.
                final File db = mContext.getDatabasePath("SDHealth.db");
                if (db != null && db.exists()) {
                    DataLogger.info(TAG + "[onRestore] database.getParent() = " + db.getParent());
                    db.delete();
                }

                ArrayList<File> fileList;
                String prefix = null;

                // The two calls differ only in the prefix, which is null in the else branch; the
                // temp prefix is what makes the move in the finally block necessary.
                if (oldVerCode < 2100200004) {
                    prefix = "/data/data/com.lge.lifetracker/temp";
                    DataLogger.debug(TAG + "[onRestore] packageName : " + mPackageName + "  prefix: " + prefix);
                    fileList = writeUnzip(mPackageName, prefix, 0, 80);
                } else {
                    DataLogger.debug(TAG + "[onRestore] packageName : " + mPackageName + "  prefix:" + prefix);
                    fileList = writeUnzip(mPackageName, prefix, 0, 80);
                }

                if (fileList == null) {
                    DataLogger.info(TAG + "[onRestore] unzipped file list is null! there's something wrong!!");
                } else {
                    DataLogger.info(TAG + "[onRestore] fileList=" + Arrays.toString(fileList.toArray()));
                }
                bnrFailItem.setFailCode(0);
                apif.setRestoreProgress(mPackageName, 100);
            } catch (LGBackupException e) {
                DataLogger.error(TAG + "[onRestore] Exception = " + e.getErrorCode().value());
                bnrFailItem.setFailCode(e.getErrorCode().value());
            } catch (SecurityException e) {
                DataLogger.error(TAG + "[onRestore] Security Exception = " + e.getMessage());
                bnrFailItem.setFailCode(200);
            } finally {
                // The provider reset runs on success and on failure, and it runs before the
                // older-backup database is moved into place below.
                mContext.getContentResolver().call(BioDataContract.CONTENT_URI, "resetDB", null, null);
                bnrFailItem.setPackageNm(mPackageName);
                PackageManager pm = mContext.getPackageManager();
                try {
                    PackageInfo pi = pm.getPackageInfo(mPackageName, 0);
                    bnrFailItem.setPackageVersion(pi.versionName);
                    bnrFailItem.setPackageVersionCode(pi.versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    // The missing-package log is suppressed when the package name is the sdservice
                    // service.
                    if (!"com.lge.bioitplatform.sdservice.service".equals(mPackageName)) {
                        DataLogger.error(TAG + "[onRestore] Exception = NameNotFoundException");
                    }
                }

                // Older backups were unzipped under the temp directory; move the database into place
                if (oldVerCode < 2100200004) {
                    SysFileManager sfm = SysFileManager.getInstance();
                    // The /data/user/0 layout is tried first; only when that move fails is the
                    // /data/data layout tried.
                    boolean result = sfm.move(
                            new File("/data/data/com.lge.lifetracker/temp/data/user/0/com.lge.bioitplatform.sdservice.service/databases", "SDHealth.db"),
                            new File("/data/data/com.lge.lifetracker/databases", "SDHealth.db"));

                    if (result) {
                        deleteDB("/data/data/com.lge.lifetracker/temp/data/user/0/com.lge.bioitplatform.sdservice.service/databases", "SDHealth.db");
                        deleteDB("/data/data/com.lge.lifetracker/temp/data/user/0/com.lge.bioitplatform.sdservice.service/../shared_prefs", "com.lge.bioitplatform.sdservice_preferences.xml");
                    } else {
                        // In this fallback, the temp copies and the service preference file are
                        // deleted whatever the second move returns.
                        result = sfm.move(
                                new File("/data/data/com.lge.lifetracker/temp/data/data/com.lge.bioitplatform.sdservice.service/databases", "SDHealth.db"),
                                new File("/data/data/com.lge.lifetracker/databases", "SDHealth.db"));
                        deleteDB("/data/data/com.lge.lifetracker/temp/data/data/com.lge.bioitplatform.sdservice.service/databases", "SDHealth.db");
                        deleteDB("/data/data/com.lge.lifetracker/temp/data/data/com.lge.bioitplatform.sdservice.service/../shared_prefs", "com.lge.bioitplatform.sdservice_preferences.xml");
                    }
                    DataLogger.debug(TAG + "[onRestore] Move File. Result :" + result);
                }

                // The flag is set even when the fail code reports an error.
                Preference.putBoolean(mContext, "restore_db_completed", true);
                apif.setRestoreComplete(mPackageName, bnrFailItem);
                DataLogger.info(TAG + "[onRestore] end");
            }
        }

    }

    /**
     * A failed delete is silent; only success is logged.
     */
    private void deleteDB(String path, String name) {
        File dbFile = new File(path, name);
        if (dbFile.exists()) {
            if (dbFile.delete()) {
                DataLogger.debug(TAG + "[deleteDB] success to delete " + path + "/" + name);
            }
        }
    }

    @Override
    public void onRestoreOld(IBNRFrameworkAPI apif, ArrayList<String> tempList) {
        // Old-format restores are accepted but nothing is restored.
        DataLogger.info(TAG + "[onRestoreOld] start~~ but do nothing!");
    }

    /**
     * Returns one shared_prefs path, reached through the files directory's parent, without
     * checking that the file exists.
     */
    private ArrayList<File> setBackupPreferenceFiles() {
        ArrayList<File> fileList = new ArrayList<>();
        String path = mContext.getFilesDir().getPath()
                + "/../shared_prefs/";

        {
            File file = new File(path + "com.lge.LifeTracker_preferences.xml");
            fileList.add(file);
        }

        return fileList;
    }

    /**
     * Example: .../databases/SDHealth.db becomes .../databases/lifetracker2.db; String.replace
     * changes every occurrence of the old name in the whole path, not just the last segment.
     */
    private File getNewLifeTrackerDBFile() {
        String OldFileName = "SDHealth.db";
        String NewFileName = "lifetracker2.db";

        File OldFile = mContext.getDatabasePath(OldFileName);
        String NewFilePath = OldFile.getAbsolutePath().replace(OldFileName, NewFileName);
        File NewFile = new File(NewFilePath);

        return NewFile;
    }

    public int updateUnpairedSensorList() {
        Database database = Database.getInstance(mContext);
        if (database == null) {
            return -1;
        }

        int updateCount = -1;

        return updateCount;
    }

    private void startMigration() {
        File newDB = getNewLifeTrackerDBFile();
        final String dbPath = newDB.getPath();

        // Strips the extension, giving "com.lge.LifeTracker_preferences", the preference name
        // without ".xml".
        final String spName = "com.lge.LifeTracker_preferences.xml".replace(".xml", "");

        DBMigration migration = DBMigration.getInstance(mContext);
        long startTime = Calendar.getInstance().getTimeInMillis();
        // The elapsed milliseconds around this call are logged under an onHandleIntent label.
        migration.run(dbPath, spName, true);
        long endTime = Calendar.getInstance().getTimeInMillis();
        DataLogger.debug(TAG + "[onHandleIntent] performance: " + (endTime - startTime));

        updateUnpairedSensorList();
    }

    /**
     * Builds cache/lt_backup/lifetracker_backup.zip holding lifetracker2.db and the LifeTracker
     * preference file, and returns null on any I/O error.
     */
    private File getBackupFile() {
        DataLogger.debug(TAG + "getBackupFile");
        File cacheDir = new File(mContext.getCacheDir(), "lt_backup/");
        if (!cacheDir.exists()) {
            // mkdir creates only this one level, because the cache directory itself already
            // exists.
            cacheDir.mkdir();
        }
        final File mBackupFile = new File(cacheDir, "lifetracker_backup.zip");

        //Delete existed backup file
        mBackupFile.delete();

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(mBackupFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Closing the zip stream in try-with-resources also closes the file stream it wraps.
        try (ZipOutputStream zos = new ZipOutputStream(fos)) {
            File lifeTrackerDB = mContext.getDatabasePath("lifetracker2.db");
            final String pref = mContext.getFilesDir().getPath()
                    + "/../shared_prefs/";
            File prefSharedPreferences = new File(pref + "com.lge.LifeTracker_preferences.xml");

            // If either source file is missing, FileInputStream throws an IOException and the
            // method returns null, leaving a partial zip behind.
            String[] fileList = new String[]{lifeTrackerDB.getAbsolutePath(), prefSharedPreferences.getAbsolutePath()};
            int bufferSize = 4 * 1024;

            for (String file : fileList) {
                File zipEntryFile = new File(file);
                try (InputStream fis = new FileInputStream(zipEntryFile)) {
                    // Entries carry only the bare file name, so directory structure is not kept.
                    ZipEntry ze = new ZipEntry(zipEntryFile.getName());
                    zos.putNextEntry(ze);

                    byte data[] = new byte[bufferSize];
                    int count;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((count = fis.read(data)) > 0) {
                        zos.write(data, 0, count);
                    }
                    zos.closeEntry();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return mBackupFile;
    }

    /**
     * Zips the other databases, every shared preference file and any present tip engine logs into
     * a timestamped file, and returns it, or null on I/O failure.
     */
    private static File zipAndMakeUris(Context context) {
        List<String> logList = new ArrayList<>();

        String[] tipEngineLogList = new String[]{"/challenge.log", "/tipengine_issue_record.log",
                "/tipengine_jobservice_issue_record.log", "/TipEngine_log_isMatched.log"};

        for (String dbName : context.databaseList()) {
            // The substring test also excludes companion files such as an SDHealth.db journal, and
            // any database whose name contains bioitDB.
            if (!dbName.contains("SDHealth.db") && !dbName.contains("bioitDB")) {
                logList.add(context.getDatabasePath(dbName).getAbsolutePath());
            }
        }
        File sharedPrefsDir = new File(context.getFilesDir().getParentFile() + "/shared_prefs/");
        if (sharedPrefsDir.exists()) {
            File[] prefFileList = sharedPrefsDir.listFiles();
            for (File f : prefFileList) {
                logList.add(f.getAbsolutePath());
            }
        }
        for (String logFileName : tipEngineLogList) {
            File logFile = new File(context.getFilesDir() + logFileName);
            if (logFile.exists()) {
                logList.add(logFile.getAbsolutePath());
            }
        }

        // The millisecond timestamp keeps repeated backups from reusing a name, for example
        // lghealth.data.1700000000000.zip.
        String zipName = "lghealth.data." + System.currentTimeMillis() + ".zip";
        File zipDir = context.getCacheDir();
        File resultFile = new File(zipDir, zipName);

        DataLogger.debug(TAG + "Outfile=" + resultFile.getAbsolutePath());

        InputStream fis = null;
        try (ZipOutputStream zos =
                     new ZipOutputStream(new FileOutputStream(resultFile))) {
            for (String logListInfo : logList) {
                File file = new File(logListInfo);
                // Entries use bare file names, so two files with the same name from different
                // directories make putNextEntry throw a ZipException, which is an IOException and
                // so yields null.
                ZipEntry zipEntry = new ZipEntry(file.getName());
                zos.putNextEntry(zipEntry);
                DataLogger.debug(TAG + "zip file =" + logListInfo);

                // One stream variable is reused for each entry and closed in the loop; the finally
                // block closes the last one if an exception interrupted it.
                fis = new FileInputStream(file);
                byte[] buffer = new byte[4 * 1024];
                int read;
                while ((read = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, read);
                }
                zos.closeEntry();
                fis.close();
            }
            zos.flush();

            // prefer the files directory; keep the cache copy if the move fails
            SysFileManager sfm = SysFileManager.getInstance();
            // The returned file is whichever copy exists after the move, and onBackup deletes it
            // once archived.
            File tempFile = new File(context.getFilesDir(), resultFile.getName());
            if (sfm.move(resultFile, tempFile)) {
                resultFile = tempFile;
            }
        } catch (IOException ioe) {
            DataLogger.debug(TAG + "error" + ioe);
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return resultFile;
    }
}
