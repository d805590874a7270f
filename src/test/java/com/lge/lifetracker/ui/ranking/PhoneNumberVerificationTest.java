/*
 * Runs ServerSyncTest's local servers once for the class, with a newly signed-in application for
 * each test. With a five-digit line number, the ranking button starts
 * PhoneNumberVerificationActivity. Its dialog shows the notice subtitle, and confirming it
 * finishes the activity and leaves ranking off. A full international number then turns ranking on
 * through the same button and is stored in the sync metadata.
 */
package com.lge.lifetracker.ui.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lge.bioitplatform.sdservice.service.server.ServerSyncTest;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.lifetracker.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** PhoneNumberVerificationActivity, as the ranking screen opens it when the service refuses the SIM's number. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberVerificationTest {

    /**
     * Static and run once, so every test in the class shares the same servers until stopServers.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        ServerSyncTest.startServers();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        ServerSyncTest.stopServers();
    }

    private Application app;

    @Before
    public void signIn() throws Exception {
        // Robolectric gives each test a new application, so the phone is signed in again before
        // every test.
        app = ServerSyncTest.signedInPhone();
    }

    /** Turning ranking on checks the SIM's number: a malformed one is refused, a valid one is taken. */
    @Test
    public void malformedNumberIsRefusedAndAValidOneTurnsRankingOn() throws Exception {
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // The shadow TelephonyManager reports this five-digit value as the SIM's line number.
        shadowOf(phone).setLine1Number("12345");
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ranking.findViewById(R.id.ranking_message_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal shows up as an intent started from the ranking screen, not as a change on
        // that screen.
        Intent next = shadowOf(ranking).getNextStartedActivity();
        assertEquals(PhoneNumberVerificationActivity.class.getName(), next.getComponent().getClassName());
        PhoneNumberVerificationActivity verify = Robolectric.buildActivity(PhoneNumberVerificationActivity.class, next).setup().get();
        // The latest dialog is the one the verification activity showed during setup.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.lt_phone_noti_subtitle), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
        // The false default also covers an unset key, so both a refused number and a missing
        // preference pass.
        assertFalse(Preference.getBoolean(app, "ranking_service", false));

        shadowOf(phone).setLine1Number("+16502530000");
        // The same ranking activity is clicked again. Only the line number has changed since the
        // first try.
        ranking.findViewById(R.id.ranking_message_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Preference.getBoolean(app, "ranking_service", false));
        // The accepted number is the one the sync metadata now holds.
        assertEquals("+16502530000", SyncMetaDataUtils.getPhoneNumber(app));
    }
}
