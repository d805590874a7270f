/*
 * Builds a feedback email with diagnostics attached. It gathers the paths of an optional
 * screenshot, the app's databases, its shared-preference files and a fixed set of log files, zips
 * them into the external cache directory and opens a share chooser. The four path streams are
 * merged and collected into one list on an io-scheduler thread. zipAndMakeUris turns that list
 * into content URIs, and sendEmail receives them back on the main thread. The email body is plain
 * text built from device model, app version, screen size, install times and a library list.
 * Nothing is kept between calls, and each send writes a new zip named with the current time in
 * milliseconds.
 */
package com.lge.lifetracker.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import com.lge.lifetracker.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.joda.time.LocalDateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DebugMessage {
    private static final String TAG = "DebugMessage";

    /**
     * Convenience overload that sends no screenshot and uses the regular feedback subject.
     */
    public static void send(final Activity activity) {
        send(activity, false, false);
    }

    public static void send(final Activity activity, final boolean withScreenshot) {
        send(activity, withScreenshot, false);
    }

    /**
     * Returns at once during a monkey test run or when the activity is null. Otherwise it starts
     * the asynchronous pipeline and returns, and the chooser appears later on the main thread.
     */
    public static void send(final Activity activity, final boolean withScreenshot, final boolean isTipFeedback) {
        boolean isMonkeyTest = ActivityManager.isUserAMonkey();
        if (isMonkeyTest) {
            return;
        }

        if (activity == null) {
            Log.i(TAG, "activity is null!!");
            return;
        }

        // Each source is subscribed on io, so merge emits paths in no fixed order. toList waits
        // for all four sources to complete and then emits one list. An error from any source skips
        // sendEmail and is only logged.
        Observable
            .merge(imagePaths(activity, withScreenshot), dbPaths(activity), preferencePaths(activity), otherPaths(activity))
            .toList()
            .map(paths -> zipAndMakeUris(activity, paths))
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(uris -> sendEmail(activity, uris, isTipFeedback),
                e -> Log.e(TAG, "Error " + e.toString()));
    }

    /**
     * Emits at most one path. A null at any step filters the item out, so the stream completes
     * empty and the zip simply has no screenshot. Observable.just captures the bitmap right away
     * on the thread that calls send, not on io.
     */
    private static Observable<String> imagePaths(Activity activity, boolean withScreenshot) {

        if (!withScreenshot) {
            return Observable.empty();
        }
        return Observable
            .just(getDrawingCacheBitmap(activity))
            .filter(bitmap -> bitmap != null)
            .map(DebugMessage::getReducedSizeBitmap2)
            .filter(bitmap -> bitmap != null)
            .map(bitmap -> getBitmapFile(activity, bitmap))
            .filter(file -> file != null)
            .map(File::getAbsolutePath)
            .subscribeOn(Schedulers.io());
    }

    /**
     * Reads the window's root view through its drawing cache. Returns null when the activity has
     * no window or decor view.
     */
    private static Bitmap getDrawingCacheBitmap(Activity activity) {
        Window rootWindow = activity.getWindow();
        View rootView = rootWindow != null ? rootWindow.getDecorView() : null;
        View drawingView = rootView != null ? rootView.getRootView() : null;

        if (drawingView == null) {
            return null;
        }

        drawingView.invalidate();
        drawingView.setDrawingCacheEnabled(true);
        return drawingView.getDrawingCache();
    }

    /**
     * Copies the bitmap to RGB_565 and scales it so its larger side becomes 1024 pixels while
     * keeping the aspect ratio. For example, 1080x2340 gives scale min(0.948, 0.4376) = 0.4376,
     * which yields 473x1024. Smaller images are scaled up: 800x600 becomes 1024x768. An
     * OutOfMemoryError returns null, so the screenshot is dropped.
     */
    private static Bitmap getReducedSizeBitmap2(Bitmap bitmap) {

        final double BITMAP_SIZE = 1024D;
        Bitmap shrinkedBitmap = null;
        try {
            shrinkedBitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
            double currentHeight = shrinkedBitmap.getHeight();
            double currentWidth = shrinkedBitmap.getWidth();
            double scale = Math.min(BITMAP_SIZE / currentWidth, BITMAP_SIZE / currentHeight);
            currentHeight = Math.round(currentHeight * scale);
            currentWidth = Math.round(currentWidth * scale);
            shrinkedBitmap = Bitmap.createScaledBitmap(shrinkedBitmap, (int) currentWidth, (int) currentHeight, true);

            return shrinkedBitmap;
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "OOME when attempting to scale screenshot");
        }

        return null;
    }

    /**
     * Writes the bitmap as "<millis>.png" into the external cache and asks the media scanner to
     * index it. Returns null on IOException. The ".png" suffix is what findImageFileName later
     * looks for. The bitmap is recycled after its stream closes, so callers must not use it after
     * this call.
     */
    private static File getBitmapFile(Context context, Bitmap bitmap) {
        File fileForViewImage = null;
        File extDir = context.getExternalCacheDir();

        Calendar mCalendar = null;
        mCalendar = Calendar.getInstance();
        long time = mCalendar.getTimeInMillis();

        fileForViewImage = new File(extDir, time + ".png");
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(fileForViewImage);
            bos = new BufferedOutputStream(fos);

            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            bos.flush();
            MediaScannerConnection.scanFile(context, new String[]{fileForViewImage.toString()}, null, null);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    bos.close();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        return fileForViewImage;
    }

    /**
     * Emits only log files that exist, so a missing log adds nothing to the zip.
     */
    private static Observable<String> otherPaths(Activity activity) {
        return Observable.from(otherFiles(activity))
            .map(File::getAbsolutePath)
            .subscribeOn(Schedulers.io());
    }

    /**
     * Each entry is relative to the app's data directory, which is the parent of the files
     * directory.
     */
    private static File[] otherFiles(Activity activity) {
        String[] otherFiles = new String[]{
            "/files/challenge.log",
            "/files/tipengine_issue_record.log",
            "/files/tipengine_jobservice_issue_record.log",
            "/files/TipEngine_log_isMatched.log"
        };
        List<File> collected = new ArrayList<>();
        for (String filePath : otherFiles) {
            // The File is concatenated as its path string, so the leading slash in each entry acts
            // as the separator.
            File otherFile = new File(getBaseDir(activity) + filePath);
            if (otherFile.exists()) {
                collected.add(otherFile);
            }
        }
        return collected.toArray(new File[collected.size()]);
    }

    private static Observable<String> preferencePaths(Activity activity) {
        return Observable.from(preferenceFiles(activity))
            .map(File::getAbsolutePath)
            .subscribeOn(Schedulers.io());
    }

    /**
     * Lists every entry under shared_prefs, or returns an empty array when that directory is
     * absent.
     */
    private static File[] preferenceFiles(Activity activity) {
        File preferenceBaseDir = new File(getBaseDir(activity) + "/shared_prefs/");

        if (!preferenceBaseDir.exists()) {
            return new File[0];
        }

        return preferenceBaseDir.listFiles();
    }

    /**
     * The parent of getFilesDir is the app's private data directory, which holds both files/ and
     * shared_prefs/.
     */
    private static File getBaseDir(Context context) {
        return context.getFilesDir().getParentFile();
    }

    /**
     * Resolves each name returned by databaseList to its absolute path.
     */
    private static Observable<String> dbPaths(Activity activity) {
        return Observable.from(activity.databaseList())
            .map(name -> activity.getDatabasePath(name).getAbsolutePath())
            .subscribeOn(Schedulers.io());
    }

    /**
     * Zips every path into one archive in the external cache. Entries use only the file name, so
     * two inputs with the same name throw a ZipException, which is an IOException. The returned
     * list holds the zip URI first, then the screenshot URI if there is one. Any IOException
     * returns an empty list, and the email then goes out with no attachments.
     */
    private static List<Uri> zipAndMakeUris(Context context, List<String> paths) {
        String infiles[] = paths.toArray(new String[paths.size()]);

        List<Uri> uris = new ArrayList<>();
        String zipFileName = "lghealth.data." + System.currentTimeMillis() + ".zip";

        InputStream origin = null;
        File fileDir = context.getExternalCacheDir();
        File output = new File(fileDir, zipFileName);
        Log.i(TAG, "Outfile=" + output.getAbsolutePath());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(output))) {
            for (String file : infiles) {
                File temp = new File(file);
                ZipEntry entry = new ZipEntry(temp.getName());
                out.putNextEntry(entry);
                Log.i(TAG, "   zip file =" + file);
                origin = new FileInputStream(temp);

                byte data[] = new byte[4096];
                int count;

                // Copies the file in 4096-byte chunks and stops once read returns -1.
                while ((count = origin.read(data)) > 0) {
                    out.write(data, 0, count);
                }

                out.closeEntry();
                origin.close();
            }

            out.flush();
            MediaScannerConnection.scanFile(context, new String[]{output.toString()},
                new String[]{"application/zip"}, null);

            // getUriForFile throws IllegalArgumentException unless this authority matches a
            // FileProvider whose paths cover the external cache. That exception is not caught
            // here, so it reaches the subscriber's error handler and no email opens.
            uris.add(FileProvider.getUriForFile(context, "com.lge.lifetracker.provider", output));

            // adds image file to attachment if we have image file
            String imagePath = findImageFileName(paths);
            // The screenshot therefore travels both inside the zip and as a separate attachment.
            if (!TextUtils.isEmpty(imagePath)) {
                uris.add(FileProvider.getUriForFile(context, "com.lge.lifetracker.provider", new File(imagePath)));
            }
            // Integer division truncates, so 2047 bytes is logged as "1KB".
            Log.i(TAG, "Outfile.size: " + output.length() / 1024 /* Bytes to KB*/ + "KB");
        } catch (IOException e) {
            Log.e(TAG, "Error " + e.toString());
            // Discards any URIs added before the failure.
            uris = new ArrayList<>();
        } finally {
            if (origin != null) {
                try {
                    origin.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return uris;
    }

    /**
     * Returns the first path ending in "png", without checking for a dot. Returns an empty string
     * when none matches, which the caller treats as "no image".
     */
    private static String findImageFileName(List<String> paths) {
        for (String path : paths) {
            if (path.endsWith("png")) {
                return path;
            }
        }
        return "";
    }

    /**
     * The subject prefix separates tip-disagreement feedback from general feedback and is followed
     * by the current local time. The cast to ArrayList holds because zipAndMakeUris only ever
     * builds ArrayList instances.
     */
    private static void sendEmail(Activity activity, List<Uri> uris, boolean isTipFeedback) {
        String subjectPrefix = (isTipFeedback ? "[LGHealth][Tip] disagree feedback - " : "[LGHealth] feedback - ");
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("application/zip");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subjectPrefix + toReadableDate(System.currentTimeMillis()));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
        emailIntent.putExtra(Intent.EXTRA_CC, new String[]{"dev-team@feedback.example"});
        emailIntent.putExtra(Intent.EXTRA_TEXT, collectDebugInfo(activity));

        if (uris != null) {
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<Uri>) uris);
        }

        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.lt_dialog_share_title)));
    }

    /**
     * The leading blank lines and separator keep any text the user types above the diagnostics
     * apart from them.
     */
    private static String collectDebugInfo(Activity activity) {
        return "\n\n________________________________________\n"
            + modelInfo()
            + versionInfo()
            + screenInfo(activity)
            + timeInfo(activity)
            + libraryInfo();
    }

    /**
     * Produces "- **Model**: MODEL(MANUFACTURER/TYPE/SDK_INT/PRODUCT)" followed by a newline.
     */
    private static String modelInfo() {
        return new StringBuilder()
            .append("- **Model**: ").append(Build.MODEL).append("(")
            .append(Build.MANUFACTURER).append("/")
            .append(Build.TYPE).append("/")
            .append(Build.VERSION.SDK_INT).append("/")
            .append(Build.PRODUCT).append(")\n")
            .toString();
    }

    /**
     * A fixed string, not read from the package manager.
     */
    private static String versionInfo() {
        return "- **App Version**: 5.60.5(2141060050)\n";
    }

    private static String screenInfo(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        return new StringBuilder()
            .append("- **Screen(DP)**: ")
            .append(configuration.screenWidthDp).append("x")
            .append(configuration.screenHeightDp).append("(")
            .append(configuration.smallestScreenWidthDp).append(")\n")
            .toString();
    }

    /**
     * The build time is a fixed string. If the package lookup fails, only that first line is
     * returned.
     */
    private static String timeInfo(Activity activity) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("- **Build time**: ").append("2020/12/03 15:00:59").append("\n");
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            buffer.append("- **First install time**: ").append(toReadableDate(packageInfo.firstInstallTime)).append("\n");
            buffer.append("- **Last update time**: ").append(toReadableDate(packageInfo.lastUpdateTime)).append("\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Formats epoch milliseconds in the device's default time zone as yyyy/MM/dd HH:mm:ss.
     */
    private static String toReadableDate(long timeInMilli) {
        return new LocalDateTime(timeInMilli).toString("yyyy/MM/dd HH:mm:ss");
    }

    /**
     * Unpacks the string into lines by turning "||" into " : " and "##" into a newline. The pipes
     * are escaped because replaceAll takes a regular expression.
     */
    private static String libraryInfo() {
        return "achart||aChartEngine_lib-release-160803##challenge||challengeLib_v6.0.1.2_release##5f56cb29cfa1c59f2cbd85fb598e9b24||jetified-challengeLib_v6.0.1.1_release##dee7282a01bbcc8131e1a74a790cef27||jetified-challengeLib_v6.0.1.2_release##af9dc3b4e626394a9476ea1172018b70||jetified-challengeLib_v6.0.1.0_release##emp4health||emp4health_3.2_COM_COM_release##2d6459601f629e3c097b6f576dee8765||jetified-emp4health_3.2_COM_COM_release##3f2dcf185945db7b7d15622e8d5d47fd||jetified-emp4health_3.1_COM_COM_release##686a3709c66329c900ac57b34b097f62||jetified-emp4health_2.9_COM_COM_release##tip||healthtip_lib_04232019_v1##f34297609b1980e2b05609f6fe735581||jetified-healthtip_lib_04232019_v1##common||BioITPlatform_SDService_Common_2.3.9.7_release##service||BioITPlatform_SDService_2.3.9.7_release##a53e0cce91a7a9fcf327c6ba43bd9b2a||jetified-BioITPlatform_SDService_2.3.9.4_release##6b9b6f26706e6bdfa9d3ad2d2a0e7de5||jetified-BioITPlatform_SDService_2.3.9.6_release##1fb49c0c1b7a2363e56273ccbb5575cb||jetified-BioITPlatform_SDService_2.3.9.7_release##wear_sync||BioITPlatform_Wear_Sync_1.0.6##"
            .replaceAll("\\|\\|", " : ")
            .replaceAll("##", "\n");
    }

    /**
     * Strips everything from the first ".aar" onward when the name ends with ".aar", so "lib.aar"
     * becomes "lib". Other names are returned unchanged.
     */
    private static String removeExtension(String file) {
        if (!file.endsWith(".aar")) {
            return file;
        }
        return file.substring(0, file.indexOf(".aar"));
    }
}
