// Stand-in for the wearable support library's android.support.wearable.activity.WearableActivity.
package android.support.wearable.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity that can stay on screen in ambient mode once setAmbientEnabled is called; the
 * device calls onEnterAmbient and onExitAmbient as it dims and wakes.
 */
public class WearableActivity extends Activity {
    private boolean mAmbientEnabled;
    private boolean mAmbient;

    public void setAmbientEnabled() {
        mAmbientEnabled = true;
    }

    public boolean isAmbient() {
        return mAmbient;
    }

    public void onEnterAmbient(Bundle ambientDetails) {
        mAmbient = mAmbientEnabled;
    }

    public void onExitAmbient() {
        mAmbient = false;
    }

    public void onUpdateAmbient() {
    }
}
