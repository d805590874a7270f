package com.lge.cic.challenge;

import com.lge.cic.challenge.database.ChallengeProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** What a new app process gives the challenge code: no updater left from an earlier test, the provider attached. */
public final class ChallengeHost {
    private ChallengeHost() {
    }

    public static void start() throws Exception {
        Field updater = ChallengeUpdater.class.getDeclaredField("gChallengeUpdater");
        updater.setAccessible(true);
        updater.set(null, null);
        Robolectric.setupContentProvider(ChallengeProvider.class, "com.lge.lifetracker.challenge");
    }
}
