/*
 * Feeds a week of given step data through the tip issue service, then asks TipGenerator for a tip
 * and checks that the rule for a user already at the goal is chosen, raising the goal by 1000. The
 * default time zone is changed during the test and put back after it.
 */
package com.lge.ia.drg.healthtip.proto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lge.ia.drg.healthtip.proto.tip.IssuedTip;
import com.lge.ia.drg.healthtip.proto.tipgenerator.TipGenerator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** A week at the step goal matches the shipped higher-goal rule instead of the shortfall one. */
@RunWith(RobolectricTestRunner.class)
public class TipRulesTest {
    /**
     * Captured when the test instance is built, before the test body changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void weekAtStepGoalOffersGoalOneThousandStepsHigher() {
        // Changes the default time zone; restoreZone puts back the value saved in zone so later
        // tests are unaffected.
        TipIssueServiceTest.middayZone();
        Application app = RuntimeEnvironment.getApplication();

        // The fakeData extra gives the service its inputs: a step goal of 8000 and a seven-day
        // average of 8500, which is above that goal.
        Robolectric.setupService(TipIssueIntentService.class).onHandleWork(new Intent().putExtra("caller", "tc")
                .putExtra("fakeData", "personal_goal_is_step: true / goal_step_daily: 8000 / recent_seven_days_average_steps: 8500.0"));

        IssuedTip tip = new TipGenerator(app).makeTip();
        // Worked case: average 8500 is at or above goal 8000, so the confirmation rule is expected
        // rather than the shortfall one, and the new goal is 8000 + 1000 = 9000.
        assertEquals(IssuedTip.TIP_TYPE.confirmation_goal_step, tip.getType());
        assertEquals(9000, tip.getGoal());
        // The content is passed as the assertion message, so a failure prints the whole tip text.
        assertTrue(tip.getContent(), tip.getContent().contains("8500 steps a day") && tip.getContent().contains("9000 steps"));
    }
}
