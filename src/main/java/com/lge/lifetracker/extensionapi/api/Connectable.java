/*
 * Listener callbacks BaseApi invokes on the main thread on bind and unbind.
 */
package com.lge.lifetracker.extensionapi.api;

interface Connectable {
    void onConnected();

    void onDisconnected();
}
