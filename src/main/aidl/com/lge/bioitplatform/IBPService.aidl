package com.lge.bioitplatform;

import com.lge.bioitplatform.IBPServiceCallback;

/** The platform service interface the client binds to. */
interface IBPService {
    int getSDKVersion();
    void setNegotiatedSDKVersion(int version);
    int registerCallback(IBPServiceCallback cb, String packageName);
    void unregisterCallback(IBPServiceCallback cb, int cbId);
}
