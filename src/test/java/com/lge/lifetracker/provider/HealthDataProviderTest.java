/*
 * Checks read access to the provider as another app would meet it. Setup stores a profile and one
 * 2500-step activity for today through the data layer, then takes the registered provider. The
 * first test grants the read permission to a made-up uid and calls the provider's binder interface
 * with that uid's attribution source. Robolectric grants everything, so the second test instead
 * checks the declared read and write permissions, the export flag, and that the uid holds no
 * grant. After each test the shadow binder's calling identity is reset.
 */
package com.lge.lifetracker.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.AttributionSource;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageManager;
import android.content.IContentProvider;
import android.net.Uri;
import android.database.Cursor;
import android.os.Binder;
import android.os.Environment;
import android.os.Process;

import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.lifetracker.Manifest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;

/** Another app reads the user's data through the provider, as the manifest's read permission allows. */
@RunWith(RobolectricTestRunner.class)
public class HealthDataProviderTest {
    /**
     * A uid 999 above the first application uid, so it belongs neither to the system nor to this
     * app.
     */
    private static final int OTHER_APP = Process.FIRST_APPLICATION_UID + 999;
    private Application app;
    private ContentProvider provider;

    @Before
    public void storeProfileAndSteps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Gives the data directory's file system stats: 1 << 20 = 1,048,576 blocks, with half of
        // them free and half available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        com.lge.bioitplatform.sdservice.stub.HealthDataProvider data =
                com.lge.bioitplatform.sdservice.stub.HealthDataProvider.getInstance(app);
        Person me = new Person();
        me.setGender(0);
        me.setBirthYear(1985);
        me.setHeight(178f);
        me.setWeight(72f);
        data.setUserInfo(me);
        long now = System.currentTimeMillis();
        // Clears today's activity for sensor 10103 first, so the sum later counts only the row
        // stored below.
        data.deleteActivity(CalendarUtils.getStartTimeOfDayInMillis(now), CalendarUtils.getEndTimeOfDayInMillis(now), 10103);
        ActivityData steps = new ActivityData();
        // One minute after the start of today, so the query's "timestamp >= start of today" bound
        // takes it in.
        steps.setTimestamp(CalendarUtils.getStartTimeOfDayInMillis(now) + 60000);
        steps.setDuration(30 * 60000);
        steps.setStep(2500);
        steps.setSensorID(10103);
        data.setActivity(steps);
        // Takes the provider instance Robolectric registered for the authority, so the binder
        // calls below reach the data stored above.
        provider = ShadowContentResolver.getProvider(BioDataContract.CONTENT_URI);
    }

    @After
    public void backToOurselves() {
        // setCallingUid changes static state; resetting it keeps the other app's uid from carrying
        // into later tests.
        ShadowBinder.reset();
    }

    /** as another app's call arrives: through the provider's binder, which checks the caller's permissions */
    private Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) throws Exception {
        // Going through IContentProvider rather than the resolver applies the provider's own
        // caller checks to the given attribution source.
        IContentProvider remote = provider.getIContentProvider();
        // createSqlQueryBundle packs selection, arguments and order into the Bundle form that this
        // query overload takes.
        return remote.query(new AttributionSource.Builder(OTHER_APP).setPackageName("com.example.steps").build(),
                uri, projection, ContentResolver.createSqlQueryBundle(selection, args, order), null);
    }

    @Test
    public void aCallerWithTheReadPermissionGetsTheProfileAndTodaysSteps() throws Exception {
        ShadowBinder.setCallingUid(OTHER_APP);
        // Grants the read permission to the pair of the current calling pid and the other app's
        // uid.
        shadowOf(app).grantPermissions(Binder.getCallingPid(), OTHER_APP, Manifest.permission.READ_HEALTHPROVIDER);
        Cursor profile = query(BioDataContract.Profile.CONTENT_URI, new String[] {"height", "weight", "birthYear"},
                null, null, "_id DESC");
        assertTrue(profile.moveToFirst());
        assertEquals(178f, profile.getFloat(0), 0.01f);
        assertEquals(72f, profile.getFloat(1), 0.01f);
        assertEquals(1985, profile.getInt(2));
        profile.close();
        Cursor steps = query(BioDataContract.Activity.CONTENT_URI, new String[] {"step"},
                "timestamp >= ? AND sensorID = 10103",
                new String[] {String.valueOf(CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis()))}, null);
        // Sums the step column over every matching row; with today's rows cleared in setup, only
        // the 2500-step row is expected.
        int total = 0;
        while (steps.moveToNext()) {
            total += steps.getInt(0);
        }
        steps.close();
        assertEquals(2500, total);
    }

    /** Robolectric checks no provider permission (its permission and activity services grant all), so this
     *  checks what the platform refuses by: the provider's read and write permissions, declared by the app */
    @Test
    public void aCallerWithoutTheReadPermissionIsRefusedByTheProvidersDeclaration() throws Exception {
        PackageManager pm = app.getPackageManager();
        // Resolves the provider by its authority; it must be exported for other apps to reach it
        // at all.
        ProviderInfo info = pm.resolveContentProvider(BioDataContract.CONTENT_URI.getAuthority(), 0);
        assertTrue(info.exported);
        assertEquals(Manifest.permission.READ_HEALTHPROVIDER, provider.getReadPermission());
        assertEquals(Manifest.permission.WRITE_HEALTHPROVIDER, provider.getWritePermission());
        // The read permission is defined by this app's own package.
        assertEquals("com.lge.lifetracker", pm.getPermissionInfo(Manifest.permission.READ_HEALTHPROVIDER, 0).packageName);
        // No grant is made in this test, so the other uid is denied the read permission.
        assertEquals(PackageManager.PERMISSION_DENIED,
                app.checkPermission(Manifest.permission.READ_HEALTHPROVIDER, Binder.getCallingPid(), OTHER_APP));
    }
}
