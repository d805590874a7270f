/*
 * Posts or refreshes the ongoing activity-summary notification on its own thread, so the data
 * query and the notify call run off whichever thread calls start(). The fixed SDSERVICE_NOTI_ID
 * means each run replaces the same notification instead of adding another.
 */
package com.lge.bioitplatform.sdservice.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class NotificationThread extends Thread {

    private static final String TAG = NotificationThread.class.getSimpleName();
    private Context mContext;
    private Notification.Builder mNotificationBuilder;

    public NotificationThread(Context context, Notification.Builder builder) {

        mContext = context;
        mNotificationBuilder = builder;
    }

    @Override
    public void run() {
        try {

            NotificationManager notiMgr =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notiMgr != null) {

                // A null builder is allowed; a default one is then created on this thread.
                if (mNotificationBuilder == null) {
                    mNotificationBuilder = NotificationUtils.getNotificationBuilder(mContext);
                }

                notiMgr.notify(CommonConstant.SDSERVICE_NOTI_ID,
                        NotificationUtils.getUpdateNotification(mNotificationBuilder, mContext));
            }
        } catch (Exception e) {

            // Any failure, including one from the data query, is only logged, so the thread ends
            // without propagating it.
            DataLogger.debug(TAG + "[NotificationThread] : " + e);
        }
    }
}
