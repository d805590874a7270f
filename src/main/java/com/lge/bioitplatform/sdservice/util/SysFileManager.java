/*
 * Writes sensor backup lines to text files and also copies files and unpacks zip archives. One
 * shared PrintWriter, reached through the getInstance singleton, holds the current backup target.
 * setBackupType, setBackupFile or the two-argument writeToBackupFile opens a file in append mode
 * and makes it that target. Later one-argument writeToBackupFile calls print to it until destroy
 * closes it. removeBackupFile deletes a file by type number or by path, and move and extractZip
 * use their own streams and do not touch the shared writer.
 */
package com.lge.bioitplatform.sdservice.util;

import android.os.Environment;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SysFileManager {

    /**
     * Always true, so the log calls guarded by it always run.
     */
    private static final boolean D = true;
    private static final String TAG = SysFileManager.class.getSimpleName() + "::";
    /**
     * Created lazily on first getInstance call and kept for the life of the process.
     */
    private static SysFileManager instance = null;
    private static final String DEFAULT_FOLDER = "/sdcard";

    /**
     * The single open backup writer shared by every caller of the singleton; null means no target
     * is open and one-argument writes are dropped.
     */
    private PrintWriter out;

    /**
     * Fixed per-type backup files directly under /sdcard, picked by the *_BACKUP numbers below.
     */
    private static final String SLEEP_FILEPATH = DEFAULT_FOLDER + "/sleep.txt";
    private static final String HEART_RATE_FILEPATH = DEFAULT_FOLDER + "/heart_rate.txt";
    private static final String STRESS_FILEPATH = DEFAULT_FOLDER + "/stress.txt";
    private static final String GSR_FILEPATH = DEFAULT_FOLDER + "/gsr.txt";
    private static final String HRV_FILEPATH = DEFAULT_FOLDER + "/hrv.txt";
    private static final String TEMPERATURE_FILEPATH = DEFAULT_FOLDER + "/temperature.txt";
    private static final String ECG_FILEPATH = DEFAULT_FOLDER + "/ecg.txt";
    private static final String MOTION_FILEPATH = DEFAULT_FOLDER + "/motion.txt";
    private static final String PPG_FILEPATH = DEFAULT_FOLDER + "/ppg.txt";
    private static final String EVENT_FILEPATH = DEFAULT_FOLDER + "/event.txt";
    private static final String GYRO_FILEPATH = DEFAULT_FOLDER + "/gyro.txt";
    public static final String ACTIVITY_FILEPATH = DEFAULT_FOLDER + "/activity.txt";
    /**
     * Worked out once at class load from the external storage directory; setBackupType uses it for
     * any type number it does not know.
     */
    private static final String DEFAULT_FILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Type numbers 0 to 11 accepted by setBackupType and removeBackupFile.
     */
    public static final int ACTIVITY_BACKUP = 0;
    public static final int SLEEP_BACKUP = 1;
    public static final int HEART_RATE_BACKUP = 2;
    public static final int STRESS_BACKUP = 3;
    public static final int GSR_BACKUP = 4;
    public static final int HRV_BACKUP = 5;
    public static final int TEMPERATURE_BACKUP = 6;
    public static final int ECG_BACKUP = 7;
    public static final int MOTION_BACKUP = 8;
    public static final int PPG_BACKUP = 9;
    public static final int EVENT_BACKUP = 10;
    public static final int GYRO_BACKUP = 11;

    /**
     * Synchronized, so threads that call this at the same moment all get the same instance.
     */
    public static synchronized SysFileManager getInstance() {
        if (instance == null) {
            instance = new SysFileManager();
        }
        return instance;
    }

    /**
     * Copies every byte of srcFile into dstFile in 1 KB chunks and returns false if either stream
     * cannot be opened or a read or write fails.
     */
    public boolean move(File srcFile, File dstFile) {
        InputStream in = null;
        OutputStream out = null;

        try {
            in = new FileInputStream(srcFile);
            // Opening the output stream truncates an existing dstFile, so its old content is
            // replaced, not appended to.
            out = new FileOutputStream(dstFile);

            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop, and a 0-length read also
            // stops it.
            while((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // If opening failed, in or out is still null, and each close is wrapped on its own so
            // that exception is swallowed and the second stream is still closed.
            try {
                in.close();
            } catch (Exception ignored) {

            }
            try {
                out.close();
            } catch (Exception ignored) {

            }
        }

        return true;
    }

    /**
     * Unpacks each entry of the zip stream under destRoot and returns the absolute paths of the
     * regular files it wrote; directory entries and skipped entries are left out of the list.
     */
    public List<File> extractZip(InputStream stream, String destRoot) {
        List<File> results = new ArrayList<>();
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(stream));

        try {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[1024];
            // The trailing separator keeps a sibling such as /data/out2 from passing the prefix
            // test for /data/out, and an entry named ../x resolves outside destPath and is
            // skipped.
            String destPath = new File(destRoot).getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(destRoot, ze.getName());
                // skip entries that would be written outside the destination folder
                if (!file.getCanonicalPath().startsWith(destPath)) {
                    DataLogger.error(TAG + "[extractZip] skipped entry outside destination: " + ze.getName());
                    zis.closeEntry();
                    continue;
                }
                // Directory entries only create folders and are not added to the results.
                if (ze.isDirectory()) {
                    file.mkdirs();
                    zis.closeEntry();
                    continue;
                }
                // Creates the parent folders even when the archive has no separate directory entry
                // for them.
                file.getParentFile().mkdirs();
                // The file is listed before its bytes are written, so a write failure can leave a
                // partial file in the returned list.
                results.add(file.getAbsoluteFile());
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    while ((count = zis.read(buffer)) > 0) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }
                zis.closeEntry();
            }
        }
        catch (IOException e)
        {
            // Any IOException ends extraction, and the files gathered so far are still returned.
            DataLogger.error(TAG + "[extractZip] " + e.toString());
        }
        finally {
            try {
                zis.close();
            } catch (IOException e) {
                DataLogger.error(TAG + "[extractZip] " + e.toString());
            }
        }

        return results;
    }

    /**
     * Prints only when a writer is already open; otherwise the data is logged and discarded.
     */
    public void writeToBackupFile(String data) {
        DataLogger.info(TAG + "[writeToBackupFile] BackupData: " + data);
        if (out != null){
            out.println(data);
        }
    }

    /**
     * Creates the file if it is missing, closes any current writer and opens filePath in append
     * mode, so each call reopens the file and leaves it as the target for later one-argument
     * writes.
     */
    public void writeToBackupFile(String data, String filePath) {

        try {
            File backupFile = new File(filePath);
            if (!backupFile.exists()){
                if (!backupFile.createNewFile()) {
                    DataLogger.info(TAG + "[writeToBackupFile] cannot create " + filePath);
                }
            }

            // The old writer is flushed and closed before it is replaced, so its buffered lines
            // reach its file and it does not stay open.
            if (out != null) {
                out.flush();
                out.close();
                out = null;
            }

            // If this throws, out has already been nulled, so the data below is not written
            // anywhere.
            out = new PrintWriter(new FileWriter(filePath, true));

        } catch (IOException e) {
            DataLogger.error(TAG + "[writeToBackupFile] " + e.toString());
        }

        if ( out != null ) out.println(data);
    }

    /**
     * Makes filePath the append target for later one-argument writes; a failed createNewFile is
     * only logged, and opening the writer is still tried.
     */
    public void setBackupFile(String filePath) {

        try {
            File backupFile = new File(filePath);
            if (!backupFile.exists()) {
                if (!backupFile.createNewFile()) {
                    DataLogger.error(TAG + "[setBackupFile] cannot create " + filePath);
                }
            }

            // Closes the previous target first, so only one file is held open at a time.
            destroy();
            out = new PrintWriter(new FileWriter(filePath, true));
            DataLogger.info(TAG + "[setBackupFile] filepath: " + filePath);
        }
        catch (IOException e) {
            if (D) DataLogger.error(TAG + "[setBackupFile] IOException:FileWriter");
        }
    }

    /**
     * Maps a type number to its fixed file and opens that file as the shared append target, like
     * setBackupFile.
     */
    public void setBackupType(int type) {

        String filepath;

        switch (type) {
            case HEART_RATE_BACKUP:
                filepath = HEART_RATE_FILEPATH;
                break;
            case STRESS_BACKUP:
                filepath = STRESS_FILEPATH;
                break;
            case GSR_BACKUP:
                filepath = GSR_FILEPATH;
                break;
            case HRV_BACKUP:
                filepath = HRV_FILEPATH;
                break;
            case TEMPERATURE_BACKUP:
                filepath = TEMPERATURE_FILEPATH;
                break;
            case ECG_BACKUP:
                filepath = ECG_FILEPATH;
                break;
            case MOTION_BACKUP:
                filepath = MOTION_FILEPATH;
                break;
            case PPG_BACKUP:
                filepath = PPG_FILEPATH;
                break;
            case EVENT_BACKUP:
                filepath = EVENT_FILEPATH;
                break;
            case GYRO_BACKUP:
                filepath = GYRO_FILEPATH;
                break;
            case ACTIVITY_BACKUP:
                filepath = ACTIVITY_FILEPATH;
                break;
            case SLEEP_BACKUP:
                filepath = SLEEP_FILEPATH;
                break;
            default:
                // An unknown number, for example 12, selects the external storage root path
                // instead of a per-type file.
                filepath = DEFAULT_FILEPATH;
                break;
        }

        DataLogger.info(TAG + "[setBackupType] FilePath: " + filepath);

        try {

            File backupFile = new File(filepath);
            if (!backupFile.exists()) {
                if (!backupFile.createNewFile()) {
                    DataLogger.error(TAG + "[setBackupType] cannot create " + filepath);
                }
            }

            // If the FileWriter below fails, the writer stays null after this call and later
            // one-argument writes are dropped.
            destroy();
            out = new PrintWriter(new FileWriter(filepath, true));

        } catch (IOException e) {
            if (D) DataLogger.error(TAG + "[setBackupType] IOException:FileWriter");
        }
    }

    /**
     * Deletes the fixed file for a type number; a missing file or a failed delete is only logged.
     */
    public void removeBackupFile(int type) {
        String filepath;

        switch(type) {
            case ACTIVITY_BACKUP:
                filepath = ACTIVITY_FILEPATH;
                break;
            case SLEEP_BACKUP:
                filepath = SLEEP_FILEPATH;
                break;
            case HEART_RATE_BACKUP:
                filepath = HEART_RATE_FILEPATH;
                break;
            case STRESS_BACKUP:
                filepath = STRESS_FILEPATH;
                break;
            case GSR_BACKUP:
                filepath = GSR_FILEPATH;
                break;
            case HRV_BACKUP:
                filepath = HRV_FILEPATH;
                break;
            case TEMPERATURE_BACKUP:
                filepath = TEMPERATURE_FILEPATH;
                break;
            case ECG_BACKUP:
                filepath = ECG_FILEPATH;
                break;
            case MOTION_BACKUP:
                filepath = MOTION_FILEPATH;
                break;
            case PPG_BACKUP:
                filepath = PPG_FILEPATH;
                break;
            case EVENT_BACKUP:
                filepath = EVENT_FILEPATH;
                break;
            case GYRO_BACKUP:
                filepath = GYRO_FILEPATH;
                break;
            // An unknown type returns at once with nothing deleted and nothing logged.
            default:
                return;
        }

        File deleteFile = new File(filepath);
        if (deleteFile.exists()) {
            if (!deleteFile.delete()) {
                DataLogger.error(TAG + "[removeBackupFile] cannot delete " + filepath + ": unknown error.");
            }
        } else {
            DataLogger.error(TAG + "[removeBackupFile] cannot delete " + filepath + ": no such file.");
        }
    }

    /**
     * Same as the type version but for any path; it does not close the shared writer, even if it
     * points at this file.
     */
    public void removeBackupFile(String filepath) {
        File deleteFile = new File(filepath);
        if (deleteFile.exists()) {
            if (!deleteFile.delete()) {
                DataLogger.error(TAG + "[removeBackupFile] cannot delete " + filepath + ": unknown error.");
            }
        } else {
            DataLogger.error(TAG + "[removeBackupFile] cannot delete " + filepath + ": no such file.");
        }
    }

    /**
     * Flushes, then closes the current writer. The field stays null until a set method or
     * writeToBackupFile(data, path) assigns a new one.
     */
    public void destroy() {
        if (out != null) {
            out.flush();
            out.close();
            // Clearing the field is what makes writeToBackupFile(data) skip printing instead of
            // writing to a closed writer.
            out = null;
        }
    }
}
