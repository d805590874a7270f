/*
 * Checks that ChallengesAdapter's observable emits the challenges the user joined, together with
 * their goals. The goal is written after the adapter exists. The list arrives asynchronously, so
 * the test polls up to 20 times at 100 ms, idling the main looper each round, and unsubscribes
 * before asserting.
 */
package com.lge.cic.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.lge.lifetracker.adapter.ChallengesAdapter;
import com.lge.lifetracker.data.ChallengeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/** The main screen's challenge card gets the challenges the user joined, with their goals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChallengeCardTest {

    @Test
    public void cardListsTheJoinedWaterChallenge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ChallengeHost.start();
        ChallengesAdapter challenges = new ChallengesAdapter(app);
        // 8 * 237 is 1896, eight glasses of 237 each.
        PreferenceUtils.CreateGoal(app, ChallengeType.Type.WATER, 8 * 237);
        AtomicReference<List<ChallengeData>> card = new AtomicReference<>();
        // card::set keeps the latest list emitted, and the loop below stops on the first non-null
        // one.
        Subscription subscription = challenges.challenges().subscribe(card::set);
        // About two seconds at most; idling lets any work posted to the main looper run between
        // sleeps.
        for (int i = 0; i < 20 && card.get() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Unsubscribing before the asserts keeps later emissions from changing the list being
        // checked.
        subscription.unsubscribe();

        assertNotNull(card.get());
        // Only water was joined, so exactly one entry is expected, and its type is compared by
        // ordinal.
        assertEquals(1, card.get().size());
        assertEquals(ChallengeType.Type.WATER.getOrdinal(), card.get().get(0).typeOrdinal());
        assertEquals(8 * 237, card.get().get(0).goal());
    }
}
