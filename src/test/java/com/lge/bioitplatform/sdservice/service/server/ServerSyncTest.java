package com.lge.bioitplatform.sdservice.service.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.lgaccount.EMPAccountIF;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.AuthenticatorService;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncAdapter;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;
import com.lge.emp.server.LocalAccountServer;
import com.lge.emp4health.ui.LoginActivity;
import com.lge.health.server.LocalHealthServer;
import com.lge.lifetracker.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The sync against the health server stand-in, signed in through the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerSyncTest {
    private static LocalAccountServer accounts;
    public static LocalHealthServer health;
    private Application app;

    @BeforeClass
    public static void startServers() throws Exception {
        accounts = new LocalAccountServer(0);
        accounts.start();
        System.setProperty("lifetracker.emp.url", accounts.baseUrl());
        health = new LocalHealthServer(0);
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
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CommonConstant.REQUIRED_PERMISSIONS);
        // a phone with free storage
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // and a SIM with its number
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+16502530000");
        assertTrue(signIn("alice", "pw"));
        RankingPreferenceUtils.setServerAddr(app, health.baseUrl());
    }

    @Test
    public void rankingSyncFillsTheRankingTableFromWhatTheServerHolds() throws Exception {
        // two friends in the phone's address book have synced their week already
        register("bob-token", "{\"phone\":\"+16502530001\",\"firstName\":\"Bob\"}", 5000);
        register("carol-token", "{\"phone\":\"+16502530002\",\"firstName\":\"Carol\"}", 12000);
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // and the user walked 8000 steps today
        HealthDataProvider.getInstance(app).setActivity(walk(CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis()), 8000));

        sync(-1, 2);

        // the ranking screen's table, by position
        List<String> rows = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(BioDataContract.Ranking.CONTENT_URI,
                new String[]{"rank", "step", "is_my_rank", "displayName"}, null, null, "rank")) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + ":" + c.getInt(1) + ":" + c.getInt(2) + ":" + c.getString(3));
            }
        }
        assertEquals("[1:12000:0:Carol, 2:8000:1:null, 3:5000:0:Bob]", rows.toString());
    }

    /** The phone's address book (the device's part): Bob and Carol, each with a number and a name. */
    public static class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // answers the numbers and names that the sync's contact list reads; no profile of the user's own
            if (projection == null || !uri.getPath().startsWith("/data")) {
                return null;
            }
            MatrixCursor rows = new MatrixCursor(projection);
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
            return true;
        }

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

    @Test
    public void backupUploadsTheDaysAndRestoreBringsThemBack() throws Exception {
        // through the service's client API: backup is on for the phone's steps (as activateBackup sets it), two days walked
        HealthDataProvider service = HealthDataProvider.getInstance(app);
        SyncOption option = new SyncOption();
        option.setInterval(1440);
        service.setSyncOption(option);
        long today = CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis());
        service.setActivity(walk(today - 10 * DAY, 3000));
        service.setActivity(walk(today - 9 * DAY, 5000));

        sync(1, 2);
        List<JsonObject> held = health.records(EMPAccountIF.getToken(app).token, "activity");
        assertEquals(2, held.size());
        assertEquals(8000, held.get(0).get("steps").getAsInt() + held.get(1).get("steps").getAsInt());
        assertEquals("[3000:1, 5000:1]", stepsAndSyncFlags());

        app.getContentResolver().delete(BioDataContract.Activity.CONTENT_URI, null, null);
        Preference.putInt(app, "to_restore_data", 1);
        sync(1, 1);
        assertEquals("[3000:1, 5000:1]", stepsAndSyncFlags());
    }

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    public static ActivityData walk(long day, int steps) {
        ActivityData data = new ActivityData();
        data.setSensorID(10103);
        data.setTimestamp(day + 12 * HOUR);
        data.setDuration(HOUR);
        data.setStep(steps);
        data.setPatternType(2);
        data.setInputTime(day + 13 * HOUR);
        return data;
    }

    /** The phone's activity rows of more than a week ago (the service's database outlives a test), oldest first, as steps:syncFlag. */
    private String stepsAndSyncFlags() {
        List<String> rows = new ArrayList<>();
        long before = CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis()) - 8 * DAY;
        try (Cursor c = app.getContentResolver().query(BioDataContract.Activity.CONTENT_URI,
                new String[]{"step", "syncFlag"}, "timestamp < ?", new String[]{String.valueOf(before)}, "timestamp")) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + ":" + c.getInt(1));
            }
        }
        return rows.toString();
    }

    @Test
    public void serverErrorAnswerEndsTheSyncWithItsResult() {
        health.failNext("1001");
        shadowOf(app).clearBroadcastIntents();
        sync(2, 2);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.lge.bioitplatform.action.sync_result_user_not_found", sent.get(sent.size() - 1).getAction());
    }

    /** Another phone's user and workout, as that phone's sync sends them. */
    public static void register(String token, String profile, int steps) throws Exception {
        send(token, "/oauth1user", profile);
        send(token, "/oauth1user/measurement", "{\"steps\":" + steps + "}");
    }

    private static void send(String token, String path, String json) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(health.baseUrl() + "/lifetracker/1.0" + path).openConnection();
        post.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        post.setDoOutput(true);
        try (OutputStream os = post.getOutputStream()) {
            os.write(json.getBytes("UTF-8"));
        }
        assertEquals(200, post.getResponseCode());
    }

    private void sync(int data, int option) {
        Bundle extras = new Bundle();
        extras.putInt("sync_data", data);
        extras.putInt("sync_option", option);
        new SyncAdapter(app, true).onPerformSync(AuthenticatorService.GetAccount(), extras,
                "com.lge.lifetracker.HealthDataProvider", null, new android.content.SyncResult());
    }

    /** Signs in on the account server's page as a user would (as the account tests do). */
    public static boolean signIn(String name, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (!submitPage(login.findViewById(R.id.empWebView), "userId=" + URLEncoder.encode(name, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8"))) {
            return false;
        }
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Method dao = Class.forName("com.lge.emp.EmpDao").getDeclaredMethod("getInstance", Context.class);
        dao.setAccessible(true);
        Field writer = dao.getDeclaringClass().getDeclaredField("mDBThread");
        writer.setAccessible(true);
        ((ExecutorService) writer.get(dao.invoke(null, login))).submit(() -> { }).get();
        return login.isFinishing();
    }

    private static boolean submitPage(WebView webView, String fields) throws Exception {
        String page = shadowOf(webView).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(page).openConnection().getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            html = out.toString("UTF-8");
        }
        StringBuilder form = new StringBuilder(fields);
        Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (hidden.find()) {
            form.append('&').append(hidden.group(1)).append('=').append(URLEncoder.encode(hidden.group(2), "UTF-8"));
        }
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(html);
        action.find();
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(page), action.group(1)).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream os = post.getOutputStream()) {
            os.write(form.toString().getBytes("UTF-8"));
        }
        if (post.getResponseCode() != 302) {
            return false;
        }
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, post.getHeaderField("Location"));
        return true;
    }
}
