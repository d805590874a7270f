/*
 * Reads activity, goal, display-unit and track data from the bound service, each through
 * executeCallable, so an unbound service, a RemoteException or a timeout yields a fixed empty
 * value instead of throwing. Content changes under the observed authority are mapped to a Type and
 * passed to every registered listener on the main thread; URIs other than the exact activity and
 * goal URIs are ignored. Callers must connect first through connectAsync or connectSync, or every
 * read returns its default.
 */
package com.lge.lifetracker.extensionapi.api;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.lge.lifetracker.extensionapi.data.ActivityData;
import com.lge.lifetracker.extensionapi.data.DisplayUnit;
import com.lge.lifetracker.extensionapi.data.GoalData2;
import com.lge.lifetracker.extensionapi.data.TrackData;
import com.lge.lifetracker.extensionapi.internal.ProtocolConstants;
import com.lge.lifetracker.extensionapi.service.IAgentProxyService;
import com.lge.lifetracker.extensionapi.util.Log;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * This API provides functionalities to work with Histories.
 *
 */

public class HistoryApi extends BaseApi<HistoryApi.HistoryListener> {

    /**
     * Data type supported by this api.
     *
     */
    public enum Type {
        ACTIVITY,
        WEIGHT,
        HEARTRATE,
        HRV,
        BODYCOMPOSITION,
        GOAL
    }

    /**
     * Data change callback.
     *
     */
    public interface HistoryListener extends Connectable{

        /**
         * This method will be called when the user data changes.
         *
         * @param type : Changed data type indicated by {@link Type}
         *
         */
        void onDataChanged(Type type);
    }
    /**
     * Runs on the main thread through the base class observer; each listener receives the same
     * Type, and an unmatched URI is only logged.
     */
    @Override
    protected void contentOnChange(boolean selfChange, Uri uri) {
        Log.verbose("[HistoryApi]contentOnChange: " + uri);
        try {
            Type type = toType(uri);
            // notify client
            for (HistoryListener listener : getListeners()) {
                listener.onDataChanged(type);
            }
        } catch (IllegalArgumentException e) {
            Log.debug("[HistoryApi]contentOnChange: not supported uri : " + uri);
        }
    }

    /**
     * Uri.equals compares full string forms, so a child path, appended id or query string makes a
     * URI unmatched and throws IllegalArgumentException.
     */
    private Type toType(Uri uri) {
        Type type;
        if (uri.equals(ProtocolConstants.CONTENT_URI_ACTIVITY)) {
            type = Type.ACTIVITY;
        } else if (uri.equals(ProtocolConstants.CONTENT_URI_GOAL)) {
            type = Type.GOAL;
        } else {
            throw new IllegalArgumentException();
        }
        return type;
    }

    /**
     * Starts the base class background thread but does not bind; call connectAsync or connectSync
     * before reading.
     */
    public HistoryApi(Context context) {
        super(context);
    }

    /**
     * Reads activity data between [starttime] and [endtime]
     */
    public List<ActivityData> readActivity(final long starttime, final long endtime) {
        List<ActivityData> activityData = executeCallable(new CallableOperation<IAgentProxyService, List<ActivityData>>() {

            @Override
            public List<ActivityData> call(IAgentProxyService service) throws RemoteException {
                return service.readActivityData(null, starttime, endtime);
            }
        }, new DefaultValueOperation<List<ActivityData>>() {
            @Override
            public List<ActivityData> call() {
                return Collections.emptyList();
            }
        });
        return activityData;
    }

    /**
     * Reads sum of today's activity data between 00:00 and current time
     */
    public ActivityData readTodayTotal() {
        return executeCallable(new CallableOperation<IAgentProxyService, ActivityData>() {
            @Override
            public ActivityData call(IAgentProxyService service) throws RemoteException {
                // The window runs from local midnight to the next midnight: called at 15:20, start
                // is 00:00:00.000 that day and end 00:00:00.000 the following day. Adding a
                // calendar day rather than fixed milliseconds keeps 23- and 25-hour
                // daylight-saving days correct.
                Calendar startC = Calendar.getInstance();
                startC.set(Calendar.HOUR_OF_DAY, 0);
                startC.set(Calendar.MINUTE, 0);
                startC.set(Calendar.SECOND, 0);
                startC.set(Calendar.MILLISECOND, 0);

                Calendar endC = (Calendar) startC.clone();
                endC.add(Calendar.DAY_OF_MONTH, 1);

                List<ActivityData> activityDataList = service.readActivityData(null, startC.getTimeInMillis(), endC.getTimeInMillis());
                // Every record returned for the day is folded into one builder to form a single
                // total; build() is called once for the log and again for the result.
                ActivityData.Builder builder = ActivityData.builder();
                for (ActivityData d : activityDataList) {
                    builder.add(d);
                }
                Log.debug("readTodayTotal: " + builder.build().getStep() + " steps");
                return builder.build();
            }
        }, new DefaultValueOperation<ActivityData>() {
            @Override
            public ActivityData call() {
                return ActivityData.EMPTY;
            }
        });
    }

    /**
     * Reads today's goal
     */
    public GoalData2 readTodayGoal() {
        // The service result is passed through unchanged; GoalData2.EMPTY is used only when the
        // call cannot run, throws RemoteException or times out.
        return executeCallable(new CallableOperation<IAgentProxyService, GoalData2>() {
            @Override
            public GoalData2 call(IAgentProxyService service) throws RemoteException {
                GoalData2 goalData = service.readTodayGoal();
                Log.debug("readTodayGoal: " + goalData);
                return goalData;
            }
        }, new DefaultValueOperation<GoalData2>() {
            @Override
            public GoalData2 call() {
                return GoalData2.EMPTY;
            }
        });
    }

    public DisplayUnit readDisplayUnit(final DisplayUnit.Item item) {
        // Fetches the whole list and returns the first unit whose item() is the same as the
        // requested one by ==; DisplayUnit.EMPTY comes back both when none matches and when the
        // call fails, so callers cannot tell the two apart.
        return executeCallable(new CallableOperation<IAgentProxyService, DisplayUnit>() {
            @Override
            public DisplayUnit call(IAgentProxyService service) throws RemoteException {
                List<DisplayUnit> units = service.readDisplayUnit();
                for (DisplayUnit unit : units) {
                    if (unit.item() == item) {
                        Log.debug("readDisplayUnit: " + unit);
                        return unit;
                    }
                }
                return DisplayUnit.EMPTY;
            }
        }, new DefaultValueOperation<DisplayUnit>() {
            @Override
            public DisplayUnit call() {
                return DisplayUnit.EMPTY;
            }
        });
    }

    /**
     * Reads last track data.
     * <p/>
     * Usage
     * {@code
     * HistoryApi historyApi = new HistoryApi(getActivity());
     * TrackData trackData = historyApi.readLastTrackData();
     * }
     *
     * @return TrackData object.
     */
    public TrackData readLastTrackData() {
        // Passes null as the argument and returns the service result unchanged, with
        // TrackData.EMPTY on failure; like every read here it blocks its caller for up to one
        // second.
        return executeCallable(new CallableOperation<IAgentProxyService, TrackData>() {
            @Override
            public TrackData call(IAgentProxyService service) throws RemoteException {
                TrackData trackData = service.readLastTrackData(null);
                Log.debug("readLastTrackData: " + trackData);
                return trackData;
            }
        }, new DefaultValueOperation<TrackData>() {
            @Override
            public TrackData call() {
                return TrackData.EMPTY;
            }
        });
    }
}
