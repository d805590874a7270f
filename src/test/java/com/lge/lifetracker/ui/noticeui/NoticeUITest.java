/*
 * Gives the package manager a PermissionInfo for each permission in the manifest, marked dangerous
 * when PermissionGroup maps it to a platform group, plus a PermissionGroupInfo for that group.
 * With a "kr" SIM country, WelcomeActivity must start NoticeUIActivity, whose list shows at least
 * four groups. Accepting sets RESULT_OK and finishes the notice. The welcome screen, paused and
 * resumed, then starts InitialGuideActivity.
 */
package com.lge.lifetracker.ui.noticeui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.lge.lifetracker.R;
import com.lge.lifetracker.ui.InitialGuideActivity;
import com.lge.lifetracker.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NoticeUITest {

    /** The device's platform permissions that the manifest asks for, runtime ones with their groups. */
    private static void platformPermissions(Application app) throws Exception {
        for (String name : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            PermissionInfo permission = new PermissionInfo();
            permission.name = name;
            String group = PermissionGroup.getGroupOfPlatformPermission(name);
            // A permission with no platform group is normal. Only grouped ones are dangerous,
            // which is what marks a permission as a runtime one.
            permission.protectionLevel = group == null ? PermissionInfo.PROTECTION_NORMAL : PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(app.getPackageManager()).addPermissionInfo(permission);
            if (group != null) {
                PermissionGroupInfo info = new PermissionGroupInfo();
                info.name = group;
                // The label is the text after the last dot: "a.b.C" gives "C". A name without a
                // dot is kept whole, because lastIndexOf returns -1 and adding 1 gives 0.
                info.nonLocalizedLabel = group.substring(group.lastIndexOf('.') + 1);
                // A platform string resource, so any lookup of the group's description resolves.
                info.descriptionRes = android.R.string.unknownName;
                shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
            }
        }
    }

    /** On a Korean SIM the start shows the permission notice first; accepting it goes on to the guide. */
    @Test
    public void acceptedNoticeGoesOnToTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        platformPermissions(app);
        // Sets only the SIM country. The notice is expected because of this value, with nothing
        // else changed.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("kr");
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(NoticeUIActivity.class.getName(), next.getComponent().getClassName());

        NoticeUIActivity notice = Robolectric.buildActivity(NoticeUIActivity.class, next).setup().get();
        // Lets the notice fill its list before the row count is read.
        ShadowLooper.idleMainLooper();
        // one row a permission group that the manifest asks for (location, sensors, contacts, phone, ...)
        assertTrue(((ListView) notice.findViewById(R.id.permissions_listview)).getAdapter().getCount() >= 4);
        notice.findViewById(R.id.button_accept).performClick();
        // The result code is read from the shadow, as no caller receives it in this test.
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        assertTrue(notice.isFinishing());

        // Pausing and resuming the welcome activity stands in for coming back to it. The next
        // activity it starts must be the guide.
        welcome.pause().resume();
        next = shadowOf(welcome.get()).getNextStartedActivity();
        assertEquals(InitialGuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
