/*
 * Supplies the server URL that AvcConnectivityMethods requests, with no extra HTTP headers.
 */
package com.lge.ia.conciergescript.requester.config;

import com.lge.ia.util.HttpProxy;
import com.lge.ia.util.archivemanager.requester.config.ServerConfiguration;

import java.util.List;

/**
 * 
 * It implements ServerConfiguration Interface to request AVC.
 *
 */
public class AVCConfiguration implements ServerConfiguration {

    private static final String TAG = AVCConfiguration.class.getSimpleName();

    private String requestAVCURL = null;

    /**
     * Leaves the URL null, which url() then returns.
     */
    public AVCConfiguration() {

    }

    public AVCConfiguration(String avcURL) {
        this.requestAVCURL = avcURL;
    }

    @Override
    public String url() {
        return requestAVCURL;
    }

    @Override
    public List<HttpProxy.HttpHeader> httpHeaders() {
        // Returning null supplies no headers.
        return null;
    }
}
