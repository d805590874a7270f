/*
 * Builds a manager subclass, readies it and sets its default parameters, then checks that
 * registerForGcm calls back with false and -1 before it returns. The manager is released
 * afterwards, pairing the ready call.
 */
package com.lge.ia.util.gcmmanager;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** GCM registration reports failure at once where the device has no Google Play services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LGCloudGcmManagerTest {

    /** A client's manager as an app declares it: the tokens it registers with the cloud. */
    static class ClientGcmManager extends LGCloudGcmManager {
        ClientGcmManager(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getDefaultTokens(String gcmRegistrationId) {
            // The registration id is returned under the single key "value".
            Map<String, String> tokens = new HashMap<String, String>();
            tokens.put("value", gcmRegistrationId);
            return tokens;
        }
    }

    @Test
    public void registrationWithoutPlayServicesReportsFailure() {
        Application app = RuntimeEnvironment.getApplication();
        ClientGcmManager manager = new ClientGcmManager(app);
        manager.ready();
        manager.setDefaultParam(new LGCloudGcmManager.LGCloudDefaultParam("1234", "key", "secret",
                "http://127.0.0.1:9/", "datetime", "tokens"));
        // result[0] takes the step flag and result[1] the error code; both stay null if the
        // listener is never called, which makes the comparison fail.
        final Object[] result = new Object[2];

        manager.registerForGcm(new GcmManager.GCMResultListener() {
            @Override
            public void onGCMResult(boolean step, int errorCode) {
                result[0] = step;
                result[1] = errorCode;
            }
        });

        // Checked right after the call, so the listener must already have run, with step false and
        // code -1.
        assertArrayEquals(new Object[] {false, -1}, result);
        manager.release();
    }
}
