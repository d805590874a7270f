/*
 * Downloads a file over HTTP into a local directory, using a single enum instance. download names
 * the file after the last URL segment. downloadfromURL makes the directory path end with a
 * separator and creates that directory if needed. It then streams the response into the file and
 * returns the file's full path, or null when an I/O error occurs.
 */
package com.lge.ia.util.archivemanager.downloader;

import android.content.Context;

import com.lge.ia.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public enum DefaultArchiveDownloader implements ArchiveDownloader {
    INSTANCE;

    private final static String TAG = DefaultArchiveDownloader.class.getSimpleName();

    /**
     * The method is synchronized on the single instance, so concurrent calls run one after
     * another.
     */
    public synchronized String download(final Context context, final String url, final String specName,
                                        final String path) {

        return downloadfromURL(context, url, path, getFileName(url));
    }

    private String downloadfromURL(final Context context, final String url, final String path, final String fileName) {

        String filePath;
        HttpURLConnection con = null;
        FileOutputStream fout = null;
        BufferedInputStream in;

        filePath = getFileDir(path);

        File file = new File(filePath);
        // mkdir creates only the last directory level. If that fails, opening the output file
        // throws and the method returns null.
        if (!file.isDirectory()) {
            file.mkdir();
        }
        filePath += fileName;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            in = new BufferedInputStream(con.getInputStream());

            file = new File(filePath);
            // A file already at this path is deleted before the download is written.
            if (file.exists()) {
                file.delete();
            }

            Log.d(TAG, "downloadfromURL path = " + filePath);
            fout = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            int downloaded = 0;
            int read;
            // Copies in 1024-byte chunks until read returns -1 at end of stream. The running total
            // is only logged.
            while (true) {
                read = in.read(buffer);
                if (read == -1) {
                    Log.d(TAG, "=====> downloadfromURL download complete !!");
                    break;
                }

                downloaded += read;
                Log.d(TAG, "=====> downloadfromURL read progress = " + downloaded + " bytes download complete");
                fout.write(buffer, 0, read);

            }
            return filePath;

        } catch (IOException e) {
            Log.d(TAG, "downloadfromURL", e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when an IOException was caught. The connection and the output file were
        // already released in finally.
        return null;
    }


    /**
     * Takes everything after the last slash, so "a/b/lib.zip" gives "lib.zip".
     */
    private static String getFileName(final String url) {
        Log.d(TAG, "getFileName() : url - " + url);
        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
        Log.d(TAG, "getFileName() : fileName - " + fileName);
        return fileName;
    }

    private static String getFileDir(String path) {

        Log.d(TAG, "getFileDir() : path - " + path);

        // The path must be non-empty, since its last character is read. "/data/dex" becomes
        // "/data/dex/", while "/data/dex/" is returned unchanged.
        int lastIndex = path.length() - 1;
        Log.d(TAG, "getFileDir() :last char - " + path.charAt(lastIndex));

        if (path.charAt(lastIndex) != File.separatorChar) {
            path += File.separatorChar;
        }

        Log.d(TAG, "getFileDir() : file dir - " + path);

        return path;
    }
}
