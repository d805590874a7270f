/*
 * Sends track recording state to a wearable. sendTrackData passes a path and a TrackData to the
 * inherited sendData, and generate is the override that turns a TrackData into a DataMap of
 * display values and their unit strings. An optional callback runs after the parent's onConnected,
 * so a caller can act on this sender once a connection is reported.
 */
package com.lge.lifetracker.tracker.wearable;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.wearable.DataMap;
import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.util.UnitUtils;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.data.Waypoint;
import com.lge.lifetracker.tracker.providers.TrackProviderUtils;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.UnitConversionUtils;
import com.lge.lifetracker.wearable.AbstractHandheldSender;

import rx.functions.Action1;

public class TrackRecordWearableDataSender extends AbstractHandheldSender<TrackData> {

    /**
     * Called with this sender each time onConnected runs; null when the one-argument constructor
     * is used.
     */
    private Action1<TrackRecordWearableDataSender> mConnectionAction;

    public TrackRecordWearableDataSender(Context context) {
        this(context, null);
    }

    public TrackRecordWearableDataSender(Context context, Action1<TrackRecordWearableDataSender> connectionAction) {
        super(context);
        mConnectionAction = connectionAction;
    }

    @Override
    public void onConnected(Bundle dataBundle) {
        // The parent's connection handling runs first, and only then the callback.
        super.onConnected(dataBundle);
        if (mConnectionAction != null) {
            mConnectionAction.call(this);
        }
    }

    /**
     * data may be null, as the connected receiver passes for its signal-only path.
     */
    public void sendTrackData(final String path, final TrackData data) {
        sendData(path, data);
    }

    @Override
    public DataMap generate(TrackData data) {
        // A null track gives a null map, so path-only messages such as the connected signal carry
        // no track fields.
        if (data == null) {
            return null;
        }
        DataMap dataMap = new DataMap();

        String distanceUnit = UnitUtils.getDistanceUnitString(mContext);
        String paceUnit = UnitUtils.getPaceUnitString(mContext);
        String speedUnit = UnitUtils.getSpeedUnitString(mContext);
        // The latest stored waypoint of this track supplies the current speed; the track's average
        // is the fallback.
        Waypoint waypoint = TrackProviderUtils.getInstance(mContext).getLastWaypoint(data.getId());
        double value = 0.f;
        // Status 50 marks a paused waypoint; fall back to the average speed then
        if (waypoint == null || waypoint.getRecordingStatus() == 50) {
            // This branch also covers a track that has no waypoint yet.
            value = UnitUtils.getSpeedUnitValue(mContext, data.getAvgSpeed());
        } else {
            value = UnitUtils.getSpeedUnitValue(mContext, waypoint.getSpeed());
        }

        // Pace is derived from the speed after it is converted to the user's unit, so the pace and
        // speed sent always describe the same value.
        String pace = UnitConversionUtils.getPaceWithFormatFromSpeed(value);
        dataMap.putString("track_data_pace", pace);
        dataMap.putDouble("track_data_speed", value);
        dataMap.putDouble("track_data_calorie", data.getCalories());
        dataMap.putString("track_data_calorie_unit", mContext.getResources().getString(R.string.tab_kcal));

        dataMap.putDouble("track_data_distance", data.getUnitDistance(mContext));
        dataMap.putString("track_data_distance_unit", distanceUnit);
        dataMap.putString("track_data_pace_unit", paceUnit);
        dataMap.putString("track_data_speed_unit", speedUnit);
        dataMap.putLong("track_data_time", data.getRecordingTime());
        dataMap.putInt("track_exercise_type", data.getType());
        // Chooses which display the wearable opens with; 2 is used when the preference has never
        // been set.
        int initialDisplay = HealthSettingPreference.getInt(mContext, "recording_wear_initial_display", 2);
        dataMap.putInt("recording_started_display", initialDisplay);
        dataMap.putLong("track_data_active_time", data.getRealRecordingTime());
        return dataMap;
    }
}
