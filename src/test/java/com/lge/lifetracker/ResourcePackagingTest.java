package com.lge.lifetracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Fails when the resource package that the build makes with aapt is not what the code expects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePackagingTest {

    @Test
    public void resolvesResourcesAndAppliesTheAppTheme() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("app_name", app.getResources().getResourceEntryName(R.string.app_name));
        assertEquals(R.string.app_name, com.lge.cic.challenge.R.string.app_name);
        // public.xml pins the number that NoticeUIActivity's @OnClick gives
        assertEquals("button_settings", app.getResources().getResourceEntryName(2131296411));

        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.AppTheme);
        TypedArray a = themed.obtainStyledAttributes(new int[] {androidx.appcompat.R.attr.colorPrimary});
        assertTrue(a.hasValue(0));
        a.recycle();
    }
}
