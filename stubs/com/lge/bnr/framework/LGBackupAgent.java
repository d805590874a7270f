// Stand-in for the LG backup framework's LGBackupAgent (com.lge.bnr.framework, device framework, not served).
package com.lge.bnr.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lge.bnr.model.BNRFailItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The framework's side of an app's backup agent. The archive of a package (the one the request's
 * action names) is {@code LGBackup/<package>.zip} on external storage; each entry is named by the file's absolute path, and the
 * archive's comment keeps the version code, version name and model of the app that wrote it, which
 * a restore hands to {@link #onRestore}. What the agent reports goes to the device log.
 */
public abstract class LGBackupAgent {
    private static final String TAG = "LGBackupAgent";
    public static boolean isCancle = false;

    private final Context mContext;
    private final File mDir;
    private final String mPackageName;

    private final IBNRFrameworkAPI mApi = new IBNRFrameworkAPI() {
        public void setBackupComplete(String packageName, BNRFailItem item) {
            Log.i(TAG, "backup complete: " + item);
        }

        public void setRestoreProgress(String packageName, int progress) {
            Log.i(TAG, "restore " + packageName + " " + progress + "%");
        }

        public void setRestoreComplete(String packageName, BNRFailItem item) {
            Log.i(TAG, "restore complete: " + item);
        }
    };

    public LGBackupAgent(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        mPackageName = action != null && action.contains("REQUEST_")
                ? action.substring(action.indexOf("REQUEST_") + 8) : context.getPackageName();
        mDir = new File(Environment.getExternalStorageDirectory(), "LGBackup");
    }

    public abstract void onBackup(IBNRFrameworkAPI apif);

    public abstract void onBackupCancel(IBNRFrameworkAPI apif);

    public abstract void onRestore(IBNRFrameworkAPI apif, int oldVerCode, String oldVerName, String productModel);

    public abstract void onRestoreOld(IBNRFrameworkAPI apif, ArrayList<String> tempList);

    public void startBackup() {
        isCancle = false;
        onBackup(mApi);
    }

    public void startRestore() {
        isCancle = false;
        String[] version = {"0", "", ""};
        File archive = new File(mDir, mPackageName + ".zip");
        try (ZipFile zip = new ZipFile(archive)) {
            if (zip.getComment() != null) {
                version = zip.getComment().split("\n", 3);
            }
        } catch (IOException e) {
            Log.e(TAG, "no archive " + archive, e);
        }
        onRestore(mApi, Integer.parseInt(version[0]), version[1], version[2]);
    }

    public void startRestoreOld(ArrayList<String> oldFileList) {
        onRestoreOld(mApi, oldFileList);
    }

    /**
     * Writes the files that exist into the package's archive, after the app's version.
     */
    protected void writeZip(String packageName, ArrayList<File> files, int startProgress, int endProgress)
            throws LGBackupException {
        mDir.mkdirs();
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(mDir, packageName + ".zip")))) {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(packageName, 0);
            zos.setComment(pi.versionCode + "\n" + pi.versionName + "\n" + Build.MODEL);
            for (File file : files) {
                if (isCancle) {
                    throw new LGBackupException(LGBackupException.ErrorCode.CANCELED, null);
                }
                if (!file.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(file.getCanonicalPath()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, zos);
                }
                zos.closeEntry();
            }
        } catch (IOException | PackageManager.NameNotFoundException e) {
            throw new LGBackupException(LGBackupException.ErrorCode.IO_ERROR, e);
        }
    }

    /**
     * Puts each file of the package's archive back at its path, under prefix when one is given.
     */
    protected ArrayList<File> writeUnzip(String packageName, String prefix, int startProgress, int endProgress)
            throws LGBackupException {
        ArrayList<File> result = new ArrayList<>();
        try (ZipFile zip = new ZipFile(new File(mDir, packageName + ".zip"))) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = prefix == null ? new File(entry.getName()) : new File(prefix, entry.getName());
                file.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                result.add(file);
            }
        } catch (IOException e) {
            throw new LGBackupException(LGBackupException.ErrorCode.IO_ERROR, e);
        }
        return result;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }
}
