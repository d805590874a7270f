/*
 * Android helpers that check whether a package is installed and read this app's version code. They
 * also render a Bundle as text, broadcast a warning when internal storage runs low, and append
 * debug lines to a text file on external storage. SaveDebugLog builds one line and hands it to
 * writeDebugLog, which does the file work.
 */
package com.lge.bioitplatform.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SysUtil {

  /**
   * Any installed package counts; only NameNotFoundException yields false.
   */
  public static boolean checkAppInstalled(Context context, String packageName) {
    final PackageManager pm = context.getPackageManager();

    try {
      pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /**
   * Appends "key:value, " for each entry, then swaps the last ", " for "]", so one entry a=1 gives
   * "[a:1]". An empty bundle leaves just "[" (length 1), and the method returns "[]".
   */
  public static String bundleToString(Bundle b) {
    if (b == null)
      return "[]";

    final StringBuilder builder = new StringBuilder("[");

    for (String key : b.keySet()) {
      builder.append(key).append(":");
      builder.append(b.get(key)).append(", ");
    }

    final int sz = builder.length();

    return sz > 1 ? builder.replace(sz - 2, sz, "]").toString() : "[]";
  }

  /**
   * Free space is the data partition's available bytes in whole MiB, divided by 1048576 and
   * rounded down. At or below the threshold (100 free with threshold 100 counts), it broadcasts
   * MEMORY_FULL with the free MiB as a long extra and returns true.
   */
  public static boolean checkMemoryFull(Context mContext, long freeSpaceThresholdMb) {
    boolean isMemoryFull = false;
    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
    long freeSpace = statFs.getAvailableBytes() / 1048576L;

    if (freeSpace <= freeSpaceThresholdMb) {
      Intent memoryFullIntent = new Intent("com.lge.bioitplatform.sdservice.MEMORY_FULL");
      memoryFullIntent.putExtra("com.lge.bioitplatform.sdservice.MEMORY_FULL", freeSpace);
      mContext.sendBroadcast(memoryFullIntent);
      isMemoryFull = true;
    }

    return isMemoryFull;
  }

  /**
   * Returns 0 when the app's own package cannot be found.
   */
  public static int getVersionCode(Context context) {
    PackageManager pm = context.getPackageManager();
    int version = 0;

    try {
      PackageInfo mPInfo = pm.getPackageInfo(context.getPackageName(), 0);
      String packageName = mPInfo.packageName;
      version = mPInfo.versionCode;
      String packageVersion = mPInfo.versionName;

    } catch (PackageManager.NameNotFoundException e1) {
    }

    return version;
  }

  /**
   * The line holds the epoch millis, the local hour and minute, the millis again, and both
   * notification ids.
   */
  public static void SaveDebugLog(int notiId, int notiSid)
  {
    long nowTime = System.currentTimeMillis();
    Date date = new Date(nowTime);
    SimpleDateFormat sdf = new SimpleDateFormat("HH시 mm분");
    String strNow = sdf.format(date);

    StringBuilder sb = new StringBuilder();
    sb.append("[time] ").append(nowTime).append(strNow).append(" [timestamp]").append(nowTime);

    sb.append("===[noti] ").append(Integer.toString(notiId)).append(" , ").append(Integer.toString(notiSid));

    writeDebugLog(sb.toString());
  }

  /**
   * Appends strData plus a newline to download/notidebug.txt on external storage. When the file
   * does not exist, the call only creates it and writes nothing; later calls append. IOException
   * and FileNotFoundException are caught and dropped.
   */
  public static void writeDebugLog(String strData) {

    File file;

    String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/notidebug.txt";

    file = new File(FilePath);
    try
    {
      if (!file.exists()) {
        file.createNewFile();
      } else {
        BufferedWriter _fw = new BufferedWriter(new FileWriter(FilePath, true));
        try {
          _fw.write(strData);
          _fw.write("\n");
          _fw.flush();
        } finally {
          // Closing in finally releases the file handle even when a write throws.
          _fw.close();
        }
      }
    }
    catch (FileNotFoundException e)
    {
    }
    catch (IOException e)
    {
    }
  }
}
