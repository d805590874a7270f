/*
 * Lists the shared-preference and database files that make up the backup set and estimates its
 * size. getBackupPreferenceFiles and getBackupDBFiles build file lists from the two name tables.
 * getBackupFileSize reuses the preference list but counts only the first database.
 * convertBytesToKiloBytes turns a byte count into kilobytes, never less than 1 for a positive
 * count.
 */
package com.lge.lifetracker.lgbackup;

import android.content.Context;
import android.os.Build;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.io.File;
import java.util.ArrayList;

public class BackupUtils {

    private static final String TAG = BackupUtils.class.getSimpleName() + "::";
    private static final String[] PREFERENCE_BACKUP_LIST = {
            "com.lge.bioitplatform.sdservice_preferences",
            "Challenge" //Challenge Preference
    };
    private static final String[] DB_BACKUP_LIST = {
            "SDHealth.db",
            "challenge_status.db",
            "challenge_log.db"
    };
    private static final String POST_FIX_SHM = "-shm";
    private static final String POST_FIX_WAL = "-wal";

    public static ArrayList<File> getBackupPreferenceFiles(Context context) {
        ArrayList<File> files = new ArrayList<File>();
        // Resolves to the shared_prefs directory beside the files directory; each name gets .xml
        // appended, and files are listed whether or not they exist.
        String path = context.getFilesDir().getPath() + "/../shared_prefs/";
        for (String prefName : PREFERENCE_BACKUP_LIST) {
            File prefsFile = new File(path + prefName + ".xml");
            files.add(prefsFile);
        }
        return files;
    }

    public static ArrayList<File> getBackupDBFiles(Context context) {
        ArrayList<File> files = new ArrayList<File>();
        for (String dbName : DB_BACKUP_LIST) {
            File dbFile = context.getDatabasePath(dbName);
            files.add(dbFile);
            // From Android P on, the -shm and -wal side files follow their database but only when
            // present, while the main database file is always listed even if it is missing.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                File shm = context.getDatabasePath(dbName + POST_FIX_SHM);
                if(shm.exists()) {
                    files.add(shm);
                }
                File wal = context.getDatabasePath(dbName + POST_FIX_WAL);
                if(wal.exists()) {
                    files.add(wal);
                }
            }
        }
        return files;
    }

    public static int getBackupFileSize(Context context) {
        int size = 0;

        ArrayList<File> files = getBackupPreferenceFiles(context);

        // File.length returns 0 for a missing file, so absent preference files add nothing.
        for (File file : files) {
            size += file.length();
            DataLogger.info(TAG + "[getBackupFileSize] pref file(" + file.getName() + ") size = " + file.length());
        }

        // Only the first entry of DB_BACKUP_LIST is counted, without its -shm or -wal files and
        // without the other databases.
        File db = context.getDatabasePath(DB_BACKUP_LIST[0]);
        if (db != null && db.exists()) {
            size += db.length();
            DataLogger.info(TAG + "[getBackupFileSize] db size = " + db.length());
        }

        DataLogger.info(TAG + "[getBackupFileSize] total size = " + size);
        return size;
    }

    public static int convertBytesToKiloBytes(int bytesSize) {
        int kiloBytesSize = 0;

        // Example: 0 or less gives 0, 500 and 1024 give 1, 3000 gives 2 because 3000/1024
        // truncates.
        if (bytesSize > 0 && bytesSize <= 1024) {
            kiloBytesSize = 1;
        } else if (bytesSize > 1024) {
            kiloBytesSize = bytesSize / 1024;
        }

        DataLogger.info(TAG + "[convertBytesToKiloBytes] converted size = " + kiloBytesSize);
        return kiloBytesSize;
    }
}
