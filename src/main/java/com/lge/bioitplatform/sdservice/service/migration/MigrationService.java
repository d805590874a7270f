/*
 * Moves a legacy tracker database and preference file from the app's files directory into its
 * databases and shared_prefs directories, hands them to DBMigration, then deletes them and
 * broadcasts the outcome. IntentService runs onHandleIntent on a worker thread, one intent at a
 * time. The path helpers read mContext and mDirectoryAbsolutePath, which onHandleIntent sets
 * before calling them. A listener receives FINISH_DB_MIGRATION with extra "response" set to 0 on
 * success or -1 when migration fails.
 */
package com.lge.bioitplatform.sdservice.service.migration;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.io.File;
import java.util.Calendar;

public class MigrationService extends IntentService {
    private static final String TAG = MigrationService.class.getSimpleName() + "::";

    private static final String LIFE_TRACKER_DB_FILE_NAME = "lifetracker2.db";
    private static final String LIFE_TRACKER_PREFERENCE_FILE_NAME = "com.lge.LifeTracker_preferences.xml";
    private static final String RESPONSE_NAME = "response";

    private Context mContext;
    /**
     * Files directory holding the legacy files; set only when the migration action arrives.
     */
    private String mDirectoryAbsolutePath;

    public MigrationService() {
        super("MigrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        mContext = getBaseContext();

        // check action
        if (intent == null) {
            return;
        }

        if (intent.getAction() == null || intent.getAction().length() == 0) {
            return;
        }

        // Any other action is ignored and no response is broadcast.
        if ("com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION".equals(intent.getAction())) {
            // start
            DataLogger.info(TAG
                    + "[onHandleIntent] receive com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION");

            // 2.db migration
            mDirectoryAbsolutePath = getFilesDir().getAbsolutePath();
            // Files are moved only when both exist. If either is missing, nothing moves, yet
            // migration still runs against whatever sits at the new database path.
            if (isExistFiles()) {
                moveFiles();
            }

            String oldDbPath = getNewLifeTrackerDBFile().getPath();
            // Passes the preference name without its extension, "com.lge.LifeTracker_preferences".
            String oldPrefPath = LIFE_TRACKER_PREFERENCE_FILE_NAME.replace(".xml", "");
            DBMigration dbMigration = DBMigration.getInstance(mContext);

            long oldDataTime = Calendar.getInstance().getTimeInMillis();
            // On failure the response goes out before deleteFiles, so the moved copies stay in
            // place.
            if (dbMigration.run(oldDbPath, oldPrefPath, true) == false) {
                sendResponse(-1);
                return;
            }
            long newDataTime = Calendar.getInstance().getTimeInMillis();

            // Elapsed milliseconds of the DBMigration.run call alone.
            DataLogger.debug(TAG + "[onHandleIntent] performance: " + (newDataTime - oldDataTime));

            // 3. delete
            deleteFiles();

            // 3-1. update unpaired sensor list.
            updateUnpairedSensorList();
            // 4. send response
            // success
            sendResponse(0);
        }
    }

    /**
     * 0 signals success and -1 a failed run; the caller returns right after sending.
     */
    private void sendResponse(int response) {
        Intent finishI = new Intent("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION");
        finishI.putExtra(RESPONSE_NAME, response);
        sendBroadcast(finishI);
    }

    private boolean isExistFiles() {
        // Checks both files rather than stopping at the first, so each missing one is logged.
        boolean isExist = true;

        File preferenceFile = getLifeTrackerPreferenceFile();
        if (!preferenceFile.exists()) {
            isExist = false;
            DataLogger.error(TAG + "[onHandleIntent] There is no LifeTracker Preference File");
        }
        File dbFile = getLifeTrackerDBFile();
        if (!dbFile.exists()) {
            isExist = false;
            DataLogger.error(TAG + "[onHandleIntent] There is no LifeTracker DB File");
        }

        return isExist;
    }

    private void moveFiles() {
        SysFileManager fileManager = SysFileManager.getInstance();
        fileManager.move(getLifeTrackerPreferenceFile(), getNewLifeTrackerPreferenceFile());
        fileManager.move(getLifeTrackerDBFile(), getNewLifeTrackerDBFile());
    }

    private void deleteFiles() {
        getLifeTrackerPreferenceFile().delete();
        getLifeTrackerDBFile().delete();
        // Removes the files directory itself; File.delete on a directory succeeds only if it is
        // empty, which is why the two files are deleted first.
        new File(mDirectoryAbsolutePath).delete();
        getNewLifeTrackerPreferenceFile().delete();
        getNewLifeTrackerDBFile().delete();

    }

    private File getLifeTrackerDBFile() {
        return new File(mDirectoryAbsolutePath, LIFE_TRACKER_DB_FILE_NAME);
    }

    private File getLifeTrackerPreferenceFile() {
        return new File(mDirectoryAbsolutePath, LIFE_TRACKER_PREFERENCE_FILE_NAME);
    }

    private File getNewLifeTrackerDBFile() {
        // Builds the target from the path the platform gives for SDHealth.db, so
        // ".../databases/SDHealth.db" becomes ".../databases/lifetracker2.db".
        String absolutePath = mContext.getDatabasePath("SDHealth.db").getAbsolutePath();
        String newDatabaseAbsolutePath = absolutePath.replace("SDHealth.db", LIFE_TRACKER_DB_FILE_NAME);
        return new File(newDatabaseAbsolutePath);
    }

    private File getNewLifeTrackerPreferenceFile() {
        String cacheDirectoryAbsolutePath = mContext.getCacheDir().getAbsolutePath();
        // Derives the sibling shared_prefs directory, so ".../cache" becomes ".../shared_prefs";
        // replace changes every "cache" in the path.
        String newPreferenceDir = cacheDirectoryAbsolutePath.replace("cache", "shared_prefs");
        File preferenceDirectory = new File(newPreferenceDir);
        if (preferenceDirectory.exists() == false) {
            // mkdir creates only the last directory level, and its result is not checked.
            preferenceDirectory.mkdir();
        }
        return new File(preferenceDirectory.getAbsolutePath(), LIFE_TRACKER_PREFERENCE_FILE_NAME);
    }

    /**
     * Only obtains the Database singleton and returns -1 regardless; onHandleIntent ignores the
     * result.
     */
    public int updateUnpairedSensorList() {
        Database.getInstance(mContext);
        return -1;
    }
}
