/*
 * Declares a requester that takes a server configuration and a file path and hands back a result
 * string through a callback listener.
 */
package com.lge.ia.util.archivemanager.requester;

import com.lge.ia.util.archivemanager.requester.config.ServerConfiguration;

public interface ArchiveRequester {
    void request( final ServerConfiguration config,
                  final String filePath,
                  final OnResponseListener listener
                );

    interface OnResponseListener {
        void onResponse(final String jsonResult );
    }
}
