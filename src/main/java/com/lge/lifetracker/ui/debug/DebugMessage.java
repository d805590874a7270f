/*
 * Gathers an app's diagnostic files, zips them, and opens a share chooser for an e-mail whose body
 * holds device, build and install details. The public send entry point checks storage permission,
 * then merges four path streams on IO threads: an optional scaled screenshot, the app's databases,
 * its shared-preference files and a fixed set of log files. The collected list is zipped into the
 * external cache directory and turned into file URIs, and any screenshot is also attached on its
 * own. Back on the main thread those URIs go into an ACTION_SEND_MULTIPLE intent. Every member is
 * static and no state is kept between calls.
 */
package com.lge.lifetracker.ui.debug;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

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
    private static final String TAG = DebugMessage.class.getSimpleName();

    /**
     * Shorthand for a send with no screenshot and the general feedback subject.
     */
    public static void send(Activity activity) {
        send(activity, false);
    }

    /**
     * Shorthand that keeps the general feedback subject and lets the caller choose whether a
     * screenshot is captured.
     */
    public static void send(Activity activity, boolean isWithScreenCapture) {
        send(activity, isWithScreenCapture, false);
    }

    /**
     * Send e-mail with feedback log files
     * @param activity activity that has base directory of log files
     * @param isWithScreenCapture include ui screen shot image
     * @param isDisagreeFeedback send email with tip category + "disagree feedback"
     */
    public static void send(Activity activity, boolean isWithScreenCapture, boolean isDisagreeFeedback) {
        // A null activity only logs; nothing is captured, zipped or sent.
        if (activity == null) {
            Log.i(TAG, "activity is null!!");
            return;
        }

        // The screenshot PNG is written to the public Pictures directory, so without this
        // permission the call stops with a toast before any work starts.
        if (!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "Need permission : WRITE_EXTERNAL_STORAGE", Toast.LENGTH_LONG).show();
            return;
        }

        // Each source subscribes on the IO scheduler, so their paths can arrive in any order;
        // toList waits until all four complete, so the zip is built once with every path. An error
        // in any source skips the e-mail entirely and is only logged.
        Observable.merge(imagePaths(activity, isWithScreenCapture), dbPaths(activity), preferencePaths(activity), otherPaths(activity))
                .toList()
                .map(absPathList -> zipAndMakeUris(activity, absPathList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uris -> sendEmail(activity, uris, isDisagreeFeedback),
                        e -> Log.e(TAG, "Error " + e.toString()));
    }

    private static boolean hasPermission(Context context, String permission) {
        // Runtime checks apply from API 23; at or below LOLLIPOP_MR1 (API 22) install-time grants
        // apply, so this returns true without calling checkSelfPermission.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits at most one path. Observable.just evaluates its argument immediately, so the view
     * capture runs on the caller's thread, not on the IO scheduler. A null from the capture, the
     * scaling or the file write is filtered out, leaving an empty stream so the e-mail still goes
     * without a screenshot. The cast requires the context to be an Activity, which send always
     * passes.
     */
    private static Observable<String> imagePaths(Context context, boolean isWithScreenCapture) {
        if (!isWithScreenCapture) {
            return Observable.empty();
        }

        return Observable.just(getDrawingCacheBitmap((Activity) context))
                .filter(bitmap -> bitmap != null)
                .map(DebugMessage::getReducedSizeBitmap2)
                .filter(bitmap -> bitmap != null)
                .map(bitmap -> getBitmapFile(context, bitmap))
                .filter(file -> file != null)
                .map(File::getAbsolutePath)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Walks window, decor view and root view, returning null if any link is missing.
     */
    private static Bitmap getDrawingCacheBitmap(Activity activity) {
        Window window = activity.getWindow();
        final View v = window != null ? window.getDecorView() : null;
        final View rootView = v != null ? v.getRootView() : null;

        if (rootView != null) {
            rootView.invalidate();
            // With the drawing cache enabled, getDrawingCache builds a bitmap of what the root
            // view currently draws.
            rootView.setDrawingCacheEnabled(true);
            return  rootView.getDrawingCache();
        }

        return null;
    }
    /**
     * Fits the bitmap inside a 1024x1024 box keeping its aspect ratio. Smaller images are scaled
     * up as well: 720x480 gives ratio min(1.422, 2.133) = 1.422 and a 1024x683 result.
     */
    static Bitmap getReducedSizeBitmap2(Bitmap bitmap) {
        Bitmap scaled;
        try {
            // The copy is immutable, uses 16-bit RGB_565 with no alpha, and leaves the source
            // cache bitmap untouched.
            Bitmap diskBitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
            // Determine how much to scale: the dimension requiring less scaling is
            // closer to the its side. This way the image always stays inside your
            // bounding box AND either x/y axis touches it.
            double yRatio = 1024 / (double) diskBitmap.getHeight();
            double xRatio = 1024 / (double) diskBitmap.getWidth();
            // For a 1440x2560 capture, yRatio = 0.4 and xRatio ≈ 0.711, so 0.4 wins and the result
            // is 576x1024.
            double ratio = Math.min(xRatio, yRatio);
            // Scale the copy to fit into the 1024x1024 box
            int newWidth = (int) Math.round(diskBitmap.getWidth() * ratio);
            int newHeight = (int) Math.round(diskBitmap.getHeight() * ratio);
            scaled = Bitmap.createScaledBitmap(diskBitmap, newWidth, newHeight, true);
        } catch (OutOfMemoryError e) {
            // Attempt shouldn't throw one of these, if it does, then not much we can do...
            Log.e(TAG, "OOME when attempting to scale screenshot");
            // A null here is dropped by the filter in imagePaths, so only the screenshot is lost.
            scaled = null;
        }

        return scaled;

    }

    private static File getBitmapFile(Context context, Bitmap scaledBitmap) {
        // The file is named by the current epoch milliseconds and stored in the shared Pictures
        // directory, which is why send requires WRITE_EXTERNAL_STORAGE.
        File pictureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Calendar.getInstance().getTimeInMillis() + ".png");
        FileOutputStream fos = null;
        BufferedOutputStream out = null;

        try {
            fos = new FileOutputStream(pictureFile);
            out = new BufferedOutputStream(fos);

            if (fos != null && out != null) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                out.flush();
            }
            // Registers the new picture with the media scanner so gallery apps can see it.
            MediaScannerConnection.scanFile(context, new String[]{pictureFile.toString()}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            // Returning null makes imagePaths drop the screenshot; the other files are still
            // zipped.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                    // Once written, the scaled bitmap is not used again, so its pixel memory is
                    // released here.
                    if(scaledBitmap != null && !scaledBitmap.isRecycled()) {
                        scaledBitmap.recycle();
                        scaledBitmap = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fos != null) {
                try {
                    out.close();
                    if(scaledBitmap != null && !scaledBitmap.isRecycled()) {
                        scaledBitmap.recycle();
                        scaledBitmap = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return pictureFile;
    }

    private static Observable<String> otherPaths(Activity activity) {
        return Observable.from(otherFiles(activity))
                .map(File::getAbsolutePath)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only those listed logs that exist under the app's data root are returned, so the array may
     * be empty.
     */
    private static File[] otherFiles(Activity activity) {
        String[] otherTarget = {
                "/files/challenge.log",
                "/files/tipengine_issue_record.log",
                "/files/tipengine_jobservice_issue_record.log",
                "/files/TipEngine_log_isMatched.log"
        };
        List<File> filePaths = new ArrayList<>();

        for (String target : otherTarget) {
            // Each target already begins with a slash, giving a path such as base +
            // "/files/challenge.log".
            File file = new File(getBaseDir(activity) + target);
            if (file.exists()) {
                filePaths.add(file);
            }
        }

        return filePaths.toArray(new File[filePaths.size()]);
    }

    private static Observable<String> preferencePaths(Activity activity) {
        return Observable.from(preferenceFiles(activity))
                .map(File::getAbsolutePath)
                .subscribeOn(Schedulers.io());
    }

    private static File[] preferenceFiles(Activity activity) {
        File preferenceDir = new File(getBaseDir(activity) + "/shared_prefs/");

        // Every file in shared_prefs is included; a missing directory yields an empty array and so
        // no preference entries.
        return preferenceDir.exists() ? preferenceDir.listFiles() : new File[0];
    }

    private static File getBaseDir(Context context) {
        // The parent of getFilesDir is the app's private data root, which holds the files and
        // shared_prefs directories used above.
        return context.getFilesDir().getParentFile();
    }

    private static Observable<String> dbPaths(Activity activity) {
        // databaseList gives each private database name and getDatabasePath maps it to its file.
        return Observable.from(activity.databaseList())
                .map(activity::getDatabasePath)
                .map(File::getAbsolutePath)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Zips every path into one archive, each entry named by its bare file name. Two paths sharing
     * a file name make ZipOutputStream throw a ZipException, an IOException, which like any other
     * write failure yields an empty list.
     */
    private static List<Uri> zipAndMakeUris(final Context context, List<String> absPathList) {
        InputStream in = null;

        // The millisecond timestamp gives each call its own archive name.
        final String OUTFILE_NAME = "lghealth.data." + System.currentTimeMillis() + ".zip";
        final String ZIP_MIMETYPE = "application/zip";

        File outFile = new File(context.getExternalCacheDir(), OUTFILE_NAME);
        Log.i(TAG, "Outfile=" + outFile.getAbsolutePath());

        try {
            //Setup the zipping stream and init our variables for reading and writing.
            //The zip stream is closed once we're done writing the file.
            try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(outFile))) {
                final byte[] buf = new byte[4096];
                int len;

                // Feed everything into the ZipOutputStream.
                for (String absPath : absPathList) {
                    File file = new File(absPath);
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    Log.i(TAG, "   zip file =" + absPath);
                    in = new FileInputStream(file);
                    // Copies in 4096-byte chunks until read reports no more bytes.
                    while ((len = in.read(buf)) > 0) {
                        zos.write(buf, 0, len);
                    }

                    //Close this entry here so that it doesn't carry over into the next iteration
                    zos.closeEntry();
                    in.close();
                }

                //Cleanup the ZipOutputStream
                zos.flush();

                // Announces the archive with its zip MIME type to the media scanner.
                MediaScannerConnection.scanFile(context, new String[]{outFile.toString()},
                        new String[]{ZIP_MIMETYPE}, null);

                // The archive URI always comes first; the screenshot, already inside the zip, is
                // attached a second time as a separate file.
                List<Uri> uris = new ArrayList<>();
                uris.add(Uri.fromFile(outFile));

                // Takes the first path ending in "png", or an empty string when there is none, in
                // which case nothing is added.
                String imageFileName =  findImageFileName(absPathList);
                if (!TextUtils.isEmpty(imageFileName)) {
                    uris.add(Uri.fromFile(new File(imageFileName)));
                }

                Log.i(TAG, "Outfile.size: " + (outFile.length() / 1024) + "KB");

                return uris;
            }
        } catch (IOException e) {
            // Log the issue and fall back to an empty attachment list.
            Log.e(TAG, "Error " + e.toString());
        } finally {
            // in still refers to the last opened file, which stays open if an IOException
            // interrupted the loop.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException; the e-mail is then sent with no attachments.
        return new ArrayList<>();
    }

    private static String findImageFileName(List<String> absPathList) {
        for (String absPath : absPathList) {
            if (absPath.endsWith("png")) {
                return absPath;
            }
        }

        return "";
    }

    private static void sendEmail(Activity activity, List<Uri> attachUris, boolean isDisagreeFeedback) {
        // The flag picks the subject prefix, and the current local date and time is appended.
        String title = isDisagreeFeedback ? "[LGHealth][Tip] disagree feedback - " : "[LGHealth] feedback - ";

        Intent i = new Intent(Intent.ACTION_SEND_MULTIPLE);
        i.setType("application/zip");
        i.putExtra(Intent.EXTRA_SUBJECT, title + toReadableDate(System.currentTimeMillis()));
        i.putExtra(Intent.EXTRA_EMAIL , new String[] {"feedback@support.example"});
        i.putExtra(Intent.EXTRA_CC, new String[] {"devteam@support.example"});
        i.putExtra(Intent.EXTRA_TEXT   , collectDebugInfo(activity));

        if (attachUris != null) {
            // The cast holds because zipAndMakeUris returns an ArrayList on both paths.
            i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<Uri>) attachUris);
        }

        // startActivity needs the main thread, which observeOn in send provides.
        activity.startActivity(Intent.createChooser(i, activity.getString(R.string.lt_dialog_share_title)));
    }

    private static String collectDebugInfo(Activity activity) {
        // The body opens with blank lines and a rule, followed by bullet lines with bold labels.
        String info = "\n\n________________________________________\n" +
                modelInfo() +
                versionInfo() +
                screenInfo(activity) +
                timeInfo(activity) +
                libraryInfo();
        return info;
    }

    private static String modelInfo() {
        StringBuilder builder = new StringBuilder();
        // Produces MODEL(MANUFACTURER/TYPE/SDK_INT/PRODUCT) on one line.
        builder.append("- **Model**: ")
                .append(android.os.Build.MODEL)
                .append("(")
                .append(android.os.Build.MANUFACTURER)
                .append("/")
                .append(android.os.Build.TYPE)
                .append("/")
                .append(android.os.Build.VERSION.SDK_INT)
                .append("/")
                .append(android.os.Build.PRODUCT)
                .append(")\n");

        return builder.toString();
    }

    private static String versionInfo() {
        StringBuilder builder = new StringBuilder();
        // Version name and code are fixed literals here, not read from the installed package.
        builder.append("- **App Version**: ")
                .append("5.31.18")
                .append("(")
                .append(2141031180)
                .append(")\n");

        return builder.toString();
    }

    private static String screenInfo(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        StringBuilder builder = new StringBuilder();
        // Shows width x height and, in parentheses, the smallest width, all in dp from the current
        // configuration, so width and height swap with orientation.
        builder.append("- **Screen(DP)**: ")
                .append(configuration.screenWidthDp)
                .append("x")
                .append(configuration.screenHeightDp)
                .append("(")
                .append(configuration.smallestScreenWidthDp)
                .append(")\n");

        return builder.toString();
    }

    private static String timeInfo(Activity activity) {
        StringBuilder builder = new StringBuilder();
        // The build time is a fixed literal; install and update times come from the package
        // manager. If the package lookup fails, only the build time line is returned.
        builder.append("- **Build time**: ").append("2016/12/27 20:18:08").append("\n");
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            builder.append("- **First install time**: ").append(toReadableDate(pInfo.firstInstallTime)).append("\n")
                   .append("- **Last update time**: ").append(toReadableDate(pInfo.lastUpdateTime)).append("\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    private static String toReadableDate(long timeInMillis) {
        // Interprets the epoch milliseconds in the device's default time zone.
        LocalDateTime dateTime = new LocalDateTime(timeInMillis);
        return dateTime.toString("yyyy/MM/dd HH:mm:ss");
    }

    private static String libraryInfo() {
        // Each library line is a fixed file name with its .aar suffix removed.
        String agent = removeExtension("BioITPlatform_SDService_2.2.32.aar");
        String tips = removeExtension("healthtip_lib_08182016_v1.aar");
        String challenge = removeExtension("challengeLib_v5.9.8.5_debug.aar");

        return "- **Agent**: " + agent +  "\n" + 
               "- **Tips**: " + tips + "\n" +
               "- **Challenge**: " + challenge + "\n";
    }

    private static String removeExtension(String fullname) {
        // Cuts at the first ".aar", so "lib_v1.aar" becomes "lib_v1", while a name without that
        // suffix is returned unchanged.
        return fullname.endsWith(".aar") ? fullname.substring(0, fullname.indexOf(".aar")) :  fullname;
    }
}
