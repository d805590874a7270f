/*
 * Converts platform track records and per-point track details into the app's `TrackData` and
 * `WaypointData`, turning raw numbers into typed units and enum values. Integer exercise and
 * recording-status codes go through lookup tables with fallbacks for unknown codes. A null input
 * yields the matching EMPTY value, and all methods are static and stateless.
 */
package com.lge.lifetracker.converter;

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
     * Platform exercise codes to exercise types. The codes are not contiguous (2, 3, 4, 7, 8), so
     * only these five convert without the WALKING fallback.
     */
    private static final ImmutableBiMap<Integer, TrackData.ExerciseType> EXERCISE_TYPE_BI_MAP;
    /**
     * Recording-status codes in steps of ten. Note that 30 is PAUSE and 40 is RESUME.
     */
    private static final ImmutableBiMap<Integer, WaypointData.RecordingStatus> RECORDING_STATUS_IMMUTABLE_BI_MAP;

    static {
        EXERCISE_TYPE_BI_MAP = ImmutableBiMap.<Integer, TrackData.ExerciseType>builder()
                .put(2, TrackData.ExerciseType.WALKING)
                .put(3, TrackData.ExerciseType.RUNNING)
                .put(4, TrackData.ExerciseType.CYCLING)
                .put(8, TrackData.ExerciseType.HIKING)
                .put(7, TrackData.ExerciseType.INLINE_SKATING)
                .build();

        RECORDING_STATUS_IMMUTABLE_BI_MAP = ImmutableBiMap.<Integer, WaypointData.RecordingStatus>builder()
                .put(10, WaypointData.RecordingStatus.START)
                .put(20, WaypointData.RecordingStatus.RECORDING)
                .put(40, WaypointData.RecordingStatus.RESUME)
                .put(30, WaypointData.RecordingStatus.PAUSE)
                .put(50, WaypointData.RecordingStatus.END)
                .build();
    }


    public static TrackData getTrackData(com.lge.bioitplatform.sdservice.data.bio.TrackData trackData) {
        if (trackData == null) {
            return TrackData.EMPTY;
        }
        DateTime start = new DateTime(trackData.getStartTimestamp());
        DateTime end = new DateTime(trackData.getEndTimestamp());
        // Joda `Interval` rejects an end before its start, so a later start is used as the end
        // too. For example, start 5000 and end 3000 give the zero-length interval 5000–5000.
        DateTime endOrStart = (start.getMillis() > end.getMillis()) ? start : end;
        return TrackData
                .builder()
                ._id(trackData.getID())
                .sensorId(trackData.getSensorID())
                .level(TrackData.IntensityLevel.FREE_TRAINING)
                .interval(new Interval(start, endOrStart))
                .movement(MovementData.movement(
                        Data.count(trackData.getSteps()),
                        Data.energy(trackData.getCalories(), EnergyUnit.CAL),
                        Data.length(trackData.getDistance(), LengthUnit.M)))
                .type(getExerciseType(trackData.getExerciseType()))
                .recordingTime(Duration.millis(trackData.getRecordingTime()))
                .realRecordingTime(getRealRecordingTime(trackData))
                .avgHR(Data.rate((int) trackData.getAvgHR()))
                .avgSpeed(Data.speed(trackData.getAvgSpeed(), SpeedUnit.M_MIN).convert(SpeedUnit.KM_H))
                .maxSpeed(Data.speed(trackData.getMaxSpeed(), SpeedUnit.M_MIN).convert(SpeedUnit.KM_H))
                .maxLat(trackData.getMaxLatitude())
                .minLat(trackData.getMinLatitude())
                .maxLon(trackData.getMaxLongitude())
                .minLon(trackData.getMinLongitude())
                .maxAlt(Data.length(trackData.getMaxAltitude(), LengthUnit.M))
                .minAlt(Data.length(trackData.getMinAltitude(), LengthUnit.M))
                .startAddress(trackData.getStartAddress() == null ? "" : trackData.getStartAddress())
                .endAddress(trackData.getEndAddress() == null ? "" : trackData.getEndAddress())
                .build();
    }

    /**
     * When the real recording time is 0 but calories are nonzero, the total recording time is
     * used. For example, real 0, calories 120 and recording 600000 give 10 minutes. With zero
     * calories, a zero real time is kept.
     */
    private static Duration getRealRecordingTime(com.lge.bioitplatform.sdservice.data.bio.TrackData trackData) {
        if (trackData.getRealRecordingTime() == 0 && trackData.getCalories() != 0d) {
            return Duration.millis(trackData.getRecordingTime());
        } else {
            return Duration.millis(trackData.getRealRecordingTime());
        }
    }

    /**
     * Unlike the track, a waypoint keeps its speed in metres per minute and takes its duration
     * from the raw value as milliseconds.
     */
    public static WaypointData getWaypoint(TrackDetailData trackDetailData) {
        if (trackDetailData == null) {
            return WaypointData.EMPTY;
        }
        return WaypointData
                .builder()
                ._id(trackDetailData.getID())
                .trackId(trackDetailData.getTrackID())
                .updatedTime(new DateTime(trackDetailData.getTimestamp()))
                .recordingStatus(getRecordingStatus(trackDetailData.getRecordingStatus()))
                .latitude(trackDetailData.getLatitude())
                .longitude(trackDetailData.getLongitude())
                .altitude(Data.length(trackDetailData.getAltitude(), LengthUnit.M))
                .speed(Data.speed(trackDetailData.getSpeed(), SpeedUnit.M_MIN))
                .accuracy(trackDetailData.getAccuracy())
                .bearing(trackDetailData.getBearing())
                .distance(Data.length(trackDetailData.getDistance(), LengthUnit.M))
                .heartRate(Data.rate((int) trackDetailData.getHeartRate()))
                .duration(new Duration(trackDetailData.getDuration()))
                .build();
    }

    /**
     * Reverse lookup. The type must be in the table: otherwise the lookup gives null and unboxing
     * it to int throws NullPointerException.
     */
    public static int getExerciseType(TrackData.ExerciseType type) {
        return EXERCISE_TYPE_BI_MAP.inverse().get(type);
    }

    /**
     * Unknown codes fall back to WALKING, for example 5 or 0.
     */
    public static TrackData.ExerciseType getExerciseType(int data) {
        if (!EXERCISE_TYPE_BI_MAP.containsKey(data)) {
            return TrackData.ExerciseType.WALKING;
        }
        return EXERCISE_TYPE_BI_MAP.get(data);
    }

    /**
     * Unknown status codes fall back to START.
     */
    private static WaypointData.RecordingStatus getRecordingStatus(int status) {
        if (!RECORDING_STATUS_IMMUTABLE_BI_MAP.containsKey(status)) {
            return WaypointData.RecordingStatus.START;
        }
        return RECORDING_STATUS_IMMUTABLE_BI_MAP.get(status);
    }
}
