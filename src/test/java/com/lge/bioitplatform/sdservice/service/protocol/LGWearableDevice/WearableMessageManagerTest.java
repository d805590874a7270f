package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Messages to a paired LG watch (11401) leave the phone as the watch broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WearableMessageManagerTest {

    @Test
    public void messageToTheWatchGoesOutWithItsData() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle message = new Bundle();
        message.putString("type", "RankingRequest");
        message.putInt("step", 8000);

        WearableMessageManager.getInstance(app).send(message, 11401, false);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent out = sent.get(sent.size() - 1);
        assertEquals("com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE", out.getAction());
        Bundle data = out.getBundleExtra("com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE");
        assertEquals("RankingRequest", data.getString("type"));
        assertEquals(8000, data.getInt("step"));
    }
}
