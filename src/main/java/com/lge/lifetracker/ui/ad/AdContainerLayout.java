/*
 * FrameLayout that keeps touches from its children while the device is in screen-pinning (lock
 * task) mode, checking the mode again on each intercepted event.
 */
package com.lge.lifetracker.ui.ad;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class AdContainerLayout extends FrameLayout {
    private Context context;

    public AdContainerLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // Intercepts all touches while the screen is pinned
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isPinningMode = false;
        // Returning true takes the gesture from the children; with no ActivityManager, or below
        // Lollipop, pinning counts as off and touches pass through.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M on, only LOCK_TASK_MODE_PINNED blocks touches; LOCK_TASK_MODE_LOCKED does
                // not.
                if (ActivityManager.LOCK_TASK_MODE_PINNED == activityManager.getLockTaskModeState()) {
                    isPinningMode = true;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop before M, the older call does not tell pinned from locked.
                isPinningMode = activityManager.isInLockTaskMode();
            }
        }

        if (isPinningMode) {
            Log.w("AdContainerLayout", "prevent touch because of " + "pinning mode");
        }
        return isPinningMode;
    }
}
