/*
 * Drives the app's backup service through a full backup and restore, and through a restore of an
 * archive built by hand from an older database and preferences file. Each request builds the
 * service and hands it a framework intent carrying a mode. It then waits by polling the agent's
 * log until one more "complete" line has appeared than before, so completion is seen through the
 * log count rather than a callback. Each test then checks the restored data through the content
 * provider or the database helper.
 */
package com.lge.lifetracker.lgbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.lge.bioitplatform.sdservice.database.DBHelper;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.service.AppIndexService;
import com.lge.lifetracker.widgets.HealthWidgetTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The device's backup framework asks the app to back up its data and to restore it. */
@RunWith(RobolectricTestRunner.class)
public class BackupAgentTest {
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000; the L suffix makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /** The framework's request, as BackupReceiver hands it to BackupService. */
    private static void request(Application app, int mode) throws InterruptedException {
        // Mode 1 waits for the backup's completion line; any other mode, here 2, waits for the
        // restore's.
        String done = mode == 1 ? "backup complete" : "restore complete";
        // Counting before the request lets one test make several requests: the second request
        // waits for the count to rise from, say, 1 to 2, not merely for a matching line to exist.
        int before = finished(done);
        BackupService service = Robolectric.buildService(BackupService.class).create().get();
        service.onHandleWork(new Intent("com.lge.bnr.intent.action.REQUEST_com.lge.lifetracker").putExtra("BNR_MODE", mode));
        // Polls up to 600 times at 50 ms, about 30 seconds, since the work finishes on another
        // thread and is seen only through the log.
        for (int i = 0; i < 600 && finished(done) == before; i++) {
            Thread.sleep(50);
        }
        // Exactly one new completion line must have appeared; a timeout leaves the count unchanged
        // and fails here.
        assertEquals(before + 1, finished(done));
    }

    private static int finished(String what) {
        // Counts the log lines under the agent's tag whose message starts with the given prefix.
        return (int) ShadowLog.getLogsForTag("LGBackupAgent").stream().filter(l -> l.msg.startsWith(what)).count();
    }

    /**
     * Returns the step column of every activity row, ordered by start time and separated by
     * spaces; with no rows it returns an empty string, which is what the cleared app is checked
     * against.
     */
    private static String daysOfSteps(Application app) {
        try (Cursor c = app.getContentResolver().query(BioDataContract.ActivityView.CONTENT_URI,
                new String[]{"step"}, null, null, "startTimestamp")) {
            StringBuilder steps = new StringBuilder();
            while (c.moveToNext()) {
                steps.append(c.getInt(0)).append(' ');
            }
            return steps.toString().trim();
        }
    }

    @Test
    public void backupWithAProfileAndTwoDaysIsRestoredIntoAClearedApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HealthDataProvider provider = HealthWidgetTest.userWithStepGoal(app);
        long now = System.currentTimeMillis();
        HealthWidgetTest.walk(provider, now - 2 * DAY, 3000);
        HealthWidgetTest.walk(provider, now - DAY, 5000);

        // The backup must have written the archive to the backup directory on external storage
        // before the data is cleared.
        request(app, 1);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "LGBackup/com.lge.lifetracker.zip").isFile());

        // the app's data cleared
        provider.deleteUserInfo();
        // Deleting through the activity view removes both walks, so the later "3000 5000" can only
        // come from the restore.
        app.getContentResolver().delete(BioDataContract.ActivityView.CONTENT_URI, null, null);
        assertFalse(provider.isExistUserInfo());
        assertEquals("", daysOfSteps(app));

        request(app, 2);
        assertTrue(provider.isExistUserInfo());
        assertEquals(175f, provider.getUserInfo().getHeight(), 0.01f);
        // The two days come back in start-time order: two days ago 3000, yesterday 5000.
        assertEquals("3000 5000", daysOfSteps(app));
    }

    @Test
    public void restoreFromTheOlderAppMigratesItsDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the older app's database and profile, in an archive of its version
        File old = app.getDatabasePath("lifetracker2.db");
        old.getParentFile().mkdirs();
        SQLiteDatabase oldDb = SQLiteDatabase.openOrCreateDatabase(old, null);
        oldDb.execSQL("CREATE TABLE goals (from_when INTEGER, step INTEGER)");
        oldDb.execSQL("INSERT INTO goals VALUES (1000, 10000)");
        oldDb.close();
        app.getSharedPreferences("com.lge.LifeTracker_preferences", 0).edit()
                .putInt("profile_gender", 0).putFloat("profile_height", 175f)
                .putFloat("profile_weight", 70f).putInt("profile_age", 30).commit();
        // Path of the preferences file the commit above writes, under the app's data directory
        // beside its files directory.
        File prefs = new File(app.getFilesDir().getParentFile(), "shared_prefs/com.lge.LifeTracker_preferences.xml");
        File dir = new File(Environment.getExternalStorageDirectory(), "LGBackup");
        dir.mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "com.lge.lifetracker.zip")))) {
            zip.setComment("40200000\n4.2.0\nLG-H815");
            for (File file : new File[]{old, prefs}) {
                // Each entry is named by the file's canonical absolute path, so the restore can
                // put it back at the same location.
                zip.putNextEntry(new ZipEntry(file.getCanonicalPath()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        // Removing the database file here means a goal found later must have come through the
        // archive.
        old.delete();

        request(app, 2);

        assertFalse(old.exists());
        // The row from the older "goals" table is expected in the current database's "goal" table,
        // still holding 10000 steps.
        Cursor goal = DBHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT step FROM goal", null);
        assertTrue(goal.moveToFirst());
        assertEquals(10000, goal.getInt(0));
        goal.close();
        // the restore is announced, and the app's search index is rebuilt
        Intent announced = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED".equals(i.getAction()))
                .findFirst().get();
        assertEquals("lg_backup", announced.getStringExtra("extra_restore_type"));
        // Running the main looper lets the restore-completed broadcast reach its receivers, which
        // start the index service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent index = shadowOf(app).getNextStartedService();
        // Skips any other services started along the way until the index service's intent is
        // reached.
        while (!AppIndexService.class.getName().equals(index.getComponent().getClassName())) {
            index = shadowOf(app).getNextStartedService();
        }
        assertEquals("com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED", index.getAction());
    }
}
