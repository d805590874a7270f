/*
 * Watches the bio data content provider and asks for a data sync by broadcasting
 * LT_ACTION_SYNC_START when one of five watched addresses changes. The owner creates it with a
 * context, calls registerObserver, and later calls unregisterObserver on the same instance.
 * Changes are ignored while Def.SYNC_STARTED is set, so no new start is requested while a sync is
 * in progress.
 */
package com.lge.lifetracker_sync_lib;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.lge.bioitplatform.data.TrackingLocData;
import com.lge.bioitplatform.db.DB_TrackingLocData;
import com.lge.bioitplatform.provider.BPBioDataContract;
import com.lge.lifetracker_sync_lib.config.Def;

public class LTObserver {

    private static final String T = "LTService";

    private Context mContext;
    private ContentResolver contentResolver;
    private ContentObserver contentObserver;

    public LTObserver(Context _ctx) {
        mContext = _ctx;
        contentResolver = mContext.getContentResolver();

        // new Handler() binds callbacks to the looper of the thread that builds this object, so
        // construction has to happen on a thread that has a looper.
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange);

                if (!Def.SYNC_STARTED) {
                    if (uri != null) {
                        // Only an exact match of the URI string counts; any other URI under the
                        // authority is ignored.
                        if (uri.toString().equals(Def.DB_ADDR_HEARTRATE) || uri.toString().equals(Def.DB_ADDR_ACTIVITY)
                                || uri.toString().equals(Def.DB_ADDR_STRESS)
                                || uri.toString().equals(Def.DB_ADDR_TRACK)
                                || uri.toString().equals(Def.DB_ADDR_USER)) {

                            // A track change asks for a sync only when the last entry in the
                            // unsynced list has recording status 50. An empty or null list
                            // requests nothing.
                            if (uri.toString().equals(Def.DB_ADDR_TRACK)) {
                                DB_TrackingLocData dbTracking = new DB_TrackingLocData(mContext);
                                TrackingLocData[] trackingList = dbTracking.getUnPhoneSyncedList();

                                if (trackingList != null && trackingList.length >= 1) {
                                    if (trackingList[trackingList.length - 1].getRecordingStatus() == 50) {
                                        Intent broadcast = new Intent("LT_ACTION_SYNC_START");
                                        mContext.sendBroadcast(broadcast);
                                    }
                                }
                            } else {
                                // bring up data sync
                                Intent broadcast = new Intent("LT_ACTION_SYNC_START");
                                mContext.sendBroadcast(broadcast);
                            }
                        }
                    }
                }
            }
        };
    }

    public void registerObserver() {
        // Passing true also reports changes to URIs below the authority, which is how the table
        // addresses reach onChange.
        contentResolver.registerContentObserver(BPBioDataContract.AUTHORITY_URI, true, contentObserver);
    }

    public void unregisterObserver() {
        contentResolver.unregisterContentObserver(contentObserver);
    }
}
