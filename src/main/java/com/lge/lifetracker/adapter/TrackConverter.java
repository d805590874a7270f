/*
 * Converts track and waypoint records from the sensor service's data types into the app's
 * repository types. getTrackData and getWaypoint return the EMPTY instance for null input.
 * Otherwise they copy fields, wrapping raw numbers in typed Data values with explicit units.
 * Integer exercise codes and recording status codes go through fixed two-way tables, with WALKING
 * and START as fallbacks for unknown codes. An exercise type can also be turned back into its
 * integer code.
 */
package com.lge.lifetracker.adapter;

import com.google.common.collect.ImmutableBiMap;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.lifetracker.repository.data.MovementData;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.WaypointData;
import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.SpeedUnit;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class TrackConverter {

    /**
     * Two-way table between integer exercise codes and exercise types. The inverse view lets an
     * enum be turned back into its code, e.g. CYCLING back to 4.
     */
    private static final ImmutableBiMap<Integer, TrackData.ExerciseType> EXERCISE_TYPE_BI_MAP =
            ImmutableBiMap.<Integer, TrackData.ExerciseType>builder()
                    .put(2, TrackData.ExerciseType.WALKING)
                    .put(3, TrackData.ExerciseType.RUNNING)
                    .put(4, TrackData.ExerciseType.CYCLING)
                    .put(8, TrackData.ExerciseType.HIKING)
                    .put(7, TrackData.ExerciseType.INLINE_SKATING)
                    .build();

    /**
     * Integer recording status codes, spaced in steps of ten, for each waypoint recording state;
     * read only by getRecordingStatus.
     */
    private static final ImmutableBiMap<Integer, WaypointData.RecordingStatus> RECORDING_STATUS_IMMUTABLE_BI_MAP =
            ImmutableBiMap.<Integer, WaypointData.RecordingStatus>builder()
                    .put(10, WaypointData.RecordingStatus.START)
                    .put(20, WaypointData.RecordingStatus.RECORDING)
                    .put(40, WaypointData.RecordingStatus.RESUME)
                    .put(30, WaypointData.RecordingStatus.PAUSE)
                    .put(50, WaypointData.RecordingStatus.END)
                    .build();

    public static TrackData getTrackData(com.lge.bioitplatform.sdservice.data.bio.TrackData data) {
        if (data == null) {
            return TrackData.EMPTY;
        }


        DateTime startTimestamp = new DateTime(data.getStartTimestamp());
        DateTime endTimeStamp = new DateTime(data.getEndTimestamp());

        // Joda's Interval constructor rejects an end before its start, so a reversed pair
        // collapses to a zero-length interval at the start. For example, start 5000 and end 3000
        // give an interval from 5000 to 5000.
        if (startTimestamp.getMillis() > endTimeStamp.getMillis()) {
            endTimeStamp = startTimestamp;
        }

        // Every track is stamped FREE_TRAINING whatever the source holds. Average and maximum
        // speed are read as metres per minute and stored in km/h, so 100 m/min becomes 6 km/h. The
        // int cast truncates average heart rate, so 72.9 becomes 72. Null addresses become empty
        // strings.
        return TrackData.builder()
                ._id(data.getID())
                .sensorId(data.getSensorID())
                .level(TrackData.IntensityLevel.FREE_TRAINING)
                .interval(new Interval(startTimestamp, endTimeStamp))
                .movement(MovementData.movement(
                        Data.count(data.getSteps()),
                        Data.energy(data.getCalories(), EnergyUnit.CAL),
                        Data.length(data.getDistance(), LengthUnit.M)))
                .type(getExerciseType(data.getExerciseType()))
                .recordingTime(Duration.millis(data.getRecordingTime()))
                .realRecordingTime(Duration.millis(data.getRealRecordingTime()))
                .avgHR(Data.rate((int) data.getAvgHR()))
                .avgSpeed(Data.speed(data.getAvgSpeed(), SpeedUnit.M_MIN).convert(SpeedUnit.KM_H))
                .maxSpeed(Data.speed(data.getMaxSpeed(), SpeedUnit.M_MIN).convert(SpeedUnit.KM_H))
                .maxLat(data.getMaxLatitude())
                .minLat(data.getMinLatitude())
                .maxLon(data.getMaxLongitude())
                .minLon(data.getMinLongitude())
                .maxAlt(Data.length(data.getMaxAltitude(), LengthUnit.M))
                .minAlt(Data.length(data.getMinAltitude(), LengthUnit.M))
                .startAddress(data.getStartAddress() == null ? "" : data.getStartAddress())
                .endAddress(data.getEndAddress() == null ? "" : data.getEndAddress())
                .build();
    }

    /**
     * Unlike getTrackData, this keeps waypoint speed in metres per minute with no conversion to
     * km/h. Heart rate is truncated by the int cast, and the duration uses Joda's millisecond
     * Duration constructor.
     */
    public static WaypointData getWaypoint(TrackDetailData data) {
        return data == null ? WaypointData.EMPTY : WaypointData.builder()
                ._id(data.getID())
                .trackId(data.getTrackID())
                .updatedTime(new DateTime(data.getTimestamp()))
                .recordingStatus(getRecordingStatus(data.getRecordingStatus()))
                .latitude(data.getLatitude())
                .longitude(data.getLongitude())
                .altitude(Data.length(data.getAltitude(), LengthUnit.M))
                .speed(Data.speed(data.getSpeed(), SpeedUnit.M_MIN))
                .accuracy(data.getAccuracy())
                .bearing(data.getBearing())
                .distance(Data.length(data.getDistance(), LengthUnit.M))
                .heartRate(Data.rate((int) data.getHeartRate()))
                .duration(new Duration(data.getDuration()))
                .build();

    }

    /**
     * Looks the enum up in the inverse table. The enum must be one of the five mapped types,
     * because a missing one yields null and unboxing null to int throws NullPointerException.
     */
    public static int getExerciseType(TrackData.ExerciseType enumType) {
        return EXERCISE_TYPE_BI_MAP.inverse().get(enumType);
    }

    /**
     * Unknown codes, such as 0 or 5, fall back to WALKING, the same type as code 2.
     */
    public static TrackData.ExerciseType getExerciseType(int type) {
        return EXERCISE_TYPE_BI_MAP.containsKey(type) ? EXERCISE_TYPE_BI_MAP.get(type) : TrackData.ExerciseType.WALKING;
    }

    /**
     * Unknown status codes fall back to START, so 25 reads as START just like 10.
     */
    private static WaypointData.RecordingStatus getRecordingStatus(int status) {
        return RECORDING_STATUS_IMMUTABLE_BI_MAP.containsKey(status) ?
                RECORDING_STATUS_IMMUTABLE_BI_MAP.get(status) : WaypointData.RecordingStatus.START;
    }
}
