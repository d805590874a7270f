/*
 * Runs a phone-side sync protocol that pushes unsynced health records from local databases to a
 * paired watch over the Wearable Data Layer, one chunk at a time. protocolHandler receives the
 * watch's ACK messages and dispatches to a proc* method that reads a table, packs up to SYNC_UNIT
 * rows into a data map and sends it, or to the matching *_Ack method that flags the confirmed rows
 * as synced and sends the next chunk or moves on. The static REQ_DATATYPE picks the current data
 * type, and the g_* fields carry chunk progress from each send to its ACK. For device 11403 the
 * order is activity, stress, then track detail and track summaries, then user info, then SyncEnd;
 * for 11402 it is activity, heart rate, then SyncEnd.
 */
package com.lge.lifetracker_sync_lib.data_sync;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.lge.bioitplatform.data.ActivityData;
import com.lge.bioitplatform.data.HeartRateData;
import com.lge.bioitplatform.data.Person;
import com.lge.bioitplatform.data.StressData;
import com.lge.bioitplatform.data.TrackingData;
import com.lge.bioitplatform.data.TrackingLocData;
import com.lge.bioitplatform.db.DB_Activity;
import com.lge.bioitplatform.db.DB_HeartRate;
import com.lge.bioitplatform.db.DB_Person;
import com.lge.bioitplatform.db.DB_TrackingData;
import com.lge.bioitplatform.db.DB_TrackingLocData;
import com.lge.bioitplatform.db.DB_stressData;
import com.lge.lifetracker_sync_lib.config.Def;

/**
 * Registers itself as both connection listener and failure listener on the client it builds, so
 * connection events arrive on this instance.
 */
