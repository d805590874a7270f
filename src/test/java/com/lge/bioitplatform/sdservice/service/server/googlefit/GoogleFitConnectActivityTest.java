/*
 * Drives GoogleFitConnectActivity and SDService's binder under Robolectric, with the phone's Play
 * services replaced by PlayServicesOnThePhone in the two tests that configure it. The main test
 * seeds two days of walking, a Wi-Fi network and a stored Google sign-in, connects through the
 * service and answers the consent screen. It then starts a backup, polls for its final broadcast,
 * and reads the steps back through Fitness's history client. The other tests start the connect
 * screen directly and check either a renewed permission request after a Play services update or an
 * immediate connection-error broadcast. Around every test, midday() calls
 * TipIssueServiceTest.middayZone() and restoreZone() puts back the default zone held in zone.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.service.SDService;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.ia.drg.healthtip.proto.service.TipIssueServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Connecting Google Fit from the settings, and the backup of the phone's steps to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleFitConnectActivityTest {

    /**
     * Captured when the test instance is built, before midday() runs, so it holds the zone the run
     * started with; restoreZone() sets it back so later tests don't inherit the changed zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Today's walk lies before the time of the backup whatever the time of the run. */
    @Before
    public void midday() {
        TipIssueServiceTest.middayZone();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The phone's Play services (the device's part): present and up to date, unless a test says otherwise. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesOnThePhone {
        /**
         * Static, so a value set by one test stays for every later test in the same run; the
         * update test resets it in a finally block for that reason.
         */
        static int status = ConnectionResult.SUCCESS;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Answers whatever status holds, so a test sets the availability the screen sees by
            // assigning status before it builds the activity.
            return status;
        }

        @Implementation
        protected Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
            // Returns a plain Dialog so the screen has a dialog to show without any real Play
            // services UI.
            return new Dialog(activity);
        }
    }

    @Test
    @Config(shadows = PlayServicesOnThePhone.class, instrumentedPackages = "com.google.android.gms.common")
    public void connectThenBackupPutsTheStepsIntoFit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registers 1<<20 blocks with 1<<19 free and available, so the data directory looks half
        // free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        long today = CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis());
        // Yesterday's walk (today minus 86,400,000 ms, one day) with 3000 steps; walk() places it
        // from 1 h to 2 h into that day.
        HealthDataProvider.getInstance(app).setActivity(walk(today - 86400000L, 3000));
        // Today's walk, 5000 steps, from 1 h to 2 h after midnight; the midday zone keeps that
        // before the backup whatever the wall-clock time.
        HealthDataProvider.getInstance(app).setActivity(walk(today, 5000));
        // a phone on Wi-Fi whose user signed in to Google before
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Sets the type name by reflection, since ShadowNetworkInfo.newInstance takes no argument
        // for it.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // Stores a default account and the default sign-in options, so the connect flow finds a
        // user already signed in.
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(GoogleSignInAccount.createDefault(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        // create() runs the service's onCreate, so mBinder is ready before the binder calls below.
        SDService service = Robolectric.buildService(SDService.class).create().get();

        // the settings' switch: the service opens the connect screen, which asks for the Fit permissions
        service.mBinder.connectGoogleFit();
        // Pops the activity the service started; the test then builds it from exactly that intent,
        // extras included.
        Intent connect = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(GoogleFitConnectActivity.class, connect).create().get();
        // The consent request is the intent the screen started for a result; receiveResult below
        // answers that same intent.
        Intent consent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // the user agrees
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, new Intent());
        // Runs whatever the result handling posted to the main looper before the screen's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(service.mBinder.isConnectedGoogleFit());

        // Drops earlier broadcasts so the polling loop only ends on one sent by the backup.
        shadowOf(app).clearBroadcastIntents();
        service.mBinder.backupGoogleFitNow();
        // the backup runs in the background and ends with its broadcast
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<Integer> steps = new ArrayList<>();
        // Reads the data source for sensor 10103, the ID walk() gives each record, from a day
        // before today to a day after, so both walks fall inside the range.
        DataReadRequest read = new DataReadRequest.Builder().read(GoogleFitUtil.getDataSource(1, 10103, app))
                .setTimeRange(today - 86400000L, today + 86400000L, TimeUnit.MILLISECONDS).build();
        // Collects the step field of each point of the first data set, in the order the history
        // client returns them.
        for (DataPoint point : Fitness.getHistoryClient(app, null).readData(read).getResult().getDataSets().get(0).getDataPoints()) {
            steps.add(point.getValue(Field.FIELD_STEPS).asInt());
        }
        // Both days were backed up: yesterday's 3000 steps, then today's 5000.
        assertEquals("[3000, 5000]", steps.toString());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast is taken as the backup's end; the list was cleared before the backup
        // started.
        Intent done = sent.get(sent.size() - 1);
        assertEquals(GoogleFitUtil.INTENT_GOOGLE_FIT_BACKUP, done.getAction());
        assertEquals(GoogleFitUtil.GOOGLE_FIT_RESULT_SUCCESS, done.getIntExtra(GoogleFitUtil.GOOGLE_FIT_RESULT_CODE, -1));
    }

    @Test
    @Config(shadows = PlayServicesOnThePhone.class, instrumentedPackages = "com.google.android.gms.common")
    public void connectAfterUpdatingPlayServicesAsksForTheFitPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Makes the screen see Play services as needing an update when it is created.
        PlayServicesOnThePhone.status = ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(GoogleSignInAccount.createDefault(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        try {
            // Starts the screen directly with start type 2 instead of going through the service.
            Intent start = new Intent(app, GoogleFitConnectActivity.class).putExtra(GoogleFitConnectActivity.START_TYPE, 2);
            GoogleFitConnectActivity screen = Robolectric.buildActivity(GoogleFitConnectActivity.class, start).create().get();
            // the user updates Play services from the dialog and comes back
            screen.onActivityResult(0, Activity.RESULT_OK, null);

            // After returning from the update, the screen starts an activity for a result again,
            // the Fit permission request.
            assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
        } finally {
            PlayServicesOnThePhone.status = ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void connectWithoutPlayServicesReportsAConnectionError() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, GoogleFitConnectActivity.class).putExtra(GoogleFitConnectActivity.START_TYPE, 1);
        GoogleFitConnectActivity screen = Robolectric.buildActivity(GoogleFitConnectActivity.class, start).create().get();

        assertTrue(screen.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals(GoogleFitUtil.INTENT_GOOGLE_FIT_CONNECT, result.getAction());
        // -1 as default tells a missing result code apart from any real one.
        assertEquals(GoogleFitUtil.GOOGLE_FIT_RESULT_ERROR_CONNECTION, result.getIntExtra(GoogleFitUtil.GOOGLE_FIT_RESULT_CODE, -1));
    }

    @Test
    public void connectWithoutStartTypeOrPlayServicesReportsAConnectionError() {
        Application app = RuntimeEnvironment.getApplication();
        GoogleFitConnectActivity screen = Robolectric.buildActivity(GoogleFitConnectActivity.class,
                new Intent(app, GoogleFitConnectActivity.class)).create().get();

        assertTrue(screen.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals(GoogleFitUtil.INTENT_GOOGLE_FIT_CONNECT, result.getAction());
        assertEquals(GoogleFitUtil.GOOGLE_FIT_RESULT_ERROR_CONNECTION, result.getIntExtra(GoogleFitUtil.GOOGLE_FIT_RESULT_CODE, -1));
    }

    /**
     * Builds one activity record for sensor 10103: it starts 1 h (3,600,000 ms) after day, lasts 1
     * h, and has an input time of day plus 2 h; e.g. day at midnight gives 01:00 to 02:00.
     */
    private static ActivityData walk(long day, int steps) {
        ActivityData data = new ActivityData();
        data.setSensorID(10103);
        data.setTimestamp(day + 3600000L);
        data.setDuration(3600000L);
        data.setStep(steps);
        data.setPatternType(2);
        data.setInputTime(day + 7200000L);
        return data;
    }
}
