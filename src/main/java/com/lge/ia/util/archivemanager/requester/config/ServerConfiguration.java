/*
 * Supplies the URL and the HTTP headers used to reach an archive server.
 */
package com.lge.ia.util.archivemanager.requester.config;

import com.lge.ia.util.HttpProxy;

import java.util.List;

public interface ServerConfiguration {
    String url();
    List<HttpProxy.HttpHeader> httpHeaders();
}
