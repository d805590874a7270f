/*
 * Drives the content provider for BioDataContract's authority through the application's
 * ContentResolver, and the database helper directly. One test takes a heart-rate row through
 * insert, update, query and delete, with a single timestamp as its key. One creates the provider
 * under the DBHelper class lock and queries it at once. One runs the helper's upgrade from 21 to
 * 22 on an in-memory database, and one checks the error for a path the provider does not match.
 */
package com.lge.bioitplatform.sdservice.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.database.DBHelper;
import com.lge.lifetracker.provider.HealthDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The provider registered for the contract's authority answers on the contract's URIs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BioDataContractTest {

    @Test
    public void insertsQueriesUpdatesAndDeletesAHeartRate() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String[] at = {"1700000000000"};
        // Clears any row an earlier run left at this timestamp, so the update and delete below
        // each touch exactly one row and can assert a count of 1.
        resolver.delete(BioDataContract.HeartRate.CONTENT_URI, "timestamp = ?", at);
        ContentValues values = new ContentValues();
        values.put(BioDataContract.HeartRate.TIMESTAMP, 1700000000000L);
        values.put(BioDataContract.HeartRate.SENSOR_ID, 11401);
        values.put(BioDataContract.HeartRate.HEART_RATE, 72);

        Uri row = resolver.insert(BioDataContract.HeartRate.CONTENT_URI, values);
        // The returned row URI is the table URI followed by a slash and one more segment for the
        // new row.
        assertTrue(row.toString().startsWith(BioDataContract.HeartRate.CONTENT_URI + "/"));

        // The same values, still holding timestamp and sensor ID, are reused with only the rate
        // raised from 72 to 75, so the query afterwards shows whether the update reached the
        // stored row.
        values.put(BioDataContract.HeartRate.HEART_RATE, 75);
        assertEquals(1, resolver.update(BioDataContract.HeartRate.CONTENT_URI, values, "timestamp = ?", at));
        Cursor c = resolver.query(BioDataContract.HeartRate.CONTENT_URI,
                new String[] {BioDataContract.HeartRate.HEART_RATE}, "timestamp = ?", at, null);
        assertTrue(c.moveToFirst());
        assertEquals(75, c.getInt(0));
        c.close();

        assertEquals(1, resolver.delete(BioDataContract.HeartRate.CONTENT_URI, "timestamp = ?", at));
        // After the delete, the same selection must find nothing: moveToFirst is false on an empty
        // cursor.
        c = resolver.query(BioDataContract.HeartRate.CONTENT_URI, null, "timestamp = ?", at, null);
        assertFalse(c.moveToFirst());
        c.close();
    }

    /**
     * A process started for a call creates the provider and hands it the call at once, before any
     * other thread has got the database helper (the lock held here keeps them from it).
     */
    @Test
    public void aProviderJustCreatedAnswersItsFirstCall() throws Exception {
        synchronized (DBHelper.class) {
            // setupContentProvider creates the provider for the contract's authority; the query
            // follows on the same thread while the lock is still held.
            Robolectric.setupContentProvider(HealthDataProvider.class, BioDataContract.AUTHORITY);
            Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                    BioDataContract.Goal.CONTENT_URI, null, null, null, null);
            // A cursor comes back, rather than null or an exception, and it holds no goal rows.
            assertFalse(c.moveToFirst());
            c.close();
        }
    }

    /** Two friends in the ranking with one phone number must not cost the user his data. */
    @Test
    public void anUpgradeKeepsTheHeartRatesWhenTwoRankingsShareAPhone() throws Exception {
        // create(null) opens a database in memory, so the upgrade touches no file; its two tables
        // carry only the columns this test reads.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE ranking (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone TEXT)");
        // Both ranking rows get the same phone number, the duplicate the upgrade has to get past.
        db.execSQL("INSERT INTO ranking (phone) VALUES ('01012345678'), ('01012345678')");
        db.execSQL("CREATE TABLE heart_rate (_id INTEGER PRIMARY KEY AUTOINCREMENT, heartRate INTEGER)");
        db.execSQL("INSERT INTO heart_rate (heartRate) VALUES (72)");

        // The helper's upgrade code runs on this database from version 21 to 22; the helper's own
        // database is not involved.
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).onUpgrade(db, 21, 22);

        Cursor c = db.rawQuery("SELECT heartRate FROM heart_rate", null);
        // The heart rate of 72 inserted before the upgrade must still be there after it.
        assertTrue(c.moveToFirst());
        assertEquals(72, c.getInt(0));
        c.close();
        db.close();
    }

    @Test
    public void aUriTheMatcherDoesNotKnowIsRefused() throws Exception {
        try {
            RuntimeEnvironment.getApplication().getContentResolver().query(
                    Uri.withAppendedPath(BioDataContract.CONTENT_URI, "weather"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException e) {
            // Only the end of the message is fixed; it shows that CONTENT_URI lies under the
            // authority com.lge.lifetracker.HealthDataProvider and that the message names the
            // rejected URI in full.
            assertTrue(e.getMessage().endsWith("query -> unknown uri: content://com.lge.lifetracker.HealthDataProvider/weather"));
        }
    }
}
