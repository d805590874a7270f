/*
 * Unpacks a zip file into a target directory and then deletes the zip, using a single synchronized
 * enum instance. extract creates the target directory if needed and walks every entry. Directory
 * entries are created through _dirChecker. Each file entry is copied into place after a check that
 * its canonical path stays inside the target. Written paths are kept in fileList for getFileList,
 * and the target is stored in the static _location so that _dirChecker can resolve entries.
 */
package com.lge.ia.util.archivemanager.extractor;

import com.lge.ia.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public enum DefaultArchiveExtractor implements ArchiveExtractor {
    INSTANCE;

    private final static String TAG = DefaultArchiveExtractor.class.getSimpleName();
    /**
     * Rebuilt on each extract call that gets past directory creation. It holds the file paths of
     * the latest extraction, which is a partial list if that extraction failed.
     */
    private volatile List<String> fileList;

    private static String _zipFile;
    private static String _location;


    /**
     * Returns true only when every entry was written and the zip stream closed. Any exception in
     * the loop, including an invalid entry, ends extraction and yields false; files already
     * written stay in place.
     */
    public synchronized Boolean extract(final String zipFile, final String location) {
        Log.d(TAG, "extract()");
		final long start = System.currentTimeMillis();
        Boolean isSuccess = true;
        ZipInputStream in = null;
        BufferedInputStream bufferIs = null;
        FileOutputStream file = null;
        BufferedOutputStream bufferWriter= null;

        try {
            _zipFile = zipFile;
            _location = location;

            final File destPath = new File(_location);
            // If the target is missing and cannot be created, this returns false before the zip is
            // opened, so the zip file is kept.
            if (!destPath.isDirectory()) {
                final boolean isDirMade = destPath.mkdirs();
                if (!isDirMade){
                    Log.d("TimeCheck", String.format("extract - %d msec", System.currentTimeMillis() - start));
                    return false;
                }
            }

            in = new ZipInputStream(new FileInputStream(_zipFile));

            fileList = new ArrayList<String>();
            ZipEntry ze;
            while ((ze = in.getNextEntry()) != null) {

                Log.d(TAG, "extract() : " + ze.getName());

                // Directory entries produce no file. A directory that cannot be created aborts the
                // whole extraction through the catch block.
                if (ze.isDirectory()) {
                    boolean isValidDir = _dirChecker(ze.getName());
                    if (isValidDir) {
                        continue;
                    } else {
                        throw new Exception();
                    }
                }

                final byte[] buff = new byte[4096];

                String path = _location + File.separator + ze.getName();
                // reject entries that would be written outside the target directory
                if (!new File(path).getCanonicalPath().startsWith(destPath.getCanonicalPath() + File.separator)) {
                    throw new Exception("Invalid zip entry: " + ze.getName());
                }
                fileList.add(path);

                file = new FileOutputStream(path);
                bufferIs = new BufferedInputStream(in, buff.length);
                bufferWriter = new BufferedOutputStream(file, buff.length);

                int len;
                while (true) {
                    len = bufferIs.read(buff, 0, buff.length);
                    if (len == -1) {
                        break;
                    }
                    bufferWriter.write(buff, 0, len);
                }

                // Closing the writer also closes its FileOutputStream. Both references are then
                // nulled so that finally does not close them again.
                bufferWriter.flush();
                bufferWriter.close();
                bufferWriter = null;
                file = null;

                // close the current entry
                in.closeEntry();
            }

        } catch (Exception e) {
            Log.e(TAG, "extract()", e);
            isSuccess = false;
        } finally {

            if (bufferIs != null) {
                    try {
                        bufferIs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException ie) {
                    Log.e(TAG, "extract close fail in finally block", ie);
                    isSuccess = false;
                }
                // The zip is deleted whenever it was opened, whether or not extraction succeeded.
                final File delFile = new File(zipFile);
                if (delFile.delete()) {
                    Log.v(TAG, "extracted zip file is deleted");
                } else {
                    Log.v(TAG, "extracted zip file is failed to delete");
                }
            }

            if (bufferWriter != null) {
                try {
                    bufferWriter.flush();
                    bufferWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (file != null){
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

		Log.d("TimeCheck", String.format("extract - %d msec", System.currentTimeMillis() - start));

        return isSuccess;
    }

    public synchronized List<String> getFileList() {
        return fileList;
    }
	
    /**
     * Resolves the entry under _location, so it depends on extract having set that field first.
     * Returns true when the directory already exists or mkdirs creates it.
     */
    private boolean _dirChecker(final String dir) {
        final File f = new File(_location + File.separator + dir);
        if (!f.isDirectory()) {
            return f.mkdirs();
        }

        return true;
    }
}
