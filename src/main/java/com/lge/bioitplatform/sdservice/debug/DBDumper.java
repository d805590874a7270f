/*
 * Zips the app's SQLite database file into the cache directory on a background thread, then opens
 * a send chooser with the archive attached. execute stores the recipient in a field and starts a
 * fresh DumpDBTask. doInBackground writes the archive and returns its File, or null on an
 * IOException. onPostExecute runs back on the main thread and calls emailFile only for a non-null
 * result; emailFile reads the stored recipient. cleanup deletes the same cache file, since both
 * paths build it from OUT_FILE.
 */
package com.lge.bioitplatform.sdservice.debug;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DBDumper {
	private static final String TAG = DumpDBTask.class.getName();			
	/**
	 * Held so the background task and cleanup can resolve the cache and database directories after
	 * the constructor returns.
	 */
	private Context mContext = null;
	/**
	 * Written by execute and read later by emailFile on the main thread. A second execute before
	 * an earlier task finishes replaces the address that the earlier task will use.
	 */
	private String mEmailAddress = null;
	
	/**
	 * The one name shared by doInBackground and cleanup, so cleanup removes exactly the archive
	 * that was produced.
	 */
	private static final String OUT_FILE    = "SDHealth.db.zip";
	private static final String MIME_TYPE   = "application/zip";
	
	public DBDumper(Context aContext)
	{
		mContext = aContext;
	}
	
	public void execute(String aEmailAddress)
	{
		mEmailAddress = aEmailAddress;
		// A new task is created on every call because an AsyncTask instance can be executed only
		// once.
		DumpDBTask dumpDBTask = new DumpDBTask();
		dumpDBTask.execute();
	}
	
    public void cleanup()
    {
    	DataLogger.info(TAG + "::[cleanup] output file=" + OUT_FILE);
		// The path is rebuilt from the cache directory rather than stored, so cleanup works even
		// if no dump ran in this instance.
		File filePath = new File(mContext.getCacheDir(), OUT_FILE);
		if (filePath.delete())
			DataLogger.info(TAG + "[cleanup] delete File");
    }
	
    private class DumpDBTask extends AsyncTask<Void, Void, File> 
    {
        @Override
        protected void onPreExecute() 
        {
        	
        }
 
        @Override
        protected File doInBackground(final Void... args) 
        {
    		File zipFile = null;
    		FileInputStream in = null;
    		ZipOutputStream out = null;
    		
    		try {

        		File cacheDir = mContext.getCacheDir();
        		zipFile = new File(cacheDir, OUT_FILE);
        		// The delete result is only logged; it is false when no earlier archive exists,
        		// which is the normal first-run case.
        		boolean fileDeleted = zipFile.delete();
        		DataLogger.info(TAG + "::[execute] output file=" + zipFile.getAbsolutePath() + "::" + fileDeleted);


        		// getDatabasePath only builds a path. If the file is absent, the FileInputStream
        		// below throws FileNotFoundException, which is an IOException and so yields null.
        		File inFile = mContext.getDatabasePath("SDHealth.db");
        		in = new FileInputStream(inFile);
        		out = new ZipOutputStream(new FileOutputStream(zipFile));

        		// The entry takes the database file's own name, so extracting the archive restores
        		// a file with that name.
        		ZipEntry e = new ZipEntry(inFile.getName());
        		out.putNextEntry(e);

        		byte[] buf = new byte[4096];
        		int read;
        		// read returns -1 at end of stream, and only the bytes actually read are written.
        		// For example, 10,000 bytes copy as 4096, 4096 and 1808.
        		while ( (read = in.read(buf)) > 0 ) {
        			out.write(buf, 0, read);
        		}
        		out.closeEntry();
        		out.flush();
        		out.close();
	
    		} catch (IOException e) {
			   e.printStackTrace();
			   // A null result makes onPostExecute skip the email step entirely.
			   return null;
        	} finally {
				try{
					if (in != null)
						in.close();
					if (out != null)
						out.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
    		 }
    		
            return zipFile;
        }
 
        @Override
        protected void onPostExecute(final File file) 
        {
        	if (file != null)
        		emailFile(file);
        }
        
        private void emailFile(final File file) 
        {
        	DataLogger.info(TAG + "::[execute] send file to " + mEmailAddress);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType(MIME_TYPE);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mEmailAddress});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "LG Health Agent DB Attached");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "The attachment is LG Health Agent DB.");
            // The content URI stands in for a raw file path, so the receiving app can read a file
            // inside this app's private cache.
            emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.lge.lifetracker.provider", file));
            // NEW_TASK is needed because mContext may not be an Activity. READ_URI_PERMISSION
            // grants the chosen app temporary read access to the content URI.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	try {
        		// Catches failures such as no installed app handling ACTION_SEND for this MIME
        		// type, so a failed launch only prints a trace.
        		mContext.startActivity(emailIntent);
        	} catch(Exception e) {
        		e.printStackTrace();
        	}

        }
 
    }	
	

}
