// Stand-in for Google Fit's Fitness entry point (play-services-fitness, not served): the clients keep what they are given in memory.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Fitness {

    private static final HistoryClient HISTORY = new HistoryClient();
    private static final ConfigClient CONFIG = new ConfigClient();

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return HISTORY;
    }

    public static ConfigClient getConfigClient(Context context, GoogleSignInAccount account) {
        return CONFIG;
    }
}
