/*
 * Contract for saving an archive fetched from a URL under a local path.
 */
package com.lge.ia.util.archivemanager.downloader;

import android.content.Context;

public interface ArchiveDownloader {
	
	public String download(final Context context, final String url, final String specName, final String path);

}
