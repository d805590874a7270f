/*
 * Runs the server sync end to end in one process. LocalAccountServer and LocalHealthServer listen
 * on local ports, SDService is created and bound, and the app signs in by posting LoginActivity's
 * web form. Syncs run as the system would run them: runRequestedSync waits for a sync the app
 * asked the shadow content resolver for, and runPeriodicSync picks a registered periodic sync by
 * its sync_data extra. Both pass the extras to the sync adapter binder that SDService returns. The
 * main test then goes through backup, restore, ranking, a token refresh and a failing server via
 * ServerLayerManager, checking the health server's records and the provider's tables.
 */
package com.lge.bioitplatform.sdservice.service.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.PeriodicSync;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.SDService;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.AuthenticatorService;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;
import com.lge.emp.server.LocalAccountServer;
import com.lge.emp4health.ui.LoginActivity;
import com.lge.health.server.LocalHealthServer;
import com.lge.ia.drg.healthtip.proto.service.TipIssueServiceTest;
import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.manager.ServerLayerManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The sync job as the settings start it, against the health server stand-in, signed in through the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerSyncTest {
    private static final String AUTHORITY = "com.lge.lifetracker.HealthDataProvider";
    /**
     * The sync_data value that marks the backup among the registered periodic syncs.
     */
    private static final int BACKUP = com.lge.bioitplatform.sdservice.config.Config.getBackupData();
    private static LocalAccountServer accounts;
    public static LocalHealthServer health;
    private static SDService service;
    private Application app;
    private final TimeZone zone = TimeZone.getDefault();

    @BeforeClass
    public static void startServers() throws Exception {
        // Port 0 lets each server take a free port; baseUrl gives the address it got.
        accounts = new LocalAccountServer(0);
        accounts.start();
        // The account library takes its server address from this property.
        System.setProperty("lifetracker.emp.url", accounts.baseUrl());
        // The health server is given the account server's address as well.
        health = new LocalHealthServer(0, accounts.baseUrl());
        health.start();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        accounts.stop();
        health.stop();
        System.clearProperty("lifetracker.emp.url");
        // the account library keeps the page addresses of the first server it used: forget them
        Field emp = Class.forName("com.lge.emp.Emp").getDeclaredField("mEmp");
        emp.setAccessible(true);
        Field urls = emp.getType().getDeclaredField("mEmpUrl");
        urls.setAccessible(true);
        urls.set(emp.get(null), null);
    }

    @Before
    public void signIn() throws Exception {
        // today's walks up to 1 am lie before the backups whatever the time of the run
        TipIssueServiceTest.middayZone();
        app = signedInPhone();
        // the SIM's number
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+16502530000");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A signed-in phone on Wi-Fi with a SIM, whose app has bound the sensor-data service. */
    public static Application signedInPhone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission in CommonConstant.REQUIRED_PERMISSIONS is granted up front.
        shadowOf(app).grantPermissions(CommonConstant.REQUIRED_PERMISSIONS);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Only created, with no start command; the static field keeps it for runSync, which asks
        // it for the sync adapter's binder.
        service = Robolectric.buildService(SDService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SDService.class), service.onBind(new Intent()));
        // The server layer binds the service through the bind answer set just above.
        ServerLayerManager.getInstance(app).bindIfNotBind();
        // SIM ready plus an active, connected Wi-Fi network make up the phone state the sync sees.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so "WIFI" is set on the field itself.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        signIn("alice", "pw");
        // The ranking preferences point at the health server's address.
        RankingPreferenceUtils.setServerAddr(app, health.baseUrl());
        return app;
    }

    @Test
    public void syncSwitchBacksUpRestoresRanksAndKeepsTheUserAfterATokenRefresh() throws Exception {
        // the profile and three past days walked, through the service's client API
        HealthDataProvider provider = HealthDataProvider.getInstance(app);
        Person me = new Person();
        me.setBirthYear(1988);
        me.setGender(1);
        me.setHeight(168);
        me.setWeight(61);
        me.setTimestamp(System.currentTimeMillis());
        provider.setUserInfo(me);
        // Today's midnight; the walks below are placed whole days before it.
        long today = CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis());
        // Three walks ten, nine and eight days back, of 4200, 7300 and 2900 steps.
        provider.setActivity(walk(today - 10 * DAY, 4200));
        provider.setActivity(walk(today - 9 * DAY, 7300));
        provider.setActivity(walk(today - 8 * DAY, 2900));

        // the settings' sync switch: the restore it asks for, then the backup when its period comes
        ServerLayerManager settings = ServerLayerManager.getInstance(app);
        settings.activateBackup();
        runRequestedSync();
        runPeriodicSync(BACKUP);
        // After both runs the switch still reads as on.
        assertTrue(settings.isBackupActive());
        // The server holds the three days in the order they were sent.
        assertEquals("[4200, 7300, 2900]", steps(health.records("alice", "activity")));
        JsonObject profile = health.profile("alice");
        // Gender 1 reaches the server as "female"; year, height and weight keep their values.
        assertEquals("1988 female 168 61", profile.get("birthYear").getAsInt() + " " + profile.get("gender").getAsString()
                + " " + profile.get("height").getAsInt() + " " + profile.get("weight").getAsInt());

        // the table emptied, the switch off and on again restores the days
        app.getContentResolver().delete(BioDataContract.Activity.CONTENT_URI, null, null);
        // Off and on again asks for a new restore, which refills the emptied table.
        settings.deactivateBackup();
        settings.activateBackup();
        runRequestedSync();
        // All three days come back, oldest first, each with syncFlag 1.
        assertEquals("[4200:1, 7300:1, 2900:1]", stepsAndSyncFlags());

        // two friends in the address book have synced their week; the user walked 8000 steps today
        register("bob", "{\"phone\":\"+16502530001\",\"firstName\":\"Bob\"}", 5000);
        register("carol", "{\"phone\":\"+16502530002\",\"firstName\":\"Carol\"}", 12000);
        // The contacts authority now answers from AddressBook, which lists Bob's and Carol's
        // numbers.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        provider.setActivity(walk(today, 8000));
        settings.activateRankingSync();
        // The ranking's periodic sync is the one whose sync_data extra is -1.
        runPeriodicSync(-1);
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(BioDataContract.Ranking.CONTENT_URI,
                new String[]{"rank", "step", "is_my_rank", "displayName"}, null, null, "rank")) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + ":" + c.getInt(1) + ":" + c.getInt(2) + ":" + c.getString(3));
            }
        }
        // Ordered by rank: Carol with 12000 first, the user with 8000 second, marked by is_my_rank
        // 1 and with no display name, and Bob with 5000 third.
        assertEquals("[1:12000:0:Carol, 2:8000:1:null, 3:5000:0:Bob]", rows.toString());

        // the access token expires: the next backup, with a refreshed token, adds today to the same user
        accounts.expireAccessTokens();
        runPeriodicSync(BACKUP);
        // Today's 8000 is added after alice's three earlier days, so the refreshed token still
        // belongs to the same user.
        assertEquals("[4200, 7300, 2900, 8000]", steps(health.records("alice", "activity")));

        // a server that answers "user not found" ends the backup with that result
        provider.setActivity(walk(today + HOUR, 500));
        // The health server answers its next request with the code 1001.
        health.failNext("1001");
        // Cleared first, so the last broadcast afterwards comes from this backup.
        shadowOf(app).clearBroadcastIntents();
        runPeriodicSync(BACKUP);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.lge.bioitplatform.action.sync_result_user_not_found", sent.get(sent.size() - 1).getAction());
    }

    /** The phone's address book (the device's part): Bob and Carol, each with a number and a name. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // answers the numbers and names that the sync's contact list reads; no profile of the user's own
            if (projection == null || !uri.getPath().startsWith("/data")) {
                return null;
            }
            // The cursor takes the caller's projection and values go in by position, so they fit
            // only the columns the sync asks for.
            MatrixCursor rows = new MatrixCursor(projection);
            // Phone queries get one row for each of the two numbers.
            if (uri.getPath().startsWith("/data/phones")) {
                rows.addRow(new Object[]{1, "+16502530001", 1, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
                rows.addRow(new Object[]{2, "+16502530002", 2, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
            } else if (selection.contains("mimetype_id = 7")) {
                rows.addRow(new Object[]{1, "Bob", "", "Bob"});
                rows.addRow(new Object[]{2, "Carol", "", "Carol"});
            }
            return rows;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        /**
         * The other operations do nothing: no type, no inserted URI, and 0 rows deleted or
         * updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * One hour in milliseconds; DAY is 24 of them.
     */
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    /**
     * One hour of data from sensor 10103 starting at the given time, with pattern type 2 and its
     * input time set to that same start.
     */
    public static ActivityData walk(long day, int steps) {
        ActivityData data = new ActivityData();
        data.setSensorID(10103);
        data.setTimestamp(day);
        data.setDuration(HOUR);
        data.setStep(steps);
        data.setPatternType(2);
        data.setInputTime(day);
        return data;
    }

    /** The phone's activity rows, oldest first, as steps:syncFlag. */
    private String stepsAndSyncFlags() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(BioDataContract.Activity.CONTENT_URI,
                new String[]{"step", "syncFlag"}, null, null, "timestamp")) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + ":" + c.getInt(1));
            }
        }
        return rows.toString();
    }

    /** The system's part: waits for the sync that the app requested and runs it. */
    private void runRequestedSync() throws Exception {
        // The shadow keeps one status per account and authority; the true argument creates it if
        // absent, so the loop can read syncRequests before any request.
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(AuthenticatorService.GetAccount(), AUTHORITY, true);
        // Waits up to 200 rounds of 50 ms, idling the main looper each time so the app's posted
        // work can request the sync.
        for (int i = 0; i < 200 && status.syncRequests == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(status.syncRequests > 0);
        // Runs with the extras the request carried.
        runSync(status.syncExtras);
        // Resetting the count makes the next call wait for a new request instead of reusing this
        // one.
        status.syncRequests = 0;
    }

    /** The system's part: runs the app's periodic sync of this data when its period has come. */
    private void runPeriodicSync(int data) throws Exception {
        // Idling first lets pending main-looper work register its periodic syncs.
        shadowOf(Looper.getMainLooper()).idle();
        for (PeriodicSync sync : ContentResolver.getPeriodicSyncs(AuthenticatorService.GetAccount(), AUTHORITY)) {
            // Bundle.getInt gives 0 when sync_data is absent; only the first matching sync runs.
            if (sync.extras.getInt("sync_data") == data) {
                runSync(sync.extras);
                return;
            }
        }
        // No periodic sync with that value fails the test.
        throw new AssertionError("no periodic sync of " + data);
    }

    /** As the sync manager does: through the binder of the manifest's sync adapter service, as the system's user. */
    private void runSync(Bundle extras) throws Exception {
        // The latch opens when the adapter reports onFinished.
        CountDownLatch done = new CountDownLatch(1);
        // The call is made as the system uid, as the sync manager's would be; the test's own uid
        // is put back once startSync returns.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        // An intent with the SyncAdapter action makes the service hand out its sync adapter
        // binder; heartbeats are ignored.
        ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter"))).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(android.content.SyncResult result) {
                done.countDown();
            }
        }, AUTHORITY, AuthenticatorService.GetAccount(), extras);
        ShadowBinder.setCallingUid(Process.myUid());
        // Allows up to 60 s for the sync to finish, then idles the looper so work it posted has
        // run.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String steps(List<JsonObject> records) {
        List<Integer> steps = new ArrayList<>();
        for (JsonObject record : records) {
            // One entry per record, in the server's order, from its steps field.
            steps.add(record.get("steps").getAsInt());
        }
        return steps.toString();
    }

    /** Another phone's user, signed in on the account server, and the workout that phone's sync sends. */
    public static void register(String name, String profile, int steps) throws Exception {
        // Redirects are not followed, so the sign-in answer's Location header, which carries the
        // authorization code, can be read.
        HttpURLConnection signIn = post(accounts.baseUrl() + "/login/sign_in", null,
                "userId=" + name + "&password=pw&state=s&callbackUrl=http://phone");
        // The code is the text after code= up to the next ampersand.
        Matcher code = Pattern.compile("code=([^&]*)").matcher(signIn.getHeaderField("Location"));
        code.find();
        // The code is exchanged for a token, and the access_token from the JSON answer goes into
        // an OAuth header.
        HttpURLConnection grant = post(accounts.baseUrl() + "/oauth/1.0/oauth2/token", null,
                "grant_type=authorization_code&code=" + code.group(1));
        String token = JsonParser.parseReader(new InputStreamReader(grant.getInputStream())).getAsJsonObject().get("access_token").getAsString();
        String auth = "OAuth oauth_token=\"" + token + "\"";
        // With that token the other user's profile and one measurement are posted, and each must
        // answer 200.
        assertEquals(200, post(health.baseUrl() + "/lifetracker/1.0/oauth1user", auth, profile).getResponseCode());
        assertEquals(200, post(health.baseUrl() + "/lifetracker/1.0/oauth1user/measurement", auth, "{\"steps\":" + steps + "}").getResponseCode());
    }

    private static HttpURLConnection post(String url, String auth, String body) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        // Keeps 302 answers visible to callers, who read the Location header themselves.
        post.setInstanceFollowRedirects(false);
        if (auth != null) {
            post.setRequestProperty("Authorization", auth);
        }
        // The body is written in UTF-8 and the connection is returned unread; the caller completes
        // the exchange by asking for a code, a header or the response stream.
        post.setDoOutput(true);
        try (OutputStream os = post.getOutputStream()) {
            os.write(body.getBytes("UTF-8"));
        }
        return post;
    }

    /** Signs in on the account server's page as a user would (as the account tests do). */
    public static boolean signIn(String name, String password) throws Exception {
        // setup brings the activity up; submitPage then takes the page its WebView last loaded.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (!submitPage(login.findViewById(R.id.empWebView), "userId=" + URLEncoder.encode(name, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8"))) {
            return false;
        }
        // Waits up to 200 rounds of 50 ms for the activity to finish, which is also what the
        // method returns.
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Reaches the account library's DAO by reflection and waits for an empty task on its
        // mDBThread executor; on a single-thread executor that means the writes queued before it
        // are done.
        Method dao = Class.forName("com.lge.emp.EmpDao").getDeclaredMethod("getInstance", Context.class);
        dao.setAccessible(true);
        Field writer = dao.getDeclaringClass().getDeclaredField("mDBThread");
        writer.setAccessible(true);
        ((ExecutorService) writer.get(dao.invoke(null, login))).submit(() -> { }).get();
        return login.isFinishing();
    }

    private static boolean submitPage(WebView webView, String fields) throws Exception {
        // The page is fetched again over a plain connection, from the URL the WebView last loaded.
        String page = shadowOf(webView).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(page).openConnection().getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            html = out.toString("UTF-8");
        }
        StringBuilder form = new StringBuilder(fields);
        // Each hidden input's name and encoded value is appended after the user's fields.
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
        }
        // The first action attribute names the form's target, resolved against the page's URL.
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(html);
        action.find();
        HttpURLConnection post = post(new URL(new URL(page), action.group(1)).toString(), null, form.toString());
        // Only a 302 redirect counts as a submitted form.
        if (post.getResponseCode() != 302) {
            return false;
        }
        // The redirect's target is handed to the WebView's client as if the WebView were about to
        // load it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, post.getHeaderField("Location"));
        return true;
    }
}
