/*
 * Plants an old tip text database and an older stored version, then reads one tip through
 * TipGenerator and checks that the read replaced the file from assets and recorded DBupdater's
 * current version.
 */
package com.lge.ia.drg.healthtip.proto.updater;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.lge.ia.drg.healthtip.proto.tipgenerator.TipGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tip text database older than the bundled version is replaced from assets before it is read. */
@RunWith(RobolectricTestRunner.class)
public class DBupdaterTest {

    @Test
    public void olderTipTextDatabaseIsReplacedFromAssets() {
        Application app = RuntimeEnvironment.getApplication();
        // Any name given to getDatabasePath resolves into the databases directory; creating that
        // directory lets openOrCreateDatabase write there.
        app.getDatabasePath("x").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("Tip_enus.db"), null);
        old.execSQL("CREATE TABLE tip_db (id INTEGER PRIMARY KEY, contents TEXT)");
        old.execSQL("INSERT INTO tip_db VALUES (3, 'Old text for %1$s steps.')");
        old.close();
        // The version stored under "enus" is set older than DBupdater's, which is what makes the
        // read copy the bundled file.
        SharedPreference.setSharedPreference(app, "enus", "201701010");

        String text = new TipGenerator(app).completeTipContents(3, "8000");

        // Id 3 with "8000" yields the bundled text, not "Old text for 8000 steps.", so the planted
        // row was not the one read.
        assertEquals("You reached your goal of 8000 steps today. Well done!", text);
        assertEquals(DBupdater.getDBversion(), SharedPreference.getSharedPreference(app, "enus"));
    }
}
