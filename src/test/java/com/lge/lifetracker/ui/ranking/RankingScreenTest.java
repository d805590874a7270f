/*
 * Builds a ranking of three: two users registered on the local server, ServerSyncTest's address
 * book at the contacts authority, and 8000 steps for today on this phone. Ranking is switched on
 * and the service's SyncAdapter is run directly before RankingActivity is built. The activity is
 * then polled until its list holds three rows. The rows must run from the 12000-step user through
 * this phone to the 5000-step user, with this phone's place shown as 2.
 */
package com.lge.lifetracker.ui.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.service.server.ServerSyncTest;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.AuthenticatorService;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncAdapter;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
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

/** The ranking screen lists what the sensor-data service's ranking sync brought from the health server. */
@RunWith(RobolectricTestRunner.class)
public class RankingScreenTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the class and shared by its tests until stopServers.
        ServerSyncTest.startServers();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        ServerSyncTest.stopServers();
    }

    private Application app;

    @Before
    public void signIn() throws Exception {
        // A new signed-in application for each test, as Robolectric replaces the application
        // between tests.
        app = ServerSyncTest.signedInPhone();
    }

    @Test
    public void rankingOfThreeListsThemInOrderWithMyPlace() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+16502530000");
        // The expected order shows the last argument as the user's steps: 5000 ranks below this
        // phone's 8000, and 12000 ranks above it.
        ServerSyncTest.register("bob", "{\"phone\":\"+16502530001\",\"firstName\":\"Bob\"}", 5000);
        ServerSyncTest.register("carol", "{\"phone\":\"+16502530002\",\"firstName\":\"Carol\"}", 12000);
        // in the phone's address book, and the user walked 8000 steps today; ranking is on
        Robolectric.setupContentProvider(ServerSyncTest.AddressBook.class, ContactsContract.AUTHORITY);
        // One walk of 8000 steps starting at the beginning of today.
        HealthDataProvider.getInstance(app).setActivity(ServerSyncTest.walk(CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis()), 8000));
        Preference.putBoolean(app, "ranking_service", true);
        // The sync runs before the activity is built, so the activity reads data that has already
        // been synced.
        rankingSync();

        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ListView list = null;
        // Up to 100 rounds of a 50 ms sleep and an idle, about 5 s, stopping once the list has an
        // adapter holding at least three rows. The list is looked up again each round.
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            list = ranking.findViewById(android.R.id.list);
        }
        assertEquals(3, list.getAdapter().getCount());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // With a null convertView, getView inflates a new row, so all three rows can be read
            // whatever is on screen.
            android.view.View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.ranking_number)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.ranking_name)).getText()).append(';');
        }
        // This phone's row shows the lt_ranking_list_you string in place of a name, ranked between
        // the other two users.
        assertEquals("1 Carol;2 " + app.getString(R.string.lt_ranking_list_you) + ";3 Bob;", rows.toString());
        // The summary view shows this phone's place as 2.
        assertEquals("2", ((TextView) ranking.findViewById(R.id.my_ranking)).getText().toString());
    }

    /** The sensor-data service's ranking sync (sync data -1). */
    private void rankingSync() {
        Bundle extras = new Bundle();
        extras.putInt("sync_data", -1);
        // onPerformSync is called on the test thread, so the ranking sync has finished when this
        // method returns. The provider client passed is null.
        extras.putInt("sync_option", 0);
        new SyncAdapter(app, true).onPerformSync(AuthenticatorService.GetAccount(), extras,
                "com.lge.lifetracker.HealthDataProvider", null, new android.content.SyncResult());
    }
}
