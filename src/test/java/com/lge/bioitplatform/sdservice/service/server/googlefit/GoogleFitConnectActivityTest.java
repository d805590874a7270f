package com.lge.bioitplatform.sdservice.service.server.googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Connecting Google Fit from the settings on a phone that lacks Play services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoogleFitConnectActivityTest {

    @Test
    public void connectWithoutPlayServicesReportsAConnectionError() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, GoogleFitConnectActivity.class).putExtra(GoogleFitConnectActivity.START_TYPE, 1);
        GoogleFitConnectActivity screen = Robolectric.buildActivity(GoogleFitConnectActivity.class, start).create().get();

        assertTrue(screen.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals(GoogleFitUtil.INTENT_GOOGLE_FIT_CONNECT, result.getAction());
        assertEquals(GoogleFitUtil.GOOGLE_FIT_RESULT_ERROR_CONNECTION, result.getIntExtra(GoogleFitUtil.GOOGLE_FIT_RESULT_CODE, -1));
    }
}
