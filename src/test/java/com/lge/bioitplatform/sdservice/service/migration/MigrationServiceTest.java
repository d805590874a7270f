/*
 * Runs MigrationService on the older app's data and checks what reaches the service's database.
 * Each test lays out the old lifetracker2.db and the old profile preferences, then runs the intent
 * service for START_DB_MIGRATION on the test thread. It then reads the profile and goal tables
 * through DBHelper, and the broadcast that ends the migration. The first test puts the old files
 * in the databases folder and the shared preferences; the second leaves both as files in the files
 * folder.
 */
package com.lge.bioitplatform.sdservice.service.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lge.bioitplatform.sdservice.database.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.List;

/** The older app's database and profile preferences move into the service's database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationServiceTest {

    /** DBMigration keeps the first caller's context; each test brings its own application. */
    @Before
    public void forgetTheEarlierApplication() throws Exception {
        Field instance = DBMigration.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void movesProfileAndGoalsOfTheFirstLayout() {
        Application app = RuntimeEnvironment.getApplication();
        // The old file goes beside SDHealth.db, in the folder that getDatabasePath uses.
        File old = new File(app.getDatabasePath("SDHealth.db").getParent(), "lifetracker2.db");
        // Makes sure that folder exists before the database file is created in it.
        old.getParentFile().mkdirs();
        SQLiteDatabase oldDb = SQLiteDatabase.openOrCreateDatabase(old, null);
        // Only the goals table of the older layout, with a start time and a step goal.
        oldDb.execSQL("CREATE TABLE goals (from_when INTEGER, step INTEGER)");
        oldDb.execSQL("INSERT INTO goals VALUES (1000, 10000)");
        oldDb.close();
        // The profile sits under the preferences name the older app used; commit writes it before
        // the service runs.
        app.getSharedPreferences("com.lge.LifeTracker_preferences", 0).edit()
                .putInt("profile_gender", 0).putFloat("profile_height", 175f)
                .putFloat("profile_weight", 70f).putInt("profile_age", 30).commit();

        // handleIntent runs the service's work on the test thread, so the checks below see its
        // result without waiting.
        Robolectric.buildIntentService(MigrationService.class,
                new Intent("com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION")).create().handleIntent();

        SQLiteDatabase db = DBHelper.getInstance(app).getReadableDatabase();
        Cursor profile = db.rawQuery("SELECT gender, height, weight FROM profile", null);
        assertTrue(profile.moveToFirst());
        // Gender 0 and 175 cm came over from the preferences.
        assertEquals(0, profile.getInt(0));
        assertEquals(175f, profile.getFloat(1), 0.01f);
        profile.close();
        // 10000 steps of a 175 cm man: (175 - 100) cm a step gives 7500 m
        Cursor goal = db.rawQuery("SELECT step, distance FROM goal", null);
        assertTrue(goal.moveToFirst());
        assertEquals(10000, goal.getInt(0));
        assertEquals(7500.0, goal.getDouble(1), 1.0);
        goal.close();

        // The finishing broadcast is the last one sent, and it carries response 0.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent finish = sent.get(sent.size() - 1);
        assertEquals("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION", finish.getAction());
        assertEquals(0, finish.getIntExtra("response", -1));
    }

    @Test
    public void movesTheFilesTheOlderAppLeftInItsFilesFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This time the old database lies in the files folder, not in the databases folder.
        SQLiteDatabase oldDb = SQLiteDatabase.openOrCreateDatabase(new File(app.getFilesDir(), "lifetracker2.db"), null);
        oldDb.execSQL("CREATE TABLE goals (from_when INTEGER, step INTEGER)");
        oldDb.execSQL("INSERT INTO goals VALUES (2000, 8000)");
        oldDb.close();
        // The preferences are written as the XML of a preferences file, into the files folder
        // rather than through getSharedPreferences.
        FileWriter prefs = new FileWriter(new File(app.getFilesDir(), "com.lge.LifeTracker_preferences.xml"));
        prefs.write("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "<int name=\"profile_gender\" value=\"0\" />\n<float name=\"profile_height\" value=\"180.0\" />\n"
                + "<float name=\"profile_weight\" value=\"75.0\" />\n<int name=\"profile_age\" value=\"40\" />\n</map>\n");
        prefs.close();

        Robolectric.buildIntentService(MigrationService.class,
                new Intent("com.lge.bioitplatform.sdservice.intent.START_DB_MIGRATION")).create().handleIntent();

        SQLiteDatabase db = DBHelper.getInstance(app).getReadableDatabase();
        Cursor goal = db.rawQuery("SELECT step FROM goal", null);
        assertTrue(goal.moveToFirst());
        // The old row's 8000-step goal arrives in the new goal table.
        assertEquals(8000, goal.getInt(0));
        goal.close();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The migration ends with response 0 here too.
        assertEquals(0, sent.get(sent.size() - 1).getIntExtra("response", -1));
    }
}
