/*
 * Runs an HTTP GET against the configured URL and passes the returned string to the listener on
 * the calling thread, so a caller waits until the request returns.
 */
package com.lge.ia.util.archivemanager.requester;

import com.lge.ia.util.HttpProxy;
import com.lge.ia.util.Log;
import com.lge.ia.util.archivemanager.requester.config.ServerConfiguration;

public class DefaultArchiveRequester implements ArchiveRequester {

    private final static String TAG = DefaultArchiveRequester.class.getSimpleName();

    @Override
    public void request( final ServerConfiguration config,
                         final String filePath,
                         final OnResponseListener listener) {
        Log.d(TAG, "request");

        String jsonResidueString = null;
        if( config != null ) {
            jsonResidueString = HttpProxy.requestGet(config.url());
        } else {
            Log.e(TAG, "No server configuration");
        }

        Log.d(TAG, "onResponse");
        // The listener is called even when config is null, and in that case it receives null; a
        // null listener makes this line throw NullPointerException.
        listener.onResponse(jsonResidueString);
    }
}
