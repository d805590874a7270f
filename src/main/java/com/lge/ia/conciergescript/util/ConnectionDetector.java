package com.lge.ia.conciergescript.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Provides methods to detect devices' internet connection.
 */
public class ConnectionDetector {

    private static final String TAG = ConnectionDetector.class.getSimpleName();

    private ConnectionDetector() {
        // Also blocks instantiation through reflection.
        throw new AssertionError();
    }

    /**
     * Checks the device is connected to the internet.
     *
     * @param context
     *            Application context.
     * @return A boolean value indicates the connection state. {@code true} if
     *         the device is connected to the internet, otherwise
     *         {@code false}.
     */
    public static boolean connectedToInternet(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only mobile and Wi-Fi are checked, so other network types report false. A connection
        // that is still connecting counts as connected, and a missing ConnectivityManager gives
        // false.
        if (connManager != null) {

            boolean mobileConnected = false;
            boolean wifiConnected = false;

            NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (mobile != null) {
                mobileConnected = mobile.isConnectedOrConnecting();
            }

            NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (wifi != null) {
                wifiConnected = wifi.isConnectedOrConnecting();
            }

            Log.d(TAG, "connectedToInternet() - Mobile : " + mobileConnected + ", Wi-Fi : " + wifiConnected);

            if (mobileConnected || wifiConnected) {
                return true;
            }
        }

        return false;
    }

}
