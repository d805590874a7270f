/*
 * Declares the operations of a cloud messaging manager: preparing and releasing it, registering
 * and unregistering for a registration id, and storing third-party server tokens by key.
 */
package com.lge.ia.util.gcmmanager;

import android.content.Context;

import java.util.Map;

public interface GcmManager {
    public boolean ready();
    public boolean isReady();
    public boolean release();
    boolean setDefaultParam(Object params);

    void registerForGcm(GCMResultListener listener);
    void registerTokensTo3rdPartyServer(String tokenKey, GCMResultListener listener);
    void unregisterForGcm(GCMResultListener listener);
    String getGcmRegistrationId(Context context);
    String set3rdPartyServerToken(String key, String token);
    void setAll3rdPartyServerTokens(Map<String, String> tokens);
    void changeGcmRegistrationIdTokenKey(String key);
    void printTokens();

    public static interface GCMResultListener {
        /**
         * Reports an operation's outcome as a boolean together with an integer error code.
         */
        public void onGCMResult(boolean step, int errorCode);
    }
}
