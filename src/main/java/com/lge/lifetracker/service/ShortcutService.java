/*
 * Background job that rebuilds every launcher shortcut through HealthShortcutManager when work is
 * queued, for example after a locale change.
 */
package com.lge.lifetracker.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.HealthJobIntentServiceImpl;
import androidx.core.app.JobIntentService;

import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.ui.HealthShortcutManager;

public class ShortcutService extends HealthJobIntentServiceImpl {
    public static final String TAG = ShortcutService.class.getSimpleName();

    /**
     * JobIntentService needs one fixed job id per service class, so every call queues under the
     * same id.
     */
    private static final int UNIQUE_JOB_ID = ConstantsLifegram.SHORTCUT_UNIQUE_JOB_ID;

    private Context mContext;

    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, ShortcutService.class, UNIQUE_JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any work is handled, because onHandleWork uses it.
        mContext = getApplicationContext();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        new HealthShortcutManager(mContext).updateAllShortcut();
    }
}