public class WearSender implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LTService_WearSender";

    /**
     * Largest number of records sent in one data map; every chunk and offset calculation below
     * counts in multiples of it.
     */
    public static final int SYNC_UNIT =  500;  // sync unit
    /**
     * Kept so that each proc* and *_Ack method can open its own database helper.
     */
    private Context mContext = null;

    // 1: heart rate, 2: activity, 3: stress, 4: track, 5: track detail, 6: user info
    public static int REQ_DATATYPE = 2;

    /**
     * One client, built and connected in the constructor, is used by sendData for every put.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Chunk state shared by heart rate, activity and track detail: rows in the chunk now awaiting
     * an ACK, rows still left after it, chunks counted from this point, and the index of the
     * current chunk (its first row is g_repeat_idx * SYNC_UNIT). Each *_Ack reads these and each
     * send rewrites them.
     */
    private int g_totalCountToSend = 0;
    private int g_residual = 0;
    private int g_repeat = 0;
    private int g_repeat_idx = 0;

    /**
     * Separate chunk state used only by procStress and procStress_Ack, so stress progress is not
     * mixed with the shared counters above.
     */
    private int g_s_totalCountToSend = 0;
    private int g_s_residual = 0;
    private int g_s_repeat = 0;
    private int g_s_repeat_idx = 0;

    /**
     * Snapshots of the full unsynced lists read at the first chunk; later chunks and sync-flag
     * updates index into these by g_repeat_idx * SYNC_UNIT instead of querying again.
     */
    HeartRateData[] 	    g_hrList = null;
    ActivityData []         g_ActList = null;
    StressData []           g_StressList = null;
    TrackingData[] 		    g_TrackList = null;
    /**
     * The single track summary last sent, kept so procTrack_Ack can match the watch's
     * startTimestamp against it.
     */
    TrackingData 		    g_Track = null;
    TrackingLocData[] 		g_TrackLocList = null;
    /**
     * Last person sent by procUser.
     */
    Person 				    g_User = null;

    /**
     * Builds a Wearable API client with this instance as callback target and starts connecting;
     * connect() returns at once and completion is reported through onConnected or
     * onConnectionFailed.
     */
    public WearSender(Context context) {
        mContext = context;

        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // A client just built is not yet connected, so connect() is reached here on construction.
        if( !mGoogleApiClient.isConnected() ) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Entry point for each message from the watch: the "type" string picks a step of the protocol
     * and the other extras carry what the watch confirmed. Every ACK branch runs inside
     * synchronized(this), so two ACKs cannot interleave their reads and writes of the g_* chunk
     * state. It always returns 1.
     */
    public int protocolHandler(Bundle extras) {

        // Every outgoing message uses this one data path; the data map's "type" field is what
        // tells the watch what the payload holds.
        PutDataMapRequest putDataMapReq = PutDataMapRequest.create("/STRING_DATA_PATH_FROM_WEAR");
        int totalCount = 0;
        int startTimestamp = 0;

        // A Bundle without "type" yields null, and a switch on a null String throws
        // NullPointerException.
        String type = extras.getString("type");
        // Def.SYNC_STARTED only decides whether an error is logged; the message is still handled.
        if (!Def.SYNC_STARTED)
            Log.e(TAG, "protocolHandler("+type+" is not called from right sync!("+REQ_DATATYPE + ")");

        switch (type) {
            case "Connect_ACK":
                // Always send "SyncStart" command

                putDataMapReq.getDataMap().putString("type", "SyncStart");
                // The Connect_ACK branch does not read or change REQ_DATATYPE; the data type is
                // chosen only when SyncStart_ACK arrives.
                sendData(putDataMapReq);
                break;
            case "SyncStart_ACK":
                // The break at the end of each synchronized block leaves the whole switch, so no
                // case falls into the next.
                synchronized (WearSender.this) {
                    if (REQ_DATATYPE == 1)
                        procHeartrate(putDataMapReq);
                    else if (REQ_DATATYPE == 2) {
                        // Activity has one variant per device ID; with any other ID no proc method
                        // runs and nothing is sent for this ACK.
                        if (Def.DEVICE_ID == 11403)        // W3
                            procW3Activity(putDataMapReq);
                        else if (Def.DEVICE_ID == 11402)   // W15
                            procW15Activity(putDataMapReq);
                    }
                    else if (REQ_DATATYPE == 3)
                        procStress(putDataMapReq);
                    else if (REQ_DATATYPE == 5)
                        procTrackDetail(putDataMapReq);
                    else if (REQ_DATATYPE == 4)
                        procTrack(putDataMapReq);
                    else if (REQ_DATATYPE == 6)
                        procUser(putDataMapReq);
                    break;
                }
            // totalCount is the number of records the watch reports receiving; the ack method
            // compares it with the chunk size it sent.
            case "HeartRate_ACK":
                synchronized (WearSender.this) {
                    totalCount = extras.getInt("totalCount");
                    procHeartrate_Ack(putDataMapReq, totalCount);
                    break;
                }
            case "Activity_ACK":
                synchronized (WearSender.this) {
                    totalCount = extras.getInt("totalCount");
                    procActivity_Ack(putDataMapReq, totalCount);
                    break;
                }
            case "Stress_ACK":
                synchronized (WearSender.this) {
                    totalCount = extras.getInt("totalCount");
                    procStress_Ack(putDataMapReq, totalCount);
                    break;
                }
            case "TrackDetail_ACK":
                synchronized (WearSender.this) {
                    totalCount = extras.getInt("totalCount");
                    procTrackDetail_Ack(putDataMapReq, totalCount);
                    break;
                }
            case "Track_ACK":
                synchronized (WearSender.this) {
                    // Track summaries are confirmed by start timestamp instead of a count, because
                    // only one summary goes out per message.
                    startTimestamp = extras.getInt("startTimestamp");
                    procTrack_Ack(putDataMapReq, startTimestamp);
                    break;
                }
            case "UserInfo_ACK":
                synchronized (WearSender.this) {
                    // The UserInfo ACK carries firstTimestamp, and procUser_Ack ends the sync
                    // without using it.
                    startTimestamp = extras.getInt("firstTimestamp");
                    procUser_Ack(putDataMapReq, startTimestamp);
                    break;
                }
            // SyncEnd_ACK closes the exchange; nothing is sent and REQ_DATATYPE keeps the value
            // set when SyncEnd went out.
            case "SyncEnd_ACK":
                break;
        }

        // Callers cannot tell which branch ran from the return value, because every path returns
        // 1.
        return 1;
    } // protocolHandler

    /**
     * Starts the data type now in REQ_DATATYPE; proc* methods call it after they have found
     * nothing to send or finished, once they have set REQ_DATATYPE to the next type. For type 2
     * only device IDs 11402 and 11403 send anything, and types outside 1 to 6 send nothing.
     */
    public int procNextSync(PutDataMapRequest putDataMapReq) {
    /* if current sync type does not have any data to send to wearable,
        Sync next data type instead.
    */
        if (REQ_DATATYPE == 1)
            procHeartrate(putDataMapReq);
        else if (REQ_DATATYPE == 2) {
            // Tests the same two device IDs as protocolHandler in the other order; each ID still
            // reaches the same activity variant.
            if (Def.DEVICE_ID == 11402)
                procW15Activity(putDataMapReq);
            else if (Def.DEVICE_ID == 11403)
                procW3Activity(putDataMapReq);
        }
        else if (REQ_DATATYPE == 3)
            procStress(putDataMapReq);
        else if (REQ_DATATYPE == 5)
            procTrackDetail(putDataMapReq);
        else if (REQ_DATATYPE == 4)
            procTrack(putDataMapReq);
        else if (REQ_DATATYPE == 6)
            procUser(putDataMapReq);

        return 1;
    }

    /**
     * Sends the first chunk of heart-rate rows not yet synced and resets the shared chunk state to
     * index 0. When the query returns null it ends the whole sync instead, so heart rate is the
     * last data type in its sequence.
     */
    public int procHeartrate(PutDataMapRequest putDataMapReq) {
        // Get data from DB
        DB_HeartRate db_heartRate = new DB_HeartRate(mContext);

        // Only a null result counts as "no data"; an empty array goes on and sends a chunk with
        // totalCount 0.
        HeartRateData[] heartRateDatas = db_heartRate.getUnPhoneSyncedList();
        if(heartRateDatas == null)
        {
            // REQ_DATATYPE goes back to 2 before SyncEnd is sent, so the next sync starts again
            // with activity.
            REQ_DATATYPE = 2;
            // notice; sync ended now
            putDataMapReq.getDataMap().putString("type", "SyncEnd");
            sendData(putDataMapReq);

            return 0;
        }
        int all_count = heartRateDatas.length;
        // The + 1 counts a last partial chunk: 1200 rows give 1200/500 + 1 = 3 chunks of 500, 500
        // and 200. An exact multiple such as 500 gives 2 with residual 0, so a follow-up chunk of
        // 0 rows is sent before the type finishes.
        int repeat_count = all_count / SYNC_UNIT + 1;  // repeat count send 500 lines
        int residual  = 0;
        int count = 0;

        // More than one chunk means this one is full and the rest goes into residual (1200 leaves
        // 700); otherwise everything fits in one chunk.
        if(repeat_count > 1) {
            count = SYNC_UNIT;
            residual = all_count - SYNC_UNIT;
        }
        else {
            count = all_count;
            residual = 0;
        }

        long timestamps[] = new long[count];
        long heartrates[] = new long[count];
        long sync[] = new long[count];
        long patterns[] = new long[count];

        // Timestamps are sent in seconds: milliseconds divided by 1000, narrowed to int, then
        // stored as long.
        for (int i = 0; i < count; i++)
        {
            // Replace milli second to second
            timestamps[i] = (int)(heartRateDatas[i].getTimestamp()/1000);
            heartrates[i] = heartRateDatas[i].getHeartRate();
            patterns[i] = heartRateDatas[i].getActivityType();
            // Each row goes out with sync 0; only the phone's own flag is updated, and only after
            // the watch ACKs the count.
            sync[i] = 0;
        }

        g_totalCountToSend = count;
        g_residual = residual;
        g_repeat = repeat_count;
        g_repeat_idx = 0;
        // The whole list, not just this chunk, is kept so later ACKs can reach rows beyond the
        // first SYNC_UNIT.
        g_hrList = new HeartRateData[heartRateDatas.length];
        System.arraycopy(heartRateDatas, 0, g_hrList, 0, heartRateDatas.length);

        // Parallel arrays of equal length count; row i of the chunk is element i in each array.
        putDataMapReq.getDataMap().putString("type", "HeartRate");
        putDataMapReq.getDataMap().putInt("totalCount", count);
        putDataMapReq.getDataMap().putLongArray("timestamp",
                timestamps);
        putDataMapReq.getDataMap().putLongArray("heartRate",
                heartrates);
        putDataMapReq.getDataMap().putLongArray("pattern",
                patterns);
        putDataMapReq.getDataMap().putLongArray("sync",
                sync);
        sendData(putDataMapReq);

        return 1;
    }  // procHeartrate

    /**
     * Handles the watch's confirmation of a heart-rate chunk: if the count matches, it flags
     * exactly those rows as synced in the database, then builds and sends the next chunk from the
     * saved list or ends the sync. It returns -1 without doing anything if heart rate is not the
     * current type.
     */
    public int procHeartrate_Ack(PutDataMapRequest putDataMapReq, int totalCount) {

        // Guards against a late ACK that arrives after the protocol has moved to another type,
        // which would otherwise flag rows from the wrong chunk state.
        if (REQ_DATATYPE != 1)
            return -1;

        int tot_count = g_totalCountToSend;
        int residual = g_residual;
        int repeat_count = g_repeat;
        int repeat_idx = g_repeat_idx;

        // Works on a copy of the saved list, then stores a fresh copy back in g_hrList at the end;
        // with no saved list nothing is flagged.
        HeartRateData[] g_hrListtmp = null;

        if(g_hrList != null)
            g_hrListtmp = new HeartRateData[g_hrList.length];

        if(g_hrListtmp != null)
            System.arraycopy(g_hrList, 0, g_hrListtmp, 0,
                    g_hrList.length);

        // If the watch reports a different count, nothing is flagged and nothing is sent, so the
        // exchange for this type stops here.
        if (totalCount == tot_count) {
            /** Update Sync Flag as sending  */
            if (g_hrListtmp != null) {
                DB_HeartRate db_hr = new DB_HeartRate(mContext);

                // The confirmed chunk covers list positions repeat_idx * 500 up to that plus
                // tot_count; for the third chunk of 1200 rows that is 1000 to 1199.
                int start = repeat_idx * SYNC_UNIT;
                for (int i = start; i < start + tot_count; i++) {
                    db_hr.updateSyncFlag(g_hrListtmp[i].get_id(), 1);  //  id , sync
                }
            }

            /** Send next data if any */
            if (repeat_count > 1) {
                // The chunk count is worked out again from what is left: with residual 700,
                // 700/500 + 1 = 2, so a full 500 goes and 200 remain; with residual 200 the count
                // becomes 1 and the last 200 go.
                repeat_idx = repeat_idx + 1;
                repeat_count = residual / SYNC_UNIT + 1;
                int count = 0;

                if (repeat_count > 1) {
                    count = SYNC_UNIT;
                    residual = residual - SYNC_UNIT;
                } else {
                    count = residual;
                    residual = 0;
                }

                long timestamps[] = new long[count];
                long heartrates[] = new long[count];
                long sync[]       = new long[count];
                long patterns[] = new long[count];

                // The offset is taken from the new index, so the arrays are filled from the rows
                // right after the chunk just flagged.
                int start = repeat_idx * SYNC_UNIT;
                int idx = 0;
                for (int i = start; i < start + count; i++) {
                    // Replace milli second to second
                    timestamps[idx] = (int)(g_hrListtmp[i].getTimestamp()/1000);
                    heartrates[idx] = g_hrListtmp[i].getHeartRate();
                    patterns[idx] = g_hrListtmp[i].getActivityType();
                    sync[idx]       = 0;
                    idx++;
                }
                g_totalCountToSend = count;
                g_residual = residual;
                g_repeat = repeat_count;
                g_repeat_idx = repeat_idx;
                // Saving the new counters before sending means the next ACK is checked against
                // this chunk's count and index.
                g_hrList = new HeartRateData[g_hrListtmp.length];
                System.arraycopy(g_hrListtmp, 0, g_hrList, 0,
                        g_hrListtmp.length);

                putDataMapReq.getDataMap().putString("type", "HeartRate");
                putDataMapReq.getDataMap().putInt("totalCount", count);
                putDataMapReq.getDataMap().putLongArray("timestamp",
                        timestamps);
                putDataMapReq.getDataMap().putLongArray("heartRate",
                        heartrates);
                putDataMapReq.getDataMap().putLongArray("pattern",
                        patterns);
                putDataMapReq.getDataMap().putLongArray("sync",
                        sync);
                sendData(putDataMapReq);
            } else {
                // When the last chunk is confirmed, only device 11402 gets SyncEnd and the reset
                // to activity; for other IDs this branch sends nothing and leaves REQ_DATATYPE at
                // 1.
                if(Def.DEVICE_ID == 11402) {
                    // sync done.
                    putDataMapReq.getDataMap().putString("type", "SyncEnd");
                    sendData(putDataMapReq);
                    REQ_DATATYPE = 2;
                }
            }
        }

        return 1;
    } // procHeartrate_Ack

    /**
     * Activity for device 11402: sends the first chunk with timestamps and step counts only. With
     * no unsynced rows it switches to heart rate and starts that at once through procNextSync.
     */
    public int procW15Activity(PutDataMapRequest putDataMapReq) {
        DB_Activity db_Act = new DB_Activity(mContext);

        ActivityData[] activityDatas = db_Act.getUnPhoneSyncedList();

        if (activityDatas == null)
        {
            // Heart rate follows activity for this device, so the next call lands in
            // procHeartrate.
            REQ_DATATYPE = 1;
            return procNextSync(putDataMapReq);
        }
        int all_count = activityDatas.length;
        // Same chunk split as heart rate: for example, 650 rows give 2 chunks, 500 now and 150 in
        // residual.
        int repeat_count = all_count / SYNC_UNIT + 1;  // repeat count send 500 lines
        int residual = 0;
        int count = 0;

        if(repeat_count > 1) {
            count = SYNC_UNIT;
            residual = all_count - SYNC_UNIT;
        }
        else {
            count = all_count;
            residual = 0;
        }

        long timestamps[] = new long[count];
        long steps[] = new long[count];
        long sync[] = new long[count];

        // Unlike the 11403 variant, this one converts timestamps from milliseconds to seconds.
        for (int i = 0; i < count; i++)
        {
            // Replace milli second to second
            timestamps[i] = (int)(activityDatas[i].getTimestamp()/1000);
            steps[i] = activityDatas[i].getStep();
            sync[i] = 0;
        }

        g_totalCountToSend = count;
        g_residual = residual;
        g_repeat = repeat_count;
        g_repeat_idx = 0;
        g_ActList = new ActivityData[activityDatas.length];
        System.arraycopy(activityDatas, 0, g_ActList, 0, activityDatas.length);

        putDataMapReq.getDataMap().putString("type", "Activity");
        putDataMapReq.getDataMap().putInt("totalCount", count);
        putDataMapReq.getDataMap().putLongArray("timestamp",
                timestamps);
        // Calories, distance, duration and pattern are left out of the map for this device;
        // procActivity_Ack keeps the same field set for its follow-up chunks.
        putDataMapReq.getDataMap().putLongArray("step", steps);
        putDataMapReq.getDataMap().putLongArray("sync", sync);

        sendData(putDataMapReq);

        return 1;
    }  // procW15Activity

    /**
     * Activity for device 11403: sends the first chunk with the full field set and raw timestamps.
     * With no unsynced rows it moves straight on to stress.
     */
    public int procW3Activity(PutDataMapRequest putDataMapReq) {
        DB_Activity db_Act = new DB_Activity(mContext);

        ActivityData[] activityDatas = db_Act.getUnPhoneSyncedList();
        int count = 0;

        if (activityDatas == null)
        {
            // Stress follows activity for device 11403.
            REQ_DATATYPE = 3;

            return procNextSync(putDataMapReq);
        }

        int all_count = activityDatas.length;
        int repeat_count = all_count / SYNC_UNIT + 1;  // repeat count send 500 lines
        int residual = 0;

        if(repeat_count > 1) {
            count = SYNC_UNIT;
            residual = all_count - SYNC_UNIT;
        }
        else {
            count = all_count;
            residual = 0;
        }

        long timestamps[] = new long[count];
        long calories[] = new long[count];
        long steps[] = new long[count];
        long distances[] = new long[count];
        long durations[] = new long[count];
        long patterns[] = new long[count];
        long sync[] = new long[count];

        for (int i = 0; i < count; i++)
        {
            // The timestamp is sent as stored, without dividing by 1000.
            timestamps[i] = activityDatas[i].getTimestamp();
            calories[i] = activityDatas[i].getCalories();
            steps[i] = activityDatas[i].getStep();
            distances[i] = activityDatas[i].getDistance();
            // Every row gets the fixed value 600 in the duration array.
            durations[i] = 600;  // dummy - use dummy duration
            patterns[i] = activityDatas[i].getPatternType();
            sync[i] = 0;
        }

        g_totalCountToSend = count;
        g_residual = residual;
        g_repeat = repeat_count;
        g_repeat_idx = 0;
        g_ActList = new ActivityData[activityDatas.length];
        System.arraycopy(activityDatas, 0, g_ActList, 0, activityDatas.length);

        putDataMapReq.getDataMap().putString("type", "Activity");
        putDataMapReq.getDataMap().putInt("totalCount", count);
        putDataMapReq.getDataMap().putLongArray("timestamp",
                timestamps);
        putDataMapReq.getDataMap().putLongArray("calorie",
                calories);
        putDataMapReq.getDataMap().putLongArray("step", steps);
        putDataMapReq.getDataMap().putLongArray("distance",
                distances);
        putDataMapReq.getDataMap().putLongArray("duration",
                durations);
        putDataMapReq.getDataMap().putLongArray("pattern",
                patterns);
        putDataMapReq.getDataMap().putLongArray("sync", sync);

        sendData(putDataMapReq);

        return 1;
    }  // procW3Activity

    /**
     * Shared by both activity variants. Follow-up chunks carry the field set and timestamp unit of
     * the device that started the sync.
     */
    public int procActivity_Ack(PutDataMapRequest putDataMapReq, int totalCount) {
        // A late activity ACK after the type has changed is ignored and returns -1.
        if (REQ_DATATYPE != 2)
            return -1;

        int tot_count = g_totalCountToSend;
        int residual = g_residual;
        int repeat_count = g_repeat;
        int repeat_idx = g_repeat_idx;

        ActivityData[] g_ActListtmp = null;

        if(g_ActList != null)
            g_ActListtmp = new ActivityData[g_ActList.length];

        if(g_ActListtmp != null)
            System.arraycopy(g_ActList, 0, g_ActListtmp, 0,
                    g_ActList.length);

        // A count mismatch leaves the rows unflagged and stops the activity exchange at this
        // point.
        if (totalCount == tot_count) {
            /** Update Sync Flag as sent  */
            if (g_ActListtmp != null) {
                DB_Activity db_act = new DB_Activity(mContext);

                // Activity rows are flagged by their ID, from the first row of the confirmed chunk
                // through tot_count rows.
                int start = repeat_idx * SYNC_UNIT;
                for (int i = start; i < start + tot_count; i++)
                    db_act.updateSyncFlag(g_ActListtmp[i].getID(), 1);  //  id , sync
            }

            /** Send next data if any */
            if (repeat_count > 1) {
                // Next chunk size, worked out as in procHeartrate_Ack: with residual 150 the count
                // becomes 150/500 + 1 = 1, so 150 rows go and residual drops to 0.
                repeat_idx = repeat_idx + 1;
                repeat_count = residual / SYNC_UNIT + 1;
                int count = 0;

                if (repeat_count > 1) {
                    count = SYNC_UNIT;
                    residual = residual - SYNC_UNIT;
                } else {
                    count = residual;
                    residual = 0;
                }

                long timestamps[] = new long[count];
                long calories[] = new long[count];
                long steps[] = new long[count];
                long distances[] = new long[count];
                long durations[] = new long[count];
                long patterns[] = new long[count];
                long sync[]       = new long[count];

                int start = repeat_idx * SYNC_UNIT;
                for (int i = 0; i < count; i++) {
                    // Device 11402 gets timestamps in seconds, as in procW15Activity; any other ID
                    // gets the stored value.
                    timestamps[i] = (Def.DEVICE_ID == 11402) ? (int)(g_ActListtmp[start + i].getTimestamp()/1000) : g_ActListtmp[start + i].getTimestamp();
                    calories[i] = g_ActListtmp[start + i].getCalories();
                    steps[i] = g_ActListtmp[start + i].getStep();
                    distances[i] = g_ActListtmp[start + i].getDistance();
                    durations[i] = 600; // dummy
                    patterns[i] = g_ActListtmp[start + i].getPatternType();
                    sync[i] = 0;
                }


                g_totalCountToSend = count;
                g_residual = residual;
                g_repeat = repeat_count;
                g_repeat_idx = repeat_idx;
                g_ActList = new ActivityData[g_ActListtmp.length];
                System.arraycopy(g_ActListtmp, 0, g_ActList, 0,
                        g_ActListtmp.length);

                putDataMapReq.getDataMap().putString("type", "Activity");
                putDataMapReq.getDataMap().putInt("totalCount", count);
                putDataMapReq.getDataMap().putLongArray("timestamp",
                        timestamps);
                putDataMapReq.getDataMap().putLongArray("step", steps);
                // The extra arrays are filled for every device but added to the map only when the
                // ID is not 11402.
                if (Def.DEVICE_ID != 11402) {
                    putDataMapReq.getDataMap().putLongArray("calorie",
                            calories);
                    putDataMapReq.getDataMap().putLongArray("distance",
                            distances);
                    putDataMapReq.getDataMap().putLongArray("duration",
                            durations);
                    putDataMapReq.getDataMap().putLongArray("pattern",
                            patterns);
                }
                putDataMapReq.getDataMap().putLongArray("sync", sync);
                sendData(putDataMapReq);
            } else {
                // In case of sync is done, then proceed next sync

                if(Def.DEVICE_ID == 11403)
                    REQ_DATATYPE = 3;
                else if(Def.DEVICE_ID == 11402)
                    REQ_DATATYPE = 1;

                // After the last activity chunk, the next type is stress for 11403 or heart rate
                // for 11402; for any other ID REQ_DATATYPE stays 2 and procNextSync sends nothing.
                procNextSync(putDataMapReq);
            }

        }

        return 1;
    }  // procActivity_Ack

    /**
     * Sends the first chunk of unsynced stress rows and resets the stress-only counters. With no
     * rows it moves on to track detail.
     */
    public int procStress(PutDataMapRequest putDataMapReq) {
        DB_stressData db_Stress = new DB_stressData(mContext);

        StressData[] stressDatas = db_Stress.getUnPhoneSyncedList();
        int count = 0;

        if (stressDatas == null)
        {
            // Track detail (type 5) follows stress; track summaries (type 4) come after it.
            REQ_DATATYPE = 5;

            return procNextSync(putDataMapReq);
        }

        int all_count = stressDatas.length;
        // Same chunk split as the other types: 900 rows give 2 chunks, 500 now and 400 left.
        int repeat_count = all_count / SYNC_UNIT + 1;  // repeat count send 500 lines
        int residual = 0;

        if(repeat_count > 1) {
            count = SYNC_UNIT;
            residual = all_count - SYNC_UNIT;
        }
        else {
            count = all_count;
            residual = 0;
        }

        long timestamps[] = new long[count];
        long stressitems[] = new long[count];
        long minhrs[] = new long[count];
        long maxhrs[] = new long[count];
        long avghrs[] = new long[count];
        long sync[] = new long[count];

        for (int i = 0; i < count; i++)
        {
            timestamps[i] = stressDatas[i].getTimestamp();
            stressitems[i] = stressDatas[i].getStressIndex();
            minhrs[i] = stressDatas[i].getMinHR();
            maxhrs[i] = stressDatas[i].getMaxHR();
            avghrs[i] = stressDatas[i].getAvgHR();
            sync[i] = 0;
        }

        // Stress writes to its own g_s_ counters, so the shared g_* counters still hold whatever
        // the last type left there.
        g_s_totalCountToSend = count;
        g_s_residual = residual;
        g_s_repeat = repeat_count;
        g_s_repeat_idx = 0;
        g_StressList = new StressData[stressDatas.length];
        System.arraycopy(stressDatas, 0, g_StressList, 0, stressDatas.length);

        putDataMapReq.getDataMap().putString("type", "Stress");
        putDataMapReq.getDataMap().putInt("totalCount", count);
        putDataMapReq.getDataMap().putLongArray("timestamp",
                timestamps);
        putDataMapReq.getDataMap().putLongArray("stressIndex",
                stressitems);
        putDataMapReq.getDataMap().putLongArray("minHR",
                minhrs);
        putDataMapReq.getDataMap().putLongArray("maxHR",
                maxhrs);
        putDataMapReq.getDataMap().putLongArray("avgHR",
                avghrs);
        putDataMapReq.getDataMap().putLongArray("sync", sync);

        sendData(putDataMapReq);

        return 1;
    }  // procStress

    /**
     * Confirms a stress chunk, flags its rows, then either goes to track detail or reads the table
     * again for another chunk. It ignores the ACK and returns -1 unless stress is the current
     * type.
     */
    public int procStress_Ack(PutDataMapRequest putDataMapReq, int totalCount) {

        if (REQ_DATATYPE != 3)
            return -1;

        // Only tot_count, repeat_count and repeat_idx are used below; follow-up chunks do not come
        // from the saved list or g_s_residual.
        int tot_count = g_s_totalCountToSend;
        int residual = g_s_residual;
        int repeat_count = g_s_repeat;
        int repeat_idx = g_s_repeat_idx;

        StressData[] g_StressListtmp = null;

        if(g_StressList != null)
            g_StressListtmp = new StressData[g_StressList.length];

        if(g_StressListtmp != null)
            System.arraycopy(g_StressList, 0, g_StressListtmp, 0,
                    g_StressList.length);

        // On a count mismatch nothing is flagged or sent and the stress step stops.
        if (totalCount == tot_count) {
            /** Update Sync Flag as sending  */
            if (g_StressListtmp != null) {
                DB_stressData db_st = new DB_stressData(mContext);

                // Stress rows are flagged by timestamp instead of ID; g_s_repeat_idx stays 0 while
                // procStress restarts each chunk, so the flagged range starts at list position 0.
                int start = repeat_idx * SYNC_UNIT;
                for (int i = start; i < start + tot_count; i++)
                    db_st.updateSyncFlag(g_StressListtmp[i].getTimestamp(), 1);  //  timestamp , sync
            }

            /** Proceed to next data type once all stress data is sent */
            if (repeat_count <= 1) {
                // Only a stress set that fit in one chunk moves on. With more than one chunk, the
                // rows still unsynced are read again and sent as the next chunk.
                REQ_DATATYPE = 5;
                procNextSync(putDataMapReq);
            } else {
                procStress(putDataMapReq);
            }

        }

        return 1;

    } // procStress_Ack

    /**
     * Sends the points of one recorded track: it finds the first unsynced point, loads every point
     * of that track by its start timestamp, and sends the first chunk. For a track that fits in
     * one chunk it also holds back the points that come after the last status-50 point. With no
     * points it moves on to track summaries.
     */
    public int procTrackDetail(PutDataMapRequest putDataMapReq) {
        TrackingLocData[] TrackLocDatas = null;
        DB_TrackingLocData db_TrackLoc = new DB_TrackingLocData(mContext);

        // Only the first unsynced point is used, to pick which track to load.
        TrackingLocData[] DetailTrack = db_TrackLoc.getUnPhoneSyncedList();
        if (DetailTrack != null) {
            // The points come from selectSyncTrackingLocData for that start timestamp, so each
            // call covers a single track.
            TrackLocDatas = db_TrackLoc.selectSyncTrackingLocData(DetailTrack[0].getStartTimestamp());
        }

        // With nothing loaded, track summaries (type 4) come next.
        if (TrackLocDatas == null)
        {
            REQ_DATATYPE = 4;

            return procNextSync(putDataMapReq);

        }
        int all_count = TrackLocDatas.length;
        // A track of 1300 points gives 1300/500 + 1 = 3 chunks; only the single-chunk case below
        // trims unfinished points.
        int repeat_count = all_count / SYNC_UNIT + 1;  // repeat count send 500 lines
        int residual  = 0;
        int count     = 0;  // count is also the total count to send
        int idx = 0;

        /* Points after the last ending marker (recording status 50) belong to
           a track that is still being recorded; they are held back and
           SYNC_TRACK_PROCESSING is set.
        */
        if(repeat_count > 1) {
            // With more than one chunk, the first 500 points go out without checking recording
            // status.
            count = SYNC_UNIT;
            residual = all_count - SYNC_UNIT;
        }
        else {
            if(all_count > 0) {
                count = all_count;
                residual = 0;

                // Counts points from the end down to the last status-50 point: with 10 points
                // where positions 7 to 9 are not 50, residual becomes 3 and count becomes 7.
                for(idx = count - 1; idx >= 0; idx--) {
                    long status = TrackLocDatas[idx].getRecordingStatus();

                    if(status != 50) {  // not yet reached the ending marker
                        residual++;
                    }
                    else
                        break;
                }

                if(residual > 0)
                    Def.SYNC_TRACK_PROCESSING = true;

                // The held-back points stay unflagged, so a later sync can pick them up once the
                // track has an ending point.
                count = count - residual;

                // No point has status 50 yet, so no point is sent and track summaries follow.
                if(count < 1) {
                    REQ_DATATYPE = 4;
                    return procNextSync(putDataMapReq);
                }

            }
            else {
                count = all_count;
                residual = 0;
            }
        }

        // Coordinates are narrowed from double to float for the float arrays in the data map.
        long timestamps[] = new long[count];
        float latitudes[] = new float[count];
        float longitudes[] = new float[count];
        float altitudes[] = new float[count];
        long heartrates[] = new long[count];
        long status[] = new long[count];
        long sync[] = new long[count];

        idx = -1;
        for (int i = 0; i < count; i++)
        {
            timestamps[i] = TrackLocDatas[i].getTimestamp();
            latitudes[i] = (float)TrackLocDatas[i].getLatitude();
            longitudes[i] = (float)TrackLocDatas[i].getLongitude();
            altitudes[i] = (float)TrackLocDatas[i].getAltitude();
            heartrates[i] = TrackLocDatas[i].getHeartrate();
            status[i] = TrackLocDatas[i].getRecordingStatus();
            sync[i] = 0;

            // idx ends as the index of the last point with latitude 100, or stays -1 if there is
            // none.
            if(latitudes[i] == 100)
                idx = i;

            String timestatus = Long.toString(timestamps[i])+":"+
                    Float.toString(latitudes[i])+":"+Float.toString(longitudes[i])+":"+ idx;

        }

        // The track's start timestamp, narrowed to int, goes with every chunk so the watch can
        // tell which track the points belong to.
        int startts = (int)TrackLocDatas[0].getStartTimestamp();
        /* Points up to the last one with latitude 100 take the location
           and heart rate of the point right after it.
        */
        if(count > 1) {
            // With no latitude-100 point, idx goes from -1 to 0, so nothing is copied. If the
            // marker is the last point sent, nothing is copied.
            idx = idx + 1;
            // Example: 5 points with latitude 100 at position 2 make idx 3, so positions 0, 1 and
            // 2 take the latitude, longitude, altitude and heart rate of position 3.
            if(idx < count) {
                for (int i = 0; i < idx; i++) {
                    longitudes[i] = longitudes[idx];
                    latitudes[i] = latitudes[idx];
                    altitudes[i] = altitudes[idx];
                    heartrates[i] = heartrates[idx];
                }
            }
        }

        // In the trimmed case g_residual holds the number of held-back points while g_repeat is 1,
        // so procTrackDetail_Ack finishes after this chunk without sending them.
        g_totalCountToSend = count;
        g_residual = residual;
        g_repeat = repeat_count;
        g_repeat_idx = 0;
        // The whole loaded track is saved, including held-back points, so later chunks and flag
        // updates index into the same list.
        g_TrackLocList = new TrackingLocData[TrackLocDatas.length];
        System.arraycopy(TrackLocDatas, 0, g_TrackLocList, 0,
                TrackLocDatas.length);

        // After the fill-in above, the chunk has its own sync and recording-status arrays
        // alongside the adjusted location and heart-rate arrays.
        putDataMapReq.getDataMap().putString("type", "TrackDetail");
        putDataMapReq.getDataMap().putInt("totalCount", count);
        putDataMapReq.getDataMap().putInt("startTimestamp", startts);
        putDataMapReq.getDataMap().putLongArray("timestamp",
                timestamps);
        putDataMapReq.getDataMap().putFloatArray("latitude",
                latitudes);
        putDataMapReq.getDataMap().putFloatArray("longitude",
                longitudes);
        putDataMapReq.getDataMap().putFloatArray("altitude",
                altitudes);
        putDataMapReq.getDataMap().putLongArray("heartrate",
                heartrates);
        putDataMapReq.getDataMap().putLongArray("recordingStatus",
                status);
        putDataMapReq.getDataMap().putLongArray("sync",
                sync);

        sendData(putDataMapReq);

        return 1;
    } // procTrackDetail()


    /**
     * Sends the summary of the first unsynced track as a single message. It skips summaries and
     * goes to user info when the previous detail pass held back unfinished points or no summaries
     * are left.
     */
    public int procTrack(PutDataMapRequest putDataMapReq) {
        // Set by procTrackDetail when it held back points of a track still being recorded. This
        // call clears the flag and skips summaries, moving on to user info.
        if(Def.SYNC_TRACK_PROCESSING == true) {
            Def.SYNC_TRACK_PROCESSING = false;
            REQ_DATATYPE = 6;
            return procNextSync(putDataMapReq);
        }

        DB_TrackingData db_Tracks = new DB_TrackingData(mContext);
        // All unsynced summaries are read, but only element 0 is sent; the rest are picked up on
        // later rounds through procTrack_Ack.
        TrackingData TracksList_Track[] = db_Tracks.getUnPhoneSyncedList();

        if(TracksList_Track == null)
        {
            REQ_DATATYPE = 6;

            return procNextSync(putDataMapReq);
        }

        // totalCount reports how many summaries are unsynced, not how many are in this message.
        int totalCount = TracksList_Track.length;
        // Start and end timestamps are narrowed to int; the start value is what the watch echoes
        // back in its ACK.
        int startTimestamp = (int)TracksList_Track[0].getStartTimestamp();
        int duration = TracksList_Track[0].getDuration();
        int endTimestamp = (int)TracksList_Track[0].getEndtimestamp();
        int avgHR = TracksList_Track[0].getAvrHr();
        float avgSpeed = TracksList_Track[0].getAvrSpeed();
        int calories = TracksList_Track[0].getCalories();
        // Steps are always sent as 0.
        int steps = 0;
        int distance = TracksList_Track[0].getDistance();
        int goalIntensity = TracksList_Track[0].getGoalIntensity();

        int exerciseType = TracksList_Track[0].getExersice();

        // Exercise codes are remapped: 2 becomes 0, 3 becomes 1, 4 becomes 2, 13 becomes 3, 14
        // becomes 4, and any other code is sent unchanged.
        if(exerciseType == 2)
            exerciseType = 0;
        else if(exerciseType == 3)
            exerciseType = 1;
        else if(exerciseType == 4)
            exerciseType = 2;
        else if(exerciseType == 13)
            exerciseType = 3;
        else if(exerciseType == 14)
            exerciseType = 4;

        //convert speed into pace
        avgSpeed = avgSpeed * 60;

        // The float speed is multiplied by 60 before sending; the result goes out under the key
        // "avgSpeed".
        int sync = 0;

        // procTrack does not set g_repeat, so procTrack_Ack later reads whatever the last chunked
        // type left there.
        g_residual = 0;
        // The summary is kept for procTrack_Ack, which flags it by its start timestamp.
        g_Track = TracksList_Track[0];

        putDataMapReq.getDataMap().putString("type", "Track");
        putDataMapReq.getDataMap().putInt("totalCount", totalCount);
        putDataMapReq.getDataMap().putInt("startTimestamp", startTimestamp);
        putDataMapReq.getDataMap().putInt("duration", duration);
        putDataMapReq.getDataMap().putInt("endTimestamp", endTimestamp);
        putDataMapReq.getDataMap().putInt("avgHR", avgHR);
        putDataMapReq.getDataMap().putFloat("avgSpeed", avgSpeed);
        putDataMapReq.getDataMap().putInt("calorie", calories);
        putDataMapReq.getDataMap().putInt("steps", steps);
        putDataMapReq.getDataMap().putInt("distance", distance);
        putDataMapReq.getDataMap().putInt("goalIntensity", goalIntensity);
        putDataMapReq.getDataMap().putInt("exerciseType", exerciseType);
        putDataMapReq.getDataMap().putInt("sync", sync);

        sendData(putDataMapReq);

        return 1;
    } // procTrack()

    /**
     * Confirms one track summary: if the echoed start timestamp matches g_Track, that summary is
     * flagged and the loop goes back to track detail, so detail and summary alternate until both
     * are empty. It ignores the ACK and returns -1 unless track summaries are the current type.
     */
    public int procTrack_Ack(PutDataMapRequest putDataMapReq, int startTimestamp) {
        if (REQ_DATATYPE != 4)
            return -1;

        int tot_count      = g_totalCountToSend;
        int residual       = g_residual;
        int repeat_count   = g_repeat;
        int repeat_idx     = g_repeat_idx;

        // With no summary saved in g_Track, reading its start timestamp below throws
        // NullPointerException.
        TrackingData TrackDatas[] = new TrackingData[1];
        TrackDatas[0] = g_Track;

        //Check startTimestamp and g_Track.startTimestamp
        int tmpTimestamp = (int)TrackDatas[0].getStartTimestamp();
        DB_TrackingData db_TrackList = new DB_TrackingData(mContext);

        // Both sides are int-narrowed start timestamps; on a mismatch nothing is flagged and
        // nothing more is sent.
        if (tmpTimestamp == startTimestamp) {
            // Update sync flag
            db_TrackList.updateSyncFlag(TrackDatas[0].getStartTimestamp(), 1);

            // The handoff to track detail happens only when g_repeat is 1 or less; otherwise the
            // exchange stops after the flag update.
            if (repeat_count <= 1) {
                REQ_DATATYPE = 5;

                procNextSync(putDataMapReq);
            }
        }

        return 1;
    } // procTrack_Ack

    /**
     * Confirms a track-detail chunk, marks the points of that chunk synced, then sends the next
     * chunk or hands over to track summaries.
     */
    public int procTrackDetail_Ack(PutDataMapRequest putDataMapReq, int totalCount) {
        // A late ACK for track detail is ignored unless type 5 is current, and returns -1.
        if (REQ_DATATYPE != 5)
            return -1;

        int tot_count      = g_totalCountToSend;
        int residual       = g_residual;
        int repeat_count   = g_repeat;
        int repeat_idx     = g_repeat_idx;

        // The saved list is read directly, with no null check, so this ACK expects procTrackDetail
        // to have run first.
        TrackingLocData[] DetailTrackList = g_TrackLocList;
        TrackingLocData[] g_TrackListtmp = new TrackingLocData[DetailTrackList.length];
        System.arraycopy(DetailTrackList, 0, g_TrackListtmp, 0, DetailTrackList.length);

        // On a count mismatch no point is flagged and nothing more is sent.
        if (totalCount == tot_count) {

            DB_TrackingLocData db_detailTrack = new DB_TrackingLocData(mContext);

            int start = repeat_idx * SYNC_UNIT;
            for (int i = start; i < start + tot_count; i++) {
                // Each point is flagged by its track's start timestamp together with its own
                // timestamp.
                db_detailTrack.updateSyncFlag(g_TrackListtmp[i].getStartTimestamp(), g_TrackListtmp[i].getTimestamp(), 1);
            }

            /** check if sent all data */
            if (repeat_count > 1) {

                // Next chunk size from what is left: for a 1300-point track, residual 800 gives 2
                // (500 sent, 300 left), then residual 300 gives 1 (the last 300 sent).
                repeat_idx = repeat_idx + 1;
                repeat_count = residual / SYNC_UNIT + 1;
                int count = 0;

                if (repeat_count > 1) {
                    count = SYNC_UNIT;
                    residual = residual - SYNC_UNIT;
                } else {
                    count = residual;
                    residual = 0;
                }

                long timestamps[] = new long[count];
                float latitudes[] = new float[count];
                float longitudes[] = new float[count];
                float altitudes[] = new float[count];
                long heartrates[] = new long[count];
                long recordingstatus[] = new long[count];
                long sync[] = new long[count];
                int idx = -1;

                // Follow-up chunks read from the saved list past the chunks already sent and apply
                // the same latitude-100 fill-in, but do not hold back points by recording status.
                int offset = repeat_idx * SYNC_UNIT;
                for (int i = 0; i < count; i++) {
                    timestamps[i] = g_TrackListtmp[offset + i].getTimestamp();
                    latitudes[i] = (float) g_TrackListtmp[offset + i].getLatitude();
                    longitudes[i] = (float) g_TrackListtmp[offset + i].getLongitude();
                    altitudes[i] = (float) g_TrackListtmp[offset + i].getAltitude();
                    heartrates[i] = g_TrackListtmp[offset + i].getHeartrate();
                    recordingstatus[i] = g_TrackListtmp[offset + i].getRecordingStatus();
                    sync[i] = 0;

                    if(latitudes[i] == 100)
                        idx = i;

                    String timestatus = Long.toString(timestamps[i])+":"+
                            Float.toString(latitudes[i])+":"+Float.toString(longitudes[i])+":"+ idx;
                }

                // The start timestamp is read from the first saved point, so every chunk of one
                // track carries the same value.
                int startts = (int)g_TrackListtmp[0].getStartTimestamp();
                /* Points up to the last one with latitude 100 take the location
                   and heart rate of the point right after it.
                */
                if(count > 1) {
                    idx = idx + 1;
                    if(idx < count) {
                        for (int i = 0; i < idx; i++) {
                            longitudes[i] = longitudes[idx];
                            latitudes[i] = latitudes[idx];
                            altitudes[i] = altitudes[idx];
                            heartrates[i] = heartrates[idx];
                        }
                    }
                }

                // Saving the counters before sending keeps the next ACK matched to this chunk.
                g_totalCountToSend = count;
                g_residual = residual;
                g_repeat = repeat_count;
                g_repeat_idx = repeat_idx;
                g_TrackLocList = new TrackingLocData[g_TrackListtmp.length];
                System.arraycopy(g_TrackListtmp, 0, g_TrackLocList, 0, g_TrackListtmp.length);

                putDataMapReq.getDataMap().putString("type", "TrackDetail");
                putDataMapReq.getDataMap().putInt("totalCount", count);
                putDataMapReq.getDataMap().putInt("startTimestamp", startts);
                putDataMapReq.getDataMap().putLongArray("timestamp",
                        timestamps);
                putDataMapReq.getDataMap().putFloatArray("latitude", latitudes);
                putDataMapReq.getDataMap().putFloatArray("longitude",
                        longitudes);
                putDataMapReq.getDataMap().putFloatArray("altitude",
                        altitudes);
                putDataMapReq.getDataMap().putLongArray("heartrate",
                        heartrates);
                putDataMapReq.getDataMap().putLongArray("recordingStatus",
                        recordingstatus);
                putDataMapReq.getDataMap().putLongArray("sync",
                        sync);
                sendData(putDataMapReq);
            } else {
                // After the last detail chunk, summaries come next; procTrack then sees
                // SYNC_TRACK_PROCESSING if points were held back.
                REQ_DATATYPE = 4;
                procNextSync(putDataMapReq);
            }
        }

        return 1;
    } // procTrackDetail_Ack


    /**
     * Sends the profile with timestamps in seconds. With no stored person, SyncEnd is sent and
     * REQ_DATATYPE goes back to 2.
     */
    public int procUser(PutDataMapRequest putDataMapReq) {
        // db_person.get() returns one person or null; there is no chunking for user info.
        DB_Person db_person = new DB_Person(mContext);

        Person person = db_person.get();
        if(person != null) {

            // Both timestamps are converted from milliseconds to seconds and narrowed to int.
            int timestamp = (int)(person.getTimestamp()/1000);
            int firstTimestamp = (int)(person.getStartTimestamp()/1000);
            float weight = person.getWeight();
            float height = person.getHeight();
            // The value sent under the key "age" is the value returned by getBirthYear.
            int age = person.getBirthYear();
            int gender = person.getGender();
            int sync = 0;
            // The person is stored before sending; procUser_Ack does not read it back.
            g_User = person;
            putDataMapReq.getDataMap().putString("type", "UserInfo");
            putDataMapReq.getDataMap().putInt("timestamp", timestamp);
            putDataMapReq.getDataMap().putInt("firstTimestamp", firstTimestamp);
            putDataMapReq.getDataMap().putFloat("weight", weight);
            putDataMapReq.getDataMap().putFloat("height", height);
            putDataMapReq.getDataMap().putInt("age", age);
            putDataMapReq.getDataMap().putInt("gender", gender);
            putDataMapReq.getDataMap().putInt("sync", sync);

            sendData(putDataMapReq);
        }
        else {
            person = new Person();
            // Without a stored person there is no round trip with the watch: SyncEnd is sent here,
            // straight through procUser_Ack.
            procUser_Ack(putDataMapReq, 0);
        }

        return 1;
    } // procUser

    /**
     * Ends the whole sync: sends SyncEnd and resets the type to activity. The firstTimestamp
     * argument does not affect what it does, and user info is not flagged as synced.
     */
    public int procUser_Ack(PutDataMapRequest putDataMapReq, int firstTimestamp) {
        // syncEnd
        putDataMapReq.getDataMap().putString("type", "SyncEnd");
        sendData(putDataMapReq);

        // Returning to 2 makes the next SyncStart_ACK begin with activity again.
        REQ_DATATYPE = 2;

        return 1;
    } // procUser_Ack

    /**
     * A completed connection triggers no action; sending starts only when the watch's Connect_ACK
     * reaches protocolHandler.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspension is only logged; the client is not reconnected here.
        Log.e(TAG, "onConnectionSuspended " + i );
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection is only logged; later puts through this client are not blocked by
        // this method.
        Log.e(TAG, "Failed to connect to Google Api Client with error code " + connectionResult.getErrorCode());
    }

    /**
     * Every outgoing message passes through here, so device ID and send time are added to all of
     * them.
     */
    public void sendData(PutDataMapRequest putDataMapReq) {
        // The watch receives the sender's device ID in every message, which is the value the
        // activity variants branch on.
        putDataMapReq.getDataMap().putInt("deviceID", Def.DEVICE_ID);
        long time = System.currentTimeMillis();
        // Stamping the current time makes each put differ from the last one at the same path, so
        // the Data Layer sees a change even when the rest of the payload repeats.
        putDataMapReq.getDataMap().putLong("time changed", time);

        // The request is built from the map as it stands at this point, so all fields must be
        // added before this call.
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        // The PendingResult is not awaited or checked, so a failed put gives no signal to the
        // caller.
        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataReq);
    }
}
